/*
 * AppCompat image view subclass that adds only the two standard constructors and no behaviour of
 * its own.
 */
package cn.lorrolor.uiview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class XNCustomImageView extends AppCompatImageView {

    public XNCustomImageView(Context context) {
        super(context);
    }

    public XNCustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
