// Stand-in for LianLian pay's result listener (com.lianlian.base.OnResultListener): plain interface.
package com.lianlian.base;

import org.json.JSONObject;

public interface OnResultListener {
    void onResult(JSONObject result);
}
