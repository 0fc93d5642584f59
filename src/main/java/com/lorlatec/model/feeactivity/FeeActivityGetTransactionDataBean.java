/*
 * Carries the values of one payment transaction as read-only strings: identifiers, salt and key
 * strings, the surl and furl addresses, payer contact details and an amount.
 */
package com.lorlatec.model.feeactivity;

public class FeeActivityGetTransactionDataBean {
    private String trx_id;
    private String salt;
    private String merc_key;
    private String product;
    private String surl;
    private String furl;
    private String fname;
    private String email;
    private String phone;
    /**
     * Kept as a string, so any numeric use must parse it first.
     */
    private String amount;

    public String getTrx_id() {
        return trx_id;
    }

    public String getSalt() {
        return salt;
    }

    public String getMerc_key() {
        return merc_key;
    }

    public String getProduct() {
        return product;
    }

    public String getSurl() {
        return surl;
    }

    public String getFurl() {
        return furl;
    }

    public String getFname() {
        return fname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAmount() {
        return amount;
    }
}
