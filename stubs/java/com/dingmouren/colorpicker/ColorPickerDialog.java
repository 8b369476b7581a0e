/* Stand-in for the colour picker (com.dingmouren.colorpicker.ColorPickerDialog): a dialog with hue, saturation
 * and brightness bars (and alpha, if asked for), showing the old colour (R.id.view_old_color) beside the new one
 * (R.id.view_new_color); confirm hands the new colour to the listener. */
package com.dingmouren.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.sysaro.xianmai.R;

public class ColorPickerDialog {

    private final OnColorPickerListener listener;
    private final AlertDialog dialog;
    private final View newColorView;
    private final SeekBar hueBar, saturationBar, valueBar, alphaBar;
    private int color;

    public ColorPickerDialog(Context context, int defaultColor, boolean supportAlpha, OnColorPickerListener listener) {
        this.listener = listener;
        this.color = defaultColor;
        int dp = Math.round(context.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(16 * dp, 16 * dp, 16 * dp, 0);

        LinearLayout swatches = new LinearLayout(context);
        swatches.setOrientation(LinearLayout.HORIZONTAL);
        View oldColorView = new View(context);
        oldColorView.setId(R.id.view_old_color);
        oldColorView.setBackgroundColor(defaultColor);
        newColorView = new View(context);
        newColorView.setId(R.id.view_new_color);
        newColorView.setBackgroundColor(defaultColor);
        swatches.addView(oldColorView, new LinearLayout.LayoutParams(0, 40 * dp, 1));
        swatches.addView(newColorView, new LinearLayout.LayoutParams(0, 40 * dp, 1));
        content.addView(swatches, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        float[] hsv = new float[3];
        Color.colorToHSV(defaultColor, hsv);
        hueBar = addBar(content, 360, Math.round(hsv[0]));
        saturationBar = addBar(content, 100, Math.round(hsv[1] * 100));
        valueBar = addBar(content, 100, Math.round(hsv[2] * 100));
        alphaBar = supportAlpha ? addBar(content, 255, Color.alpha(defaultColor)) : null;

        dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (ColorPickerDialog.this.listener != null) {
                            ColorPickerDialog.this.listener.onColorConfirm(ColorPickerDialog.this, color);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (ColorPickerDialog.this.listener != null) {
                            ColorPickerDialog.this.listener.onColorCancel(ColorPickerDialog.this);
                        }
                    }
                })
                .create();
    }

    private SeekBar addBar(LinearLayout content, int max, int progress) {
        SeekBar bar = new SeekBar(content.getContext());
        bar.setMax(max);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) updateColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private void updateColor() {
        int alpha = alphaBar != null ? alphaBar.getProgress() : 255;
        color = Color.HSVToColor(alpha, new float[]{hueBar.getProgress(), saturationBar.getProgress() / 100f, valueBar.getProgress() / 100f});
        newColorView.setBackgroundColor(color);
        if (listener != null) listener.onColorChange(this, color);
    }

    public ColorPickerDialog show() {
        dialog.show();
        return this;
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
