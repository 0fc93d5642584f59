/*
 * A single staff list entry that carries only a name.
 */
package com.lorlatec.model.attendance;

public class StaffAbsentListData {

    private String name;

    public String getName() {
        return name;
    }
}
