/*
 * Message list with an unread count. No code here assigns either field, so a new instance returns
 * 0 and null.
 */
package com.sysaro.xianmai.bean.message;

import java.util.List;

/** <p>消息列表(新)</p> */
public class MyMessageInfoNew {
    private int unReadNum;
    private List<MessageInfo> list;

    public int getUnReadNum() {
        return unReadNum;
    }

    public List<MessageInfo> getList() {
        return list;
    }
}
