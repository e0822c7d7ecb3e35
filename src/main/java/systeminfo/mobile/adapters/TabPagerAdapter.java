/*
 * Supplies the nine tabs of a ViewPager: getItem builds a new fragment for a position and
 * getPageTitle gives its tab label. Both switches use the same order, from SENSOR at 0 to INFO at
 * 8. As a FragmentStatePagerAdapter, it calls getItem only when a page must be created, so each
 * call returns a fresh instance, and the base class restores any saved state onto it.
 */
package systeminfo.mobile.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import systeminfo.mobile.fragment.FragmentApp;
import systeminfo.mobile.fragment.FragmentBattery;
import systeminfo.mobile.fragment.FragmentCpu;
import systeminfo.mobile.fragment.FragmentDevice;
import systeminfo.mobile.fragment.FragmentDisplay;
import systeminfo.mobile.fragment.FragmentInfo;
import systeminfo.mobile.fragment.FragmentMemory;
import systeminfo.mobile.fragment.FragmentSecretCode;
import systeminfo.mobile.fragment.FragmentSensor;

public class TabPagerAdapter extends FragmentStatePagerAdapter {


    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int pos) {
        // Stays null for any position outside 0 to 8; getCount keeps the pager from asking for
        // those positions.
        Fragment fragment = null;
        switch (pos) {

            case 0:
                fragment = new FragmentSensor();
                break;

            case 1:
                fragment = new FragmentMemory();
                break;
            case 2:
                fragment = new FragmentCpu();
                break;
            case 3:
                fragment = new FragmentDisplay();
                break;
            case 4:
                fragment = new FragmentDevice();
                break;
            case 5:
                fragment = new FragmentBattery();
                break;
            case 6:
                fragment = new FragmentSecretCode();
                break;
            case 7:
                fragment = new FragmentApp();
                break;
            case 8:
                fragment = new FragmentInfo();
                break;

        }
        return fragment;
    }


    @Override
    public int getCount() {
        // Must equal the number of cases in getItem and getPageTitle; a larger count would make
        // the pager request a null fragment.
        return 9;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position without a case gets this single space as its title.
        String title = " ";
        switch (position) {
            case 0:
                title = "SENSOR";
                break;
            case 1:
                title = "MEMORY";
                break;
            case 2:
                title = "CPU";
                break;
            case 3:
                title = "DISPLAY";
                break;
            case 4:
                title = "DEVICE";
                break;
            case 5:
                title = "BATTERY";
                break;
            case 6:
                title = "CODE";
                break;
            case 7:
                title = "APPS";
                break;
            case 8:
                title = "INFO";
                break;


        }
        return title;
    }


}
