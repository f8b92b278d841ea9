/*
 * Holds the signed-in user's record, filled through setters that store each argument unchanged.
 * Its fields match BeanOSMobileUser's except that it has confirmation_code and a nested loyalty
 * user and lacks suspended. It adds getters for the contact and identity fields and the loyalty
 * user, though surname, icno and the ids have setters only.
 */
package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

/**
 * The signed-in user: the profile fields plus the loyalty user, which stays null when the reply
 * has none. The user's id is the int id of SimpleBean.
 */
public class BeanOSSignIn extends SimpleBean {

    String application_id;
    String company_id;
    /**
     * confirmation_code has only a setter, so it cannot be read back outside this package.
     */
    String confirmation_code;
    String confirmed;
    String created_at;
    String deleted_at;
    String dob;
    String email;
    String firstname;
    String gender;
    String icno;
    String lang;
    String mobilenumber;
    String nationality;
    String status;
    String surname;
    String updated_at;
    String username;
    /**
     * Kept by reference: this is the same object setLoyaltyuser received, so later changes to it
     * show here.
     */
    BeanOSLoyaltyUser loyaltyuser;

    public BeanOSSignIn(int id, String name) {
        super(id, name);
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setConfirmation_code(String confirmation_code) {
        this.confirmation_code = confirmation_code;
    }

    public void setConfirmed(String confirmed) {
        this.confirmed = confirmed;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    /**
     * dob comes back as the raw String that was set, so any age or date logic must parse it and
     * handle null.
     */
    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIcno(String icno) {
        this.icno = icno;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * username and firstname are separate fields; neither falls back to the other when null.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the stored object itself; a caller must check for null before reading loyalty data
     * from it.
     */
    public BeanOSLoyaltyUser getLoyaltyuser() {
        return loyaltyuser;
    }

    public void setLoyaltyuser(BeanOSLoyaltyUser loyaltyuser) {
        this.loyaltyuser = loyaltyuser;
    }
}
