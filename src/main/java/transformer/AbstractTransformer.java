/*
 * Base for transformers: keeps the Ictx and blends one pixel between two neighbouring frames.
 */
package transformer;

import caldatec.Ictx;
import caldatec.PixelData;
import caldatec.Point;

public class AbstractTransformer {
	protected Ictx ictx;

	public void setContext(Ictx ictx) {
		this.ictx = ictx;
	}


	/**
	 * Reads the pixel at p.dx, p.dy from the frames at pos and pos + 1 and mixes them by pos's
	 * fraction, e.g. pos 4.25 gives 0.75 of frame 4 plus 0.25 of frame 5. Past either end both
	 * reads clamp to the same frame, so that frame is returned unchanged.
	 */
	protected void interpolate_linear(Point p, float pos) {
		PixelData pd0 = ictx.at(pos);
		PixelData pd1 = ictx.at(pos + 1.0f);

		// Frames are packed row by row, three bytes (r, g, b) per pixel.
		int in2d_index = (3 * (p.dy * ictx.width + p.dx));
		final float r0 = PixelData.unsigned(pd0.at(in2d_index));
		final float g0 = PixelData.unsigned(pd0.at(in2d_index + 1));
		final float b0 = PixelData.unsigned(pd0.at(in2d_index + 2));

		final float r1 = PixelData.unsigned(pd1.at(in2d_index));
		final float g1 = PixelData.unsigned(pd1.at(in2d_index + 1));
		final float b1 = PixelData.unsigned(pd1.at(in2d_index + 2));

		final float fraction = (pos % 1);
		p.r = (fraction * r1 + (1.0f - fraction) * r0);
		p.g = (fraction * g1 + (1.0f - fraction) * g0);
		p.b = (fraction * b1 + (1.0f - fraction) * b0);
	}

}
