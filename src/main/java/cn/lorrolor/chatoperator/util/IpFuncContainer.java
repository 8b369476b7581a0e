package cn.lorrolor.chatoperator.util;

// SKELETON
public class IpFuncContainer {
}
