/*
 * Shows a screen of other apps. A background task downloads a JSON feed, takes the HTML stored in
 * its first entry and reads two tables from it. It keeps rows whose country cell contains
 * checkData.countryCode or equals ALL. The rows are collected into private lists on the worker
 * thread and added to the adapters' shared lists in onPostExecute. The slide pager then
 * auto-advances on a timer when there are at least two slides. The loader spinner is visible while
 * the task runs and is then detached. onBackPressed and onDestroy cancel the timer, and onDestroy
 * also cancels a running task.
 */
package com.evroren.AllVideo.moreApps;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.evroren.AllVideo.R;
import com.evroren.AllVideo.checkData;
import com.lusfold.spinnerloading.SpinnerLoading;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MoreApps extends AppCompatActivity {

    SharedPreferences prefs;
    SpinnerLoading loader;
    AlbumsAdapter albumsAdapter;
    SlideAdapter slideAdapter;
    ArrayList<AppsItem> appsItems;
    ArrayList<SliderItem> sliderItems;
    ViewPager mViewPager;
    Timer swipeTimer;
    boolean timerRunning = false;
    /**
     * Holds the running task so that onDestroy can cancel it. It stays null when there was no
     * connection at startup.
     */
    AsyncTask<Void, Void, Void> getMoreApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.more_apps);
        initCollapsingToolbar();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = checkData.context.getSharedPreferences(
                "apprater", MODE_PRIVATE);

        appsItems = new ArrayList<>();
        sliderItems = new ArrayList<>();

        // Added on top of the layout as an extra content view and hidden until onPreExecute shows
        // it.
        loader = new SpinnerLoading(checkData.activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        loader.setCircleRadius(25);
        addContentView(loader, layoutParams);
        loader.setVisibility(View.GONE);

        // Without a connection no task starts, so both adapters stay empty, the loader stays
        // hidden and no timer is created.
        if (checkData.checkInternet())
            getMoreApps = new GetMoreApps().execute();
        else
            Snackbar.make(findViewById(R.id.main_content), "NO internet connection", Snackbar.LENGTH_LONG).show();

        // Fixed at 1, so the linear manager is always chosen and the spacing decoration works as a
        // single column.
        int spanCount = 1;
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager mLayoutManager;
        if (spanCount == 1)
            mLayoutManager = new LinearLayoutManager(this);
        else
            mLayoutManager = new GridLayoutManager(this, spanCount);

        recyclerView.setLayoutManager(mLayoutManager);
        // With one column and includeEdge true, every row gets 10 dp on the left and right, and
        // only the first row gets 10 dp on top.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adapters share the lists that the background task's results are added to on the UI
        // thread. They are attached empty and notified after the load.
        albumsAdapter = new AlbumsAdapter(this, appsItems, spanCount);
        recyclerView.setAdapter(albumsAdapter);

        mViewPager = findViewById(R.id.pager);
        slideAdapter = new SlideAdapter(this, sliderItems);
        mViewPager.setAdapter(slideAdapter);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        // swipeTimer exists only after initPagerTimer, which is why the flag is checked before
        // cancelling.
        if (timerRunning)
            swipeTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Leaving by rotation or finish() skips onBackPressed. A load still running would start
        // the timer after this, so it is cancelled too.
        if (timerRunning)
            swipeTimer.cancel();
        // With cancel called before it finishes, AsyncTask runs onCancelled instead of
        // onPostExecute, so the items are not added and the timer is not started.
        if (getMoreApps != null)
            getMoreApps.cancel(false);
    }

    /**
     * Reads the items off the UI thread. onPostExecute adds them to appsItems and sliderItems
     * and notifies the adapters.
     */
    private class GetMoreApps extends AsyncTask<Void, Void, Void> {

        /**
         * Filled on the worker thread and only copied into appsItems and sliderItems on the UI
         * thread, so the adapters never see a list change off the main thread.
         */
        ArrayList<AppsItem> loadedApps = new ArrayList<>();
        ArrayList<SliderItem> loadedSlides = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // url is a field initialiser of this task, so it is already set when doInBackground
            // runs.
            String jsonStr = getJSON(this.url);

            if (jsonStr != null) {
                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Walks feed, entry, item 0, content, then $t, which holds the HTML page that
                    // the tables are read from.
                    jsonStr = jsonObj.getJSONObject("feed").getJSONArray("entry").getJSONObject(0).getJSONObject("content").getString("$t");

                    Document doc = Jsoup.parse(jsonStr);
                    Element e = doc.select("table#Apps").first();

                    // The four class lists are read in parallel by index, so cell i of each
                    // belongs to the same app row.
                    Elements names = e.getElementsByClass("appName");
                    Elements images = e.getElementsByClass("appImage");
                    Elements urls = e.getElementsByClass("appUrl");
                    Elements code = e.getElementsByClass("countryCode");

                    // The loop count comes from the names only. Any other list shorter than this
                    // throws IndexOutOfBoundsException and stops the read.
                    int l = names.size();

                    for (int i = 0; i < l; i++) {
                        String image = images.get(i).select("img[src]").attr("src");

                        // Matching is by substring. For example, a cell reading "US,GB" is kept
                        // when the country code is "GB", and a cell of exactly "ALL" is kept for
                        // every country.
                        if (code.get(i).text().contains(checkData.countryCode)) {
                            loadedApps.add(new AppsItem(image, names.get(i).text(), urls.get(i).text()));
                        } else if (code.get(i).text().equals("ALL")) {
                            loadedApps.add(new AppsItem(image, names.get(i).text(), urls.get(i).text()));
                        }
                    }

                    // Reached only if the apps table was read without an exception. A failure
                    // there means no slides are loaded.
                    e = doc.select("table#Banner").first();

                    Elements slideImages = e.getElementsByClass("slideImage");
                    // urls and code are reused for the banner table's slideLink and slideCode
                    // cells.
                    urls = e.getElementsByClass("slideLink");
                    code = e.getElementsByClass("slideCode");

                    l = slideImages.size();

                    for (int i = 0; i < l; i++) {
                        String image = slideImages.get(i).select("img[src]").attr("src");

                        if (code.get(i).text().contains(checkData.countryCode)) {
                            // The slide keeps the raw code cell text, not the matched country
                            // code.
                            loadedSlides.add(new SliderItem(image, urls.get(i).text(), code.get(i).text()));
                        } else if (code.get(i).text().equals("ALL")) {
                            loadedSlides.add(new SliderItem(image, urls.get(i).text(), code.get(i).text()));
                        }
                    }
                } catch (JSONException | NullPointerException | IndexOutOfBoundsException e) {
                    // A missing table or a class with fewer cells than names ends the read too.
                    // Items read before the error are kept.
                    Log.e("Json", "Json parsing error: " + e.getMessage());
                }
            } else {
                Log.e("Json", "Couldn't get json from server.");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Hides the loader and then detaches it from its parent, so it does not stay in the
            // layout after the single load.
            loader.setVisibility(View.GONE);
            ((ViewManager) loader.getParent()).removeView(loader);
            super.onPostExecute(result);

            // Appended to the same lists the adapters were built with, then both adapters are told
            // to redraw.
            appsItems.addAll(loadedApps);
            sliderItems.addAll(loadedSlides);
            slideAdapter.notifyDataSetChanged();
            albumsAdapter.notifyDataSetChanged();

            // With zero or one slide there is nothing to page through, so no timer starts and
            // timerRunning stays false.
            if (sliderItems.size() > 1)
                initPagerTimer();
        }

        /**
         * For status 200 or 201 it returns the body, with a newline after each line. It returns
         * null for other statuses and when the request throws.
         */
        private String getJSON(String url) {

            HttpURLConnection c = null;
            try {
                URL u = new URL(url);
                c = (HttpURLConnection) u.openConnection();
                c.connect();
                int status = c.getResponseCode();

                // Any status other than 200 or 201 falls out of the switch to the final return
                // null.
                switch (status) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED:
                        BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = br.readLine()) != null) {
                            // readLine drops line endings, so one newline is added back per line.
                            sb.append(line + "\n");
                        }
                        br.close();
                        return sb.toString();
                }
            } catch (Exception ex) {
                return null;
            } finally {
                // The finally block disconnects after the body has been read, after an exception,
                // and for unhandled statuses alike. Errors from disconnect are ignored.
                if (c != null) {
                    try {
                        c.disconnect();
                    } catch (Exception ex) {
                    }
                }
            }
            return null;
        }

        /**
         * The system property moreApps.feed overrides the feed address. Without it, the built-in
         * default is used.
         */
        private String url = System.getProperty("moreApps.feed", "https://feed.example/feeds/posts/default/-/moreApps/?alt=json");
    }

    /**
     * The toolbar starts expanded with a blank title. The app name appears only when the bar is
     * fully collapsed and is blanked again as soon as it opens.
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read lazily on the first offset callback, because it is set
                // by layout, and is then cached.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 down to minus the range. For example, with a range of
                // 300, an offset of -300 gives 0 and shows the title.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(getString(R.string.app_name));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The column is the adapter position modulo the span count.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer division shares the spacing between neighbours. For example, with
                // spanCount 3 and spacing 30, columns 0, 1 and 2 get left 30, 20 and 10 and right
                // 10, 20 and 30, so each inner gap adds up to 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
            } else {
                // Outer edges get no spacing here. With spanCount 3 and spacing 30, left is 0, 10
                // and 20, and right is 20, 10 and 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Only rows after the first get top spacing, so no gap appears above the first
                // row.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension multiplies by the screen density and the result is rounded. For example,
        // 10 dp at density 2.0 gives 20 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    private void initPagerTimer() {
        swipeTimer = new Timer();
        // Fires every 4000 ms, with the first tick after 4000 ms. The work runs on the timer
        // thread, so the page change is posted to the UI thread.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MoreApps.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Wraps back to the first slide after the last one. For example, with 3
                        // slides the order is 0, 1, 2, 0.
                        if (mViewPager.getCurrentItem() == sliderItems.size()-1)
                            mViewPager.setCurrentItem(0, true);
                        else
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    }
                });
            }
        }, 4000, 4000);

        // Lets onBackPressed and onDestroy know that swipeTimer exists and must be cancelled.
        timerRunning = true;
    }
}
