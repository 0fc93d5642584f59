package com.lorlatec.model;

/**
 * This class defines the structure of incoming JSON data when contacting the server
 **/

public class BaseResponseBean {

    /**
     * response status returned by the server
     **/
    private String res_stat;

    /**
     * There is no setter, so this is set only when Gson parses a response.
     */
    public String getRes_stat() {
        return res_stat;
    }
}
