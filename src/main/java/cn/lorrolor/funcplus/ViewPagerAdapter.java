package cn.lorrolor.funcplus;

// SKELETON
public class ViewPagerAdapter {
}
