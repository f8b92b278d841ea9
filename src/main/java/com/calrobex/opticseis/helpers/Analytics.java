package com.calrobex.opticseis.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calrobex.libs.helpers.HTTPAsyncTask;
import com.calrobex.libs.objects.Response;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that queues analytics events and posts them to the API's analytics path. Sending
 * repeats every SEND_INTERVAL ms between checkAndStartOrNot and stopIT, that is while a screen is
 * in front. Events leave the queue only when the server answers 200; any other outcome puts them
 * back for the next send. All methods are meant for the main thread.
 */
public class Analytics {
    private static final String TAG = "Analytics";
    private static final String API_PATH = "api/analytics";
    private static final long SEND_INTERVAL = 5000;

    private static Analytics _analytics;

    private Context context;
    private final ArrayList<JSONObject> events = new ArrayList<JSONObject>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running = false;

    private Analytics(Context context) {
        this.context = context;
    }

    /**
     * The instance keeps the application context, so it outlives the screen that asked for it.
     */
    public static synchronized Analytics getInstance(Context context) {
        if (_analytics == null) {
            _analytics = new Analytics(context.getApplicationContext());
        }
        return _analytics;
    }

    /**
     * Queues an event with the page, its data (may be null) and its type, e.g. "page_view".
     */
    public void addArrayEvent(Context ctx, String page, String data, String type) {
        JSONObject event = new JSONObject();
        try {
            event.put("page", orNull(page));
            event.put("data", orNull(data));
            event.put("type", orNull(type));
            addCommonFields(ctx, event);
        } catch (JSONException e) {
            Log.e(TAG, "event not queued", e);
            return;
        }
        queue(event);
    }

    /**
     * Queues an action on an item, e.g. id of an ad, "clicked", "ad".
     */
    public void addArrayEventAction(Context ctx, String id, String action, String type) {
        JSONObject event = new JSONObject();
        try {
            event.put("id", orNull(id));
            event.put("action", orNull(action));
            event.put("type", orNull(type));
            addCommonFields(ctx, event);
        } catch (JSONException e) {
            Log.e(TAG, "event not queued", e);
            return;
        }
        queue(event);
    }

    /**
     * Starts the periodic sending unless it is already running.
     */
    public void checkAndStartOrNot() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(sendRunnable, SEND_INTERVAL);
    }

    /**
     * Stops the periodic sending and sends whatever is still queued.
     */
    public void stopIT() {
        running = false;
        handler.removeCallbacks(sendRunnable);
        send();
    }

    private final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            send();
            if (running) {
                handler.postDelayed(this, SEND_INTERVAL);
            }
        }
    };

    private void addCommonFields(Context ctx, JSONObject event) throws JSONException {
        event.put("timestamp", Utils.getUnixTimestamp());
        event.put("device_id", Utils.getDeviceId(ctx));
    }

    private Object orNull(String value) {
        return value == null ? JSONObject.NULL : value;
    }

    private synchronized void queue(JSONObject event) {
        events.add(event);
    }

    /**
     * Takes every queued event out of the queue and posts them as one JSON array. They are put
     * back at the front of the queue unless the reply is 200.
     */
    private void send() {
        final ArrayList<JSONObject> batch;
        synchronized (this) {
            if (events.isEmpty()) {
                return;
            }
            batch = new ArrayList<JSONObject>(events);
            events.clear();
        }

        JSONArray array = new JSONArray();
        for (JSONObject event : batch) {
            array.put(event);
        }
        String eventsParam = array.toString();

        AnalyticsAsync analyticsAsync = new AnalyticsAsync(batch);
        analyticsAsync.setMethod("post");
        analyticsAsync.setUrl(new Api(context).postAnalytics());
        try {
            String timeStamp = String.valueOf(Utils.getUnixTimestamp());

            // parameters sorted by name and signed with HMAC-SHA256 over method, path and body
            List<NameValuePair> data = new ArrayList<NameValuePair>();
            data.add(new BasicNameValuePair("events", eventsParam));
            data.add(new BasicNameValuePair("auth_version", "1.0"));
            data.add(new BasicNameValuePair("auth_key", "YOUR_API_KEY"));
            data.add(new BasicNameValuePair("auth_timestamp", timeStamp));
            Collections.sort(data, compare);
            String params = URLDecoder.decode(URLEncodedUtils.format(data, "UTF-8"), "UTF-8");
            String signature = Utils.generateHmacSHA256Signature("POST\n" + API_PATH + "\n" + params, "YOUR_API_SECRET");

            analyticsAsync.setPostParams("auth_key", "YOUR_API_KEY");
            analyticsAsync.setPostParams("auth_timestamp", timeStamp);
            analyticsAsync.setPostParams("auth_version", "1.0");
            analyticsAsync.setPostParams("auth_signature", signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        analyticsAsync.setPostParams("events", eventsParam);
        analyticsAsync.execute();
    }

    private Comparator<NameValuePair> compare = new Comparator<NameValuePair>() {
        @Override
        public int compare(NameValuePair nameValuePair1, NameValuePair nameValuePair2) {
            return nameValuePair1.getName().compareTo(nameValuePair2.getName());
        }
    };

    private class AnalyticsAsync extends HTTPAsyncTask {
        private final ArrayList<JSONObject> batch;

        AnalyticsAsync(ArrayList<JSONObject> batch) {
            this.batch = batch;
        }

        @Override
        protected void onPostExecute(Response response) {
            if (response != null && response.getStatusCode() == 200) {
                Log.d(TAG, "sent " + batch.size() + " events");
                return;
            }
            // Not delivered: keep the events, ahead of any queued since, for the next send.
            synchronized (Analytics.this) {
                events.addAll(0, batch);
            }
        }
    }
}
