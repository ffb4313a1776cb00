/* Stand-in (not the real hosts): part of the stand-in servers in stubs/standin; the class comment says which. */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Small PNGs for the stand-in server: blank placeholders for the seed data's pictures, and the ZB
 * captcha drawn with a 5x7 digit bitmap of its own (no fonts, so it works headless).
 */
final class Png {
	/** Rows of the digits 0-9, 5 bits each, top to bottom. */
	private static final int[][] DIGITS = {
			{0x0E, 0x11, 0x13, 0x15, 0x19, 0x11, 0x0E}, {0x04, 0x0C, 0x04, 0x04, 0x04, 0x04, 0x0E},
			{0x0E, 0x11, 0x01, 0x02, 0x04, 0x08, 0x1F}, {0x1F, 0x02, 0x04, 0x02, 0x01, 0x11, 0x0E},
			{0x02, 0x06, 0x0A, 0x12, 0x1F, 0x02, 0x02}, {0x1F, 0x10, 0x1E, 0x01, 0x01, 0x11, 0x0E},
			{0x06, 0x08, 0x10, 0x1E, 0x11, 0x11, 0x0E}, {0x1F, 0x01, 0x02, 0x04, 0x08, 0x08, 0x08},
			{0x0E, 0x11, 0x11, 0x0E, 0x11, 0x11, 0x0E}, {0x0E, 0x11, 0x11, 0x0F, 0x01, 0x02, 0x0C}};
	private static final int SCALE = 4, PAD = 8;

	private Png() {
	}

	static byte[] blank(int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) img.setRGB(x, y, 0xDDDDDD);
		}
		return encode(img);
	}

	/** The digits of code, dark on white. */
	static byte[] digits(String code) {
		int cell = 6 * SCALE;
		BufferedImage img = new BufferedImage(PAD * 2 + cell * code.length(), PAD * 2 + 7 * SCALE, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, 0xFFFFFF);
		}
		for (int i = 0; i < code.length(); i++) {
			int[] rows = DIGITS[code.charAt(i) - '0'];
			for (int r = 0; r < 7; r++) {
				for (int c = 0; c < 5; c++) {
					if ((rows[r] >> (4 - c) & 1) == 0) continue;
					for (int dy = 0; dy < SCALE; dy++) {
						for (int dx = 0; dx < SCALE; dx++) {
							img.setRGB(PAD + i * cell + c * SCALE + dx, PAD + r * SCALE + dy, 0x203060);
						}
					}
				}
			}
		}
		return encode(img);
	}

	private static byte[] encode(BufferedImage img) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
