/*
 * Subclass of BusinessDialogEventSubscriber that adds no members of its own.
 */
package com.sysaro.xianmai.busineseDialog;

public class SimpleBusinessDialogEventSubscriber extends BusinessDialogEventSubscriber {

    //是空壳  每个页面自行处理自己的需求
}
