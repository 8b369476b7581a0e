/*
 * Confirmation dialog built in code: builder fills a vertical layout with a message text and a row
 * holding a cancel and a confirm button, then sets it as the content view. Each button first
 * dismisses the dialog passed into builder and then reports to the listener, back with "cancel" or
 * confirm with "confirm"; with a null listener a click only dismisses. builder has to run before
 * show, since the dialog has no content until then.
 */
package cn.lorrolor.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrolor.xnchatui.R;

/**
 * 确认对话框: 文字加确定、取消两个按钮
 */
public class XNGeneralDialog extends Dialog {

    public interface OnCustomDialogListener {
        void back(String tag);

        void confirm(String edit);
    }

    public XNGeneralDialog(Context context) {
        // The default theme is the library's XNDialog style.
        super(context, R.style.XNDialog);
    }

    public XNGeneralDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The dialog argument is what the button clicks dismiss, so pass this same instance or a click
     * closes that other dialog and leaves this one open. Returns this so show() can be chained.
     */
    public XNGeneralDialog builder(final XNGeneralDialog dialog, String message, String confirm, String cancel,
                                   final OnCustomDialogListener listener) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView tv = new TextView(getContext());
        // Fixed ids let callers find the message and the buttons with findViewById after building.
        tv.setId(R.id.xn_dialog_message);
        tv.setText(message);
        root.addView(tv);
        LinearLayout buttons = new LinearLayout(getContext());
        Button no = new Button(getContext());
        no.setId(R.id.xn_dialog_cancel);
        no.setText(cancel);
        Button yes = new Button(getContext());
        yes.setId(R.id.xn_dialog_confirm);
        yes.setText(confirm);
        // Cancel is added first, so in the default horizontal row it sits left of confirm.
        buttons.addView(no);
        buttons.addView(yes);
        root.addView(buttons);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.back("cancel");
                }
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.confirm("confirm");
                }
            }
        });
        setContentView(root);
        return this;
    }
}
