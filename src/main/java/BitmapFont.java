import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
	
	    private int instanceId;
        private int lineHeight;
        private int fillColor;
        private int strokeColor;
        public int spaceWidth;
        private boolean hasStroke;
        public byte extraSpacing;
        private int glyphCount;
        private char glyphChars[];
        private String glyphString;
        private int glyphBuffer[];
        private byte glyphWidths[];
        private byte glyphPixels[];
        private int glyphOffsets[];
        private int bitDepth;
        private int shiftBits;
        private int maskBits;
        private int valueMask;
        private int shiftAmount;
        private boolean loaded;
        private int cacheKey;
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

        public BitmapFont(String s) {
            extraSpacing = 0;
			loaded = false;
            instanceCounter++;
            instanceId = instanceCounter;
            loadFont(s);
        }
		
		private boolean loadFont(String s) {
			fillColor = 0xff000000;
            strokeColor = 0xff000000;
            hasStroke = true;
            bitDepth = 1;
            spaceWidth = 6;
            if(s.charAt(0) != '/')
                s = (new StringBuffer()).append("/").append(s).toString();
            try {
					InputStream inputstream;
                  if((inputstream = MathUtil.openResource(s)) == null) {
                        (new StringBuffer()).append("!!!Error!!! Can't load bitmap font data: ").append(s).toString();
                        return false;
                  }

                  int i1;
                  if((glyphCount = inputstream.read()) == -1) return false;
                  if((i1 = inputstream.read()) == -1) return false;
                  glyphCount |= i1 << 8;
                  glyphChars = new char[glyphCount];
                  glyphWidths = new byte[glyphCount];
                  lineHeight = inputstream.read();
				  if(lineHeight == -1) return false;
                  glyphBuffer = new int[lineHeight * lineHeight << 1];
				  bitDepth = inputstream.read();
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
                  ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                  byte abyte0[] = new byte[2];
                  byte abyte1[] = new byte[1000];
                  for(int j2 = 0; j2 < glyphCount; j2++) {
                      if((i1 = inputstream.read(abyte0, 0, 2)) == -1) return false;
                      glyphChars[j2] = (char)((abyte0[0] & 0xff) | (abyte0[1] & 0xff) << 8);
                      if((i1 = inputstream.read()) == -1) return false;
                      glyphWidths[j2] = (byte)i1;
                      int k2 = 1 + ((glyphWidths[j2] * lineHeight) >> shiftBits);
                      i1 = inputstream.read(abyte1, 0, k2);
                      glyphOffsets[j2 + 1] = glyphOffsets[j2] + k2;
                      bytearrayoutputstream.write(abyte1, 0, k2);
					  if(i1 == -1) return false;
                  }

                  inputstream.close();
                  glyphPixels = bytearrayoutputstream.toByteArray();
                  bytearrayoutputstream.close();
                  glyphString = new String(glyphChars);
                  loaded = true;
                  return true;
               }
               catch(Exception exception1) {
				}

               return false;

			
		}
		
		public final void setFillColor(int i) {
            fillColor = 0xff000000 | i;
        }
		
		
		public final void setStrokeColor(int i) {
            hasStroke = true;
            strokeColor = 0xff000000 | i;
        }
		
		public final int drawChar(final Graphics g, char c, int x, int y) {
            if(c == ' ')
                return spaceWidth;
            if(c == Sprite.markerChar)
                return 0;
            if(cacheSize > 0 && cacheKey >= 0)
                return drawCachedChar(g, c, x, y);
            if(!loaded)
                return 0;
            int i;
            if((i = indexOfChar(c)) == -1)
                return 0;
			
            expandGlyph(i, glyphBuffer);
            MathUtil.drawRgb(g, glyphBuffer, 0, glyphWidths[i], x, y, glyphWidths[i], lineHeight, true, true, 0, -1);
            return glyphWidths[i];
        }
		
		
        public final void setCacheKey(int i)
        {
            cacheKey = i;
        }

        private int drawCachedChar(Graphics g, char c, int i, int j)
        {
            if(!loaded)
                return 0;
            int k;
            if((k = indexOfChar(c)) == -1)
                return 0;
            int l = glyphWidths[k];
            int i1 = cacheChars.indexOf(c);
            int j1 = cacheKey | instanceId << 8;
            if(i1 >= 0 && cacheKeys[i1] != j1)
            {
                boolean flag = true;
                while(i1 >= 0 && i1 < cacheSize)
                {
                    if((i1 = cacheChars.indexOf(c, i1)) < 0)
                        continue;
                    if(cacheKeys[i1] == j1)
                    {
                        flag = false;
                        break;
                    }
                    i1++;
                }

                if(flag)
                    i1 = -1;
            }
            if(i1 < 0)
            {
                cacheIndex = (cacheIndex + 1) % cacheSize;
                StringBuffer stringbuffer = new StringBuffer(cacheChars);
                stringbuffer.setCharAt(cacheIndex, c);
                cacheChars = stringbuffer.toString();
                cacheKeys[cacheIndex] = j1;
                expandGlyph(k, glyphBuffer);
                try
                {
                    glyphCache[cacheIndex] = MathUtil.createImage(glyphBuffer, l, lineHeight, true);
                }
                catch(Exception ioexception)
                {
                }

				g.drawImage(glyphCache[cacheIndex], i, j, 0);
            } else
			{
			   g.drawImage(glyphCache[i1], i, j, 0);
			}
            return l;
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
