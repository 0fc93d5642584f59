/*
 * Holds the app's custom permission names as string constants in a nested permission class.
 */
package com.lorlatec;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lorlatec.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.lorlatec.permission.MAPS_RECEIVE";
    }
}
