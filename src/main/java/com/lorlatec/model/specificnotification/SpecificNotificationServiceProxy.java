/*
 * Starts the specific-notification POST and routes its result to a SpecificNotificationListener.
 * getSpecificNoticeBoardPost creates and runs a RestHelper with this proxy as its
 * ServiceResponseListener, and the two callbacks forward to mListener. Each post replaces
 * mRestHelper, so finish cancels only the latest task.
 */
package com.lorlatec.model.specificnotification;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.RestHelper;

import java.net.URL;

public class SpecificNotificationServiceProxy implements ServiceResponseListener {

	private RestHelper mRestHelper;
	private SpecificNotificationListener mListener;
	
	public SpecificNotificationServiceProxy(Context context,SpecificNotificationListener listener)
	{
		mListener = listener;
	}
	@Override
	public void failureResponse(String errorMessage) {
		if(mListener != null)
		{
			mListener.onSpecificNoticeBoardResponseFailure(errorMessage);
		}
		
	}

	@Override
	public void successResponse(Object responseClass) {
		// If the result is of any other type, or the listener is null, the result is dropped and
		// the listener hears nothing for that call.
		if(mListener != null && responseClass instanceof SpecificNotificationResponse)
		{
			SpecificNotificationResponse specificNotificationResponse =  (SpecificNotificationResponse)responseClass;
			mListener.onSpecificNoticeBoardResponseSuccess(specificNotificationResponse);
		}
		
	}
	
	public void getSpecificNoticeBoardPost(SpecificNotificationRequest noticeboardRequest) {
		
		mRestHelper = new RestHelper("", "POST", SpecificNotificationResponse.class, this, noticeboardRequest);
		mRestHelper.execute(new URL[] {});
	}
	public void finish() {
		// Before any post, mRestHelper is null and this does nothing; cancel(true) lets the
		// running task be interrupted.
		if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
			mRestHelper.cancel(true);
		}
	}
}
