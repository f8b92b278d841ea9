package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

/**
 * One app version entry: the platform it is for, its version and the message shown with it.
 * Every value other than the id is the raw String of the reply.
 */
public class BeanOSCompanyData extends SimpleBean {

    /**
     * SimpleBean takes its id and name only in the constructor. These copies start with the same
     * values and are the ones setId and setName change.
     */
    int id;
    String name;

    String application_id;
    String platform;
    String version;
    String build_number;
    String release_date;
    String message;
    String comment;

    public BeanOSCompanyData(int id, String name) {
        super(id, name);
        this.id = id;
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setBuild_number(String build_number) {
        this.build_number = build_number;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
