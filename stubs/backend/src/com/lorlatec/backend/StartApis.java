package com.lorlatec.backend;

final class StartApis {
    static void register(StandInBackend b) {
    }
}
