/*
 * Checks the alarm-app feature. A long press on the alarm text lists the installed launchable
 * apps, and picking one stores its package, which a pause writes to the setup file. Cancel and
 * back close the list. A tap on the alarm text starts the alarmset service when a package is
 * stored, and otherwise opens the list.
 */
package gd.digitalclock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

public class AlarmAppTest extends ClockTestBase {

    /**
     * Registers a fake package with the shadow package manager, giving it a label and either a
     * bitmap or a plain-colour icon. It also adds a MAIN/LAUNCHER activity so that the package
     * shows up among launchable apps and yields a launch intent.
     */
    void install(String packageName, String label, boolean bitmapIcon) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        pm.setApplicationIcon(packageName, bitmapIcon
                ? new android.graphics.drawable.BitmapDrawable(app.getResources(),
                        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                : new ColorDrawable(0xFFFF0000));
        // Without this launcher activity and its intent filter, getLaunchIntentForPackage returns
        // null, so alarmset would start nothing.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    @Before
    public void ownIcon() {
        // Robolectric knows no icon of the app itself until one is set
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable(0xFF0000FF));
    }

    /**
     * The press point is 10 px inside the alarm text's left edge and 5 px below the alarm icon's
     * top, which is the alarm row.
     */
    ListView showApps() {
        longPress(m._weckzeit.getLeft() + 10, m._wecker.getTop() + 5);
        return m._lv1.getObject();
    }

    @Test
    public void longPressOnTheAlarmListsTheAppsSortedAndKeepsThePick() throws Exception {
        install("org.example.zeta", "Zeta Alarm", true);
        install("org.example.alpha", "alpha clock", false);
        start();
        ListView list = showApps();
        assertTrue(main._applist);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, m.getRequestedOrientation());
        // The -1 defaults make the later assertion fail when a label is missing from the list.
        int alpha = -1, zeta = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals("alpha clock"))
                alpha = i;
            if (list.getAdapter().getItem(i).equals("Zeta Alarm"))
                zeta = i;
        }
        // The list is ordered ignoring case. A plain String comparison would put "Zeta Alarm"
        // first, since 'Z' (90) sorts before 'a' (97).
        assertTrue(alpha >= 0 && zeta > alpha);
        assertEquals("Select the app for alarmsetting:", m._label1.getObject().getText().toString());
        // "alpha clock" was installed with a ColorDrawable icon, so this checks that a non-bitmap
        // icon still appears as the row's left drawable.
        assertNotNull(((TextView) list.getAdapter().getView(alpha, null, list)).getCompoundDrawables()[0]);
        // Position and id are both the row index; the clicked view is null because the check reads
        // only the position.
        list.performItemClick(null, zeta, zeta);
        assertEquals("org.example.zeta", main._apckg);
        assertFalse(main._applist);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, m.getRequestedOrientation());
        assertNotNull(m._stunde1.getObject().getParent());
        controller.pause();
        // The chosen package is saved on a line of its own, hence the trailing newline in the
        // search.
        assertTrue(new String(java.nio.file.Files.readAllBytes(setupFile().toPath())).contains("org.example.zeta\n"));
    }

    @Test
    public void cancelAndBackLeaveTheAppList() throws Exception {
        start();
        showApps();
        m._cancel.getObject().performClick();
        assertFalse(main._applist);
        assertEquals(m.layout, m._panel1.getObject().getParent());
        showApps();
        back();
        assertFalse(main._applist);
        assertEquals(m.layout, m._panel1.getObject().getParent());
        assertFalse(m.isFinishing());
    }

    @Test
    public void tapOnTheAlarmTextStartsTheChosenApp() throws Exception {
        install("org.example.zeta", "Zeta Alarm", true);
        // The eleventh setup line is the stored alarm-app package.
        writeSetup("0", "-16776961", "-1", "true", "true", "00_", "false", "false", "false", "false",
                "org.example.zeta", "0", "1");
        start();
        tap(m._weckzeit.getLeft() + 10, m._wecker.getTop() + 5);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(alarmset.class.getName(), service.getComponent().getClassName());
        // Robolectric only records started services, so the test builds alarmset from the captured
        // intent and runs its start command by hand.
        Robolectric.buildService(alarmset.class, service).create().startCommand(0, 1);
        assertEquals("org.example.zeta", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void tapOnTheAlarmTextOpensTheAppListWhileNoneIsChosen() throws Exception {
        start();
        tap(m._weckzeit.getLeft() + 10, m._wecker.getTop() + 5);
        // Idling lets any posted work run, so the missing service and the open list are checked
        // after it.
        idle(10);
        assertNull(shadowOf(app).getNextStartedService());
        assertNotNull(m._lv1.getObject().getParent());
        back();
        assertEquals(m.layout, m._panel1.getObject().getParent());
        assertFalse(m.isFinishing());
    }
}
