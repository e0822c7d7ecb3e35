/*
 * Shows RAM, internal storage and external storage usage as text and as pie charts. onResume reads
 * each size through the getters. getRam and getRAMSize store RAM in megabytes, and getFileSize
 * stores each storage figure in megabytes in the field its selector code names. These calls must
 * therefore run before the set*Chart methods, which turn those fields into used and free
 * percentages. A Handler reposts a runnable every second to refresh the RAM text; onResume starts
 * it and onPause removes it. getStorageDirectories builds storage roots from environment
 * variables, and getExternalStorage uses them to find another volume when primary external storage
 * matches the internal figures.
 */
package systeminfo.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intrusoft.scatter.ChartData;
import com.intrusoft.scatter.PieChart;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import systeminfo.mobile.R;
import systeminfo.mobile.comm.CommonMethod;
import systeminfo.mobile.comm.FontUtils;

public class FragmentMemory extends Fragment {
    /**
     * Splits an absolute path into its folder names in getStorageDirectories.
     */
    private static final Pattern DIR_SEPARATOR = Pattern.compile("/");


    public static final String TAG = FragmentMemory.class.getSimpleName();
    private Runnable mRunnable;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; the RAM refresh runnable runs there.
     */
    Handler mHandler = new Handler();
    private PieChart pieChartRam, pieChartInternal, chartExternal;
    private Context mContext;
    private TextView tvRamLbl, tvTotalRamLbl, tvTotalRam, tvFreeRamLbl, tvFreeRam,
            tvInternalLbl, tvInternalFree, tvInternalTotal, tvExternalLbl, tvExternalTotalLbl
            , tvExternalTotal, tvExternalFreeLbl, tvExternalFree;
    /**
     * RAM figures in megabytes: getRam sets totalRam, getRAMSize sets freeRam, and setRamChart
     * derives usedRam and ramPercentage from them.
     */
    private double totalRam, freeRam, usedRam;
    public double ramPercentage;

    public double usedInternal;
    public double internalPercentage;

    /**
     * Storage figures in whole megabytes, written by getFileSize according to its selector code
     * and read by setInternalChart and setExternalChart.
     */
    private double totalInternal, freeInternal, usedExternal,
            totalExternal, freeExternal, externalPercentage;
    private LinearLayout llExternal;

    /**
     * Selector codes for getFileSize telling it which megabyte field to update; any other value
     * updates none.
     */
    private static final int INTERNAL_FREE = 1;
    private static final int INTERNAL_TOTAL = 2;
    private static final int EXTERNAL_FREE = 3;
    private static final int EXTERNAL_TOTAL = 4;

