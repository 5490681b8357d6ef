package transformer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import caldatec.ITransform;
import caldatec.Ictx;
import caldatec.PixelData;
import caldatec.Point;

/**
 * Each frame k of the stack has red 2k, so red tells which frame (or blend) was sampled; green and
 * blue tell the pixel's position, so they show which pixel was read.
 */
public class TransformerTest {

	/**
	 * Three ints per pixel (r, g, b), row-major, so pixel i is at x = i % w, y = i / w.
	 */
	private static Ictx stack(int n, int w, int h, boolean grey) {
		PixelData[] cube = new PixelData[n];
		for (int k = 0; k < n; k++) {
			int[] px = new int[3 * w * h];
			for (int i = 0; i < w * h; i++) {
				px[3 * i] = 2 * k;
				px[3 * i + 1] = grey ? 2 * k : i;
				px[3 * i + 2] = grey ? 2 * k : 255 - i;
			}
			cube[k] = new PixelData(px.length, px);
		}
		Ictx ictx = new Ictx(cube, n);
		ictx.width = w;
		ictx.height = h;
		return ictx;
	}

	private static final Ictx ctx = stack(100, 3, 10, false);

	/**
	 * ti is the frame time and dx, dy the output pixel. t fills in r, g and b from the sampled
	 * frame.
	 */
	private static Point at(ITransform t, Ictx ictx, float ti, int x, int y) {
		t.setContext(ictx);
		Point p = new Point();
		p.ti = ti;
		p.dx = x;
		p.dy = y;
		t.t(p);
		return p;
	}

	private static float red(ITransform t, float ti, int x, int y) {
		return at(t, ctx, ti, x, y).r;
	}

	@Test
	void copyReadsEveryPixelOfTheEarlierFrameTheLastOneIncluded() {
		for (int i = 0; i < 30; i++) {
			// A time of 2.7 reads whole frame 2 (red 4), with no blend of frames 2 and 3.
			Point p = at(new Copy(), ctx, 2.7f, i % 3, i / 3);
			assertEquals(4, p.r);
			assertEquals(i, p.g);
			assertEquals(255 - i, p.b);
		}
	}

	@Test
	void rowWiseTransformers() {
		assertEquals(20, red(new HalfReverse(), 10, 0, 0));
		// Red 178 is frame 89, far from row 0's frame 10.
		assertEquals(178, red(new HalfReverse(), 10, 0, 1));
		assertEquals(20, red(new HalfVelocity(), 10, 0, 0));
		// Row 1 runs at half speed, so it reads frame 5.
		assertEquals(10, red(new HalfVelocity(), 10, 0, 1));
		assertEquals(20, red(new Horizontal(), 10, 2, 0), 1e-3f);
		// Red/2 gives the frame read: 19.13 here and 10 + 91.3/3 below.
		assertEquals(2 * 19.13f, red(new Horizontal(), 10, 2, 1), 1e-3f);
		assertEquals(20, red(new Vertical(), 10, 0, 9), 1e-3f);
		assertEquals(2 * (10 + 91.3f / 3), red(new Vertical(), 10, 1, 9), 1e-3f);
	}

	@Test
	void curtainReadsTheHorizonRowFurtherAheadAboveAndBelow() {
		// 40% of 10 rows: row 4; one frame per 3 rows above it, one per 4 rows below it.
		Point horizon = at(new Curtain(), ctx, 10, 1, 4);
		Point above = at(new Curtain(), ctx, 10, 1, 1);
		Point below = at(new Curtain(), ctx, 10, 1, 6);
		assertEquals(20, horizon.r, 1e-3f);
		assertEquals(22, above.r, 1e-3f);
		// Red 21 is frame 10.5, a blend of frames 10 and 11.
		assertEquals(21, below.r, 1e-3f);
		// Green 13 is pixel (1,4), on the horizon row, not the pixel's own.
		assertEquals(13, above.g, 1e-3f);
		assertEquals(13, below.g, 1e-3f);
	}

	@Test
	void distanceDelays() {
		// Radial: 0.1 frame earlier per pixel from the centre (1,5).
		assertEquals(20, red(new Radial(), 10, 1, 5), 1e-3f);
		// (1,0) is 5 pixels from the centre, so it reads frame 9.5 (red 19).
		assertEquals(19, red(new Radial(), 10, 1, 0), 1e-3f);
		// Manhattan: no delay within 200 pixels of the centre (202,0), one frame per pixel beyond.
		Ictx wide = stack(10, 405, 1, false);
		// x = 0 and x = 404 are 202 from the centre, two frames back at frame 3 (red 6).
		assertEquals(10, at(new Manhattan(), wide, 5, 2, 0).r, 1e-3f);
		assertEquals(6, at(new Manhattan(), wide, 5, 0, 0).r, 1e-3f);
		assertEquals(10, at(new Manhattan(), wide, 5, 402, 0).r, 1e-3f);
		assertEquals(6, at(new Manhattan(), wide, 5, 404, 0).r, 1e-3f);
	}

	@Test
	void windowsOfThirtyFrames() {
		// Frames 0 to 29 average frame 14.5, which gives red 29.
		assertEquals(29, red(new Average(), 0, 0, 0), 1e-3f);
		// Past the end, frame 99 repeats.
		assertEquals((2 * 945 + 20 * 198) / 30f, red(new Average(), 90, 0, 0), 1e-3f);
		assertEquals(58, red(new Max(), 0, 0, 0));
		// The brightest of the next 30 frames wins, wherever it stands.
		Ictx peak = stack(40, 1, 1, false);
		// Frame 5 now holds frame 39's content (red 78), which beats frame 29's red 58.
		peak.pd_cube[5] = peak.pd_cube[39];
		assertEquals(78, at(new Max(), peak, 0, 0, 0).r);
	}

	@Test
	void triChromesSampleFramesThirtyApart() {
		Ictx grey = stack(100, 1, 1, true);
		// Grey frames 10, 40 and 70 (20, 80, 140): the hue shifts leave each grey unchanged.
		Point sum = at(new TriChromeSum(), grey, 10, 0, 0);
		// Outputs here are scaled by 255/256, so 80 reads as 79.6875.
		assertEquals(80 * 255 / 256f, sum.r, 1e-3f);
		assertEquals(80 * 255 / 256f, sum.b, 1e-3f);
		// TriChrome takes red, green, blue from them, then turns that colour's hue by +7/18.
		Point tri = at(new TriChrome(), grey, 10, 0, 0);
		float[] hsb = Color.RGBtoHSB(20, 80, 140, null);
		Color expected = new Color(Color.HSBtoRGB(hsb[0] + 7f / 18f, hsb[1], hsb[2]));
		// Tolerance 1 covers the integer rounding in java.awt.Color.
		assertEquals(expected.getRed() * 255 / 256f, tri.r, 1);
		assertEquals(expected.getGreen() * 255 / 256f, tri.g, 1);
		assertEquals(expected.getBlue() * 255 / 256f, tri.b, 1);
	}
}
