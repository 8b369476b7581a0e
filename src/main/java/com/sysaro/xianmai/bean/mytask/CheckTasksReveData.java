/*
 * Holds task check data as strings: a state, a user task id, and three capitalized fields
 * RealName, Personal and BankCard.
 */
package com.sysaro.xianmai.bean.mytask;

public class CheckTasksReveData  {

    private String state;
    private String user_task_id;
    private String RealName;
    private String Personal;
    private String BankCard;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUser_task_id() {
        return user_task_id;
    }

    public void setUser_task_id(String user_task_id) {
        this.user_task_id = user_task_id;
    }

    public String getRealName() {
        return RealName;
    }

    /**
     * Field and parameter differ only in case (RealName vs realName), so the assignment needs no
     * this prefix; renaming either to match would make the parameter assign to itself.
     */
    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getPersonal() {
        return Personal;
    }

    public void setPersonal(String personal) {
        Personal = personal;
    }

    public String getBankCard() {
        return BankCard;
    }

    public void setBankCard(String bankCard) {
        BankCard = bankCard;
    }
}
