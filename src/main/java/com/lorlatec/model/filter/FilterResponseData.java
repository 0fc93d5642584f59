/*
 * One filter item with name, code, image and status strings, all settable.
 */
package com.lorlatec.model.filter;

public class FilterResponseData {
    private String m_nm;
    /**
     * Shares the m_cd and m_st names with FilterDataStorage, whose equality compares the code
     * alone.
     */
    private String m_cd;
    private String m_img;
    private String m_st;

    public String getM_nm() {
        return m_nm;
    }

    public void setM_nm(String m_nm) {
        this.m_nm = m_nm;
    }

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

    public String getM_img() {
        return m_img;
    }

    public void setM_img(String m_img) {
        this.m_img = m_img;
    }
}
