/*
 * Holds a tier's card face, card name and tier type as strings, null until set, with id and name
 * passed to SimpleBean.
 */
package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

public class BeanOSTier extends SimpleBean {

    /**
     * card_name is kept apart from the name given to the constructor; setting one does not change
     * the other.
     */
    String card_face;
    String card_name;
    String tier_type;

    public BeanOSTier(int id, String name) {
        super(id, name);
    }

    public String getCard_face() {
        return card_face;
    }

    public void setCard_face(String card_face) {
        this.card_face = card_face;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getTier_type() {
        return tier_type;
    }

    public void setTier_type(String tier_type) {
        this.tier_type = tier_type;
    }
}
