/*
 * Even rows play frames at p.ti and odd rows at half that position, e.g. ti 40 reads frame 40 or
 * frame 20.
 */
package transformer;

import caldatec.ITransform;
import caldatec.PixelData;
import caldatec.Point;

public class HalfVelocity extends AbstractTransformer implements ITransform {

	@Override
	public void t(Point p) {
		int in2d_index = (3 * (p.dy * ictx.width + p.dx));

		PixelData pd0 = ictx.at(p.dy%2 == 0 ? p.ti : (0.5f * p.ti));

		p.r = PixelData.unsigned(pd0.at(in2d_index));
		p.g = PixelData.unsigned(pd0.at(in2d_index + 1));
		p.b = PixelData.unsigned(pd0.at(in2d_index + 2));

	}

}
