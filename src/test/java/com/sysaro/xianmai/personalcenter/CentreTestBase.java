package com.sysaro.xianmai.personalcenter;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.tool.Account;

import java.util.Map;

/** Jobs after login start with the seeded account (13800000002) already signed in, as the login screen leaves it. */
public abstract class CentreTestBase extends AppTestBase {
    protected static final String MOBILE = "13800000002";

    protected Map<String, Object> signIn() {
        Map<String, Object> user = server.store.find("users", "mobile", MOBILE);
        Account.setId(String.valueOf(user.get("id")));
        Account.setMobile(MOBILE);
        Account.setToken(server.store.login(user));
        return user;
    }

    protected static int count(String path) {
        synchronized (server.calls) {
            return (int) server.calls.stream().filter(path::equals).count();
        }
    }
}
