package cn.lorrolor.ntalkerchatpush;

/**
 * 推送服务的接口路径
 */
public interface PushUrlSuffix {
}
