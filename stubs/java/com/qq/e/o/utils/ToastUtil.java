// Stand-in for the ad SDK's toast helper (com.qq.e.o.utils.ToastUtil): plain short toast.
package com.qq.e.o.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
