/*
 * Runs phone-number sign-up: it loads an image captcha, requests an SMS or voice code under a
 * 120-second cooldown that survives restarts, checks the form, registers, and then logs in
 * automatically. Every request goes through getKeep with a type number (0 code, 1 register, 2
 * login, 3 captcha, 4 invite-code help), and Success and Failure switch on that same number. A
 * registration reply leads either to the certification screen or to a success popup, and
 * dismissing that popup calls Login. The cooldown is shared between the TimeCount field and a
 * timestamp stored under "Time"/ENROLL.
 */
package com.sysaro.xianmai.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.agreement.MyFundsManagementActivityForLogin;
import com.sysaro.xianmai.bean.DescInfo;
import com.sysaro.xianmai.bean.user.CplConfig;
import com.sysaro.xianmai.busineseDialog.BusinessDialogManager;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;
import com.sysaro.xianmai.tool.TaskTagManager;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that one onClick handles both the injected views and the buttons
 * inside the two popups, which are wired by hand in popWindow and PoPHow.
 */
public class EnrollActivity extends BaseOfActivity implements View.OnClickListener {


    @ViewInject(R.id.checkBox)
    private CheckBox checkBox;
    @ViewInject(R.id.agreement)
    private TextView agreement;

    @ViewInject(R.id.agreement1)
    private TextView agreement1;
    @ViewInject(R.id.agreement2)
    private TextView agreement2;

    @ViewInject(R.id.account)
    private EditText account;
    @ViewInject(R.id.authcodeEditText)
    private EditText authcodeEditText;
    @ViewInject(R.id.codeEditText)
    private EditText codeEditText;
    @ViewInject(R.id.code)
    private ImageView code;
    @ViewInject(R.id.password)
    private EditText password;
    @ViewInject(R.id.confirmPassword)
    private EditText confirmPassword;
    @ViewInject(R.id.invitationCode)
    private EditText invitationCode;

    @ViewInject(R.id.authcode)
    private TextView authcode;
    @ViewInject(R.id.submit)
    private Button submit;
    @ViewInject(R.id.soundCode)
    private Button soundCode;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    /**
     * Holds the registration-success popup. popWindow only builds a new one when this is null or
     * not showing, and the submit_pop case in onClick dismisses it.
     */
    PopupWindow popupWindowSuccess;

    /**
     * Holds the invite-code help popup. PoPHow builds a new one only when none is showing, and the
     * ok case in onClick dismisses it.
     */
    PopupWindow popHow;

    /**
     * The running cooldown timer. It stays null until setAuthcode resumes a cooldown or
     * setGetAuthcodeData starts one, and onDestroy cancels it so later ticks do not touch this
     * screen's views.
     */
    private TimeCount time;

