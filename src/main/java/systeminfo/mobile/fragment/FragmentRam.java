/*
 * Inflates the fragment_ram layout and logs its creation steps; nothing else is set up, as init
 * takes no action and the click listener's switch matches no view id.
 */
package systeminfo.mobile.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import systeminfo.mobile.R;

public class FragmentRam extends Fragment {
    public static final String TAG = FragmentRam.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "On Create");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_ram, container, false);
        Log.d(TAG, "On CreateView");
        init(rootView);

        return rootView;
    }

    private void init(View root) {

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

            }
        }
    };
}
