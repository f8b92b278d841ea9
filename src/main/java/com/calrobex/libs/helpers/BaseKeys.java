package com.calrobex.libs.helpers;

/**
 * Keys the library itself reads. An app extends this class with its own keys (helpers/Keys), and a
 * field there with the same name hides the one here.
 */
public class BaseKeys {

    /**
     * The request methods HTTPAsyncTask.setMethod takes, compared without regard to case.
     */
    public static final String METHOD_GET = "get";
    public static final String METHOD_POST = "post";
}
