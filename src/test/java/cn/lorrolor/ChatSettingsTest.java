/*
 * Changes chat settings while an agent window is open and checks their effect on that window. The
 * settings page turns off the agent-name and input-guide toggles and opens the theme page, which
 * shows at least one preview and closes on confirm. Afterwards, the agent's message row hides the
 * name, and typing no longer calls the guide.
 */
package cn.lorrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.lorrolor.newchatwindow.ChatActivity;
import cn.lorrolor.nsettings.NtSettingsActivity;
import cn.lorrolor.nsettings.NtWindowSettings;

import com.lorrolor.xnchatui.R;
import com.sysaro.xianmai.stub.chat.ChatServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Chat settings: hide the agent's name, switch the input guide off, window theme. */
public class ChatSettingsTest extends ChatTestBase {

    @Test
    public void settingsHideAgentNameAndTurnGuideOff() {
        ChatActivity window = openChat();
        ChatServer.Visitor visitor = waitConnected();

        ActivityController<NtSettingsActivity> c = Robolectric.buildActivity(NtSettingsActivity.class).setup();
        NtSettingsActivity settings = c.get();
        View showName = settings.findViewById(R.id.nt_rl_showKFName);
        // Both toggles start on, and one click turns each of them off.
        assertTrue(showName.isSelected());
        showName.performClick();
        View guide = settings.findViewById(R.id.nt_rl_igsettings);
        assertTrue(guide.isSelected());
        guide.performClick();
        assertFalse(guide.isSelected());

        settings.findViewById(R.id.nt_rl_windowsettings).performClick();
        Intent theme = shadowOf(settings).getNextStartedActivity();
        assertEquals(NtWindowSettings.class.getName(), theme.getComponent().getClassName());
        NtWindowSettings themes = Robolectric.buildActivity(NtWindowSettings.class, theme).setup().get();
        assertTrue(((android.view.ViewGroup) themes.findViewById(R.id.windows_preview)).getChildCount() >= 1);
        themes.findViewById(R.id.confirm).performClick();
        assertTrue(themes.isFinishing());
        // The base class closes only the chat window's controller, so the settings page is torn
        // down here.
        c.pause().stop().destroy();

        chat.agentSays(visitor.userId, "您好");
        assertTrue(waitFor(() -> rowWithText(window, "您好") != null, 10000));
        // With the name setting off, the name view is gone.
        assertEquals(View.GONE, rowWithText(window, "您好").findViewById(R.id.l_text_uname).getVisibility());

        // Calls made before typing are skipped, so only requests caused by the typing are checked.
        int calls = chat.calls.size();
        ((EditText) window.findViewById(R.id.et_sendmessage)).setText("提现");
        // Gives any guide request time to go out before the check.
        waitFor(() -> false, 1500);
        assertFalse("guide switched off", chat.calls.subList(calls, chat.calls.size()).contains("http inputguide"));
    }
}
