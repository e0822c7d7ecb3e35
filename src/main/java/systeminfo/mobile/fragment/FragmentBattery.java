/*
 * Shows the battery's level, health, technology, power source, charging status, temperature and
 * voltage, and loads an interstitial ad that is shown as soon as it loads. onCreateView binds the
 * views, starts the ad request and builds the level receiver; batteryInfoReceiver, built at its
 * field declaration, fills the other values. onResume registers both receivers for
 * ACTION_BATTERY_CHANGED and onPause unregisters them, so the views update only while the fragment
 * is resumed.
 */
package systeminfo.mobile.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import systeminfo.mobile.R;

public class FragmentBattery extends Fragment {

    public static final String TAG = "FragmentBattery";
    private TextView tvTechnologyLbl, tvTechnology;
    private TextView tvHelthLbl, tvHelth;
    private TextView tvPowerSourceLbl, tvPowerSource;
    private TextView tvStatusLbl, tvStatus;
    private TextView tvTempretureLbl, tvTempreture;
    private TextView tvVoltageLbl, tvVolltage;
    Runnable mRunnable;

    Handler mHandler = new Handler();
    TelephonyManager mTelephonyManager;
    private TextView tvLevelLbl;
    private TextView tvLevel;
    private ColorStateList levelColors;
    BroadcastReceiver mBatInfoReceiver;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_battery, container, false);

        // Views are bound here, before onResume registers the receivers, so the first delivery
        // finds them set.
        init(view);

        // Runs on every onCreateView, so each new view of the fragment makes its own ad request.
        adLoad();
        // Built here rather than at its declaration, so onResume depends on onCreateView having
        // run first, which the fragment lifecycle provides.
        mBatInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra gives 0, which takes the low-battery branch; the level is shown
                // as given, with no division by EXTRA_SCALE.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                if (level <= 10) {
                    // For example, level 8 shows "8% " followed by the battery_low string, in red.
                    tvLevel.setText(String.valueOf(level) + "% " + getString(R.string.battery_low));
                    tvLevel.setTextColor(Color.RED);
                    // Fades from transparent to opaque over 1000 ms after a 20 ms delay, then
                    // reverses without end, so the text keeps blinking until the animation is
                    // cleared.
                    Animation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(1000); //You can manage the time of the blink with this parameter
                    anim.setStartOffset(20);
                    anim.setRepeatMode(Animation.REVERSE);
                    anim.setRepeatCount(Animation.INFINITE);
                    tvLevel.startAnimation(anim);
                } else {
                    tvLevel.setText(String.valueOf(level) + "%");
                    tvLevel.setTextColor(levelColors);
                    // Stops the blink when a later broadcast reports a level above 10.
                    tvLevel.clearAnimation();
                }
            }
        };


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the last broadcast at once.
        // Fields fill without waiting for a battery change, and again after each pause.
        getActivity().registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // This receiver is a field set at declaration, so it already exists when onResume runs.
        getActivity().registerReceiver(this.batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void adLoad() {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_full));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it finishes loading.
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        // show is called only once the ad reports that it has loaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * A second receiver on the same action; it leaves the level to mBatInfoReceiver and fills the
     * remaining values.
     */
    private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 becomes 31.5.
            float celsius = temperature / 10f;

            // The default of -1 separates a missing extra, shown as "-", from 0, which means the
            // device is not plugged in.
            int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC) {
                tvPowerSource.setText("AC Power");
            } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_USB) {
                tvPowerSource.setText("USB port");
            } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                tvPowerSource.setText("WIRELESS Charger");
            }else if (chargePlug == 0) {
                tvPowerSource.setText("Battery Power");
            } else {
                tvPowerSource.setText("-");
            }

            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            // Any status other than charging or full, including not charging and unknown, is shown
            // as Discharging.
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                tvStatus.setText("Charging");
            } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
                tvStatus.setText("FULL");
            } else {
                tvStatus.setText("Discharging");
            }

            // The float is formatted by Float.toString, e.g. "31.5".
            tvTempreture.setText(celsius + " \u2103");
            tvTechnology.setText(technology);
            // EXTRA_VOLTAGE is in millivolts, so 4012 shows as "4012 mV".
            tvVolltage.setText(voltage + " mV");
            // A missing health extra gives 0, which matches none of these constants and is shown
            // as UNSPECIFIED_FAILURE.
            if (health == BatteryManager.BATTERY_HEALTH_COLD) {
                tvHelth.setText("COLD");
            } else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
                tvHelth.setText("DEAD");
            } else if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
                tvHelth.setText("GOOD");
            } else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                tvHelth.setText("OVERHEAT");
            } else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
                tvHelth.setText("OVER_VOLTAGE");
            } else if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
                tvHelth.setText("UNKNOWN");
            } else {
                tvHelth.setText("UNSPECIFIED_FAILURE");
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRunnable);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch absorbs it.
        try {
            getActivity().unregisterReceiver(this.batteryInfoReceiver);
            getActivity().unregisterReceiver(mBatInfoReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up each label and value view in the inflated layout; tvLevel must be found before its
     * colours are read.
     */
    private void init(View view) {
        tvTechnologyLbl = (TextView) view.findViewById(R.id.tvTechnologyLbl);
        tvTechnology = (TextView) view.findViewById(R.id.tvTechnology);
        tvHelth = (TextView) view.findViewById(R.id.tvHelth);
        tvHelthLbl = (TextView) view.findViewById(R.id.tvHelthLbl);
        tvPowerSourceLbl = (TextView) view.findViewById(R.id.tvPowerSourceLbl);
        tvPowerSource = (TextView) view.findViewById(R.id.tvPowerSource);
        tvStatusLbl = (TextView) view.findViewById(R.id.tvStatusLbl);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        tvTempretureLbl = (TextView) view.findViewById(R.id.tvTempretureLbl);
        tvTempreture = (TextView) view.findViewById(R.id.tvTempreture);
        tvVolltage = (TextView) view.findViewById(R.id.tvVolltage);
        tvVoltageLbl = (TextView) view.findViewById(R.id.tvVoltageLbl);
        tvLevel = (TextView) view.findViewById(R.id.tvLevel);
        // Read before any receiver has turned the text red, so it holds the layout's own colours,
        // which the else branch of the level receiver restores.
        levelColors = tvLevel.getTextColors();
        tvLevelLbl = (TextView) view.findViewById(R.id.tvLevelLbl);
    }
}
