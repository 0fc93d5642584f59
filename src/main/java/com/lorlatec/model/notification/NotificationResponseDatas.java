/*
 * Plain holder of five string properties, each read and written through a getter and setter that
 * store values exactly as given. There is no parsing, so not_time stays text and any conversion is
 * left to callers.
 */
package com.lorlatec.model.notification;

public class NotificationResponseDatas {

    /**
     * All five fields start null until their setters are called.
     */
    private String nb_id;
    private String not_time;
    private String not_text;
    private String usr_name;
    private String usr_img;


    public String getUsr_img() {
        return usr_img;
    }

    public void setUsr_img(String usr_img) {
        this.usr_img = usr_img;
    }

    public String getNot_time() {
        return not_time;
    }

    public void setNot_time(String not_time) {
        this.not_time = not_time;
    }

    public String getNb_id() {
        return nb_id;
    }

    public void setNb_id(String nb_id) {
        this.nb_id = nb_id;
    }

    public String getNot_text() {
        return not_text;
    }

    public void setNot_text(String not_text) {
        this.not_text = not_text;
    }

    public String getUsr_name() {
        return usr_name;
    }

    public void setUsr_name(String usr_name) {
        this.usr_name = usr_name;
    }
}
