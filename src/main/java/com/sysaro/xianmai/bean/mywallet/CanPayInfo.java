/*
 * Carries one nested Prepay record whose path, min_app_pay_id and pay_sn are exposed only through
 * getters.
 */
package com.sysaro.xianmai.bean.mywallet;

public class CanPayInfo {
    private Prepay prepay_data;

    public Prepay getPrepay_data() {
        return prepay_data;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing CanPayInfo.
     */
    public class Prepay {
        private String path;
        private String min_app_pay_id;
        private String pay_sn;

        public String getPath() {
            return path;
        }

        public String getMin_app_pay_id() {
            return min_app_pay_id;
        }

        public String getPay_sn() {
            return pay_sn;
        }
    }
}
