/*
 * Shows display facts once when the view is created: resolution from the default display's size,
 * its refresh rate, the diagonal size in inches from the display metrics, and the density in dpi.
 * getDisplay both returns the resolution text and stores the Display in a field, and the
 * refresh-rate line reads that field, so it must run after getDisplay.
 */
package systeminfo.mobile.fragment;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import systeminfo.mobile.R;

public class FragmentDisplay extends Fragment {

    public static final String TAG = "FragmentDisplay";
    private Display display;
    private Object object;

    public FragmentDisplay() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
       final View view = inflater.inflate(R.layout.fragment_display, container, false);
       init(view);
        return view;
    }

    private void init(final View view) {
        final TextView tvRefreshRate = (TextView) view.findViewById(R.id.tvRefreshRate);
        final TextView tvRefressRatelbl = (TextView) view.findViewById(R.id.tvRefreshRateLbl);
        final TextView tvDensity = (TextView) view.findViewById(R.id.tvDensity);
        final TextView tvDeviceIdLbl = (TextView) view.findViewById(R.id.tvDeviceIdLbl);
        final TextView tvReolutionLbl = (TextView) view.findViewById(R.id.tvReolutionLbl);
        final TextView tvResolution = (TextView) view.findViewById(R.id.tvResolution);
        final TextView tvPhysicalSize = (TextView) view.findViewById(R.id.tvPhysicalSize);
        final TextView tvPhysicalSizeLbl = (TextView) view.findViewById(R.id.tvPhysicalSizeLbl);

        // Besides returning the text, this call assigns the display field that the next line
        // dereferences.
        tvResolution.setText(getDisplay());

        // The cast truncates, so 59.94 becomes "59 Hz".
        tvRefreshRate.setText((long) display.getRefreshRate() + " Hz");

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Pixels divided by dpi gives inches per axis; for example 1080/403 ≈ 2.68 and 1920/403 ≈
        // 4.76 give sqrt(7.18 + 22.70) ≈ 5.47, shown as "5.5".
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        tvPhysicalSize.setText(String.format("%.1f", screenInches));

        // Density is a scale over a 160 dpi baseline; 2.625 × 160 gives "420 dpi".
        tvDensity.setText((int) (getResources().getDisplayMetrics().density * 160.0f) + " dpi");



    }

    @SuppressLint("NewApi")
    private String getDisplay() {
        display = getActivity().getWindowManager().getDefaultDisplay();


        Point size = new Point();
        display.getSize(size);
        // Formatted as width*height, for example "1080*1920".
        return size.x + "*" + size.y;

    }
}
