/*
 * Offsets time by column, so columns further right run up to 91.3 frames ahead of the left edge,
 * blended linearly.
 */
package transformer;

import caldatec.ITransform;
import caldatec.Point;

public class Vertical extends AbstractTransformer implements ITransform {

	@Override
	public void t(Point p) {
		final float pos = p.ti + (91.3f * p.dx / ictx.width);
		interpolate_linear(p, pos);
	}


}
