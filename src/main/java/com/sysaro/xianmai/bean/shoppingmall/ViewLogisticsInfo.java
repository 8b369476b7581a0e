/*
 * Groups a supplier's name, code and image with its list of SupplierProgressInfo steps and an
 * update time string. The constructor sets all five fields at once, and each has a getter and
 * setter. The progress list is stored by reference, so later changes to the caller's list show up
 * here.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class ViewLogisticsInfo {

    private String updateTime;
    private String supplier_name;
    private String supplier_code;
    private String supplier_img;
    private List<SupplierProgressInfo> supplier_progress;

    /**
     * updateTime comes last here although it is the first declared field, so argument order must
     * follow this signature, not the field order.
     */
    public ViewLogisticsInfo(String supplier_name, String supplier_code, String supplier_img, List<SupplierProgressInfo> supplier_progress,String updateTime) {
        this.supplier_name = supplier_name;
        this.supplier_code = supplier_code;
        this.supplier_img = supplier_img;
        this.supplier_progress = supplier_progress;
        this.updateTime=updateTime;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getSupplier_code()
    {
        return supplier_code;
    }

    public void setSupplier_code(String supplier_code)
    {
        this.supplier_code = supplier_code;
    }

    public String getSupplier_img()
    {
        return supplier_img;
    }

    public void setSupplier_img(String supplier_img)
    {
        this.supplier_img = supplier_img;
    }

    public List<SupplierProgressInfo> getSupplier_progress()
    {
        return supplier_progress;
    }

    public void setSupplier_progress(List<SupplierProgressInfo> supplier_progress) {
        this.supplier_progress = supplier_progress;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
