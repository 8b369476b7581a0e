/*
 * Holds one menu category: an int id, a name and its list of UserMenu entries. It is Serializable,
 * so the list must be serializable too for the whole object to serialize; cate_id reads 0 when
 * unset and the other two read null.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的菜单信息
 */
public class CateMenu implements Serializable {

    private int cate_id;
    private String cate_name;
    private List<UserMenu> list;

    public void setCate_id(int cate_id)
    {
        this.cate_id = cate_id;
    }
    public int getCate_id()
    {
        return this.cate_id;
    }
    public void setCate_name(String cate_name)
    {
        this.cate_name = cate_name;
    }
    public String getCate_name()
    {
        return this.cate_name;
    }
    public void setList(List<UserMenu> list)
    {
        this.list = list;
    }
    public List<UserMenu> getList()
    {
        return this.list;
    }

}
