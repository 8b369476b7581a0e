/*
 * Holds checkout data: the amount due, the user balance, a pay serial number, remaining pay time
 * and the list of PayType options. Only pay_sn and each option's is_checked can be changed after
 * the object is filled.
 */
package com.sysaro.xianmai.bean.mywallet;

import java.io.Serializable;
import java.util.List;

public class CashierDeskInfo {
    private String money;
    private String user_money;
    private String pay_sn;
    /**
     * An int, so it reads 0 when never set.
     */
    private int pay_surplus_time;
    /**
     * The getter returns this list itself, not a copy, so edits made through it change this
     * object; it is null when never set.
     */
    private List<PayType> pay_type;

    public String getMoney() {
        return money;
    }

    public String getUser_money() {
        return user_money;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public int getPay_surplus_time() {
        return pay_surplus_time;
    }

    public List<PayType> getPay_type() {
        return pay_type;
    }

    /**
     * Non-static inner class: each PayType keeps a reference to its enclosing CashierDeskInfo.
     */
    public class PayType implements Serializable {
        private String name;
        private String title;
        private int is_recharge;
        private int is_checked;
        private String icon;
        private String introduction;
        private String deputy_intro;

        /**
         * The one mutable PayType field, letting a caller change an option's checked state in
         * place; any int is accepted.
         */
        public void setIs_checked(int is_checked) {
            this.is_checked = is_checked;
        }

        public String getDeputy_intro() {
            return deputy_intro;
        }

        public int getIs_checked() {
            return is_checked;
        }

        public int getIs_recharge() {
            return is_recharge;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getIcon() {
            return icon;
        }
    }
}
