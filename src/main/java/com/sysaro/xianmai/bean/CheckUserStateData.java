/*
 * Carries user check results as three String fields plus an optional nested CheckRealData, all
 * through plain accessors. Neither class implements Serializable.
 */
package com.sysaro.xianmai.bean;

    public class CheckUserStateData{

        private String BankCard;

        private String Personal;

        private String RealName;
        /**
         * Package-private, unlike the other fields, so code in the same package can read it
         * directly; it stays null unless set.
         */
        CheckRealData checkRealData;

        public String getBankCard() {
            return BankCard;
        }

        public void setBankCard(String bankCard) {
            BankCard = bankCard;
        }

        public String getPersonal() {
            return Personal;
        }

        public void setPersonal(String personal) {
            Personal = personal;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String realName) {
            RealName = realName;
        }

        public CheckRealData getCheckRealData() {
            return checkRealData;
        }

        public void setCheckRealData(CheckRealData checkRealData) {
            this.checkRealData = checkRealData;
        }
        /**
         * Static nested, so it can be created without an outer instance; gotoReal and
         * showRealNotice are ints that read 0 when unset, and noticeMsg reads null.
         */
        public static class CheckRealData{
            private int gotoReal;
            private String noticeMsg;
            private int showRealNotice;

            public int getGotoReal() {
                return gotoReal;
            }

            public void setGotoReal(int gotoReal) {
                this.gotoReal = gotoReal;
            }

            public String getNoticeMsg() {
                return noticeMsg;
            }

            public void setNoticeMsg(String noticeMsg) {
                this.noticeMsg = noticeMsg;
            }

            public int getShowRealNotice() {
                return showRealNotice;
            }

            public void setShowRealNotice(int showRealNotice) {
                this.showRealNotice = showRealNotice;
            }
        }
    }
