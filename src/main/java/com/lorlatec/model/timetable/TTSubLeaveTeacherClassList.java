package com.lorlatec.model.timetable;

/**
 * A candidate substitute (teachers of the class tab): the same fields as one of the all teachers tab.
 */
public class TTSubLeaveTeacherClassList extends TTSubLeaveTeacherAllList {
}