    /**
     * Second key, paired with "Time", for the stored send timestamp. setGetAuthcodeData writes it,
     * setTimeCount clears it to "", and setAuthcode reads it.
     */
    final String ENROLL = "Enroll";
    /**
     * Mirrors the agreement checkbox. setAgreement, submit and onActivityResult refresh it, and
     * submit refuses to register while it is false.
     */
    Boolean state = false;
    /**
     * Message from the latest registration reply. popWindow shows it on success, and login case 2
     * shows it again when it reopens the popup.
     */
    String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll);
        // Must run before any use of the @ViewInject fields and before the @OnClick binding takes
        // effect; until then those fields are null.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(),true);
        // Runs last in onCreate because every step inside it reads or writes injected views.
        initialize();
    }

    @Override
    protected void onDestroy() {
        // time is still null when no code was sent and no stored cooldown was resumed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }


    Boolean accountState = false;
    Boolean authCodeState = false;
    Boolean invitationCodeState = false;
    Boolean passwordState = false;
    Boolean confirmPasswordState = false;

    /**
     * setData fills the invite code first. The captcha request then starts (type 3), and
     * setAuthcode resumes any cooldown left from an earlier visit.
     */
    public void initialize() {

        setData();
        setAgreement();
        setLoadData();
        setAuthcode();
    }


    /**
     * A non-empty "id" extra fills the invite code and locks the field. A missing intent, missing
     * extras or an empty id leave the field editable and empty.
     */
    public void setData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String id = bundle.getString("id");
                if (!TextUtils.isEmpty(id)) {
                    invitationCode.setText(id);
                    invitationCodeState = true;
                    invitationCode.setEnabled(false);
                }
            }
        }
    }

    /**
     * Syncs state with the checkbox before setting the three agreement labels. Tapping those
     * labels toggles the box, opens the agreement page, or opens the privacy page.
     */
    public void setAgreement() {
        Boolean b = checkBox.isChecked();
        if (b) {
            state = true;
        } else {
            state = false;
        }

        String s1 = "\u6ce8\u518c\u5373\u4ee3\u8868\u60a8\u5df2\u540c\u610f";
        String s2 = "\u300a\u793a\u4f8b\u5e73\u53f0\u6ce8\u518c\u534f\u8bae\u300b";
        String s3 = "\u300a\u9690\u79c1\u653f\u7b56\u300b";

        agreement.setText(s1);
        agreement1.setText(s2);
        agreement2.setText(s3);
    }

    /**
     * Resumes a cooldown from the stored send time. For example, if the stored time is T and now
     * is T+45000, pTime is 45000, which is below 120000, so a 75000 ms timer starts. When the
     * stored value is empty, no timer is created and the buttons stay enabled. If the clock went
     * back, pTime is negative and the timer runs longer than 120 s.
     */
    public void setAuthcode() {
        ReadAndWrite readAndWrite = new ReadAndWrite(this);
        String timeData = readAndWrite.read("Time", ENROLL);

        if (!TextUtils.isEmpty(timeData)) {
            // Parses the decimal millisecond string that setGetAuthcodeData wrote with mTime + "".
            long oldTime = Long.decode(timeData);
            Date date = new Date();
            long mTime = date.getTime();
            long pTime = mTime - oldTime;
            if (pTime < 120000) {
                time = new TimeCount(120000 - pTime, 1000);
                time.start();
            }
        }
    }

    /**
     * Ends the cooldown early after a failed or rejected send. Clearing the stored time stops a
     * restart from resuming it. onFinish is called by hand because CountDownTimer.cancel does not
     * call it, and it re-enables both code buttons. This needs time to be non-null, which holds
     * here because setGetAuthcodeData always creates the timer before sending a type-0 request.
     */
    public void setTimeCount() {
        ReadAndWrite readAndWrite = new ReadAndWrite(this);
        readAndWrite.write("Time", ENROLL, "");
        time.cancel();
        time.onFinish();
    }

    /**
     * Starts CertificationActivity with the user id and token as extras. It does not finish this
     * screen: the registration path finishes afterwards, and the login path does not.
     */
    public void gotoCertification(String userId, String token) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(EnrollActivity.this, CertificationActivity.class);
        bundle.putString("id", userId);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Shows s in a full-screen, focusable popup sized to the display metrics, over a translucent
     * black background. The guard keeps two popups from stacking. Any dismissal, whether by the
     * button, an outside touch or back, calls Login, so a finished registration always moves on to
     * a login with the form's phone number and password.
     */
    public void popWindow(String s) {
        if (popupWindowSuccess == null || !popupWindowSuccess.isShowing()) {
            View contentView = LayoutInflater.from(EnrollActivity.this).inflate(R.layout.pop_enroll, null);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            popupWindowSuccess = new PopupWindow(contentView, displayMetrics.widthPixels, displayMetrics.heightPixels);
            popupWindowSuccess.setFocusable(true);
            popupWindowSuccess.setOutsideTouchable(true);
            popupWindowSuccess.setBackgroundDrawable(new ColorDrawable(0x68000000));
            popupWindowSuccess.showAtLocation(contentView, Gravity.TOP, 0, 0);

            TextView tv_title = (TextView) contentView.findViewById(R.id.content);
            tv_title.setText(s);
            Button submit = (Button) contentView.findViewById(R.id.submit_pop);
            // submit_pop is not in the @OnClick list, so this listener is what sends it to the
            // submit_pop case in onClick.
            submit.setOnClickListener(this);
            popupWindowSuccess.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Login();
                }
            });
        }
    }

    /**
     * Clears the typed captcha because a new image makes the old answer stale. Only the exact JPEG
     * data-URI prefix is stripped. Any other prefix stays in the string, decoding fails, and the
     * image is cleared by a null bitmap.
     */
    public void setCode(String strs) {

        codeEditText.setText("");
        strs = strs.replace("data:image/jpeg;base64,", "");

        Bitmap bitmap = stringtoBitmap(strs);

        code.setImageBitmap(bitmap);

    }


    /**
     * Returns null when Base64 decoding throws or when BitmapFactory cannot read the bytes as an
     * image. Callers pass that null straight to the ImageView.
     */
    public Bitmap stringtoBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Built the same way as popWindow, with a lighter background and no dismiss action. Its ok
     * button is routed to the ok case in onClick.
     */
    public void PoPHow(String msg) {
        if (popHow == null || !popHow.isShowing()) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            View contentView = LayoutInflater.from(EnrollActivity.this).inflate(R.layout.pop_enroll_how, null);
            popHow = new PopupWindow(contentView, displayMetrics.widthPixels, displayMetrics.heightPixels);
            popHow.setFocusable(true);
            popHow.setOutsideTouchable(true);
            popHow.setBackgroundDrawable(new ColorDrawable(0x55000000));
            popHow.showAtLocation(contentView, Gravity.TOP, 0, 0);

            TextView content = (TextView) contentView.findViewById(R.id.content);
            content.setText(msg);
            TextView ok = (TextView) contentView.findViewById(R.id.ok);
            ok.setOnClickListener(this);
        }
    }

    /**
     * Requests a new captcha image with no parameters (type 3). It runs at startup and whenever
     * the captcha image is tapped, and Success case 3 shows the result.
     */
    public void setLoadData() {
        String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_GetValidatecode);

        AbRequestParams p = new AbRequestParams();
        getKeep(null, URL, p, 3, null, this);
    }

    /**
     * codeType is "0" from the authcode button and "2" from the voice button. The invite code,
     * captcha and phone are checked in that order, and the first empty one shows a dialog and
     * stops.
     */
    public void setGetAuthcodeData(String codeType) {
        String invitation_u = invitationCode.getText().toString();
        String valiCodeV = codeEditText.getText().toString();
        String account1 = account.getText().toString();
        if (TextUtils.isEmpty(invitation_u)) {
            MyDialog.popupDialog(this, EnrollActivity.this, "\u63d0\u793a", "\u8bf7\u8f93\u5165\u9080\u8bf7\u7801", "", "\u786e\u5b9a", true, false);
        } else {

            if (TextUtils.isEmpty(valiCodeV)) {
                MyDialog.popupDialog(this, EnrollActivity.this, "\u63d0\u793a", getString(R.string.MobilePhoneVerification_content4), "", "\u786e\u5b9a", true, false);
            } else {
                if (TextUtils.isEmpty(account1)) {
                    MyDialog.popupDialog(this, EnrollActivity.this, "\u63d0\u793a", getString(R.string.enroll_content2), "", "\u786e\u5b9a", true, false);
                } else {
                    // Both code buttons are disabled before the request goes out, so repeated taps
                    // cannot send twice while it is pending.
                    authcode.setClickable(false);
                    soundCode.setEnabled(false);
                    // The first tick arrives just under 121000 ms, for example 120990, which
                    // 120990/1000 shows as "120s". After a restart, setAuthcode instead uses
                    // 120000 minus the elapsed time.
                    time = new TimeCount(121000, 1000);
                    time.start();
                    Date date = new Date();
                    long mTime = date.getTime();
                    ReadAndWrite readAndWrite = new ReadAndWrite(this);
                    // Saves the send time so that setAuthcode can resume the countdown if the
                    // screen is recreated.
                    readAndWrite.write("Time", ENROLL, mTime + "");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard only when a focused view with a window token exists, so
                    // the call always has a valid token.
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Authcode);

                    AbRequestParams p = new AbRequestParams();
                    p.put("phone", account1);
                    p.put("type", "0");
                    p.put("recommend", invitation_u);
                    p.put("send_type", codeType);
                    p.put("validate_code", valiCodeV);

                    // Type 0: Success case 0 reads flags and result codes, and Failure case 0 ends
                    // the cooldown.
                    getKeep(null, URL, p, 0, null, this);
                }
            }
        }
    }


    /**
     * Checks the fields in order: invite code, phone, SMS code, password, confirmation, exact
     * password match, then agreement. The first failure shows one dialog and stops, and only a
     * fully valid form sends the request.
     */
    public void submit() {
        String invitation_u = invitationCode.getText().toString();
        String account1 = account.getText().toString();
        String authcode = authcodeEditText.getText().toString();
        String password1 = password.getText().toString();
        String confirmPassword1 = confirmPassword.getText().toString();
        // Re-reads the checkbox here because tapping the agreement label toggles the box without
        // updating state.
        Boolean b = checkBox.isChecked();
        if (b) {
            state = true;
        } else {
            state = false;
        }

        if (TextUtils.isEmpty(invitation_u)) {
            MyDialog.popupDialog(this, EnrollActivity.this, "\u63d0\u793a", "\u8bf7\u8f93\u5165\u9080\u8bf7\u7801", "", "\u786e\u5b9a", true, false);
        } else {
            if (TextUtils.isEmpty(account1)) {
                MyDialog.popupDialog(this, EnrollActivity.this, "\u63d0\u793a", getString(R.string.enroll_content2), "", "\u786e\u5b9a", true, false);
            } else {
                if (TextUtils.isEmpty(authcode)) {
                    MyDialog.popupDialog(this, EnrollActivity.this, "\u63d0\u793a", getString(R.string.MobilePhoneVerification_content2), "", "\u786e\u5b9a", true, false);
                } else {
                    if (TextUtils.isEmpty(password1)) {
                        MyDialog.popupDialog(this, EnrollActivity.this, "\u63d0\u793a", getString(R.string.enroll_content6), "", "\u786e\u5b9a", true, false);
                    } else {
                        if (TextUtils.isEmpty(confirmPassword1)) {
                            MyDialog.popupDialog(this, EnrollActivity.this, "\u63d0\u793a", "\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801", "", "\u786e\u5b9a", true, false);
                        } else {
                            if (!password1.equals(confirmPassword1)) {
                                MyDialog.popupDialog(this, EnrollActivity.this, "\u63d0\u793a", getString(R.string.enroll_content11), "", "\u786e\u5b9a", true, false);
                            } else {
                                if (!state) {
                                    MyDialog.popupDialog(this, EnrollActivity.this, "\u63d0\u793a", "\u8bf7\u5148\u540c\u610f\u6ce8\u518c\u534f\u8bae", "", "\u786e\u5b9a", true, false);
                                } else {
                                    // The loading popup travels as objects[0]. Success and Failure
                                    // case 1 act on the reply only while it is still showing.
                                    PopupWindow ploading = new MyDialog().popupProgressDialog(this);

                                    String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Register);

                                    AbRequestParams p = new AbRequestParams();
                                    p.put("mobile", account1);
                                    p.put("password", password1);
                                    p.put("repassword", confirmPassword1);
                                    p.put("code", authcode);
                                    p.put("recommend", invitation_u);

                                    getKeep(null, URL, p, 1, new Object[]{ploading}, this);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Phone number read when Login runs. After a cached login it is stored under
     * "Never"/"account".
     */
    private String mob;

    /**
     * Logs in with whatever the phone and password fields hold at call time (type 2). It is
     * reached from the success popup's dismiss listener.
     */
    public void Login() {
        PopupWindow ploading = new MyDialog().popupProgressDialog(this);
        String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Login);

        mob = account.getText().toString();
        String pas = password.getText().toString();
        AbRequestParams params = new AbRequestParams();
        params.put("mobile", mob);
        params.put("password", pas);

        getKeep(null, URL, params, 2, new Object[]{ploading}, this);
    }


    /**
     * Loads the invite-code help text (type 4) behind a loading popup. Success case 4 opens PoPHow
     * with it.
     */
    public void loadHow() {
        PopupWindow ploading = new MyDialog().popupProgressDialog(this);

        String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Desc);

        AbRequestParams p = new AbRequestParams();

        getKeep(null, URL, p, 4, new Object[]{ploading}, this);
    }

    /**
     * Reports request errors by the type number each request passed to getKeep.
     */
    @Override
    public void Failure(Message msg, int type, Throwable throwable, Object[] objects) {
        switch (type) {
            // A failed send ends the cooldown at once, so the user can request a code again.
            case 0:
                setTimeCount();
                Hint.showToast(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                break;
            // Register and login failures show a toast only while their loading popup is still
            // showing. If it was already dismissed, the failure stays silent.
            case 2:
            case 1:
                PopupWindow ploading1 = null;
                if (objects != null && objects.length > 0) {
                    ploading1 = (PopupWindow) objects[0];
                }
                if (ploading1 != null && ploading1.isShowing()) {
                    ploading1.dismiss();
                    Hint.showToast(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 4:
                PopupWindow ploading4 = null;
                if (objects != null && objects.length > 0) {
                    ploading4 = (PopupWindow) objects[0];
                }
                if (ploading4 != null && ploading4.isShowing()) {
                    ploading4.dismiss();
                    Hint.showToast(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            // A failed captcha load only shows a toast. Tapping the image retries it.
            case 3:
                Hint.showToast(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                break;
        }
    }


    /**
     * Parses each reply as JSON with a "code" field, where "1000" means success. A JSONException
     * is printed and leaves the screen as it was, apart from any popup dismissed before parsing.
     */
    @Override
    public void Success(Message msg, int type, String content, Object[] objects) {
        JSONObject jsonObject = null;
        String code = null;
        String data = null;
        switch (type) {
            // Registration reply. An empty data field does nothing. When is_group_number is "1",
            // the screen goes to certification and finishes. Otherwise popWindow(message) shows,
            // and its dismissal logs in.
            case 1:
                PopupWindow ploading1 = null;
                if (objects != null && objects.length > 0) {
                    ploading1 = (PopupWindow) objects[0];
                }
                if (ploading1 != null && ploading1.isShowing()) {
                    ploading1.dismiss();
                    try {
                        jsonObject = new JSONObject(content);

                        code = jsonObject.getString("code");
                        message = jsonObject.getString("message");

                        if ("1000".equals(code)) {
                            data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {

                                jsonObject = new JSONObject(data);

                                // getString throws when the key is absent, so a data object
                                // without is_group_number ends in the catch with nothing shown.
                                String is_group_number = jsonObject.getString("is_group_number");

                                if ("1".equals(is_group_number)) {
                                    gotoCertification(jsonObject.getString("id"), jsonObject.getString("token")
                                    );
                                    finish();
                                } else {
                                    popWindow(message);
                                }

                            }

                        } else {
                            // Compares the message with one fixed text. A match shows
                            // popupEnrollDialog with a different button label, and any other
                            // message shows a plain dialog.
                            if ("\u6b64\u624b\u673a\u53f7\u5df2\u5b58\u5728".equals(message)) {
                                MyDialog.popupEnrollDialog(this, EnrollActivity.this, "\u63d0\u793a", message, "", "\u524d\u5f80\u767b\u5f55", true, false);
                            } else {
                                MyDialog.popupDialog(this, EnrollActivity.this, "\u63d0\u793a", message, "", "\u786e\u5b9a", true, false);
                            }
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                break;
            case 0:
                try {
                    jsonObject = new JSONObject(content);
                    code = jsonObject.getString("code");
                    String tipMessage = jsonObject.getString("message");
                    // A reply without "data" (as an error reply may be) skips only the data
                    // fields, so the code check and the cooldown reset below still run.
                    data = jsonObject.optString("data");

                    // show_voice "1" only reveals the voice button; no path hides it again.
                    // validate_img refreshes the captcha, and show_tip "1" shows the reply message
                    // when it is non-empty.
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObjectdata = new JSONObject(data);
                        if (jsonObjectdata.has("show_voice")) {
                            String iv = jsonObjectdata.getString("show_voice");
                            if (!TextUtils.isEmpty(iv) && "1".equals(iv)) {
                                soundCode.setVisibility(View.VISIBLE);
                            }
                        }
                        if (jsonObjectdata.has("validate_img")) {
                            String strs = jsonObjectdata.getString("validate_img");
                            if (!TextUtils.isEmpty(strs)) {
                                setCode(strs);
                            }
                        }
                        if (jsonObjectdata.has("show_tip")) {
                            String iv = jsonObjectdata.getString("show_tip");
                            if (!TextUtils.isEmpty(iv) && "1".equals(iv) && !TextUtils.isEmpty(tipMessage)) {
                                MyDialog.popupDialog(this, EnrollActivity.this, "\u63d0\u793a", tipMessage, "", "\u786e\u5b9a", true, false);
                            }
                        }
                    }
                    // For any code other than 1000, 5001 shows the forbidden dialog and leaves the
                    // cooldown running. Every other code ends the cooldown so the user can retry.
                    if (!"1000".equals(code)) {
                        if ("5001".equals(code)) {
                            MyDialog.popupForbidden(this, this, "\u63d0\u793a", tipMessage, "\u7acb\u5373\u66f4\u65b0");
                        } else {
                            setTimeCount();
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }



                break;
            // Captcha reply. On 1000 with non-empty data, validate_img is required; if it is
            // missing, getString throws and the catch leaves the old image in place.
            case 3:
                try {
                    jsonObject = new JSONObject(content);
                    code = jsonObject.getString("code");
                    String errorMessage = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            setCode(new JSONObject(data).getString("validate_img"));
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "\u63d0\u793a", errorMessage, "\u7acb\u5373\u66f4\u65b0");
                    } else {
                        MyDialog.popupDialog(this, EnrollActivity.this, "\u63d0\u793a", errorMessage, "", "\u786e\u5b9a", true, false);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
            case 2:
                // b stays true unless the login cached the account, went to certification, or
                // showed the error dialog. It also stays true when the loading window was already
                // gone, the JSON failed to parse, or data was empty. In those cases
                // popWindow(message) reopens, and its dismissal calls Login() again.
                Boolean b = true;
                PopupWindow ploading2 = null;
                if (objects != null && objects.length > 0) {
                    ploading2 = (PopupWindow) objects[0];
                }
                if (ploading2 != null && ploading2.isShowing()) {
                    ploading2.dismiss();
                    try {
                        jsonObject = new JSONObject(content);
                        code = jsonObject.getString("code");
                        // Any code other than 1000 goes to the error dialog. A 1000 reply with
                        // empty data leaves b true.
                        if ("1000".equals(code)) {
                            data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {

                                jsonObject = new JSONObject(data);

                                String id = jsonObject.getString("id");
                                String token = jsonObject.getString("token");
                                String real_name_start = jsonObject.getString("realname_start");
                                String certification = jsonObject.getString("certification");

                                // A login with real-name verification started but not certified
                                // goes to certification. Nothing is cached and the screen is not
                                // finished.
                                if ("1".equals(real_name_start) && "0".equals(certification)) {
                                    b = false;
                                    gotoCertification(id, token);
                                } else {
                                    // Copies the reply into Account. Each getString key is
                                    // required, so a missing key throws after the setters before
                                    // it have already run.
                                    Account.setId(id);
                                    Account.setToken(token);
                                    Account.setAvatar(jsonObject.getString("avatar"));
                                    Account.setInvite_code(jsonObject.getString("invite_code"));
                                    Account.setCertification(certification);
                                    Account.setCash_sum(jsonObject.getString("cash_sum"));
                                    Account.setMessage_count(jsonObject.getString("message_count"));
                                    Account.setInvite_img(jsonObject.getString("invite_img"));
                                    Account.setMobile(jsonObject.getString("mobile"));
                                    Account.setNickname(jsonObject.getString("nickname"));
                                    Account.setRealname_start(real_name_start);
                                    Account.setIs_tasted(jsonObject.getString("is_tasted"));
                                    Account.setIs_payed(jsonObject.getString("is_payed"));
                                    Account.setIs_newer(jsonObject.getString("is_newer"));
                                    Account.setIs_group_member(jsonObject.getString("is_group_member"));
                                    // Cleared on every cached login.
                                    TaskTagManager.taskSelectInfo = null;


                                    BusinessDialogManager.getInstance().initMap(getActivity());
                                    CplConfig cplConfig = null;
                                    // An absent cpl_config passes null to setCpl_config.
                                    if (jsonObject.has("cpl_config")) {
                                        JSONObject object = jsonObject.getJSONObject("cpl_config");
                                        if (object != null && !TextUtils.isEmpty(object.toString())) {
                                            Gson gson = new Gson();
                                            cplConfig = gson.fromJson(object.toString(), CplConfig.class);
                                        }
                                    }
                                    Account.setCpl_config(cplConfig);

                                    // These optional keys call their setters only when they are
                                    // present.
                                    if (jsonObject.has("is_popup")) {
                                        Account.setIs_popup(jsonObject.getInt("is_popup"));
                                    }
                                    if (jsonObject.has("is_task_publisher")) {
                                        Account.setIs_task_publisher(jsonObject.getString("is_task_publisher"));
                                    }
                                    if (jsonObject.has("is_open_service")) {
                                        Account.setIsOpenService(jsonObject.getInt("is_open_service"));
                                    }
                                    if (jsonObject.has("is_bind_tb")) {
                                        Account.setTbkBind(jsonObject.getInt("is_bind_tb"));
                                    }
                                    if (jsonObject.has("auth_url")) {
                                        Account.setAuth_url(jsonObject.getString("auth_url"));
                                    }
                                    if (jsonObject.has("realname")) {
                                        Account.setRealname(jsonObject.getString("realname"));
                                    }
                                    if (jsonObject.has("true_mobile")) {
                                        Account.setTrue_mobile(jsonObject.getString("true_mobile"));
                                    }

                                    ReadAndWrite readAndWrite = new ReadAndWrite(this);

                                    // Stores the phone number read at login, then caches the
                                    // Account fields.
                                    readAndWrite.write("Never", "account", mob);
                                    Account.cacheAccount(getActivity());
                                    b = false;
                                    // Result 1 tells the caller the login finished. The error path
                                    // below sets 0.
                                    setResult(1);
                                    finish();
                                }
                            }
                        } else {
                            b = false;
                            // Closing the error dialog sets result 0 and finishes, so this screen
                            // closes after a rejected login.
                            MyDialog.popupDialog(this, EnrollActivity.this, "\u63d0\u793a", jsonObject.getString("message"), "", "\u786e\u5b9a", true, false).setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    setResult(0);
                                    finish();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (b) {
                    popWindow(message);
                }
                break;
            // Unlike the other cases, this dismisses the loading popup before parsing, whatever
            // the reply. Only a non-null DescInfo with a non-empty invitation_code_desc opens
            // PoPHow. The failure callbacks do nothing.
            case 4:
                PopupWindow ploading4 = null;
                if (objects != null && objects.length > 0) {
                    ploading4 = (PopupWindow) objects[0];
                }
                if (ploading4 != null && ploading4.isShowing()) {
                    ploading4.dismiss();
                }
                Class<DescInfo> descInfoClass = DescInfo.class;
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, descInfoClass, new GsonStatic.SimpleSucceedCallBack <DescInfo>() {
                    @Override
                    public void onSuceed(DescInfo descInfo) {
                        if(descInfo==null){
                            return;
                        }
                        String invitation_code_desc = descInfo.getInvitation_code_desc();
                        if (!TextUtils.isEmpty(invitation_code_desc)) {
                            PoPHow(invitation_code_desc);
                        }

                    }

                    @Override
                    public void onFail(int code) {

                    }

                    @Override
                    public void onJsonParserFail() {

                    }
                });
                break;

        }
    }

    /**
     * Hides the keyboard before each click is handled.
     */
    @OnClick({R.id.back, R.id.agreement, R.id.agreement1,
            R.id.agreement2, R.id.authcode, R.id.submit, R.id.soundCode, R.id.code, R.id.how, R.id.ok})
    @Override
    public void onClick(View v) {
        OtherStatic.setHiddenKeyboard(this);
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.ok:
                if (popHow != null && popHow.isShowing()) {
                    popHow.dismiss();
                }
                break;
            case R.id.how:
                loadHow();
                break;
            case R.id.code:
                setLoadData();
                break;
            // Tapping the text toggles the box but leaves state alone. submit re-reads the box.
            case R.id.agreement:
                Boolean status = checkBox.isChecked();
                checkBox.setChecked(!status);
                break;
            // Opens the agreement page with code_name "1" and a dismiss button. It uses
            // startActivity, so this call never reaches onActivityResult.
            case R.id.agreement1:
                Intent intent1 = new Intent();
                Bundle bundle1 = new Bundle();
                intent1.setClass(EnrollActivity.this, MyFundsManagementActivityForLogin.class);
                bundle1.putString("code_name", "1");
                bundle1.putString("title", "\u793a\u4f8b\u5e73\u53f0\u6ce8\u518c\u534f\u8bae");
                bundle1.putBoolean("dismissButton", true);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.agreement2:
                LoginActivity.goToPrivacy(getActivity());
                break;
            case R.id.authcode:
                // "0" requests a text-message code. The voice button below sends "2".
                setGetAuthcodeData("0");
                break;
            case R.id.soundCode:
                setGetAuthcodeData("2");
                break;
            case R.id.submit_pop:
                if (popupWindowSuccess != null && popupWindowSuccess.isShowing()) {
                    popupWindowSuccess.dismiss();
                }
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Cooldown countdown. Each tick keeps both code buttons disabled and shows the whole seconds
     * left; for example, 75400 ms shows "75s". onFinish restores the label and re-enables both
     * buttons.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            authcode.setClickable(false);
            soundCode.setEnabled(false);
            authcode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            authcode.setText(getString(R.string.forgetThePassword_content2));
            authcode.setClickable(true);
            soundCode.setEnabled(true);
        }
    }

    /**
     * For request code 11, result 1 checks the agreement box and any other result unchecks it.
     * state is then synced with the box.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (1 == resultCode) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            state = checkBox.isChecked();
        }
    }
}
