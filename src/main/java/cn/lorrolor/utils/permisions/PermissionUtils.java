package cn.lorrolor.utils.permisions;

// SKELETON
public class PermissionUtils {
}
