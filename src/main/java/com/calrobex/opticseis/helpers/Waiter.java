/*
 * Background countdown thread. Roughly once a second it measures idle, the time since lastUsed,
 * and posts "Resend code in N" to the button on the UI thread. Once idle exceeds period, the loop
 * ends, first re-enabling the button as "Resend code" in mode 1. touch() restarts the count, and
 * stopIT() ends the loop after its current pass.
 */
package com.calrobex.opticseis.helpers;

import android.app.Activity;
import android.util.Log;
import android.widget.Button;

public class Waiter extends Thread {
    private long period; // ms
    private Activity context;
    private long lastUsed;
    private boolean stop;
    private int mode;
    private Button tvCount;
    long idle;

    private static final String TAG = Waiter.class.getName();

    public Waiter(long period, Activity context, int mode) {
        this.context = context;
        this.period = period;
        stop = false;
        this.mode = mode;
    }

    /**
     * Disables the button at once; run re-enables it only in mode 1.
     */
    public Waiter(long period, Activity context, int mode, Button tvCount) {
        this.context = context;
        this.period = period;
        stop = false;
        this.mode = mode;
        this.tvCount = tvCount;
        tvCount.setEnabled(false);
    }


    public void run() {
        idle = 0;
        touch();
        do {
            idle = System.currentTimeMillis() - lastUsed;

            if (mode == 1) {
                Log.d(TAG, "Application is idle for " + idle + " ms");
            } else {
                Log.d(TAG, "Waiting continue or not for " + idle + " ms");
            }
            try {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The countdown counts down from 60 seconds whatever period is: idle
                            // 15400 ms gives 15400/1000 = 15, shown as 45. Any exception here,
                            // including one from a button never given, is swallowed.
                            tvCount.setText("Resend code in " + String.valueOf(Math.round((60 - (idle / 1000)))));
                        } catch (Exception e) {

                        }
                    }
                });
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt only cuts the sleep short and is logged; the loop continues unless
                // stop is set, so forceInterrupt alone does not end the thread.
                Log.d(TAG, "Waiter interrupted!");
            }

            // idle was measured before the sleep, so the thread ends up to about a second after
            // period has passed.
            if (idle > period) {
                stop = true;
                idle = 0;

                if (mode == 1) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                tvCount.setEnabled(true);
                                tvCount.setText("Resend code");
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            }
        } while (!stop);
        Log.d(TAG, "Finishing Waiter thread");
    }

    /**
     * Resets the base the idle time is measured from; run calls it once at start.
     */
    public synchronized void touch() {
        lastUsed = System.currentTimeMillis();
    }

    public synchronized void forceInterrupt() {
        this.interrupt();
    }

    public synchronized void stopIT() {
        stop = true;
    }

    public synchronized void setPeriod(long period) {
        this.period = period;
    }
}
