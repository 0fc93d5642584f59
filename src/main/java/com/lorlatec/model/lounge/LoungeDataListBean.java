/*
 * Holds the lon_dat list of Document entries; the getter hands out the list itself.
 */
package com.lorlatec.model.lounge;

import java.util.ArrayList;

public class LoungeDataListBean {
    private ArrayList<Document> lon_dat;

    public ArrayList<Document> getLon_dat() {
        return lon_dat;
    }
}
