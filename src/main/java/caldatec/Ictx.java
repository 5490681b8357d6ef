/*
 * Holds the frame cube with its pixel width, height and a length; at turns a float frame position
 * into one frame by truncating and clamping.
 */
package caldatec;

public class Ictx {
	public int width;
	public int height;
	public int len;
	public PixelData[] pd_cube;

	public Ictx(PixelData[] pd_cube, int len) {
		this.pd_cube = pd_cube;
		this.len = len;
	}

	public PixelData at(float i) {

		return pd_cube[bounded(i)];
	}

	/**
	 * Negative positions give 0, positions at or past the array length give the last index, and
	 * others truncate, e.g. 2.7 gives 2.
	 */
	public int bounded(float pos) {
		if (pos < 0.0f) { return 0; }
		if (pos >= pd_cube.length) { return pd_cube.length -1; }

		return (int) pos;
	}

	@Override
	public String toString() {
		return "Ictx [width=" + width + ", height=" + height + ", len=" + len
				+ "]";
	}

}
