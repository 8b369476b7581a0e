/*
 * Lets the page in the signing WebView talk to its host activity: the page can close the screen,
 * or pass back a signature id that becomes the activity result before the screen finishes. WebView
 * calls JavascriptInterface methods on a background thread, not the UI thread, so both methods
 * post their work to the UI thread with runOnUiThread.
 */
package com.sysaro.xianmai.preorder;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.sysaro.xianmai.tool.XmJsInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class PreorderSignJsInterface extends XmJsInterface {

    private final FragmentActivity host;

    public PreorderSignJsInterface(FragmentActivity host, WebView webView) {
        super(host, webView);
        this.host = host;
    }

    @Override
    @JavascriptInterface
    public void closeWebView(String json) {
        // The json argument is ignored: any call simply finishes the host on the UI thread.
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                host.finish();
            }
        });
    }

    @JavascriptInterface
    public void acceptElectronicSignatureID(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // A missing key and an empty value are treated alike, so the call does nothing and the
            // screen stays open.
            String signId = "";
            if (json.has("sign_id")) {
                signId = json.getString("sign_id");
            }
            if (TextUtils.isEmpty(signId)) return;
            // Copied into an effectively final local so the Runnable below can capture it.
            String value = signId;
            host.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("sign_id", value);
                    // The caller receives result code 1 with the id in the "sign_id" extra.
                    host.setResult(1, intent);
                    host.finish();
                }
            });
        } catch (JSONException e) {
            // Malformed JSON is only logged; the screen stays open.
            e.printStackTrace();
        }
    }
}
