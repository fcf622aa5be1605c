import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MathUtil {

	// angles: a full circle is angleUnits; sin(a) is 256 * cos(a), so that
	// r * sin(a) >> 8 is the x part and r * sin(angleLow - a) >> 8 the y part
	static final int angleUnits = 360;
	static final int angleLow = angleUnits / 4;
	static final int angleHigh = 3 * angleUnits / 4;

	// t of interpolate that stands for 1.0
	static final int stepSize = 256;

	private static final int[] table = new int[angleUnits];

	static {
		for(int a = 0; a < angleUnits; a++) {
			// floor(v + 0.5) rounds to the nearest integer. For example, a = 60 gives 256 * 0.5 =
			// 128, and a = 90 gives 0 rather than a tiny fraction.
			table[a] = (int) Math.floor(256 * Math.cos(a * 2 * Math.PI / angleUnits) + 0.5);
		}
	}

	static Random random = new Random();

	// the Graphics of the current paint
	static Graphics graphics;

	static int gameState;
	static int screenState;
	static int lastKey;

	// game frames since the start, and the time of one frame in ms
	static int tick;
	static int frameStep = 50;

	static boolean soundDisabled;

	// draw effects: bit 1 << id of stateFlags is on while effect id is enabled
	static int stateFlags;
	static int[][] effectParams = new int[12][2];
	static int blend = -1;

	static int resultX, resultY;

	static int tileImageWidth, tileImageHeight;

	static int sin(int a) {
		// Java's % keeps the sign of a, so -90 % 360 is -90; adding angleUnits turns it into 270.
		a %= angleUnits;
		if(a < 0) a += angleUnits;
		return table[a];
	}

	// the angle that (x, y) points to: the one whose parts lie along it
	static int angleOf(int x, int y) {
		// For (0, 0) no angle has a positive dot product, so the result stays 0.
		int best = 0;
		long bestCross = Long.MAX_VALUE;
		for(int a = 0; a < angleUnits; a++) {
			long cross = Math.abs((long) x * sin(angleLow - a) - (long) y * sin(a));
			// The positive dot product keeps the direction and rejects its opposite, which has the
			// same cross. Because the test is a strict <, the lowest of equally good angles is
			// kept.
			if((long) x * sin(a) + (long) y * sin(angleLow - a) > 0 && cross < bestCross) {
				bestCross = cross;
				best = a;
			}
		}
		return best;
	}

	// the angle of (x, y) in degrees
	static int degreesOf(int x, int y) {
		return angleOf(x, y) * 360 / angleUnits;
	}

	static int randomBetween(int lo, int hi) {
		// Both ends are included, and lo == hi always gives lo. A hi below lo makes the bound zero
		// or negative, which nextInt rejects.
		return lo + random.nextInt(hi - lo + 1);
	}

	// quadratic curve from (x0, y0) through the control point (cx, cy) to (x1, y1), t from 0 to stepSize
	static void interpolate(int x0, int y0, int cx, int cy, int x1, int y1, int t) {
		int u = stepSize - t;
		// The weights u*u, 2ut and t*t always sum to 65536. At t = 128 they are a quarter, a half
		// and a quarter. Coordinates must stay below 32768 in size or the sums overflow int.
		resultX = (u * u * x0 + 2 * u * t * cx + t * t * x1) / (stepSize * stepSize);
		resultY = (u * u * y0 + 2 * u * t * cy + t * t * y1) / (stepSize * stepSize);
	}

	static void enableEffect(int id, boolean b) {
		stateFlags |= 1 << id;
	}

	static void disableEffect(int id, boolean b) {
		stateFlags &= ~(1 << id);
	}

	static void writeByte(byte[] buf, int off, byte v) {
		buf[off] = v;
	}

	static String getContentType(int type) {
		return type == 1 ? "audio/midi" : "audio/x-wav";
	}

	// the whole resource, or null if there is none
	static InputStream openResource(String path) {
		InputStream in = MathUtil.class.getResourceAsStream(path);
		if(in == null) return null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// Reading everything first means the returned stream stays readable after the resource
			// is closed.
			for(int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return new ByteArrayInputStream(out.toByteArray());
		} catch(IOException e) {
			// A read error gives null, the same as a missing resource.
			return null;
		}
	}

	static Image createImage(int[] argb, int w, int h, boolean alpha) {
		return Image.createRGBImage(argb, w, h, alpha);
	}

	// drawn as an Image, which blends alpha and keeps the translation and clip on every host
	static void drawRgb(Graphics g, int[] argb, int offset, int scanLength, int x, int y, int w, int h, boolean alpha, boolean p10, int p11, int p12) {
		int[] block = new int[w * h];
		for(int row = 0; row < h; row++) {
			// createRGBImage takes no offset or scan length, so each row of w pixels is packed
			// into block first.
			System.arraycopy(argb, offset + row * scanLength, block, row * w, w);
		}
		g.drawImage(createImage(block, w, h, alpha), x, y, Graphics.TOP | Graphics.LEFT);
	}
}
