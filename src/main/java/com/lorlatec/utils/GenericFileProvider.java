/*
 * Subclasses the support FileProvider unchanged, adding only its own class name.
 */
package com.lorlatec.utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
