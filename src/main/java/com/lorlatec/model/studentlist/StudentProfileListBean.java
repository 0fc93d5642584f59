/*
 * Holds stu_list, the list of StudentProfileListData entries, exposed by a getter only.
 */
package com.lorlatec.model.studentlist;

import java.util.ArrayList;

public class StudentProfileListBean {

	private ArrayList<StudentProfileListData> stu_list;

	public ArrayList<StudentProfileListData> getStu_list() {
		return stu_list;
	}
	
	
}
