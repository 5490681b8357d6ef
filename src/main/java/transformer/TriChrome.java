/*
 * Builds each pixel from three frames 30 apart: red comes from the first, green from the second
 * and blue from the third, each taken after the same hue rotation. The combined colour is then
 * rotated back by that hue step and scaled to 0..255.
 */
package transformer;

import caldatec.ColorF32;
import caldatec.ITransform;
import caldatec.PixelData;
import caldatec.Point;

public class TriChrome extends AbstractTransformer implements ITransform {

	/**
	 * Hue is measured in turns, so -7/18 is -140 degrees; hsb2rgb wraps hues outside [0,1).
	 */
	private static final float delta_hue = - (7.0f / 18.0f);
	private static final int frame_distance = 30;

	/**
	 * Bytes go into [0,1) by 1/256, e.g. 255 becomes about 0.996, and results return by 255.
	 */
	private static final float color_div = 1.0f / 256.0f;
	private static final float color_mult = 255.0f;

	@Override
	public void t(Point p) {
		// New objects on every call, so nothing carries over between pixels.
		ColorF32 rgb = new ColorF32();
		ColorF32 hsb = new ColorF32();
		ColorF32 tmp = new ColorF32();

		int in2d_index = (3 * (p.dy * ictx.width + p.dx));
		PixelData pd0 = ictx.at(p.ti);

		rgb.r = color_div * PixelData.unsigned(pd0.at(in2d_index));
		rgb.g = color_div * PixelData.unsigned(pd0.at(in2d_index + 1));
		rgb.b = color_div * PixelData.unsigned(pd0.at(in2d_index + 2));
		ColorF32.rgb2hsb(rgb, hsb);
		hsb.r += delta_hue;
		ColorF32.hsb2rgb(hsb, rgb);
		// Only the red component of the first rotated frame is kept; the later frames supply green
		// and blue.
		tmp.r = rgb.r;

		PixelData pd1 = ictx.at(p.ti + frame_distance);

		rgb.r = color_div * PixelData.unsigned(pd1.at(in2d_index));
		rgb.g = color_div * PixelData.unsigned(pd1.at(in2d_index + 1));
		rgb.b = color_div * PixelData.unsigned(pd1.at(in2d_index + 2));
		ColorF32.rgb2hsb(rgb, hsb);
		hsb.r += delta_hue;
		ColorF32.hsb2rgb(hsb, rgb);
		tmp.g = rgb.g;

		PixelData pd2 = ictx.at(p.ti + 2 * frame_distance);

		rgb.r = color_div * PixelData.unsigned(pd2.at(in2d_index));
		rgb.g = color_div * PixelData.unsigned(pd2.at(in2d_index + 1));
		rgb.b = color_div * PixelData.unsigned(pd2.at(in2d_index + 2));
		ColorF32.rgb2hsb(rgb, hsb);
		hsb.r += delta_hue;
		ColorF32.hsb2rgb(hsb, rgb);
		tmp.b = rgb.b;

		// The mixed colour passes through HSB once more and the hue shift is subtracted, undoing
		// the rotation applied to each source.
		ColorF32.rgb2hsb(tmp, hsb);
		hsb.r -= delta_hue;
		ColorF32.hsb2rgb(hsb, tmp);

		// tmp comes from hsb2rgb with brightness at most 1, so the outputs lie in 0..255.
		p.r = color_mult * tmp.r;
		p.g = color_mult * tmp.g;
		p.b = color_mult * tmp.b;

	}

}
