package com.lorlatec.backend;

final class SchoolInfoApis {
    static void register(StandInBackend b) {
    }
}
