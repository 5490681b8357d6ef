/*
 * Delays each pixel by its city-block distance from the centre beyond a 200-pixel radius, one
 * frame per pixel, with linear blending.
 */
package transformer;

import caldatec.ITransform;
import caldatec.Point;

public class Manhattan extends AbstractTransformer implements ITransform {

	private static final float speed = 1.0f;
	private static final float radius = 200;

	@Override
	public void t(Point p) {
		int diff_x = Math.abs(p.dx - ictx.width / 2);
		int diff_y = Math.abs(p.dy - ictx.height / 2);

		float r = (diff_x + diff_y);
		// e.g. distance 250 gives r 50, so the pixel shows ti - 50; within the radius r is 0.
		r = Math.max(0.0f, r - Manhattan.radius);

		final float pos =  p.ti - (Manhattan.speed * r);
		interpolate_linear(p, pos);
	}


}
