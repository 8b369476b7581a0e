/*
 * Groups three qualification sections, each a nested serializable type with a tag_title and its
 * own content shape. The content is a single company record, a list of titled items, or plain
 * text. The outer bean only holds references to the three sections and passes them through its
 * getters and setters.
 */
package com.sysaro.xianmai.bean.mytask;

import java.io.Serializable;
import java.util.List;

public class AptitudeInfo implements Serializable {
    /**
     * Each section starts null, so callers reading nested values must check the section first.
     */
    private Business_qualifications business_qualifications;
    private GuaranteeBean guarantee;
    private Task_qualifications task_qualifications;

    public Business_qualifications getBusiness_qualifications() {
        return business_qualifications;
    }

    public void setBusiness_qualifications(Business_qualifications business_qualifications) {
        this.business_qualifications = business_qualifications;
    }

    public GuaranteeBean getGuarantee() {
        return guarantee;
    }

    public void setGuarantee(GuaranteeBean guarantee) {
        this.guarantee = guarantee;
    }

    public Task_qualifications getTask_qualifications() {
        return task_qualifications;
    }

    public void setTask_qualifications(Task_qualifications task_qualifications) {
        this.task_qualifications = task_qualifications;
    }

    /**
     * Every nested type implements Serializable because the outer bean does. Serializing an
     * AptitudeInfo whose field points to a non-serializable object would throw
     * NotSerializableException.
     */
    public static class Business_qualifications implements Serializable {
        private String tag_title;
        private ContentBean content;

        public String getTag_title() {
            return tag_title;
        }

        public void setTag_title(String tag_title) {
            this.tag_title = tag_title;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        /**
         * Company details for the business section: name, address, code and a license value, all
         * strings with no format checks.
         */
        public static class ContentBean implements Serializable {
            private String company_name;
            private String address;
            private String code;
            private String business_license;

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getBusiness_license() {
                return business_license;
            }

            public void setBusiness_license(String business_license) {
                this.business_license = business_license;
            }
        }
    }

    public static class GuaranteeBean implements Serializable {
        private String tag_title;
        /**
         * Unlike the business section, content here is a list. getContent returns the stored list
         * itself, so changes made through it alter this bean.
         */
        private List<ContentBean> content;

        public String getTag_title() {
            return tag_title;
        }

        public void setTag_title(String tag_title) {
            this.tag_title = tag_title;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * A separate type from Business_qualifications.ContentBean despite the shared simple name,
         * so outside code must qualify it with its enclosing class to pick the right one.
         */
        public static class ContentBean implements Serializable {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    public static class Task_qualifications implements Serializable {
        private String tag_title;
        /**
         * In this section, content is a single string rather than a nested bean.
         */
        private String content;

        public String getTag_title() {
            return tag_title;
        }

        public void setTag_title(String tag_title) {
            this.tag_title = tag_title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
