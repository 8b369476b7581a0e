/* Stand-in for the verification-code view (com.jyn.vcview.VerificationCodeView): a row of one-digit boxes
 * (app:vcv_et_number of them, 4 by default). Typing moves to the next box, delete on an empty box goes back;
 * the listener hears each change and, once every box is filled, the complete code. */
package com.jyn.vcview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sysaro.xianmai.R;

public class VerificationCodeView extends LinearLayout implements TextWatcher, View.OnKeyListener {

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    private final EditText[] boxes;
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
        int number = a.getInteger(R.styleable.VerificationCodeView_vcv_et_number, 4);
        a.recycle();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        boxes = new EditText[number];
        int margin = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < number; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setSingleLine(true);
            box.addTextChangedListener(this);
            box.setOnKeyListener(this);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(margin, 0, margin, 0);
            addView(box, lp);
            boxes[i] = box;
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    public String getContent() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            code.append(box.getText().toString());
        }
        return code.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            for (int i = 0; i < boxes.length - 1; i++) {
                if (boxes[i].getText() == s) {
                    boxes[i + 1].requestFocus();
                    break;
                }
            }
        }
        String code = getContent();
        if (onCodeFinishListener != null) {
            onCodeFinishListener.onTextChange(this, code);
            if (code.length() == boxes.length) {
                onCodeFinishListener.onComplete(this, code);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) return false;
        for (int i = 1; i < boxes.length; i++) {
            if (boxes[i] == v && boxes[i].getText().length() == 0) {
                boxes[i - 1].setText("");
                boxes[i - 1].requestFocus();
                return true;
            }
        }
        return false;
    }
}
