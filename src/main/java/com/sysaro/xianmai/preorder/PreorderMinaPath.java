package com.sysaro.xianmai.preorder;

/**
 * 预售小程序 path 参数工具。
 *
 * 负责把采购编号等业务参数追加到小程序原始 path 里。
 */
public final class PreorderMinaPath {

    private PreorderMinaPath() {
    }

    /**
     * 构造预售小程序 path。
     *
     * @param path     原始小程序 path。
     * @param planId   采购计划 ID。
     * @param goodsId  商品 ID。
     * @param skuId    商品规格 ID。
     * @param goodsNum 商品数量。
     * @param signId   采购编号。
     * @return 追加业务参数后的 path。
     */
    public static String build(String path, String planId, String goodsId, String skuId, String goodsNum, String signId) {
        String temp;
        // 查找占位的 plans_id=0
        int index = path.indexOf("plans_id=0");
        // A plans_id=0 placeholder is replaced in place; otherwise plans_id is appended after "?" or "&".
        if (index > 0) {
            // 已经是0 直接替换
            temp = path.replace("plans_id=0", "plans_id=" + planId);
        } else {
            // 否则采用追加方式
            temp = path + (path.indexOf('?') < 0 ? "?" : "&") + "plans_id=" + planId;
        }

        // preorder=1 is always set; the other keys follow in this order and only when non-empty.
        temp = setParam(temp, "preorder", "1");
        if (!isEmpty(goodsId)) {
            temp = setParam(temp, "goods_id", goodsId);
        }

        if (!isEmpty(skuId)) {
            temp = setParam(temp, "sku_id", skuId);
        }

        if (!isEmpty(goodsNum)) {
            temp = setParam(temp, "goods_num", goodsNum);
        }

        if (!isEmpty(signId)) {
            temp = setParam(temp, "sign_id", signId);
        }

        return temp;

    }


    /**
     * Sets or replaces one query parameter after the first "?". A key matches only right after "?"
     * or "&". For example, "p?x=1&goods_id=5&y=2" with goods_id 9 gives "p?x=1&goods_id=9&y=2".
     */
    static String setParam(String source, String param, String value) {
        int index = source.indexOf('?');
        if (index < 0) {
            // 没有参数
            return source + "?" + param + "=" + value;
        }

        String tempName = param + "=";
        // 获取目标位置 查询是否存在旧值
        int targetIndex = -1;
        if (source.startsWith(tempName, index + 1)) {
            targetIndex = index + 1;
        } else {
            int otherIndex = source.indexOf("&" + tempName, index);
            if (otherIndex >= 0) {
                targetIndex = otherIndex + 1;
            }
        }
        if (targetIndex < 0) {
            // 没有旧参数直接追加
            return source + "&" + tempName + value;
        }
        int start = targetIndex + tempName.length(); // 旧值的起始下标
        // 获取是否有下一个参数
        int end = source.indexOf('&', start);
        if (end < 0) {
            // 已经是最后一个参数了
            return source.substring(0, start) + value;
        } else {
            // 获取start 之前的所有参数 并且获取 end 之后的所有参数 并且加上这次的参数
            return source.substring(0, start) + value + source.substring(end);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
