/*
 * Records the application context, this activity and the country of the default locale in statics,
 * then starts MoreApps. checkInternet reads the stored context, so onCreate has to have run before
 * it is called.
 */
package com.evroren.AllVideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evroren.AllVideo.moreApps.MoreApps;

import java.util.Locale;

/**
 * Launcher: sets the statics that the other screens read, then opens More Apps.
 */
public class checkData extends Activity {

    public static Context context;
    public static Activity activity;
    public static String countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        activity = this;
        // Upper-cased with a fixed locale so the result doesn't depend on the device's case rules;
        // under a de-DE locale this is "DE".
        countryCode = Locale.getDefault().getCountry().toUpperCase(Locale.US);
        startActivity(new Intent(this, MoreApps.class));
    }

    public static boolean checkInternet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False both when there is no active network and when one exists but isn't connected.
        return info != null && info.isConnected();
    }
}
