/* Part of the backend stand-in: the endpoints of the app's core part. */
package com.sysaro.xianmai.stub;

final class CoreRoutes {
    private CoreRoutes() {
    }

    static void register(BackendServer s) {
    }
}
