/*
 * Reads two device identifiers: the CPU name from the first line of /proc/cpuinfo, and the Google
 * Services Framework id from its gservices content provider. Each returns null when its value
 * can't be read.
 */
package systeminfo.mobile.comm;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class UTILS {


    public static String getCpuName() {
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            br.close();
            // Splits at the first colon followed by whitespace: "Processor\t: AArch64 Processor
            // rev 4" yields "AArch64 Processor rev 4". A first line without such a colon falls
            // through to null.
            String[] array = text.split(":\\s+", 2);
            if (array.length >= 2) {
                return array[1];
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String getGSFId(Context context) {
        final Uri URI = Uri.parse("content://com.google.android.gsf.gservices");
        final String ID_KEY = "android_id";
        String[] params = {ID_KEY};
        // No selection string is given; "android_id" is passed as the selection arguments.
        Cursor c = context.getContentResolver().query(URI, null, null, params, null);

        // The provider is missing on devices without Google services
        if (c == null)
            return null;

        try {
            if (!c.moveToFirst() || c.getColumnCount() < 2)
                return null;
            // Column 1 is parsed as a decimal long and shown in hex, so "255" becomes "ff"; a
            // non-numeric value returns null.
            return Long.toHexString(Long.parseLong(c.getString(1)));
        } catch (NumberFormatException e) {
            return null;
        } finally {
            c.close();
        }
    }
}
