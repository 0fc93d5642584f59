package com.lorlatec.backend;

final class ComposeApis {
    static void register(StandInBackend b) {
    }
}
