package com.lorlatec.backend;

final class NoticeboardApis {
    static void register(StandInBackend b) {
    }
}
