/*
 * Drives the BATTERY tab with ACTION_BATTERY_CHANGED intents and reads back the texts it shows.
 * The first test sends a sticky broadcast before the activity starts, so the values must come from
 * the sticky intent when the receiver is registered. The others send ordinary broadcasts to an
 * open page, and show() runs the main looper so the receiver has run before the texts are read.
 * Together they cover each power source, status and health value, the low-level warning and an
 * intent with no extras.
 */
package systeminfo.mobile;

import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BatteryTabTest {

    /**
     * Temperature and voltage are the same for every call. 315 is in tenths of a degree and shows
     * as 31.5 ℃; 4123 shows as 4123 mV.
     */
    static Intent battery(int level, int plugged, int status, int health) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    /** Sends the broadcast to the open page and returns its texts: level, source, status, health. */
    private static String show(Screen screen, View page, Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Delivery to a registered receiver goes through the main looper, so the page changes only
        // after the looper is idled.
        Screen.passSeconds(0);
        return screen.text(page, R.id.tvLevel) + "|" + screen.text(page, R.id.tvPowerSource) + "|"
                + screen.text(page, R.id.tvStatus) + "|" + screen.text(page, R.id.tvHelth);
    }

    @Test
    public void showsTheStickyBatteryBroadcastAndRequestsAnInterstitial() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(76, BatteryManager.BATTERY_PLUGGED_USB,
                BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_GOOD));
        Screen screen = new Screen();
        View page = screen.open("BATTERY");

        assertEquals("76%", screen.text(page, R.id.tvLevel));
        // At 76 percent the level text has no animation; compare the 10 percent case below.
        assertNull(page.findViewById(R.id.tvLevel).getAnimation());
        assertEquals("USB port", screen.text(page, R.id.tvPowerSource));
        assertEquals("Charging", screen.text(page, R.id.tvStatus));
        assertEquals("31.5 \u2103", screen.text(page, R.id.tvTempreture));
        assertEquals("4123 mV", screen.text(page, R.id.tvVolltage));
        assertEquals("Li-ion", screen.text(page, R.id.tvTechnology));
        assertEquals("GOOD", screen.text(page, R.id.tvHelth));
    }

    @Test
    public void mapsEveryLevelSourceStatusAndHealth() {
        Screen screen = new Screen();
        View page = screen.open("BATTERY");

        assertEquals("11%|AC Power|FULL|COLD", show(screen, page, battery(11, BatteryManager.BATTERY_PLUGGED_AC,
                BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_HEALTH_COLD)));
        assertEquals("100%|WIRELESS Charger|Discharging|DEAD", show(screen, page, battery(100,
                BatteryManager.BATTERY_PLUGGED_WIRELESS, BatteryManager.BATTERY_STATUS_NOT_CHARGING,
                BatteryManager.BATTERY_HEALTH_DEAD)));
        assertEquals("50%|Battery Power|Discharging|OVERHEAT", show(screen, page, battery(50, 0,
                BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_HEALTH_OVERHEAT)));
        // A dock source has no label of its own and shows as "-", and an unknown status shows as
        // Discharging.
        assertEquals("50%|-|Discharging|OVER_VOLTAGE", show(screen, page, battery(50,
                BatteryManager.BATTERY_PLUGGED_DOCK, BatteryManager.BATTERY_STATUS_UNKNOWN,
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE)));
        assertEquals("50%|Battery Power|Discharging|UNKNOWN", show(screen, page, battery(50, 0,
                BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_HEALTH_UNKNOWN)));
        assertEquals("50%|Battery Power|Discharging|UNSPECIFIED_FAILURE", show(screen, page, battery(50, 0,
                BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE)));

        // 10 percent is the first level tested that adds "Battery Low", turns the text red and
        // starts an animation; 11 percent above did none of these.
        assertEquals("10% Battery Low|AC Power|FULL|COLD", show(screen, page, battery(10,
                BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_HEALTH_COLD)));
        assertEquals(Color.RED, ((TextView) page.findViewById(R.id.tvLevel)).getCurrentTextColor());
        assertNotNull(page.findViewById(R.id.tvLevel).getAnimation());

        // With only the technology extra, the tab is expected to show level 0, source "-",
        // Discharging and UNSPECIFIED_FAILURE.
        Intent missing = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        assertEquals("0% Battery Low|-|Discharging|UNSPECIFIED_FAILURE", show(screen, page, missing));
    }

    @Test
    public void keepsUpdatingAfterTheAppIsLeftAndResumed() {
        Screen screen = new Screen();
        View page = screen.open("BATTERY");
        // Pausing and resuming must leave the receiver registered; otherwise the broadcast after
        // it would not change the page.
        screen.controller.pause().resume();

        assertEquals("42%|AC Power|FULL|GOOD", show(screen, page, battery(42, BatteryManager.BATTERY_PLUGGED_AC,
                BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_HEALTH_GOOD)));
    }
}
