// Stand-in for the Mobvista ad SDK (an ad service, not served here): the ad's media area, a plain
// empty view.
package com.mobvista.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mobvista.msdk.out.Campaign;

public class MVMediaView extends FrameLayout {

    public MVMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(Campaign campaign) {
    }

    public void setIsAllowFullScreen(boolean allow) {
    }
}
