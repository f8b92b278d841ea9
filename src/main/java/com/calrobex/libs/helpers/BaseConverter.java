package com.calrobex.libs.helpers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's converters from server JSON into beans (helpers/Converter). It turns a raw
 * reply body into the JSON object the converters start from.
 */
public class BaseConverter {

    /**
     * Returns the body as a JSON object, or null when it is null, empty or not a JSON object
     * (an array, HTML, plain text).
     */
    public static JSONObject toJSONObject(String body) {
        if (body == null || body.trim().length() == 0) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }
}
