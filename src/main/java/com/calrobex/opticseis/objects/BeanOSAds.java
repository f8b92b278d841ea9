/*
 * Holds one advertisement record as plain strings: budget, impression and click counters, schedule
 * dates, image references and an action target. Nothing is parsed or validated. Each field has its
 * own getter and setter, which return and store it unchanged. The int id and name go to SimpleBean
 * through the constructor. Fields are package-private, so other classes in this package can also
 * reach them directly without going through the setters.
 */
package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

public class BeanOSAds extends SimpleBean {

    /**
     * Equals the class's simple name as a string literal; it is not computed from the class, so
     * renaming the class leaves it unchanged.
     */
    public static final String OBJ_NAME = "BeanOSAds";

    /**
     * budget and remaining_budget are stored independently; nothing here derives or checks one
     * against the other, so callers must set both.
     */
    String budget;
    String company_id;

    /**
     * The to-date counters and their total counterparts are separate strings, with no check that a
     * to-date value stays at or below its total.
     */
    String impressions_to_date;
    String zone_id;
    String display_time;
    String impressions_total;
    String deleted_at;
    String action_item;

    /**
     * image and imageurl are independent fields; setting one leaves the other untouched.
     */
    String image;
    String remaining_budget;
    String type;
    String lang;
    String mode;
    /**
     * This String id is separate from the int id handed to the constructor; getID and setId touch
     * only this field, not the value given to SimpleBean.
     */
    String id;
    String click_total;
    /**
     * Dates are kept as given; no format is enforced and end_date is not compared with start_date.
     */
    String end_date;
    String updated_at;
    String priority;
    String action;
    String created_at;
    String click_to_date;

    String imageurl;
    String application_id;
    String start_date;
    String action_url;

    /**
     * Passes id and name to SimpleBean; every field declared here starts as null until its setter
     * is called.
     */
    public BeanOSAds(int id, String name) {
        super(id, name);
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getImpressions_to_date() {
        return impressions_to_date;
    }

    public void setImpressions_to_date(String impressions_to_date) {
        this.impressions_to_date = impressions_to_date;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public String getDisplay_time() {
        return display_time;
    }

    public void setDisplay_time(String display_time) {
        this.display_time = display_time;
    }

    public String getImpressions_total() {
        return impressions_total;
    }

    public void setImpressions_total(String impressions_total) {
        this.impressions_total = impressions_total;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getAction_item() {
        return action_item;
    }

    public void setAction_item(String action_item) {
        this.action_item = action_item;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRemaining_budget() {
        return remaining_budget;
    }

    public void setRemaining_budget(String remaining_budget) {
        this.remaining_budget = remaining_budget;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Returns the String id from setId, or null if it was never set, not the int id passed to the
     * constructor.
     */
    public String getID() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClick_total() {
        return click_total;
    }

    public void setClick_total(String click_total) {
        this.click_total = click_total;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getClick_to_date() {
        return click_to_date;
    }

    public void setClick_to_date(String click_to_date) {
        this.click_to_date = click_to_date;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getApplication_id() {
        return application_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getAction_url() {
        return action_url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }
}
