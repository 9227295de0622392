// Stand-in for the StringFunctions library, its members under the names the app calls them by.
package adr.stringfunctions;

import java.util.regex.Pattern;

import anywheresoftware.b4a.BA;

public class stringfunctions {

    public String _initialize(BA ba) throws Exception {
        return "";
    }

    /** The text's length. */
    public long _len(String text) throws Exception {
        return text.length();
    }

    /** The part of the text of count characters from a 1-based start. */
    public String _mid(String text, long start, long count) throws Exception {
        return text.substring((int) start - 1, (int) (start - 1 + count));
    }

    /** The n-th field of the text, 1-based, between the delimiters. */
    public String _splitgetword(String text, String delimiter, long field) throws Exception {
        return text.split(Pattern.quote(delimiter), -1)[(int) field - 1];
    }
}
