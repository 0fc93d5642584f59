/*
 * Stores a code and status pair with setters, and treats two instances as equal when their codes
 * match.
 */
package com.lorlatec.model.filter;

public class FilterDataStorage {
    private String m_cd;
    private String m_st;

    public String getM_cd() {
        return m_cd;
    }

    public void setM_cd(String m_cd) {
        this.m_cd = m_cd;
    }

    public String getM_st() {
        return m_st;
    }

    public void setM_st(String m_st) {
        this.m_st = m_st;
    }

    /**
     * Only m_cd is compared, so code "A" with status "1" equals code "A" with status "0". The
     * other object's code is dereferenced, so a null code there throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof FilterDataStorage)) {
            return false;
        }
        FilterDataStorage c = (FilterDataStorage) obj;
        return c.getM_cd().equals(m_cd);
    }
}
