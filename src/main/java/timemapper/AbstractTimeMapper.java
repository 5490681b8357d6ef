/*
 * Base for time mappers; keeps the Ictx whose len the subclasses read.
 */
package timemapper;

import caldatec.Ictx;

public class AbstractTimeMapper {
	protected Ictx ictx;

	public void setContext(Ictx ictx) {
		this.ictx = ictx;
	}
}
