package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

/**
 * The loyalty program a loyalty user belongs to, known by the id and name of SimpleBean.
 * BeanOSLoyaltyUser holds one; nothing reads more of it.
 */
public class BeanOSProgram extends SimpleBean {

    public BeanOSProgram(int id, String name) {
        super(id, name);
    }
}
