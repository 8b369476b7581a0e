package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.member.MyRightsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The member's rights show the service expiry; the trainer screen shows the account's trainer. */
public class MembershipAndWelfareTest extends CentreTestBase {

    @Test
    public void rightsShowServiceExpiry() {
        signIn();
        // the rights load when the window gets focus, as on a device
        MyRightsActivity rights = Robolectric.buildActivity(MyRightsActivity.class).setup().windowFocusChanged(true).get();
        TextView time = rights.findViewById(R.id.tv_time);
        assertTrue(waitFor(() -> time.getText().toString().contains("2027-12-31"), 5000));
    }

    @Test
    public void trainerScreenShowsTrainerContact() {
        signIn();
        MyTrainerTeacherActivity trainer = launch(MyTrainerTeacherActivity.class);
        TextView wx = trainer.findViewById(R.id.tv_wx);
        assertTrue(waitFor(() -> "trainer_wx01".equals(wx.getText().toString()), 5000));
    }
}
