package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

/**
 * One photo of a merchant's gallery. Same fields as BeanOSImage, kept as raw Strings.
 */
public class BeanOSPhoto extends SimpleBean {

    String created_at;
    String filename;
    String filesize;
    String filetype;
    String id;
    String imageable_id;
    String imageable_type;
    String medium;
    String original;
    String small;
    String thumb;
    String updated_at;
    String user_id;

    public BeanOSPhoto(int id, String name) {
        super(id, name);
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageable_id(String imageable_id) {
        this.imageable_id = imageable_id;
    }

    public void setImageable_type(String imageable_type) {
        this.imageable_type = imageable_type;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
