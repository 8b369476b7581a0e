package cn.lorrolor.chatoperator.view;

// SKELETON
public class ColumnView {
}
