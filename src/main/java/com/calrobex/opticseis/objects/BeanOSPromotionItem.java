/*
 * Holds one promotion record filled by setters that store each argument unchanged; nothing is
 * parsed, compared or derived inside the class. It carries two pairs of text, title with
 * description and coupon_title with coupon_description, each with its own getters, and the class
 * does not choose between them. The merchant can be set both as a nested bean and as merchant_id,
 * and both are kept without any check that they agree.
 */
package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

import java.util.ArrayList;

/**
 * A promotion or coupon (has_coupon tells which) with its image, merchant and outlets. Dates,
 * amounts and counts stay raw Strings; the nested beans and the outlet list stay null unless set.
 */
public class BeanOSPromotionItem extends SimpleBean {

    /**
     * amount has only a setter, so outside this package it cannot be read back.
     */
    String amount;
    String application_id;
    String audience_delivery_method;
    String audience_filter_id;
    String company_id;
    String coupon_description;
    String created_at;
    String coupon_title;
    String deleted_at;
    String description;
    /**
     * Two date ranges are held: start_date to end_date, and valid_start_date to valid_end_date
     * with their own start and end times. The class never compares them, so any ordering check is
     * left to callers.
     */
    String end_date;
    String fulfilment_channel;
    String has_coupon;
    /**
     * String id separate from SimpleBean's int id; only setId(String) fills it, so it is null
     * right after construction.
     */
    String id;
    BeanOSImage image;
    /**
     * The three inventory limits are independent values; the class does not check one against
     * another.
     */
    String inventory_daily;
    String inventory_global;
    String inventory_per_user;
    String lang;
    /**
     * merchant and merchant_id are set separately; setting the nested bean does not fill
     * merchant_id, and neither has a getter.
     */
    BeanOSMerchant merchant;
    String merchant_id;
    /**
     * Outlets of the promotion itself, distinct from any outlets list a BeanOSMerchant holds; this
     * class does not link the two.
     */
    ArrayList<BeanOSOutlets> outlets;
    String prefix;
    String priority;
    /**
     * redeemed and viewed are set from outside; the class never updates them itself.
     */
    String redeemed;
    String redemption_method;
    String redemption_type;
    String start_date;
    String status;
    String test_device_uuid;
    String title;
    String tnc;
    String type;
    String updated_at;
    String valid_days;
    String valid_end_date;
    String valid_end_time;
    String valid_start_date;
    String valid_start_time;
    String viewed;

    public BeanOSPromotionItem(int id, String name) {
        super(id, name);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public void setAudience_delivery_method(String audience_delivery_method) {
        this.audience_delivery_method = audience_delivery_method;
    }

    public void setAudience_filter_id(String audience_filter_id) {
        this.audience_filter_id = audience_filter_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    /**
     * Coupon text comes back exactly as set and is null if setCoupon_description was never called,
     * even when has_coupon marks a coupon.
     */
    public String getCoupon_description() {
        return coupon_description;
    }

    public void setCoupon_description(String coupon_description) {
        this.coupon_description = coupon_description;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setFulfilment_channel(String fulfilment_channel) {
        this.fulfilment_channel = fulfilment_channel;
    }

    /**
     * Returns the raw text; a caller comparing it must match the exact String that was set, since
     * no normalisation happens here.
     */
    public String getHas_coupon() {
        return has_coupon;
    }

    public void setHas_coupon(String has_coupon) {
        this.has_coupon = has_coupon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BeanOSImage getImage() {
        return image;
    }

    public void setImage(BeanOSImage image) {
        this.image = image;
    }

    public void setInventory_daily(String inventory_daily) {
        this.inventory_daily = inventory_daily;
    }

    public void setInventory_global(String inventory_global) {
        this.inventory_global = inventory_global;
    }

    public void setInventory_per_user(String inventory_per_user) {
        this.inventory_per_user = inventory_per_user;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMerchant(BeanOSMerchant merchant) {
        this.merchant = merchant;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    /**
     * Returns the stored list object, not a copy, so changes made through it alter this
     * promotion's outlets.
     */
    public ArrayList<BeanOSOutlets> getOutlets() {
        return outlets;
    }

    public void setOutlets(ArrayList<BeanOSOutlets> outlets) {
        this.outlets = outlets;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRedeemed(String redeemed) {
        this.redeemed = redeemed;
    }

    public void setRedemption_method(String redemption_method) {
        this.redemption_method = redemption_method;
    }

    public void setRedemption_type(String redemption_type) {
        this.redemption_type = redemption_type;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTest_device_uuid(String test_device_uuid) {
        this.test_device_uuid = test_device_uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTnc() {
        return tnc;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setValid_days(String valid_days) {
        this.valid_days = valid_days;
    }

    public void setValid_end_date(String valid_end_date) {
        this.valid_end_date = valid_end_date;
    }

    public void setValid_end_time(String valid_end_time) {
        this.valid_end_time = valid_end_time;
    }

    public void setValid_start_date(String valid_start_date) {
        this.valid_start_date = valid_start_date;
    }

    public void setValid_start_time(String valid_start_time) {
        this.valid_start_time = valid_start_time;
    }

    public void setViewed(String viewed) {
        this.viewed = viewed;
    }
}
