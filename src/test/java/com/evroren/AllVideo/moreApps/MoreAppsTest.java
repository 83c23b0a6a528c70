/*
 * Starts checkData under a German locale, then opens the MoreApps screen it requests, against a
 * local server serving a fixed feed. AsyncTasks run inline on the calling thread, so the feed is
 * fetched during the screen's setup. The tests check which apps and slides survive the country
 * filter and where their taps lead, that the slide timer advances, wraps and stops on back or
 * destroy, that incomplete feeds keep the rows they can, the toolbar title on collapse, and that
 * offline start fetches nothing.
 */
package com.evroren.AllVideo.moreApps;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evroren.AllVideo.R;
import com.evroren.AllVideo.checkData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

import feed.FeedServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/** The start: checkData opens More Apps, which loads the feed from the stand-in feed server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class MoreAppsTest {

    /**
     * Country codes chosen so that under DE only Everywhere (ALL) and Here (FR DE) should be kept,
     * not Japan or NotAll ("ALL JP"); of the slides, s1 (ALL) and s2 (DE) should be kept.
     */
    private static final String FEED = "<table id=\"Apps\">"
            + app("Everywhere", "ALL") + app("Here", "FR DE") + app("Japan", "JP") + app("NotAll", "ALL JP")
            + "</table><table id=\"Banner\">"
            + slide("s1", "ALL") + slide("s2", "DE") + slide("s3", "JP")
            + "</table>";

    private FeedServer server;
    private checkData start;
    private ActivityController<MoreApps> controller;

    private static String app(String name, String code) {
        return "<tr><td class=\"appImage\"><img src=\"/" + name + ".png\"></td><td class=\"appName\">" + name
                + "</td><td class=\"appUrl\">https://apps.test/" + name + "</td><td class=\"countryCode\">" + code + "</td></tr>";
    }

    private static String slide(String name, String code) {
        return "<tr><td class=\"slideImage\"><img src=\"/" + name + ".png\"></td><td class=\"slideLink\">https://slides.test/"
                + name + "</td><td class=\"slideCode\">" + code + "</td></tr>";
    }

    @Before
    public void startApp() throws Exception {
        // Makes AsyncTasks run synchronously, so the fetch and its result are done by the time
        // setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        startWithFeed(FEED);
    }

    private void startWithFeed(String html) throws Exception {
        server = new FeedServer(html);
        // Set before checkData starts, so the screen opened from it is pointed at this server.
        System.setProperty("moreApps.feed", server.url());
        // Each call starts a new checkData, whose onCreate resets the statics and requests
        // MoreApps again.
        start = Robolectric.buildActivity(checkData.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MoreApps openMoreApps() {
        // Robolectric records but doesn't launch the requested activity, so the test takes the
        // intent and builds MoreApps from it itself.
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(MoreApps.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(MoreApps.class, intent).setup();
        // Runs posted work such as list layout so rows and pages exist before they are read.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private String openedLink(View view) {
        view.performClick();
        // Started activities are read from the application's record; the intent must be a view
        // action whose data is the link.
        Intent intent = shadowOf(start.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void startShowsTheAppsAndSlidesKeptForTheCountry() {
        // Comes from the de-rDE qualifier in the config.
        assertEquals("DE", checkData.countryCode);
        MoreApps screen = openMoreApps();
        // The loading view is expected to be detached once the feed has loaded.
        assertNull(screen.loader.getParent());

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        // Reads only the attached children, which here hold both kept rows.
        assertEquals(Arrays.asList("Everywhere", "Here"), names);
        assertEquals("/Here.png", screen.appsItems.get(1).getImage());
        assertEquals("https://apps.test/Here", openedLink(list.getChildAt(1)));
        // Expects a 10dp top decoration around the first row, converted with the screen density.
        assertEquals(dp(10), list.getLayoutManager().getTopDecorationHeight(list.getChildAt(0)));

        ViewPager pager = screen.findViewById(R.id.pager);
        // Two slides kept out of three, and the first page should open s1's link.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("https://slides.test/s1", openedLink(pager.getChildAt(0)));
    }

    private int dp(int dp) {
        // Converts dp to pixels rounded to the nearest pixel: at density 1.5, 10dp gives 15.
        return Math.round(dp * start.getResources().getDisplayMetrics().density);
    }

    @Test
    public void slidesAdvanceEveryFourSecondsWrapAndStopOnBack() throws InterruptedException {
        MoreApps screen = openMoreApps();
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        // With two slides the timer is expected to move from 0 to 1 and then wrap back to 0.
        waitForSlide(pager, 1);
        waitForSlide(pager, 0);

        // Back is expected to cancel the slide timer.
        screen.onBackPressed();
        assertTimerCancelled(screen);
    }

    @Test
    public void leavingWithoutBackStopsTheSlideTimer() {
        MoreApps screen = openMoreApps();
        // Leaving through pause, stop and destroy without back must also cancel the timer.
        controller.pause().stop().destroy();
        assertTimerCancelled(screen);
    }

    private void assertTimerCancelled(MoreApps screen) {
        // java.util.Timer throws IllegalStateException when a task is scheduled after cancel, so
        // this proves the timer was cancelled.
        assertThrows(IllegalStateException.class, () -> screen.swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1));
    }

    @Test
    public void feedWithoutBannerOrWithMissingCellsKeepsTheAppsRead() throws Exception {
        // A feed without a Banner table still yields its one app.
        assertEquals(1, openFeed("<table id=\"Apps\">" + app("Everywhere", "ALL") + "</table>").appsItems.size());
        // The row with only a name cell is expected to be skipped while the complete row is kept,
        // and no slides are read.
        MoreApps screen = openFeed("<table id=\"Apps\">" + app("Everywhere", "ALL")
                + "<tr><td class=\"appName\">NoCells</td></tr></table>");
        assertEquals(1, screen.appsItems.size());
        assertEquals(0, screen.sliderItems.size());
    }

    private MoreApps openFeed(String html) throws Exception {
        // Stops the server from setup first, since @After only stops the one held in the field.
        server.stop();
        startWithFeed(html);
        return openMoreApps();
    }

    private void waitForSlide(ViewPager pager, int slide) throws InterruptedException {
        // Polls up to 60 times at 100 ms, about 6 seconds, idling the main looper each time so
        // timer-posted page changes apply, and stops as soon as the slide is reached.
        for (int i = 0; i < 60 && pager.getCurrentItem() != slide; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(slide, pager.getCurrentItem());
    }

    @Test
    public void collapsedToolbarShowsTheAppName() {
        MoreApps screen = openMoreApps();
        AppBarLayout appBar = screen.findViewById(R.id.appbar);
        CollapsingToolbarLayout toolbar = screen.findViewById(R.id.collapsing_toolbar);
        // Collapses without animation; idling then lets the offset listener set the title.
        appBar.setExpanded(false, false);
        shadowOf(getMainLooper()).idle();
        assertEquals("AllVideo", toolbar.getTitle().toString());
        appBar.setExpanded(true, false);
        shadowOf(getMainLooper()).idle();
        // Expanded, the title is expected to be a single space rather than the app name.
        assertEquals(" ", toolbar.getTitle().toString());
    }

    @Test
    public void offlineShowsTheSnackbarAndFetchesNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so checkData.checkInternet returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MoreApps screen = openMoreApps();

        TextView snackbar = screen.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("NO internet connection", snackbar.getText().toString());
        // Offline start must make no request to the server and leave the app list empty.
        assertEquals(0, server.requests);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
