/*
 * Runs the save-filter POST and relays its outcome. saveloadFilter builds a RestHelper with this
 * proxy as its ServiceResponseListener and starts it. The failureResponse and successResponse
 * callbacks then forward to the SaveFilterResponseListener given at construction. finish cancels a
 * task that is still running, and it does nothing before the first saveloadFilter call because
 * mRestHelper is still null.
 */
package com.lorlatec.model.savefilter;

import android.content.Context;
import android.os.AsyncTask;

import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.RestHelper;

import java.net.URL;

public class SaveFilterServiceProxy implements ServiceResponseListener{

	private RestHelper mRestHelper;
	SaveFilterResponseListener mListener;
	
	public SaveFilterServiceProxy(Context context ,SaveFilterResponseListener listener)
	{
		mListener = listener;
		
	}
	public void saveloadFilter(SaveFilterRequest filterRequest) {

		// Each call replaces mRestHelper, so finish can only cancel the most recent task; with a
		// null listener, both callbacks drop their result.
		mRestHelper = new RestHelper("", "POST", SaveFilterResponse.class, this, filterRequest);
		mRestHelper.execute(new URL[] {});
	}
	@Override
	public void failureResponse(String errorMessage) {
		if(mListener != null)
		{
			mListener.onSaveFilterResponseFailure(errorMessage);
		}
	}

	@Override
	public void successResponse(Object responseClass) {
		if(mListener != null)
		{
			SaveFilterResponse filterResponse = (SaveFilterResponse) responseClass;
			mListener.onSaveFilterResponseSuccess(filterResponse);
		}
	}
	public void finish() {
		if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
			mRestHelper.cancel(true);
		}
	}

}
