/*
 * Shows a fixed, in-code list of dialer codes with their descriptions in a vertical RecyclerView
 * through CodeAdpter. getCodeData builds the list afresh each time the view is created. The class
 * also holds an interstitial ad path: adLoad requests an ad, and its listener shows the ad as soon
 * as it has loaded, with showInterstitial checking the loaded state first.
 */
package systeminfo.mobile.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import systeminfo.mobile.R;
import systeminfo.mobile.adapters.CodeAdpter;
import systeminfo.mobile.model.SecretCode;

public class FragmentSecretCode extends Fragment {
    public static final String TAG = FragmentSecretCode.class.getSimpleName();
    /**
     * Set by adLoad and read by showInterstitial, so adLoad must run before showInterstitial.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_secret_code, container, false);
        init(rootView);
        return rootView;
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    private void init(View view) {
        FragmentActivity activity = getActivity();

        RecyclerView rvCodeList = (RecyclerView) view.findViewById(R.id.rvCodeList);
        // The LinearLayoutManager gives the list its default vertical layout before the adapter
        // supplies the rows.
        rvCodeList.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter receives a new list on every call, so recreating the view rebuilds the list
        // from getCodeData.
        CodeAdpter adpter = new CodeAdpter(activity, getCodeData());
        rvCodeList.setAdapter(adpter);
    }


    /**
     * Builds the ad with the unit id from the admob_full string resource and starts loading it.
     * The listener is attached right after loadAd and calls showInterstitial from onAdLoaded, so
     * the ad appears as soon as it is ready.
     */
    private void adLoad() {

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_full));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        // show runs only when isLoaded reports true; otherwise the call does nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Returns the code and description pairs in display order. The strings pass to the adapter
     * exactly as written, trailing tab characters included, and nothing checks for repeats, so the
     * GPS code *#*#1575#*#* appears twice.
     */
    private ArrayList<SecretCode> getCodeData() {
        ArrayList<SecretCode> arrayList = new ArrayList<>();
        arrayList.add(new SecretCode("*#06#\t", "Displsys IMEI number"));
        arrayList.add(new SecretCode("*#*#4636#*#*", "Display information about Phone, Battery and Usage statistics"));
        arrayList.add(new SecretCode("*#*#7780#*#*", "Restting your phone to factory state-Only deletes application data and applications"));
        arrayList.add(new SecretCode("*2767*3855#", "It's a complete wiping of your mobile also it reinstalls the phones firmware"));
        arrayList.add(new SecretCode("*#*#34971539#*#*\t", "Shows completes information about the camera"));
        arrayList.add(new SecretCode("*#*#7594#*#*\t", "Changing the power button behavior-Enables direct poweroff once the code enabled"));
        arrayList.add(new SecretCode("*#*#273283*255*663282*#*#*\t", "For a quick backup to all your media files"));
        arrayList.add(new SecretCode("*#*#197328640#*#*\t", "Enabling test mode for service activity"));
        arrayList.add(new SecretCode("*#*#232338#*#*\t", "Displays Wi-Fi Mac-address"));
        arrayList.add(new SecretCode("*#*#1472365#*#*\t", "For a quick GPS test"));
        arrayList.add(new SecretCode("*#*#1575#*#*", "A Different type GPS test"));
        arrayList.add(new SecretCode("*#*#0283#*#*\t", "Packet Loopback test"));
        arrayList.add(new SecretCode("*#*#0*#*#*\t", "LCD display test"));
        arrayList.add(new SecretCode("*#*#0842#*#*\t", "Vibration and Backlight test"));
        arrayList.add(new SecretCode("*#*#1575#*#*", "A Different type GPS test"));
        arrayList.add(new SecretCode("*#*#2663#*#*\t", "Displays touch-screen version"));
        arrayList.add(new SecretCode("*#*#2664#*#*\t", "Touch-Screen test"));
        arrayList.add(new SecretCode("*#*#0588#*#*\t", "Proximity sensor test"));
        arrayList.add(new SecretCode("*#*#3264#*#*\t", "Ram version"));
        arrayList.add(new SecretCode("*#*#232331#*#*\t", "Bluetooth test"));
        arrayList.add(new SecretCode("*#*#7262626#*#*\t", "Field test"));
        arrayList.add(new SecretCode("*#*#232337#*#\t", "Displays bluetooth device address"));
        arrayList.add(new SecretCode("*#*#8255#*#*", "For Google Talk service monitoring"));
        arrayList.add(new SecretCode("*#*#4986*2650468#*#*\t", "PDA, Phone, Hardware, RF Call Date firmware info"));
        arrayList.add(new SecretCode("*#*#1234#*#*\t", "PDA and Phone firmware info"));
        arrayList.add(new SecretCode("*#*#8351#*#*\t", "Enables voice dialing logging mode"));
        arrayList.add(new SecretCode("*#*#8350#*#*", "Disables voice dialing logging mode"));
        arrayList.add(new SecretCode("##778", "Brings up Epst menu"));
        return arrayList;
    }
}
