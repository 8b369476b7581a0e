/* Stand-in for AndPermission 2.0.0-rc's request: see AndPermission. */
package com.yanzhenjie.permission;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike the library, no system request is made; the callbacks run inside start and are decided by
 * the permissions already granted.
 */
public class Request {
    private final Context context;
    private String[] permissions = new String[0];
    private Action<List<String>> granted;
    private Action<List<String>> denied;
    private Rationale<List<String>> rationale;

    Request(Context context) {
        this.context = context;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Request rationale(Rationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    public Request onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public Request onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    /** Granted when the context holds every permission; otherwise the rationale (if any) decides. */
    public void start() {
        final List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!AndPermission.hasPermissions(context, p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.onAction(Arrays.asList(permissions));
            }
            return;
        }
        // Unlike the library's executor, execute does not go on to request anything; it reports
        // denied just as cancel does.
        RequestExecutor answer = new RequestExecutor() {
            @Override
            public void execute() {
                if (denied != null) {
                    denied.onAction(missing);
                }
            }

            @Override
            public void cancel() {
                if (denied != null) {
                    denied.onAction(missing);
                }
            }
        };
        if (rationale != null) {
            rationale.showRationale(context, missing, answer);
        } else {
            answer.execute();
        }
    }
}
