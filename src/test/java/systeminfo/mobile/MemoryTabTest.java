/*
 * Checks the MEMORY tab against RAM figures placed in the ActivityManager shadow and storage
 * figures registered with ShadowStatFs. The tab's texts and three pie charts are compared, and the
 * RAM text is checked again after one second of looper time. The external section is tested both
 * when external storage is the internal one and when environment variables name a secondary card.
 * The last test checks the byte-size formatting in CommonMethod and FragmentMemory.
 */
package systeminfo.mobile;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.intrusoft.scatter.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.Map;

import systeminfo.mobile.comm.CommonMethod;
import systeminfo.mobile.fragment.FragmentMemory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoryTabTest {

    /**
     * 2^30 bytes, the binary gigabyte that the tab's units use.
     */
    private static final long GB = 1L << 30;

    static void setRam(long total, long available) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = total;
        memoryInfo.availMem = available;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
    }

    /** Draws the chart and returns its slices as "text:percent". */
    private String slices(View page, int id) {
        // A 200 by 200 bitmap gives the chart a real canvas; the shadow canvas records each arc
        // and text drawn on it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        ((PieChart) page.findViewById(id)).draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        StringBuilder slices = new StringBuilder();
        for (int i = 0; i < drawn.getArcPaintHistoryCount(); i++) {
            // Pairs arc i with text event i, which relies on the chart drawing one label per slice
            // in slice order. sweepAngle / 3.6 turns degrees into percent, since 360 degrees is
            // 100.
            slices.append(drawn.getDrawnTextEvent(i).text).append(':')
                    .append(drawn.getDrawnArc(i).sweepAngle / 3.6f).append(' ');
        }
        return slices.toString().trim();
    }

    @Test
    public void showsRamAndStorageWithChartsAndRefreshesRam() {
        // StatFs figures are counts of 4096-byte blocks: 2621440 blocks are 10 GB.
        setRam(4 * GB, 3 * GB / 2);
        // Arguments are path, total blocks, free blocks and available blocks. 524288 available
        // blocks are 2 GB, so internal storage has 8 of 10 GB used, the 80 and 20 percent slices
        // below.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2621440, 600000, 524288);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 5242880 blocks are 20 GB and 1310720 available blocks are 5 GB, giving 75 and 25
        // percent.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 5242880, 1400000, 1310720);

        Screen screen = new Screen();
        View page = screen.open("MEMORY");

        // RAM texts have one space before the unit and storage texts two, because they come from
        // different formatters.
        assertEquals("4 GB", screen.text(page, R.id.tvTotatal));
        assertEquals("1.5 GB", screen.text(page, R.id.tvFree));
        assertEquals("2  GB", screen.text(page, R.id.tvInternalFree));
        assertEquals("10  GB", screen.text(page, R.id.tvInternalTotal));
        assertEquals(View.VISIBLE, page.findViewById(R.id.llExternal).getVisibility());
        assertEquals("20  GB", screen.text(page, R.id.tvExternalTotal));
        assertEquals("5  GB", screen.text(page, R.id.tvExternalFree));
        // For RAM, 2.5 of 4 GB used is 62.5 percent and 1.5 GB free is 37.5; the labels round
        // these to 63% and 38%.
        assertEquals("63%:62.5 38%:37.5", slices(page, R.id.pie_chart));
        assertEquals("80%:80.0 20%:20.0", slices(page, R.id.chartInternal));
        assertEquals("75%:75.0 25%:25.0", slices(page, R.id.chartExternal));

        setRam(4 * GB, 2 * GB);
        // One second of looper time lets the tab's refresh pick up the new available RAM.
        Screen.passSeconds(1);
        assertEquals("2 GB", screen.text(page, R.id.tvFree));
    }

    @Test
    public void whenExternalStorageIsTheInternalOneTheSecondaryCardIsShownOrTheSectionHidden() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2621440, 600000, 524288);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // These are the same figures as internal storage, a case in which the tab is expected to
        // hide the external section.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2621440, 600000, 524288);

        View page = new Screen().open("MEMORY");
        assertEquals(View.GONE, page.findViewById(R.id.llExternal).getVisibility());

        // An emulated primary and a card: a HashSet of these two paths iterates the card first.
        ShadowStatFs.registerStats("/storage/extSdCard", 2097152, 800000, 786432);
        Map<String, String> environment = environment();
        // These two variables lead the tab to the card path; 2097152 blocks are 8 GB and 786432
        // available blocks are 3 GB.
        environment.put("EMULATED_STORAGE_TARGET", "/storage/emulated");
        environment.put("SECONDARY_STORAGE", "/storage/extSdCard");
        try {
            Screen screen = new Screen();
            page = screen.open("MEMORY");
            assertEquals(View.VISIBLE, page.findViewById(R.id.llExternal).getVisibility());
            assertEquals("8  GB", screen.text(page, R.id.tvExternalTotal));
            assertEquals("3  GB", screen.text(page, R.id.tvExternalFree));
        } finally {
            // The environment map is shared by the whole JVM, so the variables are removed even if
            // an assertion fails, keeping them out of later tests.
            environment.remove("EMULATED_STORAGE_TARGET");
            environment.remove("SECONDARY_STORAGE");
        }
    }

    /** The process environment behind System.getenv, writable (the pom opens java.util). */
    @SuppressWarnings("unchecked")
    private static Map<String, String> environment() throws ReflectiveOperationException {
        Map<String, String> unmodifiable = System.getenv();
        // System.getenv returns a Collections unmodifiable wrapper whose field m holds the map it
        // reads from. Writing there changes what later getenv calls in this JVM see, not the real
        // process environment.
        Field inner = unmodifiable.getClass().getDeclaredField("m");
        inner.setAccessible(true);
        return (Map<String, String>) inner.get(unmodifiable);
    }

    @Test
    public void fileSizesUseBinaryUnitsAndZeroForNoSpace() {
        FragmentMemory memory = new FragmentMemory();
        // Zero and negative sizes both give "0".
        assertEquals("0", CommonMethod.getFileSize(0));
        assertEquals("0", CommonMethod.getFileSize(-4096));
        assertEquals("0", memory.getFileSize(0, 1));
        // Below 1024 the value stays in bytes with a grouping separator. 1572864 is 1.5 × 1024 ×
        // 1024, shown as 1.5 MB.
        assertEquals("1,023  B", CommonMethod.getFileSize(1023));
        assertEquals("1  KB", CommonMethod.getFileSize(1024));
        assertEquals("1.5  MB", CommonMethod.getFileSize(1572864));
        assertEquals("5  GB", memory.getFileSize(5 * GB, 1));
        // 2048 GB is 2 TB in binary units.
        assertEquals("2  TB", memory.getFileSize(2048 * GB, 2));
    }
}
