package cn.lorrolor.chatoperator.wave;

// SKELETON
public class ShellWaveView {
}
