/*
 * Holds one attachment's id and path as plain strings with getters and setters, and nothing here
 * checks them, so either stays null until it is set.
 */
package com.lorlatec.model.addvirtualdoc;

/**
 * An attachment of a document being edited.
 */
public class DocumentResponseAttach {
    private String attach_id;
    private String attach_path;

    public String getAttach_id() {
        return attach_id;
    }

    public void setAttach_id(String attach_id) {
        this.attach_id = attach_id;
    }

    public String getAttach_path() {
        return attach_path;
    }

    public void setAttach_path(String attach_path) {
        this.attach_path = attach_path;
    }
}
