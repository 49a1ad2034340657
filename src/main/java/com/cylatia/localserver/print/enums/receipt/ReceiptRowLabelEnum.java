/*
 * Maps each receipt row key to the ordered list of cell label keys that row may hold. getByKey
 * scans the constants in declaration order and returns the matching constant's own list, or a new
 * empty list when no key matches.
 */
package com.cylatia.localserver.print.enums.receipt;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.compress.utils.Lists;

public enum ReceiptRowLabelEnum {

    /**
     * Header and data rows list the same twelve label keys in the same order.
     */
    GOODS_HEAD("goods.head", Arrays.asList("goods.goodsName", "goods.goodsQty", "goods.saleUnit", "goods.salesPrice",
            "goods.goodsSaleAmount", "goods.operateTime", "goods.goodsVipPrice", "goods.djTag", "goods.depositDays",
            "goods.saleAmount", "goods.goodsPayAmount", "goods.orderVipAmount")),
    GOODS_DATA("goods.data", Arrays.asList("goods.goodsName", "goods.goodsQty", "goods.saleUnit", "goods.salesPrice",
            "goods.goodsSaleAmount", "goods.operateTime", "goods.goodsVipPrice", "goods.djTag", "goods.depositDays",
            "goods.saleAmount", "goods.goodsPayAmount", "goods.orderVipAmount")),
    GOODS_ALIAS("goods.foodAliasName", Collections.singletonList("goods.foodAliasName")),
    GOODS_REMARK("goods.detailRemark", Collections.singletonList("goods.detailRemark")),
    GOODS_PRACTICE("goods.practice", Arrays.asList("goods.practice.goodsName", "goods.practiceQty",
            "goods.practiceUnit", "goods.practice.salesPrice", "goods.practice.goodsSaleAmount",
            "goods.practiceOperateTime", "goods.practiceVipPrice")),
    GOODS_CATEGORY("goods.categoryName", Arrays.asList("goods.categoryName.goodsName", "goods.categoryName.goodsQty",
            "goods.categoryName.categoryUnit", "goods.category.salesPrice", "goods.categoryName.goodsSaleAmount",
            "goods.category.operateTime", "goods.category.goodsVipPrice")),
    GOODS_SLAVE("goods.foodSlave", Collections.singletonList("goods.foodSlave")),
    GOODS_GROUP_NAME("goods.groupName", Collections.singletonList("goods.groupName")),
    /**
     * The start and end line rows carry no labels, so getByKey returns an empty list for them just
     * as it does for an unknown key.
     */
    GOODS_SLINE("goods.sline", Lists.newArrayList()),
    GOODS_ELINE("goods.eline", Lists.newArrayList());

    private final String key;

    private final List<String> labelList;

    public String getKey() {
        return key;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    ReceiptRowLabelEnum(String key, List<String> labelList) {
        this.key = key;
        this.labelList = labelList;
    }

    /**
     * The comparison uses String.equals on each constant's key, so it is exact and case-sensitive
     * and a null key never matches. For example, "goods.foodSlave" returns ["goods.foodSlave"]
     * while "goods.unknown" returns [].
     */
    public static List<String> getByKey(String key) {
        for (ReceiptRowLabelEnum rowLabelEnum : ReceiptRowLabelEnum.values()) {
            if (rowLabelEnum.getKey().equals(key)) {
                // The list returned is the one held by the constant, not a copy, so a caller's
                // changes are seen by every later lookup. Lists built with Arrays.asList or
                // singletonList reject additions.
                return rowLabelEnum.getLabelList();
            }
        }
        return Lists.newArrayList();
    }
}
