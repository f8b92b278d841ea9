package com.calrobex.libs.helpers;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.calrobex.libs.objects.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request run off the UI thread. Callers set the URL, the method ("get" or "post"), the
 * headers and the parameters, then call execute(). GET parameters go URL-encoded into the query,
 * POST parameters into an application/x-www-form-urlencoded body. onPostExecute gets the status
 * and the body parsed as JSON, or null when no connection could be made.
 * <p>
 * execute() may be called from any thread: the task is started on the main thread, so
 * onPreExecute and onPostExecute always run there.
 */
public abstract class HTTPAsyncTask extends AsyncTask<Void, Void, Response> {

    private static final int TIMEOUT_MS = 30000;
    private static final String CHARSET = "UTF-8";

    private String url;
    private String method = BaseKeys.METHOD_GET;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Map<String, String> getParams = new LinkedHashMap<String, String>();
    private final Map<String, String> postParams = new LinkedHashMap<String, String>();

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setGetParams(String name, String value) {
        getParams.put(name, value);
    }

    public void setPostParams(String name, String value) {
        postParams.put(name, value);
    }

    /**
     * Starts the request. Called on the main thread it starts at once (onPreExecute runs before
     * this returns); called from another thread it is posted to the main thread first.
     */
    public void execute() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            });
        }
    }

    private void start() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Response doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            String address = url;
            String query = encode(getParams);
            if (query.length() > 0) {
                address += (address.indexOf('?') < 0 ? "?" : "&") + query;
            }
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }

            if (BaseKeys.METHOD_POST.equalsIgnoreCase(method)) {
                byte[] body = encode(postParams).getBytes(CHARSET);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=" + CHARSET);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            } else {
                connection.setRequestMethod("GET");
            }

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Response(status, BaseConverter.toJSONObject(read(in)));
        } catch (IOException e) {
            // no connection, refused, timed out or cut off: the caller reports a network error
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * name=value pairs joined with "&", each name and value URL-encoded in UTF-8; a null value is
     * sent as an empty one.
     */
    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(param.getKey(), CHARSET)).append('=');
            if (param.getValue() != null) {
                sb.append(URLEncoder.encode(param.getValue(), CHARSET));
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString(CHARSET);
        } finally {
            in.close();
        }
    }
}
