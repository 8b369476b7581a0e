/*
 * Static entry points for page-start, page-end and named event tracking, with optional count and
 * attribute map. Every method body here is empty, so each call returns without effect.
 */
package com.sysaro.xianmai.tool;

import android.content.Context;

import java.util.Map;

public class BaiDuManager {

    public static void init(Context context){
    }

    public static void onPageStart(Context context, String pageName) {
    }


    public static void onPageEnd(Context context, String pageName) {
    }

    public static void Log(String pageName){
    }

    public static void onEvent(Context context, String name,String value){
    }

    public static void onEvent(Context context, String name, String value, int counts){
    }

    public static void onEvent(Context context, String name, String value, int counts, Map<String, String> map){
    }

}
