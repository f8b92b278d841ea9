package com.calrobex.opticseis.objects;

import java.util.ArrayList;

/**
 * One page of promotions and its paginator. Both stay null until set, so callers check them.
 */
public class PromotionDataDto {

    ArrayList<BeanOSPromotionItem> items;
    Paginator paginator;

    public ArrayList<BeanOSPromotionItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<BeanOSPromotionItem> items) {
        this.items = items;
    }

    public Paginator getPaginator() {
        return paginator;
    }

    public void setPaginator(Paginator paginator) {
        this.paginator = paginator;
    }
}
