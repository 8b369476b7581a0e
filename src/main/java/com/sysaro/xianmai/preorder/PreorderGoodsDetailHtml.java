/*
 * Wraps an HTML fragment in a full document with a mobile viewport and styles that remove page
 * margins, wrap long words and stretch every image to the full width at its natural aspect ratio.
 */
package com.sysaro.xianmai.preorder;

/**
 * 采购商品详情统一 HTML 包装。
 */
public final class PreorderGoodsDetailHtml {

    /**
     * Only the static build method is used, so no instances are created.
     */
    private PreorderGoodsDetailHtml() {
    }

    public static String build(String htmlBody) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head>")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<style>")
                .append("html,body{margin:0;padding:0;width:100%;}")
                .append("body{overflow-wrap:break-word;}")
                .append("p{margin:0;padding:0;}")
                .append("img{display:block;width:100%!important;max-width:100%!important;height:auto!important;box-sizing:border-box;}")
                .append("</style></head><body>");
        // A null body gives an empty page that still carries the head and styles.
        sb.append(htmlBody == null ? "" : htmlBody);
        sb.append("</body></html>");
        return sb.toString();
    }
}
