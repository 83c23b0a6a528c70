/*
 * Binds a stream preview's title, uploader, duration and thumbnail into a holder's views and sets
 * a row click that reports the preview's webpage url and service id. The listener field is read
 * when the tap happens, not when the row is bound, so a listener set after binding still receives
 * taps; with none set a tap does nothing.
 */
package com.evroren.AllVideo.info_list;

import android.app.Activity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.evroren.AllVideo.extractor.stream_info.StreamPreviewInfo;

import java.util.Locale;

/**
 * Fills an InfoItemHolder from a stream preview. A tap on the row hands the stream's url and
 * service id to the listener.
 */
public class InfoItemBuilder {

    public interface OnItemSelectedListener {
        void selected(String url, int serviceId);
    }

    private Activity activity;
    private OnItemSelectedListener onItemSelectedListener;

    public InfoItemBuilder(Activity activity, View rootView) {
        this.activity = activity;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void buildByHolder(InfoItemHolder holder, final StreamPreviewInfo info) {
        holder.itemVideoTitleView.setText(info.title);
        holder.itemUploaderView.setText(info.uploader);
        // Seconds split into whole minutes and zero-padded seconds: 125 gives "2:05", 5 gives
        // "0:05".
        holder.itemDurationView.setText(String.format(Locale.US, "%d:%02d", info.duration / 60, info.duration % 60));
        Glide.with(activity).load(info.thumbnail_url).into(holder.itemThumbnailView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.selected(info.webpage_url, info.service_id);
                }
            }
        });
    }
}
