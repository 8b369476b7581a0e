/*
 * Looks up input suggestions as the user types. Each edit change posts the text to the server on
 * the shared pool, parses the data array, and hands the result back to the view on the main
 * thread. A sequence counter lets only the most recent request's answer reach the view. The on/off
 * switch lives in its own SharedPreferences file and is read on every change.
 */
package cn.lorrolor.inputguide;

import android.content.Context;

import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.http.NHttpUitls;
import cn.lorrolor.http.NtThreadPools;
import cn.lorrolor.utils.base.GlobalUtilFactory;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 输入引导: 输入内容变化时向服务器查询候选问题 (POST {server}/app/{siteid}/inputguide, 表单 keyword)
 */
public class InputGuidePresenterImpl implements InputGuideContract.InputGuidePresenter {

    private static final String SP = "lorrolor_inputguide";

    private final Context context;
    private final InputGuideContract.InputGuideView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicInteger requestSeq = new AtomicInteger();

    public InputGuidePresenterImpl(Context context, InputGuideContract.InputGuideView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Defaults to enabled when nothing is saved, but reads false while
     * GlobalUtilFactory.appContext is null.
     */
    public static boolean getEnableInputGuideLocal() {
        Context c = GlobalUtilFactory.appContext;
        return c != null && c.getSharedPreferences(SP, Context.MODE_PRIVATE).getBoolean("enable", true);
    }

    public static void toggleEnableInputGuideLocal(boolean enable) {
        Context c = GlobalUtilFactory.appContext;
        if (c != null) {
            c.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putBoolean("enable", enable).apply();
        }
    }

    @Override
    public void onEditContentChanged(final String content) {
        if (!getEnableInputGuideLocal() || !SDKCoreManager.getInstance().isLoggedIn()) {
            return;
        }
        // Example: typing "a" then "ab" issues requests 1 and 2. If the answer for "a" arrives
        // after "ab" was typed, its seq no longer equals the counter and it is dropped.
        final int seq = requestSeq.incrementAndGet();
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("keyword", content);
                String body = NHttpUitls.getInstance().doPost(SDKCoreManager.getInstance().getServerUrl()
                        + "/app/" + GlobalUtilFactory.siteId + "/inputguide", params).get("10");
                final List<String> list = new ArrayList<>();
                // A missing data array or any parse exception leaves the list empty, which hides
                // the guide area rather than showing earlier items.
                try {
                    JSONArray array = new JSONObject(body).optJSONArray("data");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        list.add(array.optString(i));
                    }
                } catch (Exception e) {
                    list.clear();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seq != requestSeq.get()) {
                            return;
                        }
                        if (list.isEmpty()) {
                            view.hideInputGuideArea();
                        } else {
                            view.onGuideUpdate(new InputGuideBean(content, list));
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean sendDirectlyOnGuideClicked() {
        return true;
    }
}
