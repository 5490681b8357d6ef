package timemapper;

import caldatec.ITimeMapping;

/**
 * Identity Time->Source mapping, but target digi index is "reverted" to len-1-di.
 *
 *
 */
public class OneMinusLinear extends Linear implements ITimeMapping {

	/**
	 * Reverses time, so di 0 maps to len-1.
	 */
	@Override
	public float di_to_ti(int di) {
		return ictx.len - super.di_to_ti(di) - 1;
	}

}
