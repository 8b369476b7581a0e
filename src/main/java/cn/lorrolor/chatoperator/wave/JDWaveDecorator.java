/*
 * Supplies a three-layer wave whose color pairs come from the jd_wave_layer_1 to jd_wave_layer_3
 * left and right theme colors, with automatic phase increase turned off.
 */
package cn.lorrolor.chatoperator.wave;

import cn.lorrolor.utils.common.XNThemeManager;

import com.lorrolor.xnchatui.R;

public class JDWaveDecorator implements IWaveDecorator{

    @Override
    public InputSourceFeature[] getInputSourceFeatures() {
        int layer1_wave_color_left = XNThemeManager.getColor(R.color.jd_wave_layer_1_left);
        int layer1_wave_color_right = XNThemeManager.getColor(R.color.jd_wave_layer_1_right);
        int layer2_wave_color_left = XNThemeManager.getColor(R.color.jd_wave_layer_2_left);
        int layer2_wave_color_right = XNThemeManager.getColor(R.color.jd_wave_layer_2_right);
        int layer3_wave_color_left = XNThemeManager.getColor(R.color.jd_wave_layer_3_left);
        int layer3_wave_color_right = XNThemeManager.getColor(R.color.jd_wave_layer_3_right);

        // Each layer pairs its own left and right color at positions 0 and 1. The second argument
        // is negative in every layer, and the fourth rises 1, 2, 3, values far larger than the
        // fractional ones SimpleWaveDecorator uses.
        return new InputSourceFeature[]{
                new InputSourceFeature(0.85f, -19f, 0.00f, +1f, new int[]{layer1_wave_color_left,layer1_wave_color_right}, new float[]{0.0f,1.0f}),
                new InputSourceFeature(0.75f, -12f, 0.05f, +2f, new int[]{layer2_wave_color_left, layer2_wave_color_right}, new float[]{0.0f,1.0f}),
                new InputSourceFeature(0.80f, -22f, 0.20f, +3f, new int[]{layer3_wave_color_left, layer3_wave_color_right}, new float[]{0.0f,1.0f}),
        };
    }

    @Override
    public boolean isPhaseIncreaseAuto() {
        return false;
    }
}
