/*
 * The only sub sets up no process globals and returns an empty string.
 */
package gd.digitalclock;

public class alarmzeit {

    public static String _process_globals() throws Exception {
        return "";
    }
}
