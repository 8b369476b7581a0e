/*
 * Plain data holder for one function entry; isClickable starts true, while the other fields take
 * Java defaults.
 */
package cn.lorrolor.funcplus;

/**
 * "+" 面板和快捷栏中的一个功能
 */
public class FunctionSettingsBody {
    public Class<?> functionClass;
    public String functionName;
    public int functionIcon;
    public boolean isDefineFunc;
    public boolean isClickable = true;
    public int plusFunctionType;
}
