/*
 * Callback pair through which SaveFilterServiceProxy reports either an error message or the
 * SaveFilterResponse object.
 */
package com.lorlatec.model.savefilter;

public interface SaveFilterResponseListener {

	void onSaveFilterResponseFailure(String error);
	void onSaveFilterResponseSuccess(SaveFilterResponse saveFilterResponse);
	
}
