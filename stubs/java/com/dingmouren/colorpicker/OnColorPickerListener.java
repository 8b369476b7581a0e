/* Stand-in for the colour picker (com.dingmouren.colorpicker.OnColorPickerListener). */
package com.dingmouren.colorpicker;

public interface OnColorPickerListener {
    void onColorCancel(ColorPickerDialog dialog);

    void onColorChange(ColorPickerDialog dialog, int color);

    void onColorConfirm(ColorPickerDialog dialog, int color);
}
