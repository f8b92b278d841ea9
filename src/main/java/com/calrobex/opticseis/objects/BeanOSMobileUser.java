/*
 * Holds one user profile as a setter-only record: no getter is declared, and each setter stores
 * its argument unchanged without trimming or validation. Code outside this package can set but not
 * read the fields, which have package access; inside the package they are read directly. Each
 * field starts null and stays null until its setter runs.
 */
package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

/**
 * A mobile user's profile. The user's id is the int id of SimpleBean; every other value is the
 * raw String of the reply.
 */
public class BeanOSMobileUser extends SimpleBean {

    String application_id;
    String company_id;
    /**
     * suspended and confirmed are not booleans; whatever text the caller passes is kept, so any
     * true or false test must parse it.
     */
    String suspended;
    String confirmed;
    String created_at;
    String deleted_at;
    /**
     * dob is stored as given, with no date parsing, so a malformed value is kept rather than
     * rejected.
     */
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
     * id and name go only to SimpleBean; unlike BeanOSImage or BeanOSMerchant, this class has no
     * separate String id field.
     */
    public BeanOSMobileUser(int id, String name) {
        super(id, name);
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setSuspended(String suspended) {
        this.suspended = suspended;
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

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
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

    public void setUsername(String username) {
        this.username = username;
    }
}
