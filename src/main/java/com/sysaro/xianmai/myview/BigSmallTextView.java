/*
 * Shows a decimal string as a large whole part, a point and a smaller fraction part. Every
 * constructor inflates the three TextViews once, so setText can fill or hide them.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;

public class BigSmallTextView extends LinearLayout {
    TextView tvPoint;
    TextView tvBig;
    TextView tvSmall;

    public BigSmallTextView(Context context) {
        super(context);
        initView();
    }

    public BigSmallTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BigSmallTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BigSmallTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.big_small_text,this);
        tvPoint = findViewById(R.id.tv_point);
        tvBig = findViewById(R.id.tv_big);
        tvSmall = findViewById(R.id.tv_small);
    }

    public void setText(String text){
        // Empty or null text hides all three views, leaving the widget blank.
        if (TextUtils.isEmpty(text)){
            tvPoint.setVisibility(GONE);
            tvBig.setVisibility(GONE);
            tvSmall.setVisibility(GONE);
        }else {
            tvPoint.setVisibility(VISIBLE);
            tvBig.setVisibility(VISIBLE);
            tvSmall.setVisibility(VISIBLE);
            if (text.contains(".")){
                // Splitting drops trailing empty pieces and anything after the second dot: "12.50"
                // gives 12 and 50, "1.2.3" gives 1 and 2, "12." gives just 12, and "." gives an
                // empty array.
                String strs[]=text.split("\\.");
                if(strs.length<2){
                    tvPoint.setVisibility(GONE);
                    tvSmall.setVisibility(GONE);
                    // A single piece shows only the whole part; an empty array (text ".") shows
                    // the raw text.
                    if (strs.length==1){
                        tvBig.setText(strs[0]);
                    }else {
                        tvBig.setText(text);
                    }
                }else {
                    tvBig.setText(strs[0]);
                    tvSmall.setText(strs[1]);
                }
            }else {
                tvBig.setText(text);
                tvPoint.setVisibility(GONE);
                tvSmall.setVisibility(GONE);
            }
        }
    }
}
