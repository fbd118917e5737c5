/*
 * Holds the state of one payment step: order and amount figures, the account balance, confirm and
 * return links, and a list of PayInfo options. Amounts are strings, so comparing balance with
 * order_amt or amount requires parsing them first; the class does no arithmetic itself.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class PaymentInfo {
    private String amount;
    private String balance;
    private String confirm_url;
    /**
     * Kept as text rather than a boolean, so whatever string is supplied is stored without
     * interpretation.
     */
    private String isenough;
    private String mid;
    private String order_amt;
    private String order_id;
    /**
     * Starts as an empty list. getPayarray returns this same object, so options added through it
     * belong to this payment until setPayarray replaces the reference.
     */
    private ArrayList<PayInfo> payarray = new ArrayList<PayInfo>();
    private String payment_id;
    private String return_url;
    private String uid;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getConfirm_url() {
        return confirm_url;
    }

    public void setConfirm_url(String confirm_url) {
        this.confirm_url = confirm_url;
    }

    public void setIsenough(String isenough) {
        this.isenough = isenough;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getOrder_amt() {
        return order_amt;
    }

    public void setOrder_amt(String order_amt) {
        this.order_amt = order_amt;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public ArrayList<PayInfo> getPayarray() {
        return payarray;
    }

    public void setPayarray(ArrayList<PayInfo> payarray) {
        this.payarray = payarray;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
