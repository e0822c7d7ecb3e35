package systeminfo.mobile;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does and opens a tab as a user would.
 */
final class Screen {

    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final ViewPager pager;

    Screen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        pager = (ViewPager) activity.findViewById(R.id.pager);
    }

    /** Selects the tab with this title and returns the view of the fragment it shows. */
    View open(String title) {
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (pager.getAdapter().getPageTitle(i).equals(title)) {
                pager.setCurrentItem(i, false);
                passSeconds(0);
                return current().getView();
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Lets the main looper's clock run on by this many seconds, running what falls due. */
    static void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    Fragment current() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        throw new AssertionError("no visible fragment");
    }

    String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
