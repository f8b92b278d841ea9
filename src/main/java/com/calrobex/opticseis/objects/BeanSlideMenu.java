package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

/**
 * One row of the drawer and settings menus: the id and title of SimpleBean, the icon's drawable
 * resource, and whether the row can be chosen. All are fixed by the constructor.
 */
public class BeanSlideMenu extends SimpleBean {

    int drawableId;
    boolean enable;

    public BeanSlideMenu(int id, String name, int drawableId, boolean enable) {
        super(id, name);
        this.drawableId = drawableId;
        this.enable = enable;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public boolean isEnable() {
        return enable;
    }
}
