/*
 * One list entry holding a key string, hint and bitmap as ints, and a boolean state; state is the
 * only field with a setter and starts false.
 */
package com.sysaro.xianmai.bean.personalcenter;

/** <p>个人中心条目</p> */
public class PersonalCenterItemInfo {
    private String key;
    private int hint;
    private int bitmap;
    private boolean state;

    public String getKey() {
        return key;
    }

    public int getHint() {
        return hint;
    }

    public int getBitmap() {
        return bitmap;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
