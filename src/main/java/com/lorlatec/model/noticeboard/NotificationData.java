package com.lorlatec.model.noticeboard;

/**
 * One notification entry: a noticeboard id, time, text, user name and user image, all stored as
 * strings. Most accessor names use full words (NotificationTime, UserName, UserImage) while the
 * fields use abbreviations such as not_time and usr_name, so a search by field name will not find
 * the getters.
 */
public class NotificationData {

    String nb_id;
    String not_time;
    String not_text;
    String usr_name;
    String usr_img;


    public String getNb_id() {
        return nb_id;
    }

    public void setNb_id(String nb_id) {
        this.nb_id = nb_id;
    }

    public String getNotificationTime() {
        return not_time;
    }

    public void setNotificationTime(String notificationTime) {
        this.not_time = notificationTime;
    }

    public String getNotificationText() {
        return not_text;
    }

    public void setNotificationText(String notificationText) {
        this.not_text = notificationText;
    }

    public String getUserName() {
        return usr_name;
    }

    public void setUserName(String userName) {
        this.usr_name = userName;
    }

    public String getUserImage() {
        return usr_img;
    }

    public void setUserImage(String userImage) {
        this.usr_img = userImage;
    }
}
