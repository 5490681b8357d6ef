/*
 * Shifts time by Euclidean distance from the image centre, 0.1 frame earlier per pixel, e.g.
 * distance 100 shows ti - 10, blended linearly.
 */
package transformer;

import caldatec.ITransform;
import caldatec.Point;

public class Radial extends AbstractTransformer implements ITransform {

	private static final float speed = - 0.1f;

	@Override
	public void t(Point p) {
		int diff_x = p.dx - ictx.width / 2;
		int diff_y = p.dy - ictx.height / 2;

		float r = Radial.speed * (float) Math.sqrt(diff_x * diff_x + diff_y * diff_y);

		final float pos = p.ti + r;
		interpolate_linear(p, pos);

	}


}
