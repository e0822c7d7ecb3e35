/*
 * Shows CPU details in one screen. When the view is built it sets the CPU name from a utility
 * call, counts cores from the cpuN entries under /sys/devices/system/cpu and shows the board name.
 * It also attaches a GL renderer that only logs the GL strings when its surface is created. While
 * the fragment is resumed, a Handler re-runs a /proc/cpuinfo read about once a second, and that
 * read writes its text straight into the processor view. The loop relies on init having bound that
 * view before onResume posts the first run, and on onPause removing the same Runnable that
 * onResume posted.
 */
package systeminfo.mobile.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import systeminfo.mobile.R;
import systeminfo.mobile.comm.FontUtils;
import systeminfo.mobile.comm.UTILS;

public class FragmentCpu extends Fragment {

    public static final String TAG = "FragmentCpu";
    /**
     * Created when the fragment is constructed and bound to that thread's looper; it schedules
     * every repeated cpuinfo read.
     */
    Handler mHandler = new Handler();
    /**
     * Replaced on each onResume; onPause cancels through this reference, so it must always point
     * at the instance currently posted.
     */
    Runnable mRunnable;

    private TextView tvCpuName, tvCpuNameLbl, tvCPU;

    private Context mContext;
    private Typeface typeBold;
    private Typeface typeRegular;
    private TextView mTextViewBoard;
    private TextView mTextViewCores, mTextViewProcessor, mTextViewProcessorLbl;
    private TextView tvVenderLbl, tvVender, tvGPU, tvVersion, tvVersionLbl,tvRender,tvRenderLbl;

    public FragmentCpu() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity context is used only to load the two typefaces below, so init depends on
        // onCreate having run first.
        mContext = getActivity();
        typeBold = FontUtils.getTypeface(mContext, getString(R.string.font_helvetica_bold));
        typeRegular = FontUtils.getTypeface(mContext, getString(R.string.font_helvetica));

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_cpu, container, false);
        init(view);
        return view;
    }

    private void init(final View view) {

        tvCpuName = (TextView) view.findViewById(R.id.tvCpuName);
        tvCpuNameLbl = (TextView) view.findViewById(R.id.tvCpuNameLbl);
        tvCPU = (TextView) view.findViewById(R.id.tvCPU);

        tvCpuNameLbl.setTypeface(typeRegular);
        tvCpuName.setTypeface(typeRegular);
        tvCPU.setTypeface(typeBold);
        tvCpuName.setText(UTILS.getCpuName());

        mTextViewCores = (TextView) view.findViewById(R.id.processor_info_lable_cores_value);
        mTextViewBoard = (TextView) view.findViewById(R.id.processor_info_lable_board_value);
        mTextViewProcessor = (TextView) view.findViewById(R.id.processor_info_lable_processor_value);
        mTextViewProcessorLbl = (TextView) view.findViewById(R.id.processor_info_processor);

        // Shows the count of cpuN directory entries, for example 8 when cpu0 through cpu7 exist.
        mTextViewCores.setText(String.valueOf(getNumCores()));
        mTextViewBoard.setText(Build.BOARD);

        GLSurfaceView mGLView = (GLSurfaceView) view.findViewById(R.id.glSurface);

        // Setting the renderer starts GL rendering for this surface; onSurfaceCreated only logs
        // the renderer, vendor, version and extension strings under the literal tag "TAG", and no
        // frames draw anything.
        mGLView.setRenderer(new GLSurfaceView.Renderer() {

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                Log.d("TAG", "gl renderer: " + gl.glGetString(GL10.GL_RENDERER));
                Log.d("TAG", "gl vendor: " + gl.glGetString(GL10.GL_VENDOR));
                Log.d("TAG", "gl version: " + gl.glGetString(GL10.GL_VERSION));
                Log.d("TAG", "gl extensions: " + gl.glGetString(GL10.GL_EXTENSIONS));
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {

            }

            @Override
            public void onDrawFrame(GL10 gl) {

            }
        });
    }

    @Override
    public void onResume() {

        // Each run reads cpuinfo, ignores the returned string because the view is already updated
        // inside the read, and re-posts itself 1000 ms later, so reads repeat until the callbacks
        // are removed.
        mRunnable = new Runnable() {

            @Override
            public void run() {

                ReadCPUinfo();
                mHandler.postDelayed(this, 1000);

            }


        };
        // The first read happens one second after resuming, not immediately.
        mHandler.postDelayed(mRunnable, 1000);

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes any pending run so no reads happen while paused; only the instance held in
        // mRunnable is removed.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * @return The number of cores, or 1 if failed to get result
     */
    private int getNumCores() {
        //Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            /**
             * Pattern.matches must match the whole name, so "cpu0" and "cpu12" pass while
             * "cpufreq" and "cpuidle" are rejected.
             */
            @Override
            public boolean accept(File pathname) {
                //Check if filename is "cpu", followed by one or more digits
                if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }

        // If listFiles returns null because the directory cannot be read, files.length throws and
        // the catch returns 1; a readable directory with no matches returns 0, not 1.
        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            //Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            //Default to return 1 core
            return 1;
        }
    }

    /**
     * Starts cat on /proc/cpuinfo, reads its output in 1024-byte chunks and appends each chunk to
     * the result. After every chunk the processor view is updated, so partial text can appear
     * while reading. On an IOException the text read so far is returned.
     */
    private String ReadCPUinfo() {
        String result = "";
        Process process = null;
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[1024];

            int read = -1;
            while ((read = in.read(re)) != -1) {
                // Each chunk is decoded separately with the default charset before it is appended.
                result = result + new String(re, 0, read);
                mTextViewProcessor.setText(result);

            }
            // Reached only when reading finishes normally; the finally block still destroys the
            // process on both paths.
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Closes the stream and ends cat on a read error too.
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }
}
