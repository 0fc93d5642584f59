package com.lorlatec.model.timetable;

/**
 * A candidate substitute (any free teacher tab): the same fields as one of the all teachers tab.
 */
public class TTSubLeaveTeacherAnyList extends TTSubLeaveTeacherAllList {
}
