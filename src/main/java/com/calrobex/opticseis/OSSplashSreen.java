/*
 * Shows the launch screen by filling the image view with a scaled splash bitmap. With an internet
 * connection it logs the stored signed-in flag and routes onward through checkUserWhenAppStart;
 * without one it only shows an OK dialog and stays here. Routing reads a startup flag: when true,
 * MainActivity opens after a three-second timer thread, otherwise at once.
 */
package com.calrobex.opticseis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calrobex.opticseis.helpers.SharedPref;
import com.calrobex.opticseis.helpers.Utils;
import com.calrobex.opticseis.receiver.UserStateCheckerReceiver;

public class OSSplashSreen extends Activity {

    private static final String TAG = OSSplashSreen.class.getSimpleName();
    /**
     * Lets the timer thread use this activity as the Intent context.
     */
    Activity activity;
    ImageView splashImageView;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.os_membership_layout);
        activity = this;

        splashImageView = (ImageView) findViewById(R.id.imgSplashScreen);
        Bitmap scaledSplashImage = Utils.autoFitDrawable(R.drawable.os_splash, activity);
        splashImageView.setImageBitmap(scaledSplashImage);

        if (Utils.isInternetConnected(OSSplashSreen.this)) {
            // Only logged; neither branch changes the routing that follows.
            boolean isSignedIn = SharedPref.getBoolean(OSSplashSreen.this, "com.calrobex.opyicseis.is.signed.in.key", false);
            if (isSignedIn) {
                Log.d(TAG, "Signed In");


            } else Log.d(TAG, "Not signed In");

            checkUserWhenAppStart();

        } else {

            Utils.showDialogOKOnly(OSSplashSreen.this, null, getString(R.string.app_name),
                    getString(R.string.there_is_no_internet_connectivity), getString(R.string.ok));
        }


    }


    private void startUserStatusService() {
        // Sends the user-checker action explicitly to UserStateCheckerReceiver.
        Intent startServiceIntent = new Intent(getApplicationContext(), UserStateCheckerReceiver.class);
        startServiceIntent.setAction("com.calrobex.opticseis.user.checker");
        sendBroadcast(startServiceIntent);

    }


    /**
     * Waits 3000 ms (3 s) on a background thread, then closes this screen and opens MainActivity,
     * unless the user has left the splash with back meanwhile. An interrupt or other error leaves
     * the splash open.
     */
    private void showSplashScreen() {
        Thread timer = new Thread() {

            public void run() {

                try {
                    sleep(3000);
                    if (isFinishing())
                        return;
                    OSSplashSreen.this.finish();
                    Intent mainIntent = new Intent(activity,
                            MainActivity.class);
                    startActivity(mainIntent);

                } catch (Exception e) {
                }

            }
        };
        timer.start();
    }


    public void checkUserWhenAppStart() {


        // Defaults to true, so without a stored value the timed path is taken.
        boolean isFirstRun = SharedPref.getBoolean(this, "com.calrobex.gopanel.startup.key", true);

        if (isFirstRun) {


            showSplashScreen();

        } else {
            // Finishes before starting MainActivity, so pressing back there does not return to the
            // splash.
            finish();
            Intent mainIntent = new Intent(this, MainActivity.class);

            startActivity(mainIntent);
        }


    }


}
