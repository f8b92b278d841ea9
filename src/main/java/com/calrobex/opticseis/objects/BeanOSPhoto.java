package com.calrobex.opticseis.objects;

/**
 * One photo of a merchant's gallery. Same fields as BeanOSImage, kept as raw Strings.
 */
public class BeanOSPhoto extends BeanOSImage {

    public BeanOSPhoto(int id, String name) {
        super(id, name);
    }
}
