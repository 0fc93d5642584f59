/*
 * Runs a POST for the notification list through RestHelper and relays the outcome to a
 * NotificationListListener. getNotificationList builds and executes a new RestHelper, passing this
 * object as its ServiceResponseListener, whose successResponse and failureResponse map onto the
 * listener's two methods. finish cancels the last request unless its status is already FINISHED.
 */
package com.lorlatec.model.notification;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.RestHelper;

public class NotificationListServiceProxy implements ServiceResponseListener {
    NotificationListListener mListener;
    private RestHelper mRestHelper;

    public NotificationListServiceProxy(final Context context,final NotificationListListener listener){
        mListener = listener;
    }

    public void getNotificationList(final NotificationRequest notificationRequest) {
        // Each call replaces mRestHelper, so finish can only cancel the most recent request.
        mRestHelper = new RestHelper("", "POST", NotificationResponse.class, this, notificationRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String errorMessage) {
        if (mListener != null) {
            mListener.onNotificationListFailure(errorMessage);
        }
    }

    @Override
    public void successResponse(Object responseClass) {
        if (mListener != null) {
            // A null result casts to null and reaches onNotificationListSuccess as null.
            final NotificationResponse notificationResponse = (NotificationResponse) responseClass;
            mListener.onNotificationListSuccess(notificationResponse);
        }
    }
    public void finish(){
        if(mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED){
            mRestHelper.cancel(true);
        }
    }
}
