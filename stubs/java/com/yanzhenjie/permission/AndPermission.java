/*
 * Stand-in for AndPermission 2.0.0-rc (com.yanzhenjie.permission): the API the app calls
 * (with(..).permission(..).onGranted/onDenied/rationale.start(), hasPermissions,
 * hasAlwaysDeniedPermission, permissionSetting) is in no served version. Answers from the
 * context's real permission state; a permission not granted is reported as denied.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

public class AndPermission {

    public static Request with(Context context) {
        return new Request(context);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment.requireContext());
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Denied for good: not granted, and the system would show no rationale any more. */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        for (String p : permissions) {
            boolean rationale = context instanceof Activity
                    && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, p);
            if (!hasPermissions(context, p) && !rationale) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        return hasAlwaysDeniedPermission(context, Arrays.asList(permissions));
    }

    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> permissions) {
        return hasAlwaysDeniedPermission(fragment.requireActivity(), permissions);
    }

    /** Opens the app's page of the system settings. */
    public static SettingService permissionSetting(final Context context) {
        return new SettingService() {
            @Override
            public void execute() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }

            @Override
            public void cancel() {
            }
        };
    }

    public static SettingService permissionSetting(Fragment fragment) {
        return permissionSetting(fragment.requireContext());
    }
}
