/*
 * Holds one loyalty transaction as strings: amount, type, outlet, linked loyalty user and
 * transaction ids, reversal id, title, comment and timestamps. Unlike the other beans in this
 * package, its fields are private, so every read and write goes through the accessors. The
 * accessors store and return values unchanged. The int id and name go to SimpleBean through the
 * constructor.
 */
package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

public class BeanOSTransaction extends SimpleBean {

    /**
     * Equals the class's simple name as a literal, so it does not follow a class rename.
     */
    public static final String OBJ_NAME = "BeanOSTransaction";

    /**
     * amount is kept as a string; no sign, currency or number format is applied, so callers parse
     * it themselves.
     */
    private String amount;
    private String comment;
    private String txn_type;
    /**
     * Separate from the int id given to the constructor; getID and setId use only this String.
     */
    private String id;
    private String updated_at;
    /**
     * outletid and outlet_name are set separately and not kept in step.
     */
    private String outletid;
    private String created_at;
    private String loyalty_transaction_id;
    /**
     * reversal_id and loyalty_transaction_id are plain strings; nothing here looks up or checks
     * the transactions they point at.
     */
    private String reversal_id;
    private String loyalty_user_id;
    private String deleted_at;
    private String outlet_name;
    private String loyalty_type;
    private String title;

    public BeanOSTransaction(int id, String name) {
        super(id, name);
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTxn_type() {
        return txn_type;
    }

    public void setTxn_type(String txn_type) {
        this.txn_type = txn_type;
    }

    public String getID() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getOutletid() {
        return outletid;
    }

    public void setOutletid(String outletid) {
        this.outletid = outletid;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getLoyalty_transaction_id() {
        return loyalty_transaction_id;
    }

    public void setLoyalty_transaction_id(String loyalty_transaction_id) {
        this.loyalty_transaction_id = loyalty_transaction_id;
    }

    public String getReversal_id() {
        return reversal_id;
    }

    public void setReversal_id(String reversal_id) {
        this.reversal_id = reversal_id;
    }

    public String getLoyalty_user_id() {
        return loyalty_user_id;
    }

    public void setLoyalty_user_id(String loyalty_user_id) {
        this.loyalty_user_id = loyalty_user_id;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getLoyalty_type() {
        return loyalty_type;
    }

    public void setLoyalty_type(String loyalty_type) {
        this.loyalty_type = loyalty_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
