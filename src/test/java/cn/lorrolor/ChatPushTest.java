/*
 * Initialises the SDK for site1 and checks three things: the push keys are fetched, a registered
 * device token is stored at the server under the visitor's ntid, and unregistering removes that
 * token while the push channel stays at 2.
 */
package cn.lorrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.utils.base.GlobalUtilFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Push handling: the SDK fetches the push keys of its site, reports the device token and removes it. */
public class ChatPushTest extends ChatTestBase {

    @Test
    public void deviceTokenIsReportedAndRemoved() {
        Lorrolor.getInstance().init(RuntimeEnvironment.getApplication(), "site1");
        assertTrue("push keys fetched", waitFor(() -> chat.calls.contains("push queryAppSecret")
                && GlobalUtilFactory.pushEnable, 10000));

        // The server keys tokens by ntid, so the lookups below use it.
        String me = SDKCoreManager.getInstance().getNtid();
        Lorrolor.getInstance().registerPush(RuntimeEnvironment.getApplication(), "device-token-1");
        assertTrue(waitFor(() -> "device-token-1".equals(chat.pushTokens.get(me)), 10000));
        assertTrue(waitFor(() -> GlobalUtilFactory.PUSH_CHANNEL == 2, 5000));

        Lorrolor.getInstance().unRegisterPush("site1");
        assertTrue(waitFor(() -> !chat.pushTokens.containsKey(me), 10000));
        assertEquals(2, GlobalUtilFactory.PUSH_CHANNEL);
    }
}
