/*
 * Holds a payment response whose single prepay_data entry carries a min_app_id and a path, both
 * plain mutable strings.
 */
package com.sysaro.xianmai.bean;

public class PrePayData {

    /**
     * Static nested, so a PayData can be built and filled on its own before being set on a
     * PrePayData.
     */
    public static class PayData {
        private String min_app_id;
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getMin_app_id() {
            return min_app_id;
        }

        public void setMin_app_id(String min_app_id) {
            this.min_app_id = min_app_id;
        }
    }

    private PayData prepay_data;

    public PayData getPrepay_data() {
        return prepay_data;
    }

    public void setPrepay_data(PayData prepay_data) {
        this.prepay_data = prepay_data;
    }
}
