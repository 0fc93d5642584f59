package com.lorlatec.backend;

final class VaultApis {
    static void register(StandInBackend b) {
    }
}
