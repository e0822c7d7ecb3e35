/*
 * Displays a list of sensor description strings in a RecyclerView, one item_sensor row per string,
 * with SensorViewHolder holding each row's single TextView. The adapter keeps the caller's list
 * reference and reads it on every bind and count.
 */
package systeminfo.mobile.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import systeminfo.mobile.R;

public class SensorAdapter extends RecyclerView.Adapter<SensorAdapter.SensorViewHolder> {

    private static final String TAG = "SensorAdapter";
    private List<String> sensorList;

    public SensorAdapter(List<String> sensorList) {
        this.sensorList = sensorList;
    }

    @Override
    public SensorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sensor, parent, false);


        return new SensorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SensorViewHolder holder, int position) {

        // replace removes every newline and joins the lines without a space, so "Gyro\nBosch"
        // shows as "GyroBosch".
        holder.tvSensor.setText(sensorList.get(position).replace("\n", ""));
    }

    @Override
    public int getItemCount() {
        return sensorList.size();

    }

    public class SensorViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSensor;

        public SensorViewHolder(View view) {
            super(view);

            tvSensor = (TextView) view.findViewById(R.id.tvSensor);
        }
    }
}
