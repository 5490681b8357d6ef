package caldatec;

import java.util.Objects;

/**
 * Three float channels that hold either RGB or, after rgb2hsb, hue in r, saturation in g and
 * brightness in b, each nominally in [0,1].
 */
public class ColorF32 {
	public float r, g, b;

	/**
	 * These shared instances are mutable, so passing them as a copy destination changes them for
	 * every user.
	 */
	public final static ColorF32 black = new ColorF32(0,0, 0);
	public final static ColorF32 white = new ColorF32(1,1, 1);

	public ColorF32() {
		r = 0;
		g = 0;
		b = 0;
	}

	public ColorF32(float r, float g, float b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	@Override
	public int hashCode() {
		return Objects.hash(r, g, b);
	}
	@Override
	public boolean equals(Object other) {
		if (other instanceof ColorF32) {
			ColorF32 c = (ColorF32) other;
			// Exact float comparison, so 0.0f and -0.0f count as equal here while Objects.hash in
			// hashCode may tell them apart.
			if (c.r == r && c.g == g && c.b == b) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static void copy(ColorF32 src, ColorF32 dst) {
		assert src != null;
		assert dst != null;
		dst.r = src.r;
		dst.g = src.g;
		dst.b = src.b;
	}

	/**
	 * Clamp a float value to range [0,1].
	 * @param v input value
	 * @return clamped value
	 */
	private static float clamp(float v) {
		if (v < 0.0f) return 0.0f;
		if (v > 1.0f) return 1.0f;
		return v;
	}

	/**
	 * Scale float (i.e. color value in range 0 to 1) to unsigned byte (0..255).
	 * @param v float value
	 * @return unsigned byte
	 */
	private static int clamp_u8(float v) {
		if (v < 0.0f) return 0;
		if (v > 1.0f) return 255;
		// Truncates rather than rounds, so 0.999f gives 254 and only exactly 1.0f gives 255.
		return (int) (255.0f * v);
	}

	/**
	 * helper function
	 * @param v1 value 1
	 * @param v2 value 2
	 * @return max
	 */
	private static float max_float(float v1, float v2) {
		return v1 < v2 ? v2 : v1;
	}

	/**
	 * helper function
	 * @param v1 value 1
	 * @param v2 value 2
	 * @return min
	 */
	private static float min_float(float v1, float v2) {
		return v1 < v2 ? v1 : v2;
	}

	/**
	 * RGB to HSB.
	 * @param src source RGB values.
	 * @param dst destination HSB values.
	 */
	public static void rgb2hsb(ColorF32 src, ColorF32 dst) {
		assert src != null;
		assert dst != null;

		float r = clamp(src.r);
		float g = clamp(src.g);
		float b = clamp(src.b);
		float max = max_float(r, max_float(g, b));
		float min = min_float(r, min_float(g, b));
		float delta = max - min;
		dst.b = max;
		// With no chroma the hue is undefined and set to 0. For black the max is also 0, so this
		// branch also avoids dividing by zero.
		if (delta == 0) { // -> shade of grey or black
			dst.r = 0.0f;
			dst.g = 0.0f;
		} else {
			dst.g = delta / max;
			if (r == max) {
				dst.r = ((g - b) / delta) / 6.0f;
			} else if (g == max) {
				dst.r = (2.0f + (b - r) / delta)/6.0f;
			} else {
				dst.r = (4.0f + (r - g) / delta)/6.0f;
			}
			// The red sector gives a negative hue when b > g, so it is wrapped into [0,1).
			if (dst.r < 0) {
				dst.r += 1.0f;
			}
		}
	}

	/**
	 * HSB to RGB.
	 * @param src source HSB color components
	 * @param dst destination RGB color components
	 */
	public static void hsb2rgb(ColorF32 src, ColorF32 dst) {
		assert src != null;
		assert dst != null;

		if (src.g <= 0.0f) {
			dst.r = src.b;
			dst.g = src.b;
			dst.b = src.b;
		} else {
			float h = 6.0f * (src.r - (float)Math.floor(src.r));
			float f = h - (float)Math.floor(h);
			float p = src.b * (1.0f - src.g);
			float q = src.b * (1.0f - src.g * f);
			float t = src.b * (1.0f - src.g * (1.0f - f));
			// h lies in [0,6), so the sectors are 0 to 5. The default case covers sector 5.
			switch ((int)h) {
			case 0:
				dst.r = src.b;
				dst.g = t;
				dst.b = p;
				break;
			case 1:
				dst.r = q;
				dst.g = src.b;
				dst.b = p;
				break;
			case 2:
				dst.r = p;
				dst.g = src.b;
				dst.b = t;
				break;
			case 3:
				dst.r = p;
				dst.g = q;
				dst.b = src.b;
				break;
			case 4:
				dst.r = t;
				dst.g = p;
				dst.b = src.b;
				break;
			default:
				dst.r = src.b;
				dst.g = p;
				dst.b = q;
				break;
			}
		}
	}

	/**
	 * @return 32 bit rgb values (alpha is 0xff, i.e. full).
	 */
	public static int toRGB8(ColorF32 src) {
		int r = clamp_u8(src.r);
		int g = clamp_u8(src.g);
		int b = clamp_u8(src.b);

		// Packs ARGB with alpha 0xff. For example (1, 0.5, 0) gives 0xFFFF7F00.
		return (0xff << 24) | (r << 16) | (g << 8)  | b;
	}

	@Override
	public String toString() {
		return "ColorF32 [r=" + r + ", g=" + g + ", b=" + b + "]";
	}

}
