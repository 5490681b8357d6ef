/*
 * Checks ColorF32's conversion from RGB to HSB and back by round trip and one worked hue, and
 * toRGB8's packing and clamping.
 */
package caldatec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class ColorF32Test {

	@Test
	void hsbRoundTripAndKnownValues() {
		// Includes grey and black, the zero-saturation cases.
		float[][] rgbs = { { 1, 0, 0 }, { 0.2f, 0.8f, 0.4f }, { 0.1f, 0.3f, 0.9f }, { 0.9f, 0.1f, 0.5f }, { 0.5f, 0.5f, 0.5f }, { 0, 0, 0 } };
		for (float[] c : rgbs) {
			ColorF32 rgb = new ColorF32(c[0], c[1], c[2]);
			ColorF32 hsb = new ColorF32();
			ColorF32 back = new ColorF32();
			ColorF32.rgb2hsb(rgb, hsb);
			ColorF32.hsb2rgb(hsb, back);
			assertEquals(rgb.r, back.r, 1e-5f);
			assertEquals(rgb.g, back.g, 1e-5f);
			assertEquals(rgb.b, back.b, 1e-5f);
		}
		// Magenta-red: the red sector with b > g wraps to a hue near 1.
		ColorF32 hsb = new ColorF32();
		ColorF32.rgb2hsb(new ColorF32(0.9f, 0.1f, 0.5f), hsb);
		// Max 0.9, min 0.1, delta 0.8: hue (0.1 − 0.5) / 0.8 / 6 = −1/12 wraps to 11/12, and
		// saturation is 0.8 / 0.9 = 8/9.
		assertEquals(11f / 12f, hsb.r, 1e-5f);
		assertEquals(8f / 9f, hsb.g, 1e-5f);
		assertEquals(0.9f, hsb.b, 1e-5f);
	}

	@Test
	void toRGB8PacksAndClamps() {
		assertEquals(0xFFFF7F00, ColorF32.toRGB8(new ColorF32(1, 0.5f, 0)));
		// −0.5 clamps to 0 and 2 to 255; 0.999 × 255 = 254.7 truncates to 0xFE, as 0.5 gives 0x7F
		// above.
		assertEquals(0xFF00FFFE, ColorF32.toRGB8(new ColorF32(-0.5f, 2, 0.999f)));
	}
}
