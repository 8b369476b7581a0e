/*
 * Callback for a click on a built-in plus-panel function, named by functionName.
 */
package cn.lorrolor.api.inf.inner;

public interface OnDefaultPlusFunctionClickListener {
    void onDefaultPlusFunctionClick(String functionName);
}
