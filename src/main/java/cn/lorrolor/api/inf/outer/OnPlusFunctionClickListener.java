/*
 * Host callback for a click on a plus-panel function, given its name.
 */
package cn.lorrolor.api.inf.outer;

public interface OnPlusFunctionClickListener {
    void onPlusFunctionClick(String functionName);
}
