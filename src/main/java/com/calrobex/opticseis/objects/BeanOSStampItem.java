/*
 * Holds one stamp card record, with setters that store each argument unchanged and a getter for
 * every field. It does not compute progress or compare the counts itself.
 */
package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

/**
 * One stamp scheme: current stamps of total, the stamp and gift images. Counts stay raw Strings.
 */
public class BeanOSStampItem extends SimpleBean {

    /**
     * current and total are separate texts; a caller showing progress, say "3" of "10", must parse
     * both and guard against null or a total of zero before dividing.
     */
    String current;
    BeanOSGift gift;
    BeanOSStamp stamp;
    String title;
    String total;

    public BeanOSStampItem(int id, String name) {
        super(id, name);
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public BeanOSGift getGift() {
        return gift;
    }

    public void setGift(BeanOSGift gift) {
        this.gift = gift;
    }

    public BeanOSStamp getStamp() {
        return stamp;
    }

    public void setStamp(BeanOSStamp stamp) {
        this.stamp = stamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
