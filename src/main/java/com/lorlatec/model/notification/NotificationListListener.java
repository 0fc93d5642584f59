/*
 * Callback pair reporting a notification-list call's parsed response or its error message.
 */
package com.lorlatec.model.notification;

public interface NotificationListListener {

    void onNotificationListSuccess(final NotificationResponse response);
    void onNotificationListFailure(final String errorMessage);

}
