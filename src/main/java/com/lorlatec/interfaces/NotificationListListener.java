package com.lorlatec.interfaces;

import com.lorlatec.model.noticeboard.NotificationResponse;

/**Callback interface used to get success and failure response**/

public interface NotificationListListener {
    /**
     * Receives the parsed notification list response.
     */
    void onNotificationListSuccess(NotificationResponse notificationResponse);

    /**
     * Gets a message text describing why the notification list was not fetched.
     */
    void onNotificationListFailure(String errorMsg);
}
