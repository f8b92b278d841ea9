/*
 * Holds two strings, empty and normal, on top of the id and name passed to SimpleBean; both start
 * null and are stored exactly as set.
 */
package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

public class BeanOSGift extends SimpleBean {

    String empty;
    String normal;

    public BeanOSGift(int id, String name) {
        super(id, name);
    }

    public String getEmpty() {
        return empty;
    }

    public void setEmpty(String empty) {
        this.empty = empty;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }
}
