// Stand-in for the DateUtils library: the period between two ticks.
package b4a.example;

import anywheresoftware.b4a.BA;

public class dateutils {

    public static String _process_globals() throws Exception {
        return "";
    }

    public static class _period {
        public int Hours;
        public int Minutes;
        public int Seconds;

        public void Initialize() {
            Hours = 0;
            Minutes = 0;
            Seconds = 0;
        }
    }

    /** The period from start to end in whole hours, minutes and seconds, negative where end is earlier. */
    public static _period _periodbetween(BA ba, long start, long end) throws Exception {
        long seconds = (end - start) / 1000;
        _period period = new _period();
        // Unlike DateUtils, days stay in Hours here.
        period.Hours = (int) (seconds / 3600);
        period.Minutes = (int) (seconds / 60 % 60);
        period.Seconds = (int) (seconds % 60);
        return period;
    }
}
