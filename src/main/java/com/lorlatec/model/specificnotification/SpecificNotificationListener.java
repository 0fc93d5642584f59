/*
 * Callback pair that SpecificNotificationServiceProxy uses to pass on either an error message or a
 * SpecificNotificationResponse.
 */
package com.lorlatec.model.specificnotification;

public interface SpecificNotificationListener {

	void onSpecificNoticeBoardResponseFailure(String error);
	void onSpecificNoticeBoardResponseSuccess(SpecificNotificationResponse specificResponse);
}
