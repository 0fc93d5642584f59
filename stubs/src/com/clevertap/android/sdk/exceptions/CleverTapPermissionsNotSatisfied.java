package com.clevertap.android.sdk.exceptions;

/** Stand-in for the CleverTap SDK's exception of this name (the SDK is absent here). */
public class CleverTapPermissionsNotSatisfied extends Exception {
}
