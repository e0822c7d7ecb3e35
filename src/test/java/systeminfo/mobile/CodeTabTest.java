/*
 * Checks the CODE tab: the list size, the texts of the first row, and the two actions each row
 * offers. Sharing must start a chooser wrapping an ACTION_SEND intent whose text is the store link
 * followed by the code and its details. Copying must put the code on the clipboard and show a
 * "Copied" toast.
 */
package systeminfo.mobile;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CodeTabTest {

    @Test
    public void listsTheCodesAndSharesOrCopiesARow() {
        Screen screen = new Screen();
        View page = screen.open("CODE");
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.rvCodeList);
        // The adapter count covers all codes, not just the rows laid out on screen.
        assertEquals(28, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        View second = rows.getChildAt(1);
        // The code text ends with a tab, which the share text below keeps.
        assertEquals("*#06#\t", screen.text(first, R.id.txtCodeId));
        assertEquals("Displsys IMEI number", screen.text(first, R.id.txtCodeName));

        first.findViewById(R.id.ivSecretShare).performClick();
        // Robolectric records started activities instead of launching them, so the chooser intent
        // is read back from the shadow.
        Intent chooser = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(" http://play.google.com/store/apps/details?id=systeminfo.mobile\n\n"
                + "Code :-*#06#\t\nCode Detail :-Displsys IMEI number", share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        second.findViewById(R.id.ivSecretCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("*#*#4636#*#*", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }
}
