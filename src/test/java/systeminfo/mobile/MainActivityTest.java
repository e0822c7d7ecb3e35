/*
 * Checks the launcher screen: the adapter's nine page titles in order, the title strip's text for
 * the first page, and that selecting a tab by title makes the matching fragment class the visible
 * one.
 */
package systeminfo.mobile;

import android.support.v4.view.PagerTabStrip;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import systeminfo.mobile.fragment.FragmentBattery;
import systeminfo.mobile.fragment.FragmentInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsNineTabsAndSelectingOneShowsItsFragment() {
        Screen screen = new Screen();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < screen.pager.getAdapter().getCount(); i++) {
            titles.add(screen.pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("SENSOR", "MEMORY", "CPU", "DISPLAY", "DEVICE", "BATTERY", "CODE", "APPS", "INFO"), titles);
        PagerTabStrip strip = (PagerTabStrip) screen.pager.getChildAt(0);
        // The strip's child at index 1 is its current-page title, which reads SENSOR while the
        // first page is shown.
        assertEquals("SENSOR", ((TextView) ((ViewGroup) strip).getChildAt(1)).getText().toString());

        screen.open("INFO");
        // Screen.current() takes the fragment whose user-visible hint is set, which the pager sets
        // on the selected page.
        assertTrue(screen.current() instanceof FragmentInfo);
        screen.open("BATTERY");
        assertTrue(screen.current() instanceof FragmentBattery);
    }
}
