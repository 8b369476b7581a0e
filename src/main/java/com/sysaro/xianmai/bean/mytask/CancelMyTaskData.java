/*
 * Carries one int state value with a getter and setter.
 */
package com.sysaro.xianmai.bean.mytask;

public class CancelMyTaskData {
    private int State;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }
}
