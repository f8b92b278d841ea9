package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

import java.util.ArrayList;

/**
 * A transactions reply: its status and error, and the transactions, which stay null unless set.
 */
public class BeanOSTransactionResult extends SimpleBean {

    String error;
    String status;
    ArrayList<BeanOSTransaction> response;

    public BeanOSTransactionResult(int id, String name) {
        super(id, name);
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<BeanOSTransaction> getResponse() {
        return response;
    }

    public void setResponse(ArrayList<BeanOSTransaction> response) {
        this.response = response;
    }
}
