package com.lorlatec.backend;

final class TransportApis {
    static void register(StandInBackend b) {
    }
}
