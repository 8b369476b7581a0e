/*
 * Pairs a type code with a name, both set once by the constructor.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class ServiceTypeInfo {

    private String type;
    private String name;

    public ServiceTypeInfo(String type, String name) {
        this.type = type;
        this.name = name;
    }
}
