/* Part of the backend stand-in: the endpoints of the app's centre part. */
package com.sysaro.xianmai.stub;

final class CentreRoutes {
    private CentreRoutes() {
    }

    static void register(BackendServer s) {
    }
}
