package com.lorlatec.backend;

final class FeeApis {
    static void register(StandInBackend b) {
    }
}
