/*
 * Checks the APPS tab against packages registered with Robolectric's package manager. Apps are
 * installed through the shadow before the activity starts, the tab is opened through Screen, and
 * each shown row's name and package are compared with the expected set. System apps are left out,
 * while this app's own package, present in the test environment, is listed.
 */
package systeminfo.mobile;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppsTabTest {

    /**
     * Registers a package whose label comes from nonLocalizedLabel, so no string resource is
     * needed; flags decides whether it counts as a system app.
     */
    static void install(String packageName, String label, int flags) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageInfo.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
    }

    @Test
    public void listsInstalledNonSystemAppsOnly() {
        install("com.example.notes", "Notes", 0);
        install("com.example.weather", "Weather", 0);
        // FLAG_SYSTEM marks this one as a system app, which the tab must not list.
        install("com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);

        Screen screen = new Screen();
        View page = screen.open("APPS");
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.rvAppList);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(screen.text(rows.getChildAt(i), R.id.tvAppName) + " "
                    + screen.text(rows.getChildAt(i), R.id.tvAppPackage));
        }
        // Sorted in natural order so the check does not depend on the order in which the package
        // manager returns packages.
        shown.sort(null);
        assertEquals(Arrays.asList("Notes com.example.notes", "System Info systeminfo.mobile",
                "Weather com.example.weather"), shown);
    }
}
