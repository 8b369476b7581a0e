/*
 * A read-only model of a guide page made of three lists: ad items (image and url), articles (id,
 * image, title, url) and videos (cate_id, image, title). None of its code assigns a field, so each
 * list and value is null unless set by other means. Each list keeps whatever order it was given.
 */
package com.sysaro.xianmai.bean.personalcenter;

import java.util.List;

/** <p>新手指南</p> */
public class GreenHandGuideInfo {
    private List<AdBean> ad;
    private List<ArticleBean> article;
    private List<VideoBean> video;

    public List<AdBean> getAd() {
        return ad;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public static class AdBean {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class ArticleBean {
        private String id;
        private String img;
        private String title;
        private String url;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Unlike ArticleBean, it has no id or url; it carries cate_id alongside its image and title.
     */
    public static class VideoBean {
        private String cate_id;
        private String img;
        private String title;

        public String getCate_id() {
            return cate_id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }
}
