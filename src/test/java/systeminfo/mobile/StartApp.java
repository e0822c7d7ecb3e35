/*
 * Seeds the Robolectric device with three named sensors, a sticky battery broadcast, memory and
 * storage figures, telephony values, an Android ID and one installed package, then builds a
 * Screen. It walks every pager tab in adapter order, printing each visible page's texts and saving
 * a PNG of the whole window. All seeding precedes building the Screen, and each tab's output lands
 * in target/screens.
 */
package systeminfo.mobile;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the host's part of starting the app for a person to see it. It gives the emulated phone
 * a few facts, starts the launcher activity, selects each tab in turn, prints the page's visible texts
 * and writes a picture of the window to target/screens. Run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Runs under JUnit only so that Robolectric sets up the application and shadows; it asserts
     * nothing.
     */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        String[] names = {"BMI160 Accelerometer", "AK09915 Magnetometer", "TMD4903 Light"};
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_LIGHT};
        // The names and types arrays are paired by index, so both must keep the same length.
        for (int i = 0; i < names.length; i++) {
            Sensor sensor = ShadowSensor.newInstance(types[i]);
            shadowOf(sensor).setName(names[i]);
            shadowOf(sensors).addSensor(sensor);
        }
        // Sent sticky, so a receiver registered later for this action still gets the last intent
        // delivered.
        app.sendStickyBroadcast(BatteryTabTest.battery(76, BatteryManager.BATTERY_PLUGGED_USB,
                BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_GOOD));
        // The two shifted values are 4 GiB and 1.5 GiB.
        MemoryTabTest.setRam(4L << 30, 3L << 29);
        // Arguments after the path are the total, free and available block counts.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2621440, 600000, 524288);
        // The external storage state is set to mounted alongside the stats registered for its
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 5242880, 1400000, 1310720);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("356938035643809");
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setNetworkOperatorName("Example Mobile");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppsTabTest.install("com.example.notes", "Notes", 0);

        Screen screen = new Screen();
        File screens = new File("target/screens");
        // The result of mkdirs is ignored; an existing directory is fine, but a failure only
        // surfaces when the stream opens.
        screens.mkdirs();
        for (int i = 0; i < screen.pager.getAdapter().getCount(); i++) {
            String title = screen.pager.getAdapter().getPageTitle(i).toString();
            View page = screen.open(title);
            Screen.passSeconds(1);
            System.out.println("== " + title);
            print(page);

            View window = screen.activity.getWindow().getDecorView();
            // At w360dp-h640dp with xhdpi density (2x), the decor view should measure about 720 by
            // 1280 pixels.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            // The index is one-based and zero-padded, so the first tab becomes 01-<title>.png.
            try (FileOutputStream out = new FileOutputStream(new File(screens, String.format("%02d-%s.png", i + 1, title)))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void print(View view) {
        // isShown is false if this view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Children are visited depth-first in child order, so printed lines follow layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
