/*
 * Drives InfoListAdapter in a RecyclerView hosted by a Robolectric activity. Ten previews are
 * added before each test; rows are then laid out and read back by position. The tests check the
 * text a video row shows, that a tap reaches the listener with url and service id, that a null
 * list is ignored and clearing empties the list, and that slot 8 shows a queued ad campaign or,
 * without one, a toast and a hidden layout.
 */
package com.evroren.AllVideo.info_list;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evroren.AllVideo.R;
import com.evroren.AllVideo.extractor.stream_info.StreamPreviewInfo;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The stream list as a list screen of the larger program hosts it. */
@RunWith(RobolectricTestRunner.class)
public class InfoListAdapterTest {

    private RecyclerView list;
    private InfoListAdapter adapter;

    @Before
    public void showTenPreviews() {
        // setup() runs the activity through create, start and resume, so it can host views before
        // the list is attached.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        adapter = new InfoListAdapter(host, list);
        List<StreamPreviewInfo> previews = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            StreamPreviewInfo info = new StreamPreviewInfo();
            info.title = "Video " + i;
            info.uploader = "Uploader " + i;
            // Durations of i minutes and 5 seconds: preview 2 has 125 seconds and should show
            // "2:05".
            info.duration = 60 * i + 5;
            info.webpage_url = "https://video.test/watch?v=" + i;
            info.service_id = 2;
            previews.add(info);
        }
        adapter.addStreamItemList(previews);
    }

    private View row(int position) {
        list.setAdapter(adapter);
        list.scrollToPosition(position);
        // Runs posted layout and callbacks on the main looper so the holder for the position
        // exists before it is looked up.
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowThePreviewsAndATapReachesTheListener() {
        final String[] selected = new String[1];
        adapter.setOnItemSelectedListener((url, serviceId) -> selected[0] = url + " " + serviceId);
        View row = row(2);
        assertEquals("Video 2", text(row, R.id.item_video_title_view));
        assertEquals("Uploader 2", text(row, R.id.item_uploader_view));
        assertEquals("2:05", text(row, R.id.item_duration_view));
        row.performClick();
        assertEquals("https://video.test/watch?v=2 2", selected[0]);
    }

    @Test
    public void nullIsIgnoredAndClearEmptiesTheList() {
        // A null list must leave the ten previews in place rather than fail or clear them.
        adapter.addStreamItemList(null);
        assertEquals(10, adapter.getItemCount());
        adapter.clearSteamItemList();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void slotEightShowsTheQueuedCampaign() {
        // The queue is static and load() takes and clears it, so the campaign has to be queued
        // before row 8 is laid out, and an unconsumed campaign would leak into later tests.
        MvNativeHandler.queueCampaign(new Campaign("Ad App", "An app", "", "Install"));
        View slot = row(8);
        assertEquals(View.VISIBLE, slot.findViewById(R.id.item_main_layout).getVisibility());
        assertEquals("Ad App", text(slot, R.id.mobvista_feeds_app_name));
        assertEquals("Install", text(slot, R.id.mobvista_feeds_tv_cta));
        // The ad slot has no video title view, so lookup gives null.
        assertNull(slot.findViewById(R.id.item_video_title_view));
    }

    @Test
    public void slotEightWithNoFillShowsTheToast() {
        // Nothing queued, so load() answers with an empty campaign list and the slot is expected
        // to show the toast and hide its main layout.
        View slot = row(8);
        assertEquals("no load data to show", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, slot.findViewById(R.id.item_main_layout).getVisibility());
    }
}
