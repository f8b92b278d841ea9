/*
 * Holds one outlet's contact, location and display data, filled through setters that store each
 * argument unchanged. Getters cover the contact, location and display fields, while the ids,
 * timestamps and bletagcount have setters only. Nothing is parsed or checked inside the class.
 */
package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

/**
 * One outlet (shop) of a merchant. Coordinates stay Strings; callers parse them and handle null
 * for a value the reply did not carry.
 */
public class BeanOSOutlets extends SimpleBean {

    String title;
    String imageurl;
    String address;
    String application_id;
    String bletagcount;
    String created_at;
    String deleted_at;
    String district_id;
    String email;
    /**
     * The two coordinates are set independently, so one can be present while the other is still
     * null; a caller needs both before it can form a position.
     */
    String longitude;
    String latitude;
    String telephone;
    String opening_hours;
    /**
     * image is a nested BeanOSImage, separate from the imageurl String; either may be set without
     * the other.
     */
    BeanOSImage image;

    public BeanOSOutlets(int id, String name) {
        super(id, name);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public void setBletagcount(String bletagcount) {
        this.bletagcount = bletagcount;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returned exactly as stored: for "101.6869" Double.parseDouble gives 101.6869, while null
     * throws NullPointerException and text such as "abc" throws NumberFormatException.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getOpening_hours() {
        return opening_hours;
    }

    public void setOpening_hours(String opening_hours) {
        this.opening_hours = opening_hours;
    }

    public BeanOSImage getImage() {
        return image;
    }

    public void setImage(BeanOSImage image) {
        this.image = image;
    }
}
