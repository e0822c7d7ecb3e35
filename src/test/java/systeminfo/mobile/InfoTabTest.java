/*
 * Checks that the INFO tab shows this app's name, package name, version code and version name as
 * Robolectric reads them from the merged manifest.
 */
package systeminfo.mobile;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InfoTabTest {

    @Test
    public void showsThisAppsNamePackageAndVersionFromTheManifest() {
        Screen screen = new Screen();
        View page = screen.open("INFO");

        assertEquals("System Info", screen.text(page, R.id.appName));
        assertEquals("systeminfo.mobile", screen.text(page, R.id.appPackage));
        assertEquals("1", screen.text(page, R.id.appVCode));
        assertEquals("1.0", screen.text(page, R.id.appVName));
    }
}
