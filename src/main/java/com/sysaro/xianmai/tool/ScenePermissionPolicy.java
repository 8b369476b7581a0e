/*
 * Answers, per feature, which runtime permissions it needs, and builds the camera permission
 * notice; every method is static and the private constructor blocks instantiation.
 */
package com.sysaro.xianmai.tool;

import android.Manifest;

/**
 * 按业务场景声明「最小必要」权限，并供申请/设计处说明使用。
 */
public final class ScenePermissionPolicy {

    private ScenePermissionPolicy() {
    }

    /**
     * 系统相机拍照所需权限。
     */
    public static String[] cameraCapturePermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    public static boolean needsAllFilesAccess() {
        return false;
    }

    /**
     * 从系统相册选图，无需额外申请读取存储权限。
     */
    public static boolean albumPickNeedsStorage() {
        return false;
    }

    /**
     * Android 10（API 29）起采用分区存储，写入相册时不需 {@code WRITE_EXTERNAL_STORAGE}；低于 API 29 需要外部存储写权限。
     */
    public static boolean saveToAlbumNeedsStorage(int sdkInt) {
        // Only API levels below 29 need storage write here, e.g. 28 gives true while 29 or 30 give
        // false.
        return sdkInt < 29;
    }

    /**
     * 应用更新下载无需申请外部存储权限。
     */
    public static boolean apkDownloadNeedsStorage() {
        return false;
    }

    /**
     * 拍照权限的申请说明文案，sceneName 为使用场景。
     */
    public static String noticeCamera(String sceneName) {
        // The scene name is spliced into the first sentence unchanged, so a null name prints as
        // "null".
        return "为便于您" + sceneName + "，需要申请访问摄像头拍照权限，用于拍照并上传图片。我们仅在您主动选择拍照时访问，"
                + "不会在后台调用您的摄像头内容。";
    }

}
