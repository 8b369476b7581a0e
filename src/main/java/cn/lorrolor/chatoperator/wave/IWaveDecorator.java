/*
 * Describes how a wave is drawn, as a set of InputSourceFeature layers plus a flag for automatic
 * phase increase. SimpleWaveDecorator builds two layers from the theme colors wave_1 and wave_2
 * and turns automatic phase on.
 */
package cn.lorrolor.chatoperator.wave;

import cn.lorrolor.utils.common.XNThemeManager;

import com.lorrolor.xnchatui.R;

public interface IWaveDecorator {

    InputSourceFeature[] getInputSourceFeatures();

    boolean isPhaseIncreaseAuto();

    class SimpleWaveDecorator implements IWaveDecorator{

        @Override
        public InputSourceFeature[] getInputSourceFeatures() {
            int wave_color_left = XNThemeManager.getColor(R.color.wave_1);
            int wave_color_right = XNThemeManager.getColor(R.color.wave_2);
            // Colors are looked up on every call, and the second layer lists them in reverse
            // order.
            return new InputSourceFeature[]{
                    new InputSourceFeature(1.8f, +0.0038f, 0.00f, 0+0.05f, new int[]{wave_color_left, wave_color_right}, new float[]{0.0f,1.0f}),
                    new InputSourceFeature(2.6f, -0.0026f, 0.05f, 0-0.03f, new int[]{wave_color_right, wave_color_left}, new float[]{0.0f,1.0f}),
            };
        }

        @Override
        public boolean isPhaseIncreaseAuto() {
            return true;
        }
    }

}
