package com.lorlatec.backend;

final class ClassroomApis {
    static void register(StandInBackend b) {
    }
}
