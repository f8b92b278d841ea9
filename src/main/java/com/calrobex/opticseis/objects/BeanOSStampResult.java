package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

import java.util.ArrayList;

/**
 * A loyalty stamps reply: its status, error and request_data, and the stamp schemes, which stay
 * null unless set.
 */
public class BeanOSStampResult extends SimpleBean {

    String error;
    String request_data;
    String status;
    ArrayList<BeanOSStampItem> response;

    public BeanOSStampResult(int id, String name) {
        super(id, name);
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setRequest_data(String request_data) {
        this.request_data = request_data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<BeanOSStampItem> getResponse() {
        return response;
    }

    public void setResponse(ArrayList<BeanOSStampItem> response) {
        this.response = response;
    }
}
