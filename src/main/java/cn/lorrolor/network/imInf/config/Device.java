/*
 * Holds device details and renders them as a JSON object string. id starts empty and os is taken
 * from the Android release at construction.
 */
package cn.lorrolor.network.imInf.config;

import android.os.Build;

//设备信息
public class Device {

    //设备id
    public String id;
    //设备类型
    private String deviceType = "android";
    //设备版本系统
    private String os;

    /**
     * id is public and starts empty, so callers assign it directly.
     */
    public Device(){
        id = "";
        os = "Android_" + Build.VERSION.RELEASE;
    }

    @Override
    public String toString() {
        // deviceModel and browse are always written as empty strings. For example, id "a1" on
        // Android release 13 gives
        // {"id":"a1","deviceType":"android","deviceModel":"","os":"Android_13","browse":""}.
        return "{\"id\":\"" + id + "\",\"deviceType\":\"" + deviceType +
                "\",\"deviceModel\":\"" + "\",\"os\":\"" + os + "\",\"browse\":\"" + "\"}";
    }
}
