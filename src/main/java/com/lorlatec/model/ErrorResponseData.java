/*
 * Holds the three error strings from a failed reply. RestHelper reports err_desc to its listener
 * when err_action equals "A".
 */
package com.lorlatec.model;

public class ErrorResponseData {

    String err_code, err_desc, err_action;

    public void setErrAction(String err_action) {
        this.err_action = err_action;
    }

    public void setErrCode(String err_code) {
        this.err_code = err_code;
    }

    public void setErrDesc(String err_desc) {
        this.err_desc = err_desc;
    }

    public String getErrAction() {
        return err_action;
    }

    public String getErrcode() {
        return err_code;
    }

    public String getErrDesc() {
        return err_desc;
    }

    /**
     * Renders all three fields inside braces, printing "null" for any unset one.
     */
    @Override
    public String toString() {
        return "{ err_code:" + getErrcode() + " err_desc:" + getErrDesc() + " err_action:" + getErrAction() + "}";
    }
}
