/*
 * Identity mapping: each output index is its own frame position, over ictx.len outputs.
 */
package timemapper;

import caldatec.ITimeMapping;

public class Linear extends AbstractTimeMapper implements ITimeMapping {

	@Override
	public int len() {
		return this.ictx.len;
	}

	@Override
	public float di_to_ti(int di) {
		return di;
	}

}
