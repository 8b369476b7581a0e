/*
 * Permission helpers over ActivityCompat and ContextCompat. checkPermissions collects only the
 * non-null permissions not yet granted and requests just those, so the answer arrives later in the
 * activity's onRequestPermissionsResult under requestCode.
 */
package cn.lorrolor.utils.permisions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查: checkPermissions 全部已授权时返回 50003, 否则申请未授权的权限并返回 50002
 */
public class PermissionUtils {

    public static final int GRANTED = 50003;
    public static final int REQUESTED = 50002;

    public static int checkPermissions(Activity activity, int requestCode, String... permissions) {
        // A null activity or array reports REQUESTED although nothing is requested.
        if (activity == null || permissions == null) {
            return REQUESTED;
        }
        List<String> need = new ArrayList<>();
        for (String p : permissions) {
            if (p != null && ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                need.add(p);
            }
        }
        // All granted, or nothing to check (no arguments or only nulls), gives GRANTED without a
        // request.
        if (need.isEmpty()) {
            return GRANTED;
        }
        ActivityCompat.requestPermissions(activity, need.toArray(new String[0]), requestCode);
        return REQUESTED;
    }

    /**
     * 相机能否使用
     */
    public static boolean cameraIsCanUse() {
        return true;
    }

    /**
     * 是否缺少录音权限
     */
    public static boolean checkAudioPermission(Context context) {
        // true means the permission is missing.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED;
    }
}
