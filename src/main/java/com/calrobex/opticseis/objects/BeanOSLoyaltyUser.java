/*
 * Holds one loyalty member record: string fields for card, membership, balance, stamps, spend and
 * timestamps, plus nested BeanOSTier and BeanOSProgram objects. Every value is stored exactly as
 * passed to its setter, with no parsing or checks, and all fields start null. The int id and name
 * go to SimpleBean through the constructor.
 */
package com.calrobex.opticseis.objects;

import com.calrobex.libs.objects.SimpleBean;

public class BeanOSLoyaltyUser extends SimpleBean {

    String loyalty_card_number;
    /**
     * Separate from the int id given to the constructor; getID and setId read and write only this
     * String.
     */
    String id;
    /**
     * loyalty_program_id and the program object are set independently; nothing keeps the id in
     * step with the nested bean.
     */
    String loyalty_program_id;
    /**
     * Numeric-looking values such as balance, stamps, total_spent and rebate are kept as strings,
     * so any arithmetic needs parsing by the caller.
     */
    String balance;
    String created_at;
    String updated_at;
    String member_number;
    String stamps;
    String expiry_date;
    String mobile_user_id;
    String joined_date;
    String total_spent;
    String deleted_at;
    /**
     * The nested beans are kept by reference: changes made to the passed BeanOSTier or
     * BeanOSProgram after setTier or setProgram show through getTier and getProgram.
     */
    BeanOSTier tier;
    BeanOSProgram program;
    String rebate;


    public BeanOSLoyaltyUser(int id, String name) {
        super(id, name);
    }

    public String getJoined_date() {
        return joined_date;
    }

    public void setJoined_date(String joined_date) {
        this.joined_date = joined_date;
    }

    public String getTotal_spent() {
        return total_spent;
    }

    public void setTotal_spent(String total_spent) {
        this.total_spent = total_spent;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getLoyalty_card_number() {
        return loyalty_card_number;
    }

    public void setLoyalty_card_number(String loyalty_card_number) {
        this.loyalty_card_number = loyalty_card_number;
    }

    public String getLoyalty_program_id() {
        return loyalty_program_id;
    }

    public void setLoyalty_program_id(String loyalty_program_id) {
        this.loyalty_program_id = loyalty_program_id;
    }

    /**
     * Returns the String id from setId, not the int id held by SimpleBean.
     */
    public String getID() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getMember_number() {
        return member_number;
    }

    public void setMember_number(String member_number) {
        this.member_number = member_number;
    }

    public String getStamps() {
        return stamps;
    }

    public void setStamps(String stamps) {
        this.stamps = stamps;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getMobile_user_id() {
        return mobile_user_id;
    }

    public void setMobile_user_id(String mobile_user_id) {
        this.mobile_user_id = mobile_user_id;
    }

    public BeanOSTier getTier() {
        return tier;
    }

    public void setTier(BeanOSTier tier) {
        this.tier = tier;
    }

    public BeanOSProgram getProgram() {
        return program;
    }

    public void setProgram(BeanOSProgram program) {
        this.program = program;
    }
}
