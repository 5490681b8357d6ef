/*
 * Maps an output index to a fractional frame position, reading sizes from an Ictx.
 */
package caldatec;

public interface ITimeMapping {
	void setContext(Ictx ictx);
	int len();
	float di_to_ti(int di);
}
