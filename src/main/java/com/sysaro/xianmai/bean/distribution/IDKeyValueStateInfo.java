/*
 * A record of an id, a key, a value and a boolean state, set once through the constructor. The
 * class has no setters, so changing the state means building a new instance.
 */
package com.sysaro.xianmai.bean.distribution;

public class IDKeyValueStateInfo {

    private String id;
    private String key;
    private String value;
    private boolean state;

    public IDKeyValueStateInfo(String id, String key, String value, boolean state) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public boolean getState() {
        return state;
    }

    public String getValue() {
        return value;
    }
}