    private Typeface typeBold, typeRegular;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "On Create");
        // The host activity serves as context for loading the bold and regular typefaces named by
        // string resources through FontUtils.
        mContext = getActivity();
        typeBold = FontUtils.getTypeface(mContext, getString(R.string.font_helvetica_bold));
        typeRegular = FontUtils.getTypeface(mContext, getString(R.string.font_helvetica));
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_memory, container, false);
        Log.d(TAG, "On CreateView");
        init(rootView);
        return rootView;
    }

    /**
     * Caches the views that onResume and the refresh runnable write to, and titles the three
     * charts; it runs from onCreateView, so these fields are set before onResume uses them.
     */
    private void init(View root) {
        tvRamLbl = (TextView) root.findViewById(R.id.tvRamLbl);
        tvTotalRamLbl = (TextView) root.findViewById(R.id.tvTotalLbl);
        tvTotalRam = (TextView) root.findViewById(R.id.tvTotatal);
        tvFreeRamLbl = (TextView) root.findViewById(R.id.tvFreeLbl);
        tvFreeRam = (TextView) root.findViewById(R.id.tvFree);
        tvInternalLbl = (TextView) root.findViewById(R.id.tvInternalLbl);
        tvInternalFree = (TextView) root.findViewById(R.id.tvInternalFree);
        tvInternalTotal = (TextView) root.findViewById(R.id.tvInternalTotal);
        pieChartRam = (PieChart) root.findViewById(R.id.pie_chart);
        pieChartRam.setAboutChart(getString(R.string.ram));
        pieChartInternal = (PieChart) root.findViewById(R.id.chartInternal);
        pieChartInternal.setAboutChart(getString(R.string.internal_storage));
        chartExternal = (PieChart) root.findViewById(R.id.chartExternal);
        chartExternal.setAboutChart(getString(R.string.external_storage));
        llExternal = (LinearLayout) root.findViewById(R.id.llExternal);
        tvExternalTotal = (TextView) root.findViewById(R.id.tvExternalTotal);
        tvExternalTotalLbl = (TextView) root.findViewById(R.id.tvExternalTotalLbl);
        tvExternalFree = (TextView) root.findViewById(R.id.tvExternalFree);
        tvExternalFreeLbl = (TextView) root.findViewById(R.id.tvExternalFreeLbl);
        tvExternalLbl = (TextView) root.findViewById(R.id.tvExternalLbl);
    }

    @Override
    public void onResume() {
        // Starts the one-second RAM refresh; each resume creates a new runnable, and onPause
        // removes the latest one.
        autoUpdateRam();
        // Through getFileSize this also sets totalExternal and freeExternal, which
        // setExternalChart reads below.
        getExternalStorage();
        // Besides setting the text, these two calls set freeInternal and totalInternal through
        // getFileSize.
        tvInternalFree.setText(getAvailableInternalMemorySize());
        tvInternalTotal.setText(getTotalInternalMemorySize());
        // getRam sets totalRam and getRAMSize sets freeRam; setRamChart below needs both.
        tvTotalRam.setText(String.valueOf(getRam()));
        tvFreeRam.setText(String.valueOf(getRAMSize()));
        // The charts are drawn once per resume; the refresh runnable updates only the RAM text.
        setRamChart();
        setInternalChart();
        setExternalChart();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The runnable keeps itself going by reposting, so removing it here stops the loop while
        // the fragment is not resumed.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Collects candidate storage roots from environment variables. A LinkedHashSet removes
     * duplicates and keeps the order in which paths were added, so the primary comes first.
     */
    public static String[] getStorageDirectories() {
        // Final set of paths
        final Set<String> availableDirectoriesSet = new LinkedHashSet<>();
        // Primary physical SD-CARD (not emulated)
        final String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
        // All Secondary SD-CARDs (all exclude primary) separated by ":"
        final String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
        // Primary emulated SD-CARD
        final String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
        if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
            // Device has physical external storage; use plain paths.
            if (TextUtils.isEmpty(rawExternalStorage)) {
// EXTERNAL_STORAGE undefined; falling back to default.
                availableDirectoriesSet.add("/storage/sdcard0");
            } else {
                availableDirectoriesSet.add(rawExternalStorage);
            }
        } else {
            // Device has emulated storage; external storage paths should have
            // userId burned into them.
            final String rawUserId;
            // Before API 17 no user id is appended. From API 17 the last folder of the primary
            // external path is used when it parses as an integer: for /storage/emulated/0 the
            // split gives "", storage, emulated, 0, so the id is 0 and the entry becomes
            // EMULATED_STORAGE_TARGET/0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rawUserId = "";
            } else {
                final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                final String[] folders = DIR_SEPARATOR.split(path);
                final String lastFolder = folders[folders.length - 1];
                boolean isDigit = false;
                try {
                    // Parsed only to test for a numeric folder name; the value is discarded.
                    Integer.valueOf(lastFolder);
                    isDigit = true;
                } catch (NumberFormatException ignored) {
                }
                rawUserId = isDigit ? lastFolder : "";
            }
            // /storage/emulated/0[1,2,...]
            if (TextUtils.isEmpty(rawUserId)) {
                availableDirectoriesSet.add(rawEmulatedStorageTarget);
            } else {
                availableDirectoriesSet.add(rawEmulatedStorageTarget + File.separator + rawUserId);
            }
        }
        // Add all secondary storages
        if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
            // All Secondary SD-CARDs splited into array
            final String[] rawSecondaryStorages = rawSecondaryStoragesStr.split(File.pathSeparator);
            // The set drops any secondary path equal to one already added, so the primary keeps
            // index 0 and getExternalStorage reads index 1 as the first other path.
            Collections.addAll(availableDirectoriesSet, rawSecondaryStorages);
        }
        final String[] rv = new String[availableDirectoriesSet.size()];
        availableDirectoriesSet.toArray(rv);
        return rv;
    }

    /**
     * Each run rewrites the total and free RAM text, which also refreshes totalRam and freeRam,
     * then schedules itself again 1000 ms later. The first run is also delayed by 1000 ms, and
     * this loop does not redraw the charts.
     */
    private void autoUpdateRam() {
        mRunnable = new Runnable() {

            @Override
            public void run() {
                tvTotalRam.setText(String.valueOf(getRam()));
                tvFreeRam.setText(String.valueOf(getRAMSize()));
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.postDelayed(mRunnable, 1000);
    }

    /**
     * Converts MemoryInfo.availMem from bytes to kilobytes with integer division, then picks the
     * largest unit whose value is strictly above 1 and formats it with up to two decimals.
     * Example: 1,610,612,736 bytes gives 1,572,864 KB, 1536 MB and 1.5 GB, so the result is "1.5
     * GB". Exactly 1024 MB gives a gigabyte value of 1, which is not above 1, so it shows "1024
     * MB".
     */
    @SuppressLint("NewApi")
    public String getRAMSize() {
        String string;

        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long kilo = 1024L;

        long iAvailableMemory = memoryInfo.availMem / kilo;
        DecimalFormat df = new DecimalFormat("#.##");

        double availableKb = iAvailableMemory;
        double megaBytes = availableKb / kilo;
        double gigaBytes = availableKb / (kilo * kilo);
        double teraBytes = availableKb / (kilo * kilo * kilo);
        if (teraBytes > 1) {
            string = df.format(teraBytes);
            string = string.concat(" TB");
        } else if (gigaBytes > 1) {
            string = df.format(gigaBytes);
            string = string.concat(" GB");
        } else if (megaBytes > 1) {
            string = df.format(megaBytes);
            string = string.concat(" MB");
        } else {
            string = df.format(iAvailableMemory);
            string = string.concat(" KB");
        }
        // freeRam is always stored in megabytes, whatever unit the text uses, so setRamChart
        // compares it with totalRam in the same unit.
        freeRam = megaBytes;

        return string;
    }

    /**
     * Returns total RAM as text with the same unit choice as getRAMSize and stores it in megabytes
     * in totalRam. From API 16 it uses MemoryInfo.totalMem; before that it reads /proc/meminfo
     * instead. On an IOException it returns an empty string and leaves totalRam unchanged.
     */
    public String getRam() {
        String string = "";
        ActivityManager actManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            long kilo = 1024L;
            long totalMemory = memInfo.totalMem / kilo;

            DecimalFormat df = new DecimalFormat("#.##");
            double totalKb = totalMemory;

            double megaBytes = totalKb / kilo;
            double gigaBytes = totalKb / (kilo * kilo);
            double teraBytes = totalKb / (kilo * kilo * kilo);

            totalRam = megaBytes;
            if (teraBytes > 1) {
                string = df.format(teraBytes);
                string = string.concat(" TB");

            } else if (gigaBytes > 1) {
                string = df.format(gigaBytes);
                string = string.concat(" GB");

            } else if (megaBytes > 1) {
                string = df.format(megaBytes);
                string = string.concat(" MB");

            } else {
                string = df.format(totalMemory);
                string = string.concat(" KB");

            }
        } else {
            DecimalFormat df = new DecimalFormat("#.##");
            RandomAccessFile reader = null;
            String load = null;
            double totalKb = 0;
            double kilo = 1024;
            try {
                reader = new RandomAccessFile("/proc/meminfo", "r");
                // Only the first line is read, and its number is taken as kilobytes.
                load = reader.readLine();

                // Get the Number value from the string
                Pattern p = Pattern.compile("(\\d+)");
                Matcher m = p.matcher(load);
                String value = "";
                // Keeps the last run of digits on the line, e.g. "MemTotal: 2048000 kB" yields
                // 2048000.
                while (m.find()) {
                    value = m.group(1);
                }
                reader.close();

                totalKb = Double.parseDouble(value);

                double megaBytes = totalKb / kilo;
                double gigaBytes = totalKb / (kilo * kilo);
                double teraBytes = totalKb / (kilo * kilo * kilo);

                totalRam = megaBytes;
                if (teraBytes > 1) {
                    string = df.format(teraBytes);
                    string = string.concat(" TB");

                } else if (gigaBytes > 1) {
                    string = df.format(gigaBytes);
                    string = string.concat(" GB");

                } else if (megaBytes > 1) {
                    string = df.format(megaBytes);
                    string = string.concat(" MB");

                } else {
                    string = df.format(totalKb);
                    string = string.concat(" KB");

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return string;

    }

    /**
     * Free bytes on the data partition are the available blocks times the block size; passing
     * INTERNAL_FREE makes getFileSize also store them in freeInternal.
     */
    public String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return getFileSize(availableBlocks * blockSize, INTERNAL_FREE);
    }

    /**
     * Same calculation over all blocks; INTERNAL_TOTAL stores the result in totalInternal.
     */
    public String getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return getFileSize(totalBlocks * blockSize, INTERNAL_TOTAL);
    }

    /**
     * Needs totalInternal and freeInternal to be set first. Example: a total of 32000 MB with 8000
     * MB free gives 24000 MB used, 75% used and 25% free. The labels show the rounded percentages,
     * while the slices use the float values.
     */
    private void setInternalChart() {
        usedInternal = totalInternal - freeInternal;
        internalPercentage = (usedInternal * 100) / (totalInternal);
        float usedPercentage = (float) internalPercentage;
        float freePercentage = 100f - usedPercentage;
        List<ChartData> list = new ArrayList<>();
        list.add(new ChartData(Math.round(usedPercentage) + "%", usedPercentage, Color.parseColor("#ffffff"), Color.parseColor("#f50a1a")));
        list.add(new ChartData(Math.round(freePercentage) + "%", freePercentage, Color.parseColor("#ffffff"), Color.parseColor("#16a160")));

        pieChartInternal.setChartData(list);
    }

    /**
     * Same split for RAM, using totalRam and freeRam, which getRam and getRAMSize must have set;
     * both percentages are also logged.
     */
    private void setRamChart() {
        usedRam = totalRam - freeRam;
        ramPercentage = (usedRam * 100) / (totalRam);
        float usedPercentage = (float) ramPercentage;
        float freePercentage = 100f - usedPercentage;
        Log.e(TAG, "Free Percentage" + freePercentage);
        Log.e(TAG, "Used Percentage" + usedPercentage);
        List<ChartData> list = new ArrayList<>();
        list.add(new ChartData(Math.round(usedPercentage) + "%", usedPercentage, Color.parseColor("#ffffff"), Color.parseColor("#f50a1a")));
        list.add(new ChartData(Math.round(freePercentage) + "%", freePercentage, Color.parseColor("#ffffff"), Color.parseColor("#16a160")));

        pieChartRam.setChartData(list);
    }


    /**
     * Uses totalExternal and freeExternal as getExternalStorage left them, taken either from the
     * primary external directory or from the second storage directory.
     */
    private void setExternalChart() {
        usedExternal = totalExternal - freeExternal;
        externalPercentage = (usedExternal * 100) / (totalExternal);
        float usedPercentage = (float) externalPercentage;
        float freePercentage = 100f - usedPercentage;
        Log.e(TAG, "Free Percentage" + freePercentage);
        Log.e(TAG, "Used Percentage" + usedPercentage);
        List<ChartData> list = new ArrayList<>();
        list.add(new ChartData(Math.round(usedPercentage) + "%", usedPercentage, Color.parseColor("#ffffff"), Color.parseColor("#f50a1a")));
        list.add(new ChartData(Math.round(freePercentage) + "%", freePercentage, Color.parseColor("#ffffff"), Color.parseColor("#16a160")));

        chartExternal.setChartData(list);
    }

    /**
     * Shows primary external storage only when both its total and its free text differ from the
     * internal figures from CommonMethod. Otherwise it tries the second entry of
     * getStorageDirectories, and hides the external row when there is none. The comparison calls
     * themselves set totalExternal and, when evaluated, freeExternal, so those values remain even
     * when the row is hidden.
     */
    private void getExternalStorage() {
        // A null total from getTotalExternalMemorySize never equals the internal text, so it
        // counts as different. Because of &&, the free comparison runs only when the totals
        // differ.
        if (!CommonMethod.getTotalInternalMemorySize().equalsIgnoreCase(getTotalExternalMemorySize())
                && !CommonMethod.getAvailableInternalMemorySize().equalsIgnoreCase(getAvailableExternalMemorySize())) {
            // These calls read the sizes again and store the same megabyte values in the external
            // fields.
            tvExternalTotal.setText(getTotalExternalMemorySize());
            tvExternalFree.setText(getAvailableExternalMemorySize());
            llExternal.setVisibility(View.VISIBLE);

        } else {
            String[] path = getStorageDirectories();
            if (path.length > 1) {
                // Index 1 is the first path after the primary; its sizes replace the external
                // fields set during the comparison.
                File extFile = new File(path[1]);
                tvExternalTotal.setText(getTotalExternalMemorySize(extFile) + "");
                tvExternalFree.setText(getAvailableExternalMemorySize(extFile) + "");
                llExternal.setVisibility(View.VISIBLE);
            } else {
                llExternal.setVisibility(View.GONE);
            }
        }


    }


    /**
     * Free space of the primary external directory; EXTERNAL_FREE stores it in freeExternal.
     */
    public String getAvailableExternalMemorySize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return getFileSize(availableBlocks * blockSize, EXTERNAL_FREE);
    }

    /**
     * Same as the no-argument form, but for the given volume path.
     */
    public String getAvailableExternalMemorySize(File external) {
        StatFs stat = new StatFs(external.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return getFileSize(availableBlocks * blockSize, EXTERNAL_FREE);
    }

    /**
     * Returns null instead of a size when CommonMethod.externalMemoryAvailable reports false, and
     * totalExternal is then left unchanged.
     */
    public String getTotalExternalMemorySize() {
        if (CommonMethod.externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return getFileSize(totalBlocks * blockSize, EXTERNAL_TOTAL);
        } else {
            return null;
        }
    }

    /**
     * Availability is checked through CommonMethod.externalMemoryAvailable(), but the block counts
     * come from the given path; returns null when that check fails.
     */
    public String getTotalExternalMemorySize(File external) {
        if (CommonMethod.externalMemoryAvailable()) {
            StatFs stat = new StatFs(external.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();

            return getFileSize(totalBlocks * blockSize, EXTERNAL_TOTAL);
        } else {
            return null;
        }
    }

    /**
     * Formats size in the largest power-of-1024 unit and, as a side effect, stores it in whole
     * megabytes in the field chosen by isFor. digitGroups is the floor of log base 1024 of size:
     * for 5,368,709,120 bytes it is 3, the scaled value is 5, and the text is "5" followed by a
     * space and " GB". A size of zero or less returns "0" and updates no field.
     */
    public String getFileSize(long size, int isFor) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{" B", " KB", " MB", " GB", " TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // The pattern #,##0.# adds grouping separators and keeps at most one decimal, e.g. 1536
        // bytes gives 1.5 with the KB unit.
        String currentSize = new DecimalFormat("#,##0.#")
                .format(size / Math.pow(1024, digitGroups)) + " "
                + units[digitGroups];
        switch (isFor) {
            case INTERNAL_FREE:
                // Both operands are long, so the result is truncated to whole megabytes before it
                // is stored: 1,500,000 bytes becomes 1.0.
                freeInternal = size / (1024 * 1024);
                break;
            case INTERNAL_TOTAL:
                totalInternal = size / (1024 * 1024);
                break;
            case EXTERNAL_FREE:
                freeExternal = size / (1024 * 1024);
                break;
            case EXTERNAL_TOTAL:
                totalExternal = size / (1024 * 1024);
                break;
            default:
                break;
        }
        return currentSize;

    }
}
