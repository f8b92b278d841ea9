/*
 * Holds one merchant record built field by field through setters that store each argument as
 * given, with no checks. Besides its own Strings it links to nested beans: one BeanOSImage, a list
 * of BeanOSPhoto entries and a list of BeanOSOutlets. getImage, getTitle and getOutlets are the
 * only getters, so other values are read directly through package access.
 */
package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

import java.util.ArrayList;

/**
 * A merchant with its image, photos and outlets. The lists stay null unless set.
 */
public class BeanOSMerchant extends SimpleBean {

    String application_id;
    String category_id;
    String company_id;
    String created_at;
    String deleted_at;
    String description;
    String detailed_description;
    /**
     * String id beside SimpleBean's int id; the constructor does not set it, so it stays null
     * until setId(String) is called.
     */
    String id;
    /**
     * image holds a nested BeanOSImage while imageurl is a separate String; setting one does not
     * touch the other.
     */
    BeanOSImage image;
    String imageurl;
    String lang;
    ArrayList<BeanOSPhoto> photos;
    String subcategory_id;
    String title;
    String updated_at;
    String url;
    String use_category_image;
    String use_parent_image;
    ArrayList<BeanOSOutlets> outlets;

    public BeanOSMerchant(int id, String name) {
        super(id, name);
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailed_description(String detailed_description) {
        this.detailed_description = detailed_description;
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

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes the caller makes
     * to that list show up in this merchant.
     */
    public void setPhotos(ArrayList<BeanOSPhoto> photos) {
        this.photos = photos;
    }

    public void setSubcategory_id(String subcategory_id) {
        this.subcategory_id = subcategory_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUse_category_image(String use_category_image) {
        this.use_category_image = use_category_image;
    }

    public void setUse_parent_image(String use_parent_image) {
        this.use_parent_image = use_parent_image;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes outlets through it changes
     * this merchant's list.
     */
    public ArrayList<BeanOSOutlets> getOutlets() {
        return outlets;
    }

    public void setOutlets(ArrayList<BeanOSOutlets> outlets) {
        this.outlets = outlets;
    }
}
