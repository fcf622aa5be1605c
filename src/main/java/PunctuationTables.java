/**
 * Holds two constant punctuation tables, ten wide Unicode marks and seven ASCII marks, plus a
 * start index that initStartIndex sets to 2.
 */
abstract class PunctuationTables
{
    public static final char fullWidthPunctuation[] = {
        '\uFF1A', '\uFF0C', '\u3002', '\uFF1B', '\uFF1F', '\uFF01', '\uFF09', '\u3001', '\uFF1F', '\u201D'
    };


    public static final char asciiPunctuation[] = {
        ':', ',', '.', ';', '?', '!', ')'
    };




    public static final int startIndex = initStartIndex();

    static int initStartIndex()   {        return 2;   }
}
