/*
 * Mirrors Sinus positions, turning a value f into len - f - 1.
 */
package timemapper;

import caldatec.ITimeMapping;

public class OneMinusSinus extends Sinus implements ITimeMapping {

	@Override
	public float di_to_ti(int di) {
		return ictx.len - super.di_to_ti(di) - 1;
	}

}
