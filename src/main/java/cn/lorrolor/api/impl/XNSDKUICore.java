package cn.lorrolor.api.impl;

// SKELETON
public class XNSDKUICore {
}
