package com.lorlatec.model.timetable;

/**
 * Where the substitution report goes by default.
 */
public class TTLoadSubEmailDataBean {
    private String emails;

    public String getEmails() {
        return emails;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }
}
