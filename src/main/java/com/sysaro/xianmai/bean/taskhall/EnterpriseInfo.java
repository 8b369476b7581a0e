/*
 * Serializable record linking a company to a salesman by id and name. The only constructor takes
 * all four values at once, and each can later be replaced through its setter. No method here
 * checks that the salesman id and name belong together or that any value is non-null.
 */
package com.sysaro.xianmai.bean.taskhall;

import java.io.Serializable;

public class EnterpriseInfo implements Serializable {
    private String id;
    private String company_name;
    private String salesman_id;
    private String salesman_name;

    /**
     * Order of arguments: company id, company name, then salesman id and salesman name.
     */
    public EnterpriseInfo(String id, String company_name, String salesman_id, String salesman_name) {
        this.id = id;
        this.company_name = company_name;
        this.salesman_id = salesman_id;
        this.salesman_name = salesman_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getSalesman_id() {
        return salesman_id;
    }

    public void setSalesman_id(String salesman_id) {
        this.salesman_id = salesman_id;
    }

    public String getSalesman_name() {
        return salesman_name;
    }

    public void setSalesman_name(String salesman_name) {
        this.salesman_name = salesman_name;
    }
}
