/*
 * Bundles three LevitateInfo values, for the home, task ranking and user slots, each with a getter
 * and setter. Implementing Serializable lets an instance be written through Java serialization,
 * which succeeds only if each non-null LevitateInfo is serializable too.
 */
package com.sysaro.xianmai.EventBusBean;

import com.sysaro.xianmai.bean.LevitateInfo;

import java.io.Serializable;

public class MessageEventLevitate implements Serializable{

    private LevitateInfo APP_HOME_FLOATING_AD;

    private LevitateInfo APP_TASK_RANKING_FLOATING_AD;

    private LevitateInfo APP_USER_FLOATING_AD;

    public LevitateInfo getAPP_HOME_FLOATING_AD() {
        return APP_HOME_FLOATING_AD;
    }

    public void setAPP_HOME_FLOATING_AD(LevitateInfo APP_HOME_FLOATING_AD) {
        this.APP_HOME_FLOATING_AD = APP_HOME_FLOATING_AD;
    }

    public LevitateInfo getAPP_TASK_RANKING_FLOATING_AD() {
        return APP_TASK_RANKING_FLOATING_AD;
    }

    public void setAPP_TASK_RANKING_FLOATING_AD(LevitateInfo APP_TASK_RANKING_FLOATING_AD) {
        this.APP_TASK_RANKING_FLOATING_AD = APP_TASK_RANKING_FLOATING_AD;
    }

    public LevitateInfo getAPP_USER_FLOATING_AD() {
        return APP_USER_FLOATING_AD;
    }

    public void setAPP_USER_FLOATING_AD(LevitateInfo APP_USER_FLOATING_AD) {
        this.APP_USER_FLOATING_AD = APP_USER_FLOATING_AD;
    }

}
