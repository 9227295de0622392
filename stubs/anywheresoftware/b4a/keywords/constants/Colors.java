// Stand-in for the B4A runtime's Colors constants.
package anywheresoftware.b4a.keywords.constants;

/**
 * B4A's Colors also has Red, Green, Transparent and other named colors.
 */
public class Colors {
    public static final int Black = 0xFF000000;
    public static final int Blue = 0xFF0000FF;
    public static final int White = 0xFFFFFFFF;

    public static int ARGB(int alpha, int red, int green, int blue) {
        return android.graphics.Color.argb(alpha, red, green, blue);
    }

    public static int RGB(int red, int green, int blue) {
        return android.graphics.Color.rgb(red, green, blue);
    }
}
