package cn.lorrolor.funcplus;

// SKELETON
public class FunctionPlusAdapter {
}
