import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/*
 * A sprite sheet: frames, each a body box and a hit box, and animations made of
 * those frames, each entry a frame, its time in game ticks and its offset.
 * The art is missing: a frame is drawn as the outline of its body box, in the
 * colour of the current palette, so palette and alpha are all there is of it.
 *
 * Resource (big-endian): byte n, n palette colours (int RGB);
 * short frames, per frame body x, y, w, h and hit box x, y, w, h (shorts);
 * short animations, the count of entries of each (shorts);
 * then the entries of all animations in order: frame, ticks, offX, offY (shorts).
 */
final class Sprite {

	static final char markerChar = '\n';

	// per frame: body box x, y, w, h, then hit box x, y, w, h
	int[][] frameData;

	// the first entry of each animation, and one past the last
	int[] frameStart;

	private short[] entryFrame, entryTicks, entryOffX, entryOffY;

	private int[] colors;
	private int palette;
	private int layer;
	/**
	 * Layers run from 0 to 7; setLayer and setAlpha with any other value fail when used.
	 */
	private final int[] layerAlpha = new int[8];
	private final int[] box = new int[4];

	Sprite(String path) throws IOException {
		DataInputStream in = new DataInputStream(MathUtil.openResource(path));
		// readByte is signed, so the palette holds at most 127 colours. A missing resource fails
		// at the first read here.
		colors = new int[in.readByte()];
		for(int i = 0; i < colors.length; i++) {
			colors[i] = in.readInt();
		}
		frameData = new int[in.readShort()][8];
		for(int f = 0; f < frameData.length; f++) {
			for(int i = 0; i < 8; i++) {
				frameData[f][i] = in.readShort();
			}
		}
		// frameStart holds running totals. For example, counts 2 and 3 give 0, 2, 5, so animation
		// 1 owns entries 2 to 4.
		frameStart = new int[in.readShort() + 1];
		for(int a = 1; a < frameStart.length; a++) {
			frameStart[a] = frameStart[a - 1] + in.readShort();
		}
		int count = frameStart[frameStart.length - 1];
		entryFrame = new short[count];
		entryTicks = new short[count];
		entryOffX = new short[count];
		entryOffY = new short[count];
		for(int e = 0; e < count; e++) {
			entryFrame[e] = in.readShort();
			entryTicks[e] = in.readShort();
			entryOffX[e] = in.readShort();
			entryOffY[e] = in.readShort();
		}
		in.close();
		// Every layer starts opaque, so draw uses drawRect until setAlpha lowers one.
		for(int i = 0; i < layerAlpha.length; i++) {
			layerAlpha[i] = 255;
		}
	}

	int getAnimCount() {
		return frameStart.length - 1;
	}

	int getFrameCount(int anim) {
		return frameStart[anim + 1] - frameStart[anim];
	}

	int getFrameDuration(int anim, int frame) {
		return entryTicks[frameStart[anim] + frame];
	}

	int getOffsetX(int aframe) {
		return entryOffX[aframe];
	}

	int getOffsetY(int aframe) {
		return entryOffY[aframe];
	}

	int frameOffsetX(int anim, int frame) {
		return entryOffX[frameStart[anim] + frame];
	}

	int frameOffsetY(int anim, int frame) {
		return entryOffY[frameStart[anim] + frame];
	}

	// rect 0 (body) or 1 (hit box) of the frame as x, y, w, h from the anchor
	void getFrameRect(int anim, int frame, int rect, int[] out, int transform) {
		copyRect(frameData[entryFrame[frameStart[anim] + frame]], rect << 2, out, transform);
	}

	void getAnimRect(int anim, int rect, int[] out, int transform) {
		getFrameRect(anim, 0, rect, out, transform);
	}

	void getBoundsRect(int[] out, int anim, int x, int y, int transform) {
		getFrameRect(anim, 0, 0, out, transform);
		out[0] += x;
		out[1] += y;
	}

