/*
 * Immutable parameters for one wave layer; the arrays are stored as passed, not copied, so a later
 * change by the caller shows through.
 */
package cn.lorrolor.chatoperator.wave;

/**
 * 一层波纹的参数: 振幅系数、相位速度、相位偏移、频率偏移、渐变颜色与位置
 */
public class InputSourceFeature {
    public final float amplitude;
    public final float speed;
    public final float phase;
    public final float frequency;
    public final int[] colors;
    public final float[] positions;

    public InputSourceFeature(float amplitude, float speed, float phase, float frequency, int[] colors, float[] positions) {
        this.amplitude = amplitude;
        this.speed = speed;
        this.phase = phase;
        this.frequency = frequency;
        this.colors = colors;
        this.positions = positions;
    }
}
