/*
 * Holds two soter values that are set through the constructor and can be replaced through setters.
 */
package com.sysaro.xianmai.bean;

public class FingerprintAuthInfo {
    private String soter_set;
    private String soter_url;

    /**
     * Stores soter_set and soter_url, and the getters return exactly what was passed, null
     * included.
     */
    public FingerprintAuthInfo(String soter_set, String soter_url, String soter_xml, String soter_signature) {
        this.soter_set = soter_set;
        this.soter_url = soter_url;
    }

    public String getSoter_set() {
        return soter_set;
    }

    public void setSoter_set(String soter_set) {
        this.soter_set = soter_set;
    }

    public String getSoter_url() {
        return soter_url;
    }

    public void setSoter_url(String soter_url) {
        this.soter_url = soter_url;
    }
}
