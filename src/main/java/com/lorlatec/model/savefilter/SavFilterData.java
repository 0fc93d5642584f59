/*
 * Holds two string values, m_cd and m_st, as a plain mutable bean with one getter and one setter
 * for each.
 */
package com.lorlatec.model.savefilter;

public class SavFilterData {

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
	
}