	// what the frame covers as x1, y1, x2, y2 from the anchor
	void getPointFrameRect(int[] out, int anim, int frame, int x, int y, int transform) {
		getPointRect(out, entryFrame[frameStart[anim] + frame], x, y, transform);
	}

	void getPointRect(int[] out, int frame, int x, int y, int transform) {
		copyRect(frameData[frame], 0, out, transform);
		out[0] += x;
		out[1] += y;
		// Widths become far corners only after the anchor is added to out[0] and out[1]: x, y, w,
		// h becomes x1, y1, x + w, y + h.
		out[2] += out[0];
		out[3] += out[1];
	}

	private static void copyRect(int[] data, int offset, int[] out, int transform) {
		out[0] = data[offset];
		out[1] = data[offset + 1];
		out[2] = data[offset + 2];
		out[3] = data[offset + 3];
		// Bit 1 mirrors across x and bit 2 across y. For example, x = 2, w = 10 becomes x = -12,
		// which spans -12 to -2, the mirror of 2 to 12.
		if((transform & 1) != 0) out[0] = -out[0] - out[2];
		if((transform & 2) != 0) out[1] = -out[1] - out[3];
	}

	void drawAnim(Graphics g, int anim, int x, int y, int transform) {
		drawFrame(g, anim, 0, x, y, transform, 0, 0);
	}

	void drawFrame(Graphics g, int anim, int frame, int x, int y, int transform, int offX, int offY) {
		int e = frameStart[anim] + frame;
		// Entry offsets flip with the same transform bits as the box.
		draw(g, entryFrame[e], x + ((transform & 1) != 0 ? -entryOffX[e] : entryOffX[e]), y + ((transform & 2) != 0 ? -entryOffY[e] : entryOffY[e]), transform, offX, offY);
	}

	// frame drawn with its anchor at (x - offX, y - offY)
	void draw(Graphics g, int frame, int x, int y, int transform, int offX, int offY) {
		copyRect(frameData[frame], 0, box, transform);
		// Effect 11 scales the box and its position by a percentage, so a value of 50 halves both.
		if((MathUtil.stateFlags & 1 << 11) != 0) {
			for(int i = 0; i < 4; i++) {
				box[i] = box[i] * MathUtil.effectParams[11][1] / 100;
			}
		}
		int w = box[2], h = box[3];
		// An empty box, including one scaled down to nothing, is not drawn.
		if(w <= 0 || h <= 0) return;
		x += box[0] - offX;
		y += box[1] - offY;
		// A palette past the end falls back to colour 0.
		int color = colors[palette < colors.length ? palette : 0] & 0xffffff;
		if(layerAlpha[layer] < 255) {
			int[] argb = new int[w * h];
			// Only border pixels are set. The rest stay 0, which is fully transparent.
			for(int i = argb.length; --i >= 0;) {
				if(i < w || i >= argb.length - w || i % w == 0 || i % w == w - 1)
					argb[i] = layerAlpha[layer] << 24 | color;
			}
			MathUtil.drawRgb(g, argb, 0, w, x, y, w, h, true, true, 0, -1);
		} else {
			g.setColor(color);
			// drawRect covers width + 1 by height + 1 pixels, so w - 1 and h - 1 give exactly w by
			// h.
			g.drawRect(x, y, w - 1, h - 1);
		}
	}

	void setPalette(int p) {
		palette = p;
	}

	// a variant is another set of images: there is one, the outlines
	void setVariant(int v) {
	}

	void setLayer(int l) {
		layer = l;
	}

	int getLayer() {
		return layer;
	}

	void setAlpha(int l, int alpha) {
		layerAlpha[l] = alpha;
	}

	// the layer is drawn opaque again
	void setFade(int l, int v) {
		layerAlpha[l] = 255;
	}

	// these prepare images: there are none to prepare
	void setAction(int a, int b) {
	}

	void setFrame(int v) {
	}
}
