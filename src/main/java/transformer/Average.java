/*
 * Colours each pixel with the mean of its values over range consecutive frames starting at p.ti.
 */
package transformer;

import caldatec.ITransform;
import caldatec.PixelData;
import caldatec.Point;

public class Average extends AbstractTransformer implements ITransform {

	int range = 30;

	@Override
	public void t(Point p) {
		int in2d_index = (3 * (p.dy * ictx.width + p.dx));
		float r_sum = 0.0f;
		float g_sum = 0.0f;
		float b_sum = 0.0f;
		// Positions past the end clamp to the last frame, e.g. ti 95 with 100 frames reads frames
		// 95 to 98 once and frame 99 twenty-six times.
		for (int i = 0; i < this.range; ++i) {
			PixelData pdi = ictx.at(p.ti + i);
			r_sum += PixelData.unsigned(pdi.at(in2d_index));
			g_sum += PixelData.unsigned(pdi.at(in2d_index + 1));
			b_sum += PixelData.unsigned(pdi.at(in2d_index + 2));
		}

		p.r = r_sum / this.range;
		p.g = g_sum / this.range;
		p.b = b_sum / this.range;
	}

}
