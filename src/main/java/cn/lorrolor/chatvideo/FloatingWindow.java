package cn.lorrolor.chatvideo;

// SKELETON
public class FloatingWindow {
}
