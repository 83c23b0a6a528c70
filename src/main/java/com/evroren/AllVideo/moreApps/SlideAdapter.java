/*
 * Creates one slide_item image per slider item on demand, loads its image and makes a tap start a
 * view intent for its link. Each page's view doubles as the key that the pager hands back to
 * isViewFromObject and destroyItem.
 */
package com.evroren.AllVideo.moreApps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evroren.AllVideo.R;

import java.util.List;

/**
 * Pages of banner slides, each showing its image. Tapping a page opens the slide's link.
 */
public class SlideAdapter extends PagerAdapter {

    private Context mContext;
    private List<SliderItem> sliderItems;

    public SlideAdapter(Context context, List<SliderItem> sliderItems) {
        mContext = context;
        this.sliderItems = sliderItems;
    }

    @Override
    public int getCount() {
        return sliderItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the page's view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final SliderItem item = sliderItems.get(position);
        ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.slide_item, container, false);
        Glide.with(mContext).load(item.getImageUrl()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLinkUrl())));
            }
        });
        // The view has to be added to the container here; the pager only tracks the returned key
        // and never adds the page itself.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page the pager no longer keeps, so pages far from the current one don't stay
        // attached.
        container.removeView((View) object);
    }
}
