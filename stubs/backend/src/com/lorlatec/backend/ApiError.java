package com.lorlatec.backend;

import com.google.gson.JsonObject;

/** A refused request: answered with the error envelope the app shows (err_action "A"). */
public class ApiError extends Exception {
    public ApiError(String description) {
        super(description);
    }

    JsonObject envelope() {
        JsonObject data = new JsonObject();
        data.addProperty("err_code", "1");
        data.addProperty("err_desc", getMessage());
        data.addProperty("err_action", "A");
        return StandInBackend.envelope("E", data);
    }
}
