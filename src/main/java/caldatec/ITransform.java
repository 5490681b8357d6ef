/*
 * Fills a Point's colour from the frame cube once setContext has supplied an Ictx.
 */
package caldatec;

public interface ITransform {
	void t(Point xy);
	void setContext(Ictx ictx);
}
