/*
 * Produces twice len outputs whose frame position follows a raised cosine, rising from frame 0 to
 * the end and back.
 */
package timemapper;

import caldatec.ITimeMapping;
import caldatec.Ictx;

public class Sinus extends AbstractTimeMapper implements ITimeMapping {

	int dlen;

	@Override
	public void setContext(Ictx ictx) {
		super.setContext(ictx);
		// dlen stays 0 until setContext runs, so call it before len or di_to_ti.
		dlen = 2 * ictx.len;
	}

	@Override
	public int len() {
		return dlen;
	}

	@Override
	public float di_to_ti(int i) {
		float x = (float) i / dlen;
		float f = 0.5f + 0.5f * (float) Math.sin(2.0d * Math.PI * x - Math.PI/2.0d);
		// At the peak f is 1, giving len, one past the last frame, so the result is capped at len
		// - 1.
		return Math.min(f * ictx.len, ictx.len - 1);
	}

}
