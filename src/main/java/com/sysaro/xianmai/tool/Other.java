/*
 * Instance helpers for form input: format checks for email and phone-or-email accounts,
 * InputFilters and a TextWatcher that shape what is typed into an EditText, a bitmap byte count,
 * and a reflective tweak of DatePicker divider color. Each filter setter replaces the field's
 * whole filter array, so applying two of them keeps only the last.
 */
package com.sysaro.xianmai.tool;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

/**
 * 输入框限制、格式校验等
 */
public class Other {

    /** 邮箱格式 */
    public boolean checkEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /** 支付宝账号：手机号或邮箱 */
    public boolean checkZFB(String account) {
        return OtherStatic.matcherMobile(account) || checkEmail(account);
    }

    /** 图片占用字节数 */
    public int getBitmapSize(Bitmap bitmap) {
        // Bytes of pixel data, e.g. 100×100 ARGB_8888 gives 40000; null gives 0.
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

    /** 银行卡号每4位加空格 */
    public void bankCardNumAddSpace(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            private boolean isChanging;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanging) {
                    return;
                }
                // setText below fires afterTextChanged again; the flag makes that nested call
                // return at once.
                isChanging = true;
                // Spaces are stripped and reinserted every four digits: "123456789" becomes "1234
                // 5678 9".
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                editText.setText(sb.toString());
                // The cursor always moves to the end, also after an edit in the middle.
                editText.setSelection(sb.length());
                isChanging = false;
            }
        });
    }

    /** 日期选择器的分割线颜色 */
    public void setDatePickerDividerColor(FrameLayout picker) {
        // Walks DatePicker's inner layout: its first child, that child's first child, and the
        // NumberPicker spinners inside.
        LinearLayout llFirst = (LinearLayout) picker.getChildAt(0);
        if (llFirst == null || !(llFirst.getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            if (!(mSpinners.getChildAt(i) instanceof NumberPicker)) {
                continue;
            }
            NumberPicker numberPicker = (NumberPicker) mSpinners.getChildAt(i);
            try {
                // Reflection on NumberPicker's private divider drawable; if the field is absent
                // the picker keeps its divider.
                Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
                field.setAccessible(true);
                field.set(numberPicker, new ColorDrawable(0xFFE5E5E5));
            } catch (Exception e) {
                // not available on this system
            }
        }
    }

    /** 不能输入中文 */
    public void setEditTextBanChinese(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Any such character anywhere in the inserted chunk drops the whole chunk: pasting
                // "ab中" inserts nothing.
                return Pattern.compile("[\u4e00-\u9fa5]").matcher(source).find() ? "" : null;
            }
        }});
    }

    /** 只能输入中文 */
    public void setEditTextUseChinese(EditText editText) {
        // The middle dot · is allowed besides Chinese characters.
        editText.setFilters(new InputFilter[]{regexFilter("[\u4e00-\u9fa5·]*")});
    }

    /** 只能输入中英文 */
    public void setEditTextUseChineseEnglish(EditText editText) {
        editText.setFilters(new InputFilter[]{regexFilter("[\u4e00-\u9fa5a-zA-Z ]*")});
    }

    /** 微信号：字母、数字、下划线、减号 */
    public void setEditTextWX(EditText editText) {
        editText.setFilters(new InputFilter[]{regexFilter("[a-zA-Z0-9_-]*")});
    }

    /** 金额：最多两位小数 */
    public void setEditUseDouble(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Tests the text as it would be after the edit: "12.3" plus "4" gives "12.34" and
                // is kept, a further "5" giving "12.345" is dropped, and a second dot fails.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                return Pattern.matches("\\d*(\\.\\d{0,2})?", result) ? null : "";
            }
        }});
    }

    private static InputFilter regexFilter(final String regex) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted text is tested, not the whole field; a deletion inserts an
                // empty string, which every "*" pattern here matches, so deletions always go
                // through.
                return Pattern.matches(regex, source.subSequence(start, end)) ? null : "";
            }
        };
    }
}
