package com.lorlatec.backend;

/** The stand-in's answers for one area of the app. */
final class VaultApis {
    static void register(StandInBackend b) {
    }
}
