package com.lorlatec.model.timetable;

/**
 * A candidate substitute (teachers of the subject tab): the same fields as one of the all teachers tab.
 */
public class TTSubLeaveTeacherSubList extends TTSubLeaveTeacherAllList {
}
