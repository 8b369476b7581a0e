/*
 * Follows an H5 page from its link to its share sheet using Robolectric, with server, launch,
 * idle, find and clickable taken from AppTestBase. The first test starts in MainActivity, hands
 * the page address to OtherStatic.jumpAction and rebuilds WebActivity from the intent it fires.
 * The second test builds WebActivity directly, passing the address in the "value" extra. Both
 * tests take the object registered as the page's "android" JavaScript interface and call its share
 * method with a JSON string, as the page script would. They then look up the ShareFragment by its
 * tag.
 */
package com.sysaro.xianmai.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.drag.widget.ShareFragment;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An http link opens the H5 page with the app's JS interface, and the page's share call opens the share sheet. */
public class H5PageTest extends AppTestBase {

    @Test
    public void linkOpensThePageAndItsShareOpensTheSheet() {
        MainActivity main = launch(MainActivity.class);
        String page = server.baseUrl() + "h5/invite.html";
        OtherStatic.jumpAction(page, main); // as a banner does

        Intent started;
        // Pops started intents in order, skipping any aimed at other activities, until the
        // WebActivity one is reached or the queue runs dry.
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (started != null && !WebActivity.class.getName().equals(started.getComponent().getClassName()));
        // Only create() runs at first, so the URL loaded while creating is checked before the
        // activity is started, resumed and made visible.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, started).create();
        WebActivity web = controller.get();
        // The WebView is reached as child 0 of the fl_webview frame, not by an id of its own.
        WebView webView = (WebView) ((FrameLayout) web.findViewById(R.id.fl_webview)).getChildAt(0);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        controller.start().resume().visible();

        // Robolectric's ShadowWebView records each object passed to addJavascriptInterface under
        // its name, so this is what a script would call as window.android.
        XmJsInterface js = (XmJsInterface) shadowOf(webView).getJavascriptInterface("android");
        js.share("{\"title\":\"一起做任务\",\"text\":\"完成任务领赏金\",\"url\":\"" + page + "\",\"image\":\"\"}");
        idle();
        ShareFragment sheet = (ShareFragment) web.getSupportFragmentManager().findFragmentByTag("ShareFragment");
        // Passes only if the fragment is found under "ShareFragment", is added, and its dialog
        // exists and is showing.
        assertTrue("share sheet shown", sheet != null && sheet.isAdded() && sheet.getDialog() != null && sheet.getDialog().isShowing());
    }

    /** The share sheet's QQ entry, which has no action of its own, closes the sheet. */
    @Test
    public void theQqEntryOfTheShareSheetClosesIt() {
        // setup() runs create, start, resume and visible in one go, unlike the step-by-step
        // controller in the first test.
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("value", server.baseUrl() + "h5/invite.html")).setup().get();
        WebView webView = (WebView) ((FrameLayout) web.findViewById(R.id.fl_webview)).getChildAt(0);
        XmJsInterface js = (XmJsInterface) shadowOf(webView).getJavascriptInterface("android");
        js.share("{\"title\":\"一起做任务\",\"text\":\"完成任务领赏金\",\"url\":\"" + server.baseUrl() + "h5/invite.html\",\"image\":\"\"}");
        idle();
        ShareFragment sheet = (ShareFragment) web.getSupportFragmentManager().findFragmentByTag("ShareFragment");
        // The QQ entry is found by its label in the dialog window's view tree.
        View qq = find(sheet.getDialog().getWindow().getDecorView(), "QQ好友");
        assertNotNull("QQ entry shown", qq);
        clickable(qq).performClick();
        idle();
        // Being no longer added shows that the fragment left the manager after the click and the
        // idle that followed it.
        assertFalse("sheet closed", sheet.isAdded());
    }
}
