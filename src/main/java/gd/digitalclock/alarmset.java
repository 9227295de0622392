/*
 * Launches the app whose package name is stored in main._apckg, then stops itself. Each start
 * command records this instance in mostCurrent and then runs the static start sub. That sub reads
 * the instance's package manager and finishes with stopSelf, so nothing keeps running after one
 * launch.
 */
package gd.digitalclock;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class alarmset extends Service {
    public static alarmset mostCurrent;

    public static String _process_globals() throws Exception {
        return "";
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mostCurrent = this;
        _service_start();
        // START_NOT_STICKY keeps the system from recreating the service after it is killed, so
        // there is no launch without a fresh start request.
        return START_NOT_STICKY;
    }

    // opens the app chosen in the app list, then stops
    public static String _service_start() {
        // The launch intent is null when the package has no launcher activity; in that case
        // nothing starts, but the service still stops.
        Intent launch = mostCurrent.getPackageManager().getLaunchIntentForPackage(main._apckg);
        if (launch != null) {
            // The service is not an activity, so starting another app's activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            mostCurrent.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        mostCurrent.stopSelf();
        return "";
    }
}
