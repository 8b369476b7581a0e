package cn.lorrolor.settings;

// SKELETON
public class EvaluateInfo {
}
