/*
 * Adds nothing to AppCompatImageView; each of the three constructors passes its arguments straight
 * to the matching super constructor, so the view draws exactly as its parent does.
 */
package cn.lorrolor.newchatwindow.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 头像控件
 */
public class LorrolorUIRoundedImageView extends AppCompatImageView {

    public LorrolorUIRoundedImageView(Context context) {
        super(context);
    }

    public LorrolorUIRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LorrolorUIRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
