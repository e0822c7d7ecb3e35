/*
 * Feeds a RecyclerView of installed apps from a list of PackageInfo given by the caller. Each row
 * view is inflated once into an AppViewHolder, which keeps its three child views. On every bind
 * the adapter asks the PackageManager for the icon and label of that entry's applicationInfo, and
 * writes the entry's packageName. The list is held by reference, so a caller that changes it later
 * must notify the adapter itself.
 */
package systeminfo.mobile.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import systeminfo.mobile.R;

/**
 * One row per installed app: its icon and label, read through the PackageManager, and its package
 * name. Rows follow the package list; the ApplicationInfo list is not read.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    private Context mContext;
    private List<PackageInfo> packageList;
    private PackageManager packageManager;

    public AppListAdapter(Context mContext, List<PackageInfo> packageList, PackageManager packageManager,
                          List<ApplicationInfo> appList) {
        this.mContext = mContext;
        this.packageList = packageList;
        this.packageManager = packageManager;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies the layout parameters for item_app's root.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_app, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        PackageInfo packageInfo = packageList.get(position);
        // Icon and label are fetched again on each bind, including when a row scrolled out of view
        // is reused, rather than stored with the list.
        holder.ivAppIcon.setImageDrawable(packageManager.getApplicationIcon(packageInfo.applicationInfo));
        holder.tvAppName.setText(packageManager.getApplicationLabel(packageInfo.applicationInfo));
        holder.tvAppPackage.setText(packageInfo.packageName);
    }

    @Override
    public int getItemCount() {
        return packageList.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivAppIcon;
        public TextView tvAppName, tvAppPackage;

        public AppViewHolder(View view) {
            super(view);
            // The child views are looked up once per inflated row, so binding a reused row needs
            // no view search.
            ivAppIcon = (ImageView) view.findViewById(R.id.ivAppIcon);
            tvAppName = (TextView) view.findViewById(R.id.tvAppName);
            tvAppPackage = (TextView) view.findViewById(R.id.tvAppPackage);
        }
    }
}
