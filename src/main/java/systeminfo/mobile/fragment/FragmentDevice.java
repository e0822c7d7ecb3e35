/*
 * Fills a device-details screen once, each time the view is created. It reads Build constants,
 * TelephonyManager identifiers and SIM state, Settings.Secure ANDROID_ID, a GSF id from a utility,
 * the Bluetooth adapter address and the Wi-Fi MAC and IP. onCreate stores the TelephonyManager and
 * the context, and init uses both, so it depends on onCreate having run before onCreateView, which
 * the fragment lifecycle provides. Nothing refreshes afterwards; a value only changes when the
 * view is recreated.
 */
package systeminfo.mobile.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import systeminfo.mobile.R;
import systeminfo.mobile.comm.UTILS;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentDevice extends Fragment {

    public static final String TAG = "FragmentDevice";

    private Context mContext;

    TextView mTextViewSimOperator;
    TextView mTextViewModel;
    TextView mTextViewManufacture;
    TextView mTextViewIMEI;
    TextView mTextViewIMEI1;
    TextView mTextViewIMEI1Label;
    TextView mTextViewProduct;
    TextView mTextViewVersion;
    TextView mTextViewAPILevel;
    TextView mTextViewFingerPrint;
    TextView mTextViewBuildID;
    TextView tvDeviceIdLbl, tvDeviceId;
    TextView tvGsfIdLbl, tvGsfId;
    TextView tvWifiLbl, tvWifi;
    TextView tvBlutoothMacLbl, tvBlutoothMac;
    TextView tvIpLbl, tvIp;
    /**
     * After the version loop this holds the matching VERSION_CODES name, or the name of the last
     * field examined if none matched.
     */
    String fieldName = "";
    TelephonyManager mTelephonyManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"On Create");
        // Kept for init, which reads device ids, SIM state and the operator name from it.
        mTelephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = mTelephonyManager.getDeviceId();
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        Log.d(TAG, "On CreateView");
        init(view);
        return view;
    }

    private void init(View view) {

        mTextViewModel = (TextView) view.findViewById(R.id.details_info_lable_model_value);
        mTextViewManufacture = (TextView) view.findViewById(R.id.details_info_lable_manufacture_value);
        mTextViewIMEI = (TextView) view.findViewById(R.id.details_info_lable_imei_value);
        mTextViewIMEI1 = (TextView) view.findViewById(R.id.details_info_lable_imei_value_1);
        mTextViewIMEI1Label = (TextView) view.findViewById(R.id.details_info_lable_imei_1);
        mTextViewSimOperator = (TextView) view.findViewById(R.id.details_info_lable_operator_value);
        mTextViewProduct = (TextView) view.findViewById(R.id.details_info_lable_product_value);
        mTextViewVersion = (TextView) view.findViewById(R.id.details_info_lable_version_value);
        mTextViewAPILevel = (TextView) view.findViewById(R.id.details_info_lable_api_level_value);
        mTextViewBuildID = (TextView) view.findViewById(R.id.details_info_lable_build_id_value);
        mTextViewFingerPrint = (TextView) view.findViewById(R.id.details_info_lable_fingerprint_value);

        tvDeviceIdLbl = (TextView) view.findViewById(R.id.tvDeviceIdLbl);
        tvDeviceId = (TextView) view.findViewById(R.id.tvDeviceId);

        tvGsfId = (TextView) view.findViewById(R.id.tvGsfId);
        tvGsfIdLbl = (TextView) view.findViewById(R.id.tvGsfIdLbl);

        tvWifi = (TextView) view.findViewById(R.id.tvWifi);
        tvWifiLbl = (TextView) view.findViewById(R.id.tvGsfIdLbl);

        tvBlutoothMac = (TextView) view.findViewById(R.id.tvBlutoothMac);
        tvBlutoothMacLbl = (TextView) view.findViewById(R.id.tvBlutoothMacLbl);

        tvIp = (TextView) view.findViewById(R.id.tvIp);
        tvIpLbl = (TextView) view.findViewById(R.id.tvIpLbl);

        mTextViewModel.setText(Build.MODEL);
        mTextViewManufacture.setText(Build.BRAND);
        // The no-argument form gives the default slot's id.
        mTextViewIMEI.setText(mTelephonyManager.getDeviceId());

        // The slot-indexed getDeviceId overload is tried for a second slot; a null result, or a
        // NoSuchMethodError when the platform lacks the overload, hides both the label and the
        // value.
        try {
            String deviceId1 = mTelephonyManager.getDeviceId(1);
            if (deviceId1 != null) {
                mTextViewIMEI1.setText(deviceId1);
            } else {
                mTextViewIMEI1Label.setVisibility(View.GONE);
                mTextViewIMEI1.setVisibility(View.GONE);
            }
        } catch (NoSuchMethodError noSuchMethodError) {
            mTextViewIMEI1Label.setVisibility(View.GONE);
            mTextViewIMEI1.setVisibility(View.GONE);
        }

        // An absent SIM shows a fixed message; otherwise an empty operator name (the
        // equalsIgnoreCase("") test is an emptiness check) shows "Unknown".
        if (mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            mTextViewSimOperator.setText("Sorry, not available");
        } else {
            if (!mTelephonyManager.getNetworkOperatorName().equalsIgnoreCase(""))
                mTextViewSimOperator.setText(mTelephonyManager.getNetworkOperatorName());
            else {
                mTextViewSimOperator.setText("Unknown");
            }
        }

        mTextViewProduct.setText(Build.PRODUCT);

        // Walks the public VERSION_CODES fields; getInt ignores its object argument for these
        // static fields, and the loop stops at the first field whose value equals SDK_INT, so
        // which name wins among equal values depends on reflection order.
        StringBuilder builder = new StringBuilder();
        for (Field fld : Build.VERSION_CODES.class.getFields()) {
            int value = -1;
            fieldName = fld.getName();

            try {
                value = fld.getInt(new Object());

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                value = -1;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                value = -1;
            } catch (NullPointerException e) {
                e.printStackTrace();
                value = -1;
            }
            if (value == Build.VERSION.SDK_INT) {
                builder.append(" : ").append(fieldName).append(" : ")
                        .append("sdk=").append(value);
                // keep the matching code name in fieldName
                break;
            }
        }

        // Combines the release string with the matched code name, for example "6.0 - M" when
        // SDK_INT is 23.
        mTextViewVersion.setText(Build.VERSION.RELEASE + " - " + fieldName);
        mTextViewAPILevel.setText(String.valueOf(Build.VERSION.SDK_INT));
        mTextViewBuildID.setText(Build.DISPLAY);
        mTextViewFingerPrint.setText(Build.FINGERPRINT);

        tvDeviceId.setText(Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));


        tvGsfId.setText(UTILS.getGSFId(getActivity()));

        try {
            // getDefaultAdapter returns null on devices without Bluetooth; the resulting
            // exception, like any other here, is caught and the view is left unchanged.
            tvBlutoothMac.setText(BluetoothAdapter.getDefaultAdapter().getAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }

        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // The MAC is shown only when non-null; otherwise the view keeps its layout text.
        String macaddr = wm.getConnectionInfo().getMacAddress();
        if (macaddr != null) {
            tvWifi.setText(macaddr);
        }


        String ip = Formatter.formatIpAddress(wm.getConnectionInfo ().getIpAddress());
        tvIp.setText(ip);

    }

}
