/*
 * Names one fee category and holds its entries as FeeCategoryArrayList rows, each with month,
 * amount, paid and concession values.
 */
package com.lorlatec.model.feeactivity;

import java.util.ArrayList;

public class FeeActivityGetDetaliDataList {
    private String fee_cat_name;
    private ArrayList<FeeCategoryArrayList> fee_cat_list;

    public String getFee_cat_name() {
        return fee_cat_name;
    }

    public ArrayList<FeeCategoryArrayList> getFee_cat_list() {
        return fee_cat_list;
    }
}
