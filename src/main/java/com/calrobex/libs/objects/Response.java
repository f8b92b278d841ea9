package com.calrobex.libs.objects;

import org.json.JSONObject;

/**
 * One HTTP reply as HTTPAsyncTask hands it on: the status code and the body parsed as a JSON
 * object. The content is null when the body was empty or not a JSON object.
 */
public class Response {

    private int statusCode;
    private JSONObject content;

    public Response(int statusCode, JSONObject content) {
        this.statusCode = statusCode;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public JSONObject getContent() {
        return content;
    }
}
