package caldatec;

/**
 * One frame as bytes, three per pixel, in RGB order.
 */
public class PixelData {

	private byte rgb[];

	public PixelData(int size, int[] samples){
		this.rgb = new byte[size];

		for (int di = 0; di < size; ++di) {

			// Keeps only the low byte of each int.
			rgb[di] = (byte) samples[di];
		}
	}

	/**
	 * Maps signed -128..127 to 0..255, so -1 gives 255.
	 */
	public static float unsigned(byte b) {
		return b >= 0 ? b : 256+b;
	}

	public byte at(int pi) {
		if (pi < 0) return this.rgb[0];
		// Indices past the end return the red byte of the last pixel.
		if (pi > this.rgb.length - 1) return this.rgb[this.rgb.length - 3];
		return this.rgb[pi];
	}
}
