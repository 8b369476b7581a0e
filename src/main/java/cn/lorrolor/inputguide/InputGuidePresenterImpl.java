package cn.lorrolor.inputguide;

// SKELETON
public class InputGuidePresenterImpl {
}
