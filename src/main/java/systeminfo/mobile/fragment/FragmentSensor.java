/*
 * Lists every sensor that SensorManager reports for Sensor.TYPE_ALL in a RecyclerView through
 * SensorAdapter, and shows how many there are. mArraylist is created in onCreate and filled in
 * init when the view is built. onDestroyView replaces it with an empty list, so a rebuilt view
 * does not add the names a second time.
 */
package systeminfo.mobile.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import systeminfo.mobile.R;
import systeminfo.mobile.adapters.SensorAdapter;

public class FragmentSensor extends Fragment {
    public static final String TAG = FragmentSensor.class.getSimpleName();
    private Context mContext;
    private ArrayList<String> mArraylist;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "On Create");
        mArraylist = new ArrayList<>();
        mContext = getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragmetn_sensor, container, false);
        Log.d(TAG, "On CreateView");
        init(rootView);
        return rootView;
    }

    private void init(View root) {
        TextView tvSensor = (TextView) root.findViewById(R.id.tvSensor);
        TextView tvNoOfSensor = (TextView) root.findViewById(R.id.tvNoOfSensor);
        RecyclerView rvSensor = (RecyclerView) root.findViewById(R.id.rvSensor);
        rvSensor.setLayoutManager(new LinearLayoutManager(mContext));
        FragmentActivity activity = getActivity();

        SensorManager sensorManager = (SensorManager) activity.
                getSystemService(Context.SENSOR_SERVICE);

        List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ALL);

        for (Sensor sensor : list) {
            // Each name gets a trailing newline; the adapter and mString both receive these
            // strings.
            mArraylist.add(sensor.getName() + "\n");
        }
        if (mArraylist != null) {
            // Joins the names through List.toString with the commas removed; for names A and B the
            // result is A and B inside square brackets separated by a space, each still followed
            // by its newline.
            mString = mArraylist.toString().replaceAll(",", "");
        }
        // The count is the number of sensors added in this init, since the list starts empty.
        tvNoOfSensor.setText(mArraylist.size() + " " + getString(R.string.no_of_sensor));
        SensorAdapter adapter = new SensorAdapter(mArraylist);
        rvSensor.setAdapter(adapter);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing empties the list that the old adapter holds; the next init fills the new
        // instance.
        if (mArraylist != null)
        mArraylist.clear();
        mArraylist = new ArrayList<>();
    }

    /**
     * Set in init; this initializer runs at construction, before init can overwrite it.
     */
    private String mString = "";
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            }
        }
    };
}
