/*
 * Copies the pixel at dx, dy from the frame at p.ti, truncated and clamped by Ictx, with no
 * blending between frames.
 */
package transformer;

import caldatec.ITransform;
import caldatec.PixelData;
import caldatec.Point;

public class Copy extends AbstractTransformer implements ITransform {

	@Override
	public void t(Point p) {
		int in2d_index = (3 * (p.dy * ictx.width + p.dx));

		PixelData pd0 = ictx.at(p.ti);

		p.r = PixelData.unsigned(pd0.at(in2d_index));
		p.g = PixelData.unsigned(pd0.at(in2d_index + 1));
		p.b = PixelData.unsigned(pd0.at(in2d_index + 2));

	}

}
