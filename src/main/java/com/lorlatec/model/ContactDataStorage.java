package com.lorlatec.model;

/**
 * One selected entry (a student, teacher, subject or day) of the shared DataStorage lists: its id
 * and name. Two entries are equal when both id and name match, so a fresh entry finds a stored one.
 */
public class ContactDataStorage {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ContactDataStorage)) return false;
        ContactDataStorage c = (ContactDataStorage) obj;
        return (id == null ? c.id == null : id.equals(c.id))
                && (name == null ? c.name == null : name.equals(c.name));
    }

    @Override
    public int hashCode() {
        return (id == null ? 0 : id.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
    }
}
