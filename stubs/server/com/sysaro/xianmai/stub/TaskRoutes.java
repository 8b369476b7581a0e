/* Part of the backend stand-in: the endpoints of the app's task part. */
package com.sysaro.xianmai.stub;

final class TaskRoutes {
    private TaskRoutes() {
    }

    static void register(BackendServer s) {
    }
}
