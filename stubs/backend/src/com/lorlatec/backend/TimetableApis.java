package com.lorlatec.backend;

final class TimetableApis {
    static void register(StandInBackend b) {
    }
}
