/*
 * Describes one stu_list entry with thirteen string fields, from stu_name and stu_id through
 * stu_mob, stu_dob, bld_grp, addr and stu_adm_no. Every field has a getter and none has a setter,
 * so the class gives no way to change an entry. Every value is a plain string, so a caller must do
 * any parsing itself.
 */
package com.lorlatec.model.studentlist;

public class StudentProfileListData {

	private String stu_name;
	private String stu_id;
	private String stu_class;
	private String stu_sec;
	private String stu_image;
	private String stu_mob;
	private String alt_mob;
	private String stu_email;
	private String stu_dob;
	private String bld_grp;
	private String land_line;
	private String addr;
	private String stu_adm_no;
	
	
	public String getStu_name() {
		return stu_name;
	}
	public String getStu_id() {
		return stu_id;
	}
	public String getStu_class() {
		return stu_class;
	}
	public String getStu_sec() {
		return stu_sec;
	}
	public String getStu_image() {
		return stu_image;
	}
	public String getStu_mob() {
		return stu_mob;
	}
	public String getAlt_mob() {
		return alt_mob;
	}
	public String getStu_email() {
		return stu_email;
	}
	public String getStu_dob() {
		return stu_dob;
	}
	public String getBld_grp() {
		return bld_grp;
	}
	public String getLand_line() {
		return land_line;
	}
	public String getAddr() {
		return addr;
	}
	public String getStu_adm_no() {
		return stu_adm_no;
	}
	
	
	
}
