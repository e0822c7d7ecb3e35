/*
 * Shows the running app's name, package, version name and version code. They are read once per
 * view creation from an App model built with the hosting activity; the lifecycle overrides only
 * call through to super.
 */
package systeminfo.mobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.an.deviceinfo.device.model.App;

import systeminfo.mobile.R;

public class FragmentInfo extends Fragment {

    public static final String TAG = "FragmentInfo";
    Context mContext;

    public FragmentInfo() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_info, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        TextView appName = (TextView) view.findViewById(R.id.appName);
        TextView appPackage = (TextView) view.findViewById(R.id.appPackage);
        TextView appVName = (TextView) view.findViewById(R.id.appVName);
        TextView appVCode = (TextView) view.findViewById(R.id.appVCode);
        // The model is built from the activity, so init must run while the fragment is attached.
        App app = new App(getActivity());

        Log.d("appname111",app.getAppName());

        // String.valueOf turns the numeric version code into text, and a null value would show as
        // "null".
        appName.setText(String.valueOf(app.getAppName()));
        appPackage.setText(String.valueOf(app.getPackageName()));
        appVCode.setText(String.valueOf(app.getAppVersionCode()));
        appVName.setText(String.valueOf(app.getAppVersionName()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
