/*
 * Pairs a key string with UI data for one entry: an optional child View, an action id and an image
 * resource id, on top of SimpleBean's id and name.
 */
package com.calrobex.opticseis.objects;

import android.view.View;

import com.calrobex.libs.objects.SimpleBean;

public class BeanPairs extends SimpleBean {

    String key;

    /**
     * This flag is set only through setHasChild and read by isHasChild. hasChild() ignores it and
     * tests child instead, so the two can differ, for example after setHasChild(true) with no
     * child set.
     */
    boolean  hasChild;
    View child;
    int actionId;
    int imgRes;

    public BeanPairs(int id, String name) {
        super(id, name);
    }

    public BeanPairs(int id, String name, String key) {
        super(id, name);
        setKey(key);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean hasChild() {
        return getChild() != null;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public View getChild() {
        return child;
    }

    public void setChild(View child) {
        this.child = child;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
