/*
 * Pairs a remark with its creation time; both are set only by the constructor, since there are no
 * setters.
 */
package com.sysaro.xianmai.bean.taskhall;

public class RejectInfo
{

    private String remark;
    private String created_at;

    public RejectInfo(String remark, String created_at) {
        this.remark = remark;
        this.created_at = created_at;
    }

    public String getRemark()
    {
        return remark;
    }


    public String getCreated_at()
    {
        return created_at;
    }

}
