/*
 * Mutable per-pixel record: transformers read dx, dy and ti and write the resulting r, g, b.
 */
package caldatec;

public class Point {
	public int dx,dy;
	public int di;
	public float ti;
	public float r,g,b;
	@Override
	public String toString() {
		return "Point [dx=" + dx + ", dy=" + dy + ", di=" + di + ", ti=" + ti
				+ ", r=" + r + ", g=" + g + ", b=" + b + "]";
	}


}
