/*
 * Drives PerfectPersonalDataActivity through its steps and related binding screens, using a fresh
 * user row in the test server's store as both input and check. newUser inserts that row and signs
 * it in. Tests put fields on the returned map before a screen loads, such as certification or a
 * bound card, and read the same map back after a submit, so that map is the state the test and the
 * server share. The bank step fills its region list on a background thread. So regionsIn and
 * regionThreadDone together gate every tap on the province row, so that the picker never reads a
 * list that is still being filled. Popups and dialogs are reached through Robolectric's
 * latest-popup and latest-dialog hooks, which assumes that the one just opened is the newest.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.fragment.threesteps.PerfectPersonalDataThreeFragment;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.personage.binding.BindingQQActivity;
import com.sysaro.xianmai.personage.binding.BindingZFBActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.AddBankCardTwoActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.ReadAndWrite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** PerfectPersonalDataActivity's steps (real name, personal data with the QQ binding, the bank step), the Alipay binding, the card's mobile. */
public class CertificationStepsTest extends CentreTestBase {

    /**
     * Only the id and token go into Account here, not the mobile. Certification "0" means the
     * real-name step is still required.
     */
    private Map<String, Object> newUser(String mobile) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("mobile", mobile);
        row.put("password", "abc12345");
        row.put("certification", "0");
        row.put("nickname", "新人");
        row.put("wx_account", "wx_newbie");
        row.put("balance", "0.00");
        // The returned map is the stored row with its assigned id, which the assertions read
        // later.
        Map<String, Object> user = server.store.insert("users", row);
        Account.setId(String.valueOf(user.get("id")));
        Account.setToken(server.store.login(user));
        return user;
    }

    /** The bank step's region list holds entries: its thread, which clears and refills it, has at least begun. */
    private static boolean regionsIn(PerfectPersonalDataActivity steps) {
        // Returns false while the bank-step fragment is not yet attached, so waits keep polling.
        for (androidx.fragment.app.Fragment f : steps.getSupportFragmentManager().getFragments()) {
            if (f instanceof PerfectPersonalDataThreeFragment) {
                return !((PerfectPersonalDataThreeFragment) f).locationAllList_3.isEmpty();
            }
        }
        return false;
    }

    /** No thread runs the bank step's code: its region thread, which fills the list that the province row reads, is done. */
    private static boolean regionThreadDone() {
        // Scans every live thread's stack. startsWith also matches the fragment's nested and
        // anonymous classes. This is also true when no such thread ever started, which is why it
        // is paired with regionsIn.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith(PerfectPersonalDataThreeFragment.class.getName()));
    }

    private static void confirmLatestPopup() {
        // Taps the confirm button of whichever popup window opened most recently.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm).performClick();
    }

    @Test
    public void threeStepsWithQqBinding() {
        // A mobile unique to this test keeps its row apart from the other tests' users.
        Map<String, Object> user = newUser("13900000051");
        // the personal-centre tab keeps the area list that the bank step's region picker reads
        launch(MainActivity.class);
        MainActivity.radioButton_4.performClick();
        // The area list is persisted under "JSON"/"Location" through ReadAndWrite, and the bank
        // step's picker reads it from there.
        assertTrue(waitFor(() -> !TextUtils.isEmpty(new ReadAndWrite(RuntimeEnvironment.getApplication()).read("JSON", "Location")), 5000));
        // the task detail opens the three steps for a task that needs them
        PerfectPersonalDataActivity steps = Robolectric.buildActivity(PerfectPersonalDataActivity.class, new Intent()
                .putExtra("RealName", true).putExtra("Personal", true).putExtra("BankCard", true)).setup().get();
        TextView mobile = steps.findViewById(R.id.tv_mobile);
        // The masked mobile appearing shows the step has loaded the signed-in user.
        assertTrue(waitFor(() -> "139****0051".equals(mobile.getText().toString()), 5000));
        ((EditText) steps.findViewById(R.id.name)).setText("张三");
        ((EditText) steps.findViewById(R.id.iD)).setText("110101199003031234");
        ((CheckBox) steps.findViewById(R.id.cb_agree)).setChecked(true);
        steps.findViewById(R.id.submit).performClick();
        // Submitting opens a confirmation popup, and the real-name request only goes out after it
        // is confirmed.
        confirmLatestPopup();
        // Polls the shared row until the store's handler marks it certified.
        assertTrue(waitFor(() -> "1".equals(user.get("certification")), 5000));
        assertEquals("110101199003031234", user.get("idno"));

        // step two: the personal data, whose QQ row opens the QQ binding
        assertTrue(waitFor(() -> {
            ListView rows = steps.findViewById(R.id.listView);
            // More than eight entries guarantees that position 8, the ninth row and the QQ binding
            // row, exists.
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() > 8;
        }, 5000));
        ListView rows = steps.findViewById(R.id.listView);
        // getView builds a fresh view for position 8, so its text reflects the adapter's current
        // data.
        View qqRow = rows.getAdapter().getView(8, null, rows);
        assertEquals("绑定QQ账号", ((TextView) qqRow.findViewById(R.id.key)).getText().toString());
        // The click must start BindingQQActivity, which is captured as the next started activity
        // rather than launched.
        rows.performItemClick(qqRow, 8, 8);
        Intent toQq = shadowOf(steps).getNextStartedActivity();
        assertEquals(BindingQQActivity.class.getName(), toQq.getComponent().getClassName());
        BindingQQActivity qq = Robolectric.buildActivity(BindingQQActivity.class, toQq).setup().get();
        ((EditText) qq.findViewById(R.id.editText)).setText("12345678");
        qq.findViewById(R.id.tool).performClick();
        assertTrue(waitFor(qq::isFinishing, 5000));
        assertEquals("12345678", user.get("qq_account"));
        // The result from the separately built BindingQQActivity is fed back by hand. Rebuilding
        // row 8 afterwards shows whether the step applied it.
        shadowOf(steps).receiveResult(toQq, shadowOf(qq).getResultCode(), shadowOf(qq).getResultIntent());
        View bound = rows.getAdapter().getView(8, null, rows);
        assertEquals("12345678", ((TextView) bound.findViewById(R.id.value)).getText().toString());

        // step three: the bank card form with the banks of the stand-in
        steps.findViewById(R.id.submit).performClick();
        // Both the recorded bank-list call and the new title are required before the form is used.
        assertTrue(waitFor(() -> count("api/getbankmessage") > 0 && "添加银行卡".equals(
                ((TextView) steps.findViewById(R.id.title)).getText().toString()), 5000));
        // the bank list's reply fills the ID number and starts the region list's thread, which the province row reads
        assertTrue(waitFor(() -> "110101199003031234".equals(((TextView) steps.findViewById(R.id.idno)).getText().toString())
                && steps.findViewById(R.id.loading).getVisibility() == View.GONE && regionsIn(steps) && regionThreadDone(), 10000));
        steps.findViewById(R.id.linearLayout_bank).performClick();
        // Confirms the bank picker as opened. bank_name below shows which bank that selects.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm1).performClick();
        steps.findViewById(R.id.linearLayout_province).performClick();
        confirmLatestPopup();
        // The region picker confirmed as opened fills province and city joined with no separator.
        assertEquals("北京市北京市", ((TextView) steps.findViewById(R.id.editText_province)).getText().toString());
        ((EditText) steps.findViewById(R.id.editText_bankName)).setText("朝阳支行");
        ((EditText) steps.findViewById(R.id.editText_bankcard)).setText("6222020200112233445");
        ((EditText) steps.findViewById(R.id.editText_affirmBankcard)).setText("6222020200112233445");
        ((EditText) steps.findViewById(R.id.bank_mobile)).setText("13900000051");
        steps.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> "6222020200112233445".equals(user.get("bank_no")), 5000));
        assertEquals("中国工商银行", user.get("bank_name"));
        // The chosen city's id is what reaches the row, not its name.
        assertEquals("110100", user.get("bank_city_id"));
        // Result code 1 is how the steps report completion to whatever opened them.
        assertTrue(waitFor(() -> shadowOf(steps).getResultCode() == 1, 5000));
    }

    @Test
    public void bankStepKeepsTheUsersRegionWhenItsPickerIsConfirmed() {
        Map<String, Object> user = newUser("13900000053");
        // Already certified and with a region on the row, so only the bank step is opened, with
        // State false.
        user.put("certification", "1");
        user.put("realname", "李四");
        user.put("idno", "440305199001011234");
        user.put("province", "广东省");
        user.put("city", "深圳市");
        // the settings' bank card entry opens the bank step alone
        PerfectPersonalDataActivity steps = Robolectric.buildActivity(PerfectPersonalDataActivity.class, new Intent()
                .putExtra("RealName", false).putExtra("Personal", false).putExtra("BankCard", true).putExtra("State", false)).setup().get();
        TextView region = steps.findViewById(R.id.editText_province);
        // The region field is prefilled from the row's province and city before the picker is
        // touched.
        assertTrue(waitFor(() -> "广东省深圳市".equals(region.getText().toString())
                && steps.findViewById(R.id.loading).getVisibility() == View.GONE && regionsIn(steps) && regionThreadDone(), 10000));
        steps.findViewById(R.id.linearLayout_bank).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm1).performClick();
        // the region picker opens on the region shown, and confirming it keeps that region
        steps.findViewById(R.id.linearLayout_province).performClick();
        confirmLatestPopup();
        // Confirming without scrolling must keep the user's region rather than jump to the list's
        // first entry.
        assertEquals("广东省深圳市", region.getText().toString());
        ((EditText) steps.findViewById(R.id.editText_bankName)).setText("南山支行");
        ((EditText) steps.findViewById(R.id.editText_bankcard)).setText("6222020200112233446");
        ((EditText) steps.findViewById(R.id.editText_affirmBankcard)).setText("6222020200112233446");
        ((EditText) steps.findViewById(R.id.bank_mobile)).setText("13900000053");
        steps.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> "6222020200112233446".equals(user.get("bank_no")), 5000));
        // These ids come from looking up the kept region names in the region list.
        assertEquals("440000", user.get("bank_province_id"));
        assertEquals("440300", user.get("bank_city_id"));
    }

    /** A bound card reached from the personal step (jumpThree): the right pay password unlocks the shown bank step. */
    @Test
    public void payPasswordUnlocksTheBoundCardAfterThePersonalStep() {
        // A bound card plus a pay password sets up the locked bank step that the edit entry
        // unlocks.
        Map<String, Object> user = newUser("13900000054");
        user.put("certification", "1");
        user.put("qq_account", "12345678");
        user.put("bank_name", "招商银行");
        user.put("bank_no", "6225880012345679");
        user.put("pay_password", "654321");
        PerfectPersonalDataActivity steps = Robolectric.buildActivity(PerfectPersonalDataActivity.class, new Intent()
                .putExtra("RealName", false).putExtra("Personal", true).putExtra("BankCard", true).putExtra("State", false)).setup().get();
        assertTrue(waitFor(() -> {
            ListView rows = steps.findViewById(R.id.listView);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() > 8;
        }, 5000));
        // Submitting the personal step moves on to the bank step.
        steps.findViewById(R.id.submit).performClick();
        TextView edit = steps.findViewById(R.id.textView_setIP);
        assertTrue("编辑 shows for the bound card", waitFor(() -> edit.isShown() && steps.findViewById(R.id.loading).getVisibility() == View.GONE && regionThreadDone(), 10000));
        // The card-number field stays disabled while the bound card is locked.
        assertFalse(steps.findViewById(R.id.editText_bankcard).isEnabled());
        edit.performClick();
        // The pay-password prompt is taken as the newest AlertDialog.
        AlertDialog payment = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) payment.findViewById(R.id.ed_password)).setText("654321");
        payment.findViewById(R.id.confirm).performClick();
        // The matching password re-enables the card-number field.
        assertTrue(waitFor(() -> steps.findViewById(R.id.editText_bankcard).isEnabled(), 5000));
        assertTrue(steps.findViewById(R.id.submit).isShown());
    }

    @Test
    public void alipayBindingAndTheCardsMobile() {
        // An empty alipay_account extra means no account is bound yet.
        Map<String, Object> user = newUser("13900000052");
        // the withdraw screen opens the Alipay binding with an empty account
        BindingZFBActivity alipay = Robolectric.buildActivity(BindingZFBActivity.class,
                new Intent().putExtra("alipay_account", "")).setup().get();
        ((EditText) alipay.findViewById(R.id.editText)).setText("newbie@example.com");
        alipay.findViewById(R.id.tool).performClick();
        // The activity finishes only after the store has saved the account, which the next line
        // checks.
        assertTrue(waitFor(alipay::isFinishing, 5000));
        assertEquals("newbie@example.com", user.get("alipay_account"));

        // a bound card: AddBankCardTwoActivity shows it and changes its reserved mobile
        user.put("certification", "1");
        user.put("bank_name", "招商银行");
        user.put("bank_no", "6225880012345678");
        AddBankCardTwoActivity card = launch(AddBankCardTwoActivity.class);
        TextView number = card.findViewById(R.id.bankcard);
        assertTrue(waitFor(() -> "6225880012345678".equals(number.getText().toString()), 5000));
        TextView cardMobile = card.findViewById(R.id.bank_mobile);
        // With no bank_mobile on the row, the shown reserved mobile matches the user's own mobile.
        assertEquals("13900000052", cardMobile.getText().toString());
        cardMobile.setText("13900000099");
        card.findViewById(R.id.submit).performClick();
        // The row's bank_mobile changing shows the submit reached the store.
        assertTrue(waitFor(() -> "13900000099".equals(user.get("bank_mobile")), 5000));
        // the store changes before the reply is handled on the main thread
        assertTrue("result 1", waitFor(() -> shadowOf(card).getResultCode() == 1, 5000));
    }
}
