/*
 * Holds three ordered lists of FunctionSettingsBody entries that configure the chat window:
 * built-in plus-panel functions, host-defined plus-panel functions and shortcut-bar functions. Add
 * methods append in call order, clear methods empty a list, and getters return copies, so a caller
 * cannot change the stored lists. One eager instance is shared by the whole process.
 */
package cn.lorrolor.api.impl;

import android.app.Activity;

import cn.lorrolor.funcplus.FunctionSettingsBody;
import cn.lorrolor.utils.permisions.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊窗界面的功能配置: "+" 面板中的系统功能、自定义功能与快捷栏功能
 */
public class XNSDKUICore {

    private static final XNSDKUICore instance = new XNSDKUICore();

    private final List<FunctionSettingsBody> defaultPlusFunctions = new ArrayList<>();
    private final List<FunctionSettingsBody> definePlusFunctions = new ArrayList<>();
    private final List<FunctionSettingsBody> shortCutFunctions = new ArrayList<>();

    public static XNSDKUICore getInstance() {
        return instance;
    }

    /**
     * 添加系统功能
     *
     * @param target 0 放入 "+" 面板, 1 放入输入框下方的快捷栏
     */
    public void addSystemPlusFunction(Class<?> functionClass, String functionName, int functionIcon, boolean isDefineFunc, int target) {
        FunctionSettingsBody body = new FunctionSettingsBody();
        body.functionClass = functionClass;
        body.functionName = functionName;
        body.functionIcon = functionIcon;
        body.isDefineFunc = isDefineFunc;
        // Every entry built in this class gets plusFunctionType 1.
        body.plusFunctionType = 1;
        // Any target other than 1, not just 0, lands in the plus panel.
        if (target == 1) {
            shortCutFunctions.add(body);
        } else {
            defaultPlusFunctions.add(body);
        }
    }

    /**
     * 宿主添加的自定义功能, 点击交给 OnPlusFunctionClickListener
     */
    public void addPlusFunction(String functionName, int functionIcon) {
        FunctionSettingsBody body = new FunctionSettingsBody();
        body.functionName = functionName;
        body.functionIcon = functionIcon;
        // Marked as host-defined and given no functionClass.
        body.isDefineFunc = true;
        body.plusFunctionType = 1;
        definePlusFunctions.add(body);
    }

    public void addShortCutFunction(String functionName, int functionIcon) {
        FunctionSettingsBody body = new FunctionSettingsBody();
        body.functionName = functionName;
        body.functionIcon = functionIcon;
        body.plusFunctionType = 1;
        // Unlike addSystemPlusFunction, this leaves functionClass unset and isDefineFunc at its
        // default.
        shortCutFunctions.add(body);
    }

    public void clearAllDefaultPlusFunctions() {
        // Only built-in plus entries are dropped; host-defined and shortcut entries stay.
        defaultPlusFunctions.clear();
    }

    public void clearshortCutFunctions() {
        shortCutFunctions.clear();
    }

    public List<FunctionSettingsBody> getAllDefaultPlusFunctions() {
        // A fresh copy each call, so later adds or clears do not change a list a caller already
        // holds.
        return new ArrayList<>(defaultPlusFunctions);
    }

    public List<FunctionSettingsBody> getAllDefinePlusFunctions() {
        return new ArrayList<>(definePlusFunctions);
    }

    public List<FunctionSettingsBody> getAllShortCutFunctions() {
        return new ArrayList<>(shortCutFunctions);
    }

    public int setPermissions(Activity activity, int requestCode, String[] permissions) {
        // Passes the result of PermissionUtils.checkPermissions back unchanged.
        return PermissionUtils.checkPermissions(activity, requestCode, permissions);
    }
}
