/*
 * Offsets time by row, so lower rows run up to 91.3 frames ahead of the top, blended linearly.
 */
package transformer;

import caldatec.ITransform;
import caldatec.Point;

public class Horizontal extends AbstractTransformer implements ITransform {

	private static final float amount = 91.3f;

	@Override
	public void t(Point p) {
		final float pos = p.ti + (Horizontal.amount * p.dy / ictx.height);
		interpolate_linear(p, pos);
	}


}
