/*
 * Checks the CPU tab against the machine the test runs on, so it needs a Linux host. The core
 * count comes from the cpuN entries under /sys/devices/system/cpu, and the CPU name and full text
 * come from /proc/cpuinfo. The board comes from Build, set through ShadowBuild, and the fonts must
 * be the very Typeface objects FontUtils returns. The processor text is empty when the tab opens
 * and filled after one second of looper time.
 */
package systeminfo.mobile;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import systeminfo.mobile.comm.FontUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class CpuTabTest {

    /** /proc/cpuinfo without its clock lines, which change from one read to the next. */
    private static String steady(String cpuinfo) {
        // Multiline mode lets ^ and $ match at each line, so every cpu MHz line is blanked while
        // the line breaks stay.
        return cpuinfo.replaceAll("(?m)^cpu MHz.*$", "");
    }

    @Test
    public void showsCoresBoardCpuNameAndRereadsCpuinfo() throws Exception {
        ShadowBuild.setBoard("msm8996");
        Screen screen = new Screen();
        View page = screen.open("CPU");

        int cpus = new File("/sys/devices/system/cpu/").list((dir, name) -> name.matches("cpu[0-9]+")).length;
        assertEquals(String.valueOf(cpus), screen.text(page, R.id.processor_info_lable_cores_value));
        assertEquals("msm8996", screen.text(page, R.id.processor_info_lable_board_value));
        String firstLine = Files.readAllLines(Paths.get("/proc/cpuinfo")).get(0);
        // The name is the first line's text after its first colon and the spaces that follow;
        // split with limit 2 keeps any later colon.
        assertEquals(firstLine.split(":\\s+", 2)[1], screen.text(page, R.id.tvCpuName));
        // assertSame requires FontUtils to return the same instance for a given path on each call.
        assertSame(FontUtils.getTypeface(screen.activity, "fonts/Helvetica-Bold.ttf"),
                ((TextView) page.findViewById(R.id.tvCPU)).getTypeface());
        assertSame(FontUtils.getTypeface(screen.activity, "fonts/Helvetica.ttf"),
                ((TextView) page.findViewById(R.id.tvCpuName)).getTypeface());

        assertEquals("", screen.text(page, R.id.processor_info_lable_processor_value));
        Screen.passSeconds(1);
        assertEquals(steady(new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")))),
                steady(screen.text(page, R.id.processor_info_lable_processor_value)));
    }
}
