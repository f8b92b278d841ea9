package com.calrobex.opticseis.helpers;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * Holds one shared HttpClient for the app, built on first use and handed out to every caller
 * afterwards.
 */
public class HttpConnectionManager {
    private static volatile DefaultHttpClient HTTP_CLIENT;
    static Object LOCK;

    static {
        LOCK = new Object();
    }

    private HttpConnectionManager() {
    }

    public static HttpClient getSessionManager() {
        if (HTTP_CLIENT == null) {
            synchronized (LOCK) {
                // The first client exists only to lend its params and scheme registry; it is
                // replaced by a client backed by ThreadSafeClientConnManager so several threads
                // can share its connections. Only that one is published, and only once.
                if (HTTP_CLIENT == null) {
                    DefaultHttpClient client = new DefaultHttpClient();
                    ClientConnectionManager conn = client.getConnectionManager();
                    HttpParams params = client.getParams();
                    HTTP_CLIENT = new DefaultHttpClient(new ThreadSafeClientConnManager(params, conn
                            .getSchemeRegistry()), params);
                }
            }
        }

        return HTTP_CLIENT;
    }
}
