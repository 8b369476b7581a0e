package cn.lorrolor.ntalkerchatpush;

// SKELETON
public class PushAppSecretBean {
}
