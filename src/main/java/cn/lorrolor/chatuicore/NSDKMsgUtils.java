package cn.lorrolor.chatuicore;

// SKELETON
public class NSDKMsgUtils {
}
