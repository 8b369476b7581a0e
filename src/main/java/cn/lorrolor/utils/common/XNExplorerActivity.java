package cn.lorrolor.utils.common;

// SKELETON
public class XNExplorerActivity {
}
