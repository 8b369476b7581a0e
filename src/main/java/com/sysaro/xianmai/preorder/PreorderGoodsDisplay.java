package com.sysaro.xianmai.preorder;

import java.text.DecimalFormat;

/**
 * 预售商品展示文案。
 */
public final class PreorderGoodsDisplay {

    private PreorderGoodsDisplay() {
    }

    /**
     * 组装规格展示文案。
     *
     * @param spec 规格名称。
     * @param sku  SKU 编码。
     * @return 两者皆空时返回空串，否则返回展示文案。
     */
    public static String specText(String spec, String sku) {
        // An empty string is returned only when both spec and sku are empty; otherwise the two are
        // joined into one label.
        if (isEmpty(spec) && isEmpty(sku)) {
            return "";
        }
        return (spec == null ? "" : spec) + "（SKU：" + (sku == null ? "" : sku) + "）";
    }

    /**
     * 组装采购数量弹窗提示。
     *
     * @param amount 采购金额。
     * @return 金额提示文案。
     */
    public static String quantityDialogHint(double amount) {
        // Always two decimals, so 12.5 shows as "采购金额：12.50元".
        DecimalFormat format = new DecimalFormat("0.00");
        return "采购金额：" + format.format(amount) + "元";
    }

    /**
     * 判断文本是否为空。
     *
     * @param value 待判断文本。
     * @return 空文本返回 true。
     */
    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
