/*
 * Wraps a list of category entries. The outer class is not Serializable, while the static nested
 * HomeCategoryBean is, so single entries can be serialized on their own.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;
import java.util.List;

public class HomeCategory {
    private List<HomeCategoryBean> list;

    public List<HomeCategoryBean> getList() {
        return list;
    }

    public void setList(List<HomeCategoryBean> list) {
        this.list = list;
    }

    /**
     * category_id and level are ints that read 0 when unset, and category_name and short_name are
     * separate Strings with no link enforced between them.
     */
    public static class HomeCategoryBean implements Serializable {
            private int category_id;
            private String category_name;
            private String short_name;
            private int level;

            public void setCategory_id(int category_id)
            {
                this.category_id = category_id;
            }
            public int getCategory_id()
            {
                return this.category_id;
            }
            public void setCategory_name(String category_name)
            {
                this.category_name = category_name;
            }
            public String getCategory_name()
            {
                return this.category_name;
            }
            public void setShort_name(String short_name)
            {
                this.short_name = short_name;
            }
            public String getShort_name()
            {
                return this.short_name;
            }
            public void setLevel(int level)
            {
                this.level = level;
            }
            public int getLevel()
            {
                return this.level;
            }

        }

}
