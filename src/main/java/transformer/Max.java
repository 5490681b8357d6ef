/*
 * Among range frames from p.ti onward, picks the one where the pixel's r + g + b sum is largest
 * and copies that pixel.
 */
package transformer;

import caldatec.ITransform;
import caldatec.PixelData;
import caldatec.Point;

public class Max extends AbstractTransformer implements ITransform {

	int range = 30;

	@Override
	public void t(Point p) {
		int in2d_index = (3 * (p.dy * ictx.width + p.dx));
		// Float.MIN_VALUE is the smallest positive float, so an all-black pixel never beats it and
		// vi stays 0; because the test is strict, ties keep the earliest frame.
		float max = Float.MIN_VALUE;
		int vi = 0;
		for (int i = 0; i < this.range; ++i) {
			PixelData pdi = ictx.at(p.ti + i);
			p.r =  PixelData.unsigned(pdi.at(in2d_index));
			p.g =  PixelData.unsigned(pdi.at(in2d_index + 1));
			p.b =  PixelData.unsigned(pdi.at(in2d_index + 2));
			float v =  p.r + p.g + p.b;
			if (v > max) {
				vi = i;
				max = v;
			}
		}
		// The loop leaves p holding the last frame's values, so the winning frame is read again.
		PixelData pd0 = ictx.at(p.ti + vi);
		p.r =  PixelData.unsigned(pd0.at(in2d_index));
		p.g =  PixelData.unsigned(pd0.at(in2d_index + 1));
		p.b =  PixelData.unsigned(pd0.at(in2d_index + 2));
	}

}
