/*
 * Bottom-anchored, full-width dialog offering cancel or save for one image source. Save calls
 * BitmapUtil.saveImageToSD with the source given at construction and then closes; cancel or a
 * touch outside only closes it.
 */
package cn.lorrolor.picture.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lorrolor.utils.imageutil.BitmapUtil;

import com.lorrolor.xnchatui.R;

public class SaveImageDialog extends Dialog {

    public SaveImageDialog(final Activity activity, final String sourceUrl) {
        super(activity, R.style.style_dialog_width);
        init(activity, sourceUrl);
    }

    private void init(final Activity activity, final String sourceUrl) {
        setContentView(R.layout.nt_dialog_save_img);
        final Window window = getWindow();
        WindowManager.LayoutParams mParams = window.getAttributes();
        // Edits the window's layout params to pin the dialog to the bottom at full width and
        // content height; they take effect once passed back through setAttributes.
        mParams.gravity = Gravity.BOTTOM;
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(mParams);
        setCanceledOnTouchOutside(true);
        TextView quxiao = (TextView) findViewById(R.id.quxiao);
        TextView save = (TextView) findViewById(R.id.save_img);
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // cancel rather than dismiss, so any cancel listener also runs.
                cancel();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Starts the save before closing, using the activity captured at construction.
                BitmapUtil.saveImageToSD(activity, sourceUrl);
                cancel();
            }
        });
    }


}
