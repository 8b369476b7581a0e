/*
 * Pairs a numeric sort id with its description text.
 */
package com.sysaro.xianmai.bean.taskhall;

import java.io.Serializable;

public class TaskSortType implements Serializable
{
    private int id;
    private String sortDesc;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getSortDesc()
    {
        return sortDesc;
    }

    public void setSortDesc(String sortDesc)
    {
        this.sortDesc = sortDesc;
    }

    /**
     * No field lies behind this method, so the result is false for every instance, whatever its id
     * or description.
     */
    public boolean getState()
    {
        return false;
    }
}
