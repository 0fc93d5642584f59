/*
 * Response to a filter load: a status string plus a list of FilterResponseData items.
 * FilterServiceProxy casts the received object to this type before notifying its listener.
 */
package com.lorlatec.model.filter;

import java.util.ArrayList;

public class FilterResponse {
    private String res_stat;
    private ArrayList<FilterResponseData> res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public ArrayList<FilterResponseData> getRes_data() {

        return res_data;
    }

    public void setRes_data(ArrayList<FilterResponseData> res_data) {
        this.res_data = res_data;
    }
}
