/*
 * Lists the installed apps that are not system apps. onCreateView inflates the layout and finds
 * the RecyclerView. Each onResume queries PackageManager again, keeps the non-system packages,
 * fetches their ApplicationInfo with metadata, and installs a new AppListAdapter given both lists
 * and the PackageManager. Because the scan runs in onResume, apps installed or removed while the
 * fragment was hidden show up on return.
 */
package systeminfo.mobile.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import systeminfo.mobile.R;
import systeminfo.mobile.adapters.AppListAdapter;
import systeminfo.mobile.comm.RecyclerItemClickListener;

public class FragmentApp extends Fragment {
    private static final String ARG_POSITION = "position";
    public static final String TAG = "FragmentApp";
    private RecyclerView rvAppList;
    private Context mContext;
    private PackageManager packageManager;
    private List<ApplicationInfo> applist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity can be used here because onCreate runs after the fragment is attached.
        mContext = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps, container, false);

        rvAppList = (RecyclerView) view.findViewById(R.id.rvAppList);
        rvAppList.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
            }
        }));

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new list on each resume, so entries from an earlier scan are not carried over.
        applist = new ArrayList<>();
        packageManager = getActivity().getPackageManager();
        // GET_PERMISSIONS makes each returned PackageInfo include the app's requested permissions.
        final List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        List<PackageInfo> apps = new ArrayList<PackageInfo>();
        for (PackageInfo packageInfo : packageInfoList){
            if(!isSystemPackage(packageInfo)){
                try {
                    // The package is added before the lookup, so if the lookup throws it stays in
                    // apps while applist gets no entry for it.
                    apps.add(packageInfo);
                    ApplicationInfo ai = packageManager.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);
                    applist.add(ai);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        rvAppList.setLayoutManager(new LinearLayoutManager(mContext));
        AppListAdapter appListAdapter = new AppListAdapter(getActivity(), apps,packageManager,applist);
        rvAppList.setAdapter(appListAdapter);
    }

    private boolean isSystemPackage(PackageInfo info){
        // Tests the FLAG_SYSTEM bit in the package's flags; only apps with the bit clear are kept.
        return (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }


}
