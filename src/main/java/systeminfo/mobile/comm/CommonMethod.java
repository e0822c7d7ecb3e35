/*
 * Static helpers that report storage: whether external storage is mounted, and the free and total
 * size of the data partition as text. Both size methods read block counts from StatFs on
 * Environment.getDataDirectory, multiply them by the block size and pass the byte count to
 * getFileSize for formatting.
 */
package systeminfo.mobile.comm;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;

public class CommonMethod {
    public static boolean externalMemoryAvailable() {
        // Only the exact MEDIA_MOUNTED state counts; other states, such as a read-only mount,
        // return false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    /**
     * Return Available Internal Memory Size.
     *
     * @return String
     */
    public static String getAvailableInternalMemorySize() {
        File pathinternal = Environment.getDataDirectory();
        StatFs statinternal = new StatFs(pathinternal.getPath());
        long blockSize = statinternal.getBlockSize();
        long availableBlocksinternal = statinternal.getAvailableBlocks();
        // Multiplied as longs: for example, 1000 free blocks of 4096 bytes give 4096000 bytes,
        // which formats as 3.9 in MB.
        return getFileSize(availableBlocksinternal * blockSize);

    }

    /**
     * Return Total Internal Memory Size.
     *
     * @return String
     */
    public static String getTotalInternalMemorySize() {
        File pathinternal = Environment.getDataDirectory();
        StatFs statinternal = new StatFs(pathinternal.getPath());
        long blockSize = statinternal.getBlockSize();
        long totalBlocksinternal = statinternal.getBlockCount();
        Log.e("TAG",totalBlocksinternal+"");
        Log.e("TAG",blockSize+"");
        return getFileSize(totalBlocksinternal * blockSize);

    }

    /**
     * @param size size in bytes
     * @return File Size with Suffix
     */
    public static String getFileSize(long size) {
        // Zero or negative sizes yield "0" with no unit, which also keeps log10 from receiving a
        // non-positive value.
        if (size <= 0)
            return "0";
        final String[] units = new String[]{" B", " KB", " MB", " GB", " TB"};
        // Picks the power of 1024: for 1536 bytes, log10(1536)/log10(1024) is about 1.06 and
        // truncates to 1, so the value is 1.5, shown with units[1].
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024,digitGroups)) + " " + units[digitGroups];
    }



}
