package cn.lorrolor.hypermedia.configs;

// SKELETON
public class HyperJavascript {
}
