/*
 * Singleton that stores the plus-panel function list together with one listener. When a function
 * is clicked, it forwards the context and name to that listener. setXNFunctions must be called
 * before clicks can be delivered.
 */
package cn.lorrolor.funcplus;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能点击的分发
 */
public class FunctionCallBack {

    private static final FunctionCallBack instance = new FunctionCallBack();
    private final List<FunctionSettingsBody> functions = new ArrayList<>();
    private lorrolorCallBack callBack;

    public interface lorrolorCallBack {
        void onClickToSelect(Context context, String name);
    }

    public static FunctionCallBack getInstance() {
        return instance;
    }

    /**
     * The old list is replaced rather than added to, and a null list leaves it empty. The listener
     * is overwritten every time, even with null.
     */
    public void setXNFunctions(List<FunctionSettingsBody> list, lorrolorCallBack callBack) {
        functions.clear();
        if (list != null) {
            functions.addAll(list);
        }
        this.callBack = callBack;
    }

    /**
     * Returns the live internal list, so callers' changes affect what is stored here.
     */
    public List<FunctionSettingsBody> getFunctions() {
        return functions;
    }

    /**
     * Does nothing while no listener is set.
     */
    public void lorrolorCallBack(Context context, String name) {
        if (callBack != null) {
            callBack.onClickToSelect(context, name);
        }
    }
}
