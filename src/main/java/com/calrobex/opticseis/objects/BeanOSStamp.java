/*
 * Same shape as BeanOSGift: two strings, empty and normal, stored as set and null until then, with
 * id and name passed to SimpleBean.
 */
package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

public class BeanOSStamp extends SimpleBean {

    String empty;
    String normal;

    public BeanOSStamp(int id, String name) {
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
