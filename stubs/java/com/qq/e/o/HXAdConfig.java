// Stand-in for the ad SDK's global config (com.qq.e.o.HXAdConfig): plain, no ad service is
// served, so the ad lists stay empty and every request ends in "no ad".
package com.qq.e.o;

import com.qq.e.o.d.m.AdResponse;

import java.util.ArrayList;
import java.util.List;

public class HXAdConfig {
    /** -1 not started, 1 starting, 2 ready (0 would drop requests). */
    public static int INIT_STATE = -1;
    public static int ERR_CODE = 0;
    public static String ERR_MSG = "";
    public static boolean AD_OPEN = true;
    public static boolean IS_NOVEL = false;
    public static List<AdResponse> aicsList = new ArrayList<>();
    public static List<AdResponse> nadsList = new ArrayList<>();
    public static List<AdResponse> gadsList = new ArrayList<>();
}
