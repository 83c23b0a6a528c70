/*
 * Inflates an app_item row per promoted app and binds its name and image. Each row's click starts
 * a view intent for that app's url. The adapter keeps the list it is given rather than a copy, so
 * the count and rows follow that list.
 */
package com.evroren.AllVideo.moreApps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evroren.AllVideo.R;

import java.util.List;

/**
 * Rows of promoted apps, each with its image and name. Tapping a row opens the app's url.
 */
public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.MyViewHolder> {

    private Context mContext;
    private List<AppsItem> appsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    public AlbumsAdapter(Context mContext, List<AppsItem> appsList, int spanCount) {
        this.mContext = mContext;
        this.appsList = appsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Captured as final so the click opens the url of the item bound at this position, not of
        // whatever the row shows later.
        final AppsItem item = appsList.get(position);
        holder.title.setText(item.getName());
        Glide.with(mContext).load(item.getImage()).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The MoreApps test clicks a row and reads this intent back to check its action
                // and url.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }
}
