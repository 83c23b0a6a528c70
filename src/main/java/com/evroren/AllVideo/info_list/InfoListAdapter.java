/*
 * Feeds a RecyclerView of stream previews, turning each StreamPreviewInfo into a row through
 * InfoItemBuilder, except that adapter position 8 is given to a native video ad. Items are
 * appended with addStreamItemList or all dropped by clearSteamItemList, and each of these ends
 * with a full refresh. When position 8 is bound and no ad has been placed yet, the slot is emptied
 * and hidden, and loadNativeVideo asks the ad SDK for one campaign. The listener later inflates
 * the ad layout into that slot, shows it and sets bannerloaded, so later binds of that position
 * leave the slot as it is.
 */
package com.evroren.AllVideo.info_list;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evroren.AllVideo.R;
import com.evroren.AllVideo.extractor.stream_info.StreamPreviewInfo;
import com.mobvista.msdk.nativex.view.MVMediaView;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.NativeListener;

import java.util.List;
import java.util.Map;
import java.util.Vector;

public class InfoListAdapter extends RecyclerView.Adapter<InfoItemHolder> {

    Activity mActivity;
    /**
     * Set only in fillMVAdLayout after an ad has been put into its slot. While it is false, each
     * bind of position 8 starts a new ad request.
     */
    boolean bannerloaded = false;
    boolean smallloaded = false;
    boolean largeloaded = false;
    /**
     * Used both as the adapter position of the ad slot and as its view type. The position exists
     * only once streamList holds at least nine items, because getItemCount is the list size.
     */
    final int nativeVideo = 8;
    final int small = 14;
    final int large = 26;

    InfoItemBuilder infoItemBuilder = null;
    List<StreamPreviewInfo> streamList = new Vector<StreamPreviewInfo>();

    public InfoListAdapter(Activity activity, View rootView) {
        mActivity = activity;
        infoItemBuilder = new InfoItemBuilder(activity, rootView);
    }

    public void setOnItemSelectedListener(InfoItemBuilder.OnItemSelectedListener onItemSelectedListener) {
        infoItemBuilder.setOnItemSelectedListener(onItemSelectedListener);
    }

    /**
     * A null list is ignored. Other items are appended after those already present, so successive
     * pages accumulate.
     */
    public void addStreamItemList(List<StreamPreviewInfo> videos) {
        if (videos != null) {
            streamList.addAll(videos);
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps in a fresh list instead of clearing the old one. A list passed earlier to
     * addStreamItemList is therefore never touched again.
     */
    public void clearSteamItemList() {
        streamList = new Vector<StreamPreviewInfo>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return streamList.size();
    }

    @Override
    public InfoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        int resId;
        // Both branches inflate the same layout, so the ad slot and normal rows share one holder
        // type. The ad is later placed into holder.mainLayout.
        switch (viewType){
            case nativeVideo:
                resId = R.layout.video_item;
                break;
            default:
                resId = R.layout.video_item;
                break;
        }
        v = LayoutInflater.from(parent.getContext())
                .inflate(resId, parent, false);
        return new InfoItemHolder(v);
    }

    @Override
    public void onBindViewHolder(InfoItemHolder holder, int position) {
        // At position 8 the stream item is not built. The holder's mainLayout is used for the ad
        // instead.
        switch (position){
            case nativeVideo:
                if (!bannerloaded){
                    holder.mainLayout.removeAllViews();
                    holder.mainLayout.setVisibility(View.GONE);
                    loadNativeVideo(holder.mainLayout);
                }
                break;
            default:
                // The viewType mapping leaves every other position as a regular stream row.
                infoItemBuilder.buildByHolder(holder, streamList.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position){
        switch (position){
            case nativeVideo:
                return nativeVideo;
            default:
                return 1;
        }
    }

    /**
     * Asynchronous: the method returns after load(), and the listener fills the layout when the
     * SDK answers. The passed layout is captured, so the ad lands in whatever holder was bound
     * when the request started.
     */
    public void loadNativeVideo(FrameLayout layout){
        final Map<String, Object> properties = MvNativeHandler.getNativeProperties(mActivity.getString(R.string.mobvistaNativeVideoId));
        // Asks for a single ad at a 720 by 480 video size. Only the first campaign returned is
        // used in any case.
        properties.put("ad_num", 1);
        properties.put("native_video_width", 720);
        properties.put("native_video_height", 480);
        final MvNativeHandler nativeHandle = new MvNativeHandler(properties, mActivity);
        nativeHandle.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> list, int template) {
                // An empty or null campaign list shows a short toast and leaves the slot hidden,
                // so bannerloaded stays false and the next bind retries.
                if (list != null && list.size() != 0) {
                    fillMVAdLayout(list.get(0), nativeHandle, layout);
                } else {
                    Toast.makeText(mActivity.getApplicationContext(), "no load data to show", Toast.LENGTH_SHORT).show();
                }
            }

            // Replaces the slot's contents with the inflated ad view, fills the media view, icon,
            // name, description and call-to-action from the campaign, then registers the view with
            // the handler. Registration comes after the view has been added and filled.
            private void fillMVAdLayout(Campaign campaign, MvNativeHandler nativeHandler, final ViewGroup MvAdLayout){
                MvAdLayout.removeAllViews();
                View convertView = LayoutInflater.from(mActivity.getApplicationContext())
                        .inflate(R.layout.mobvista_nativevideo, MvAdLayout, false);
                MVMediaView mMediaview = convertView.findViewById(R.id.mobvista_mediaview);
                ImageView mIvIcon = convertView.findViewById(R.id.mobvista_feeds_icon);
                TextView mTvAppName = convertView.findViewById(R.id.mobvista_feeds_app_name);
                TextView mTvCta = convertView.findViewById(R.id.mobvista_feeds_tv_cta);
                TextView mTvAppDesc = convertView.findViewById(R.id.mobvista_feeds_app_desc);
                mMediaview.setNativeAd(campaign);
                mMediaview.setIsAllowFullScreen(false);
                MvAdLayout.addView(convertView);
                // The icon is loaded through Glide only when the campaign has an icon URL.
                // Otherwise the image view keeps its layout default.
                if (!TextUtils.isEmpty(campaign.getIconUrl())){
                    Glide.with(mActivity).load(campaign.getIconUrl()).into(mIvIcon);
                }
                // Appending an empty string turns a null name or description into the text "null"
                // rather than passing null to setText.
                mTvAppName.setText(campaign.getAppName() + "");
                mTvAppDesc.setText(campaign.getAppDesc() + "");
                mTvCta.setText(campaign.getAdCall());
                nativeHandler.registerView(convertView, campaign);
                MvAdLayout.setVisibility(View.VISIBLE);
                // From here on, onBindViewHolder skips the ad branch for position 8 and keeps
                // whatever the holder already shows.
                bannerloaded = true;
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onAdClick(Campaign campaign) {

            }

            @Override
            public void onAdLoadError(String s) {
                // A load error is only logged. The slot stays hidden and bannerloaded stays false.
                Log.e("MVMediaView", "onAdLoadError" + s);

            }

            @Override
            public void onLoggingImpression(int adsourceType) {
                Log.e("MVMediaView", "onLoggingImpression adsourceType:" + adsourceType);
            }

        });
        nativeHandle.load();
    }
}
