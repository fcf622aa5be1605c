/*
 * Renders text from a bitmap font resource. loadFont reads a glyph table and packed pixels into
 * memory, and drawChar unpacks one glyph into ARGB pixels and draws it. drawText lays out lines
 * cut by a caller-supplied wrap table, aligned left, centred or right. Pixels hold one or two
 * bits, mapped to transparent, fill or stroke colour. An optional static cache of glyph Images,
 * shared by all fonts and keyed per font instance, lets repeated characters be drawn as images
 * instead of being unpacked each time.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
	
	    /**
	     * Distinct for each constructed font, taken from the shared counter; it is mixed into
	     * cache keys so fonts don't pick up each other's cached images.
	     */
	    private int instanceId;
        private int lineHeight;
        private int fillColor;
        private int strokeColor;
        public int spaceWidth;
        private boolean hasStroke;
        /**
         * Pixels added after every character that drawText measures and draws.
         */
        public byte extraSpacing;
        private int glyphCount;
        private char glyphChars[];
        private String glyphString;
        private int glyphBuffer[];
        private byte glyphWidths[];
        private byte glyphPixels[];
        /**
         * glyphOffsets[i] is where glyph i starts in glyphPixels; entry glyphCount marks the end.
         */
        private int glyphOffsets[];
        private int bitDepth;
        /**
         * Unpacking constants set by loadFont. At 1 bit per pixel a byte holds 8 pixels (shift 3,
         * mask 7). At 2 bits it holds 4 (shift 2, mask 3, bit position doubled).
         */
        private int shiftBits;
        private int maskBits;
        private int valueMask;
        private int shiftAmount;
        private boolean loaded;
        /**
         * A negative key keeps this font off the shared cache.
         */
        private int cacheKey;
        /**
         * Cache slot i holds character cacheChars.charAt(i), key cacheKeys[i] and image
         * glyphCache[i]; this class never allocates them, so they must hold at least cacheSize
         * entries before any font uses a non-negative key.
         */
        public static int cacheSize;
        public static int cacheIndex;
        public static Image glyphCache[];
        public static String cacheChars;
        public static int cacheKeys[];
        private static int instanceCounter = 0;
	
	    public BitmapFont() {
            extraSpacing = 0;
			loaded = false;
            instanceCounter++;
            instanceId = instanceCounter;
        }

        public BitmapFont(String path) {
            extraSpacing = 0;
			loaded = false;
            instanceCounter++;
            instanceId = instanceCounter;
            loadFont(path);
        }
		
		/**
		 * Reads a little-endian 16-bit glyph count, a line height byte and a bit depth byte. Then,
		 * for each glyph, it reads a little-endian 16-bit character, a width byte and that glyph's
		 * packed pixels. An early end of stream or any exception returns false and leaves loaded
		 * false.
		 */
		private boolean loadFont(String path) {
			fillColor = 0xff000000;
            strokeColor = 0xff000000;
            hasStroke = true;
            bitDepth = 1;
            spaceWidth = 6;
            if(path.charAt(0) != '/')
                path = (new StringBuffer()).append("/").append(path).toString();
            try {
					InputStream in;
                  if((in = MathUtil.openResource(path)) == null) {
                        return false;
                  }

                  int value;
                  if((glyphCount = in.read()) == -1) return false;
                  if((value = in.read()) == -1) return false;
                  glyphCount |= value << 8;
                  glyphChars = new char[glyphCount];
                  glyphWidths = new byte[glyphCount];
                  lineHeight = in.read();
				  if(lineHeight == -1) return false;
                  // Leaves room for a glyph up to twice the line height wide: a height of 12 gives
                  // 288 ints.
                  glyphBuffer = new int[lineHeight * lineHeight << 1];
				  bitDepth = in.read();
                  shiftBits = 4 - bitDepth;
                  if(bitDepth == 1) {
                     maskBits = 7;
                     valueMask = 1;
                     shiftAmount = 0;
                  }
                  else {
                     maskBits = 3;
                     valueMask = 3;
                     shiftAmount = 1;
                  }
                  glyphOffsets = new int[glyphCount + 1];
                  glyphOffsets[0] = 0;
                  ByteArrayOutputStream pixels = new ByteArrayOutputStream();
                  byte charBytes[] = new byte[2];
                  byte pixelBytes[] = new byte[1000];
                  for(int glyph = 0; glyph < glyphCount; glyph++) {
                      if((value = in.read(charBytes, 0, 2)) == -1) return false;
                      glyphChars[glyph] = (char)((charBytes[0] & 0xff) | (charBytes[1] & 0xff) << 8);
                      if((value = in.read()) == -1) return false;
                      glyphWidths[glyph] = (byte)value;
                      // Bytes per glyph are the pixel count divided by pixels per byte, plus one:
                      // a glyph 6 wide and 12 high at 1 bit takes 72 >> 3 = 9, so 10 bytes.
                      int size = 1 + ((glyphWidths[glyph] * lineHeight) >> shiftBits);
                      value = in.read(pixelBytes, 0, size);
                      glyphOffsets[glyph + 1] = glyphOffsets[glyph] + size;
                      pixels.write(pixelBytes, 0, size);
					  if(value == -1) return false;
                  }

                  in.close();
                  glyphPixels = pixels.toByteArray();
                  pixels.close();
                  glyphString = new String(glyphChars);
                  loaded = true;
                  return true;
               }
               catch(Exception e) {
				}

               return false;

			
		}
		
		/**
		 * Forces full alpha, so only the low 24 bits of rgb matter.
		 */
		public final void setFillColor(int rgb) {
            fillColor = 0xff000000 | rgb;
        }
		
		
		public final void setStrokeColor(int rgb) {
            hasStroke = true;
            strokeColor = 0xff000000 | rgb;
        }
		
		/**
		 * Returns the advance width: spaceWidth for a space, and 0 for the marker character or a
		 * character the font lacks. With the cache on and a non-negative key it draws a cached
		 * image; otherwise it unpacks into glyphBuffer and draws the pixels directly.
		 */
		public final int drawChar(final Graphics g, char c, int x, int y) {
            if(c == ' ')
                return spaceWidth;
            if(c == Sprite.markerChar)
                return 0;
            if(cacheSize > 0 && cacheKey >= 0)
                return drawCachedChar(g, c, x, y);
            if(!loaded)
                return 0;
            int glyph;
            if((glyph = indexOfChar(c)) == -1)
                return 0;
			
            expandGlyph(glyph, glyphBuffer);
            MathUtil.drawRgb(g, glyphBuffer, 0, glyphWidths[glyph], x, y, glyphWidths[glyph], lineHeight, true, true, 0, -1);
            return glyphWidths[glyph];
        }
		
		
        public final void setCacheKey(int key)
        {
            cacheKey = key;
        }

        /**
         * Looks for a slot whose character and key both match, skipping past slots that hold the
         * same character under another key. On a miss it takes the next slot round-robin,
         * overwriting what was there, and builds a new image for it.
         */
        private int drawCachedChar(Graphics g, char c, int x, int y)
        {
            if(!loaded)
                return 0;
            int glyph;
            if((glyph = indexOfChar(c)) == -1)
                return 0;
            int width = glyphWidths[glyph];
            int slot = cacheChars.indexOf(c);
            // cacheKey 1 on font instance 2 gives 0x201.
            int key = cacheKey | instanceId << 8;
            if(slot >= 0 && cacheKeys[slot] != key)
            {
                boolean missing = true;
                while(slot >= 0 && slot < cacheSize)
                {
                    if((slot = cacheChars.indexOf(c, slot)) < 0)
                        continue;
                    if(cacheKeys[slot] == key)
                    {
                        missing = false;
                        break;
                    }
                    slot++;
                }

                if(missing)
                    slot = -1;
            }
            if(slot < 0)
            {
                cacheIndex = (cacheIndex + 1) % cacheSize;
                StringBuffer chars = new StringBuffer(cacheChars);
                chars.setCharAt(cacheIndex, c);
                cacheChars = chars.toString();
                cacheKeys[cacheIndex] = key;
                expandGlyph(glyph, glyphBuffer);
                try
                {
                    glyphCache[cacheIndex] = MathUtil.createImage(glyphBuffer, width, lineHeight, true);
                }
                catch(Exception e)
                {
                }

				g.drawImage(glyphCache[cacheIndex], x, y, 0);
            } else
			{
			   g.drawImage(glyphCache[slot], x, y, 0);
			}
            return width;
        }

	    public final int getLineHeight() {
            return lineHeight;
        }
        public final int getCharWidth(char c) {
            if (c == ' ') {
                return spaceWidth;
            }
            if (c == Sprite.markerChar) {
                return 0;
            }
            int i = indexOfChar(c);
            if (i == -1) {
                return 0;
            }
            return glyphWidths[i];
        }
        private int indexOfChar(char c) {
            return glyphString.indexOf(c);
        }
        /**
         * Walks the pixels from last to first. The stored value minus one picks the colour: stored
         * 1 gives fill, stored 2 or 3 gives stroke when stroke is on, and 0 stays transparent, so
         * 1-bit fonts only use fill. For pixel 13 at 1 bit the byte is 13 >> 3 = 1 and the bit is
         * 13 & 7 = 5.
         */
        private void expandGlyph(int index, int[] output) {
            int pixelCount = lineHeight * glyphWidths[index];
            if (output == null) {
                output = new int[pixelCount];
            }
            int pixel = pixelCount;
            while (--pixel >= 0) {
                int byteIndex = pixel >> shiftBits;
                int bitPos = (pixel & maskBits) << shiftAmount;
                int value = (glyphPixels[glyphOffsets[index] + byteIndex] >> bitPos) & valueMask;
                if (--value == 0) {
                    output[pixel] = fillColor | 0xf000000;
                    continue;
                }
                if (hasStroke && value > 0) {
                    output[pixel] = strokeColor | 0xf000000;
                    continue;
                }
                output[pixel] = 0;
            }
            return;
        }

        // lines firstLine.. of s as wrap cuts them: wrap[0] lines, then the start and end of each
        public final void drawText(Graphics g, String s, short wrap[], int x, int y, int firstLine, int lineCount, int anchor, int unused) {
            for(int line = firstLine; line < firstLine + lineCount && line < wrap[0]; line++) {
                int start = wrap[1 + (line << 1)];
                int end = wrap[2 + (line << 1)];
                // Measures the line first so it can be aligned. With a width of 40, HCENTER starts
                // 20 left of x and RIGHT starts 40 left. extraSpacing counts after every
                // character, the last one included.
                int width = 0;
                for(int i = start; i < end; i++)
                    width += getCharWidth(s.charAt(i)) + extraSpacing;
                int cx = x;
                if((anchor & Graphics.HCENTER) != 0)
                    cx -= width >> 1;
                else if((anchor & Graphics.RIGHT) != 0)
                    cx -= width;
                for(int i = start; i < end; i++)
                    cx += drawChar(g, s.charAt(i), cx, y) + extraSpacing;
                y += lineHeight;
            }
        }

        public final int getLinesHeight(int n) {
            return n * getLineHeight();
        }

        // palette 0: dark text for a light box; else light text
        public final void setPalette(int p) {
            setFillColor(p == 0 ? 0x000000 : 0xffffff);
        }

        // one text mode: lines left to right as wrap cuts them
        public final void setTextMode(int m) {
        }
}
