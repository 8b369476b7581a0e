package cn.lorrolor.inputguide;

// SKELETON
public class InputGuideBean {
}
