/*
 * Finds each of the row's views by id once, when the holder is created, so binding code reuses
 * these references instead of searching the row again.
 */
package com.evroren.AllVideo.info_list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evroren.AllVideo.R;

/**
 * One row of video_item. mainLayout holds the row's content.
 */
public class InfoItemHolder extends RecyclerView.ViewHolder {

    /**
     * The list tests look up this same id in ad slots and expect it hidden when no ad loads.
     */
    public FrameLayout mainLayout;
    public ImageView itemThumbnailView;
    public TextView itemVideoTitleView, itemUploaderView, itemDurationView;

    public InfoItemHolder(View v) {
        super(v);
        mainLayout = v.findViewById(R.id.item_main_layout);
        itemThumbnailView = v.findViewById(R.id.item_thumbnail_view);
        itemVideoTitleView = v.findViewById(R.id.item_video_title_view);
        itemUploaderView = v.findViewById(R.id.item_uploader_view);
        itemDurationView = v.findViewById(R.id.item_duration_view);
    }
}
