/*
 * Builds a curtain effect: every output pixel samples the single horizon row of some frame. Rows
 * further from that row look further ahead in time, at different rates above and below it, and the
 * two nearest frames are blended.
 */
package transformer;

import caldatec.ITransform;
import caldatec.PixelData;
import caldatec.Point;

public class Curtain extends AbstractTransformer implements ITransform {

	/**
	 * Above the horizon the position advances one frame per 3 rows of distance; below it, one
	 * frame per 4 rows.
	 */
	private static final float ceiling_speed = 3.0f;
	private static final float floor_speed = 4.0f;
	/**
	 * Fraction of the image height, e.g. height 500 puts the horizon row at 200.
	 */
	private static final float horizon = 0.4f;

	@Override
	public void t(Point p) {

		// ceiling and floor speeds
		int horizon_height = (int) (Curtain.horizon * ictx.height);
		// diff is positive above the horizon and negative below it, e.g. dy 260 with the horizon
		// at 200 gives diff -60, so where = ti + 15.
		float diff = horizon_height - p.dy;
		float where;
		if (diff < 0) {
			where = p.ti + (Math.abs(diff) / Curtain.floor_speed);
		} else {
			where = p.ti + (diff / Curtain.ceiling_speed);
		}
		// The frames on either side of where are mixed by its fractional part.
		int ti0 = (int) (where);
		int ti1 = ti0 + 1;

		// Only the column follows p.dx; the row is always the horizon row, so the image shows that
		// one line scanned across frames.
		int in2d_index = (3 * (horizon_height * ictx.width + p.dx));

		PixelData pd = ictx.at(ti0);

		final float r0 = PixelData.unsigned(pd.at(in2d_index));
		final float g0 = PixelData.unsigned(pd.at(in2d_index + 1));
		final float b0 = PixelData.unsigned(pd.at(in2d_index + 2));

		pd = ictx.at(ti1);

		final float r1 = PixelData.unsigned(pd.at(in2d_index));
		final float g1 = PixelData.unsigned(pd.at(in2d_index + 1));
		final float b1 = PixelData.unsigned(pd.at(in2d_index + 2));

		final float fraction = (where % 1);
		p.r = (fraction * r1 + (1.0f - fraction) * r0);
		p.g = (fraction * g1 + (1.0f - fraction) * g0);
		p.b = (fraction * b1 + (1.0f - fraction) * b0);

	}

}
