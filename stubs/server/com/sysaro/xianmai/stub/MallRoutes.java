/* Part of the backend stand-in: the endpoints of the app's mall part. */
package com.sysaro.xianmai.stub;

final class MallRoutes {
    private MallRoutes() {
    }

    static void register(BackendServer s) {
    }
}
