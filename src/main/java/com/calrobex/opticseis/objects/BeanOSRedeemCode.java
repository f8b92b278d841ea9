/*
 * Holds one redemption record as set field by field; every setter stores its argument unchanged.
 * Only the code has a getter, so outside this package it is the one value a caller can read back,
 * while the ids, coordinates, device details and timestamps are set-only.
 */
package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

/**
 * The code the server issues when a coupon is redeemed, with where and on which device.
 */
public class BeanOSRedeemCode extends SimpleBean {

    String application_id;
    String company_id;
    String created_at;
    String device;
    /**
     * String id, separate from SimpleBean's int id and null until setId(String) runs.
     */
    String id;
    /**
     * latitude and longitude are stored as separate Strings, with no parsing or range check.
     */
    String latitude;
    String longitude;
    String merchant_id;
    String outlet_id;
    String promotion_id;
    String serial_no;
    String UDID;
    String updated_at;
    String code;

    public BeanOSRedeemCode(int id, String name) {
        super(id, name);
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setOutlet_id(String outlet_id) {
        this.outlet_id = outlet_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public void setUDID(String UDID) {
        this.UDID = UDID;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Returns the code as stored, or null if setCode was never called.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
