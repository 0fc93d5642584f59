/*
 * A single key and value pair, both strings, read through getters only.
 */
package com.lorlatec.model.homestatus;

public class HomeStatusListMenuData {
    private String data_key;
    private String data_value;

    public String getData_key() {
        return data_key;
    }

    public String getData_value() {
        return data_value;
    }
}
