/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissionsFragment): a headless fragment that asks
 * the system for permissions and hands the answers back. */
package com.tbruyelle.rxpermissions2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    interface Callback {
        void onResult(String[] permissions, int[] grantResults);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();
    private int nextRequestCode = 42;

    void request(String[] permissions, Callback callback) {
        // Request codes count up from 42 here, where the library's fragment always uses 42.
        int requestCode = nextRequestCode++;
        callbacks.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Callback callback = callbacks.remove(requestCode);
        if (callback != null) callback.onResult(permissions, grantResults);
    }
}
