/*
 * Checks the DEVICE tab with telephony, Build and settings values placed in Robolectric's shadows
 * before the activity starts, since the tab reads them when its page is created. The first test
 * fills both device id slots. The second covers an absent SIM, an empty operator name and a
 * missing second slot. The third exercises UTILS.getGSFId through a content provider registered
 * under the gservices authority.
 */
package systeminfo.mobile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;

import systeminfo.mobile.comm.UTILS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {

    /**
     * Each call fetches the shadow of the application's TelephonyManager, so every setting goes to
     * the same shadow the tab later reads.
     */
    private static ShadowTelephonyManager phone() {
        return shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Test
    public void showsDeviceIdsOperatorModelVersionAndApiLevel() {
        phone().setDeviceId("356938035643809");
        // Slot 1 holds the second id; giving it a value makes the second id row show.
        phone().setDeviceId(1, "356938035643817");
        phone().setSimState(TelephonyManager.SIM_STATE_READY);
        phone().setNetworkOperatorName("Example Mobile");
        ShadowBuild.setModel("Pixel 8");
        ShadowBuild.setBrand("google");
        ShadowBuild.setVersionRelease("15");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        Screen screen = new Screen();
        View page = screen.open("DEVICE");

        assertEquals("356938035643809", screen.text(page, R.id.details_info_lable_imei_value));
        assertEquals("356938035643817", screen.text(page, R.id.details_info_lable_imei_value_1));
        assertEquals("Example Mobile", screen.text(page, R.id.details_info_lable_operator_value));
        assertEquals("Pixel 8", screen.text(page, R.id.details_info_lable_model_value));
        assertEquals("google", screen.text(page, R.id.details_info_lable_manufacture_value));
        // The version text is the release string, a hyphen and the name of the matching
        // Build.VERSION_CODES constant, so this run's SDK level must be the VANILLA_ICE_CREAM one.
        assertEquals("15 - VANILLA_ICE_CREAM", screen.text(page, R.id.details_info_lable_version_value));
        assertEquals(String.valueOf(Build.VERSION_CODES.VANILLA_ICE_CREAM),
                screen.text(page, R.id.details_info_lable_api_level_value));
        assertEquals("9774d56d682e549c", screen.text(page, R.id.tvDeviceId));
    }

    @Test
    public void absentSimEmptyOperatorAndNoSecondSlot() {
        phone().setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Screen screen = new Screen();
        View page = screen.open("DEVICE");
        // With an absent SIM the operator reads "Sorry, not available", and both rows for the
        // second slot are GONE.
        assertEquals("Sorry, not available", screen.text(page, R.id.details_info_lable_operator_value));
        assertEquals(View.GONE, page.findViewById(R.id.details_info_lable_imei_1).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.details_info_lable_imei_value_1).getVisibility());

        phone().setSimState(TelephonyManager.SIM_STATE_READY);
        phone().setNetworkOperatorName("");
        // A new Screen is needed because the values are read when the page is built, not when the
        // shadow changes.
        screen = new Screen();
        page = screen.open("DEVICE");
        assertEquals("Unknown", screen.text(page, R.id.details_info_lable_operator_value));
    }

    /** Answers the Google services query with one android_id row holding {@link #androidId}. */
    public static class Gservices extends ContentProvider {
        /**
         * Static so the test can change the answer after Robolectric has created the provider
         * instance; it is read on each query.
         */
        static String androidId;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
            // The key column echoes the first selection argument, so the caller must pass its key
            // as args[0]; the row holds androidId even when that is null.
            cursor.addRow(new Object[]{args[0], androidId});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void gsfIdIsTheProvidersNumberInHexOrNull() {
        Context context = RuntimeEnvironment.getApplication();
        // No provider is registered yet, so the lookup gives null rather than throwing.
        assertNull(UTILS.getGSFId(context));

        Robolectric.setupContentProvider(Gservices.class, "com.google.android.gsf.gservices");
        Gservices.androidId = "3825102486207152431";
        // A decimal number from the provider comes back as lowercase hex.
        assertEquals("35157e71e7d7412f", UTILS.getGSFId(context));
        Gservices.androidId = "not a number";
        // A value that is not a number also gives null.
        assertNull(UTILS.getGSFId(context));
    }
}
