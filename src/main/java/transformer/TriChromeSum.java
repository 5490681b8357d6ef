/*
 * Averages one pixel across three frames 30 apart, each recoloured by a different hue rotation,
 * and scales the mean to 0..255.
 */
package transformer;

import caldatec.ColorF32;
import caldatec.ITransform;
import caldatec.PixelData;
import caldatec.Point;

public class TriChromeSum extends AbstractTransformer implements ITransform {

	/**
	 * Hue is in turns, so the three frames rotate by 120, 240 and 360 degrees; the full turn wraps
	 * in hsb2rgb back to the frame's own hue, up to float rounding.
	 */
	private static final float delta_hue = 1.0f / 3.0f;
	private static final int frame_distance = 30;

	private static final float color_div = 1.0f / 256.0f;
	private static final float color_mult = 255.0f;

	@Override
	public void t(Point p) {
		ColorF32 rgb = new ColorF32();
		// rgb is reused for each frame, and all three of its components are overwritten before
		// each conversion.
		ColorF32 hsb = new ColorF32();

		float r_sum = 0.0f;
		float g_sum = 0.0f;
		float b_sum = 0.0f;

		// Three bytes per pixel, row by row, as in the other transformers.
		int in2d_index = (3 * (p.dy * ictx.width + p.dx));
		PixelData pd0 = ictx.at(p.ti);

		rgb.r = color_div * PixelData.unsigned(pd0.at(in2d_index));
		rgb.g = color_div * PixelData.unsigned(pd0.at(in2d_index + 1));
		rgb.b = color_div * PixelData.unsigned(pd0.at(in2d_index + 2));
		ColorF32.rgb2hsb(rgb, hsb);
		// The first frame is rotated by a third of a turn, the second by two thirds and the third
		// by a whole turn.
		hsb.r += delta_hue;
		ColorF32.hsb2rgb(hsb, rgb);
		r_sum += rgb.r;
		g_sum += rgb.g;
		b_sum += rgb.b;

		PixelData pd1 = ictx.at(p.ti + frame_distance);

		rgb.r = color_div * PixelData.unsigned(pd1.at(in2d_index));
		rgb.g = color_div * PixelData.unsigned(pd1.at(in2d_index + 1));
		rgb.b = color_div * PixelData.unsigned(pd1.at(in2d_index + 2));
		ColorF32.rgb2hsb(rgb, hsb);
		hsb.r += 2 * delta_hue;
		ColorF32.hsb2rgb(hsb, rgb);
		r_sum += rgb.r;
		g_sum += rgb.g;
		b_sum += rgb.b;

		PixelData pd2 = ictx.at(p.ti + 2 * frame_distance);

		rgb.r = color_div * PixelData.unsigned(pd2.at(in2d_index));
		rgb.g = color_div * PixelData.unsigned(pd2.at(in2d_index + 1));
		rgb.b = color_div * PixelData.unsigned(pd2.at(in2d_index + 2));
		ColorF32.rgb2hsb(rgb, hsb);
		hsb.r += 3 * delta_hue;
		ColorF32.hsb2rgb(hsb, rgb);
		r_sum += rgb.r;
		g_sum += rgb.g;
		b_sum += rgb.b;

		// Dividing by 3 gives the per-channel mean, e.g. red values 0.2, 0.4 and 0.9 sum to 1.5,
		// average 0.5 and output 127.5.
		p.r = color_mult * r_sum / 3.0f;
		p.g = color_mult * g_sum / 3.0f;
		p.b = color_mult * b_sum / 3.0f;

	}

}
