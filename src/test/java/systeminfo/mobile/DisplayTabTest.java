package systeminfo.mobile;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DisplayTabTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void showsResolutionRefreshRateDiagonalAndDensity() {
        Screen screen = new Screen();
        View page = screen.open("DISPLAY");

        assertEquals("1080*1920", screen.text(page, R.id.tvResolution));
        // Robolectric's display runs at 60 Hz: at SDK 35 its shadows set the rate of no mode in use.
        assertEquals("60 Hz", screen.text(page, R.id.tvRefreshRate));
        // sqrt((1080 / 480)^2 + (1920 / 480)^2) = 4.589
        assertEquals("4.6", screen.text(page, R.id.tvPhysicalSize));
        assertEquals("480 dpi", screen.text(page, R.id.tvDensity));
    }
}
