/*
 * Numbers voucher kinds in three bands: parent coupon types 1 to 4, coupon types 2001 to 2006, and
 * the gift card at 2100, each with a Chinese name. A lookup by number returns a constant, and one
 * helper lists the coupon types as strings.
 */
package com.cylatia.localserver.biz.common.enums;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum VoucherTypeEnum {
    /**
     * 母券类型
     */
    SF_TGQ(1, "团购券"),
    SF_DJQ(2, "代金券"),
    SF_CK(3, "次卡"),
    SF_TCQ(4, "套餐券"),

    /**
     * 优惠券类型
     */
    ZY_ZKQ(2001, "折扣券"),

    ZY_DJQ(2002, "代金券"),

    ZY_TJQ(2003, "特价券"),

    ZY_DHQ(2004, "兑换券"),

    ZY_MZQ(2005, "买赠券"),

    ZY_NTH_ZKQ(2006, "第M件折扣券"),
    /**
     * 礼品卡
     */
    ZY_LPK(2100, "礼品卡"),
    ;
    private final Integer type;
    private final String name;

    VoucherTypeEnum(Integer type, String name) {
        this.type = type;
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the first constant with the given type, or null; a null argument never matches
     * because Integer.equals(null) is false.
     */
    public static VoucherTypeEnum getVoucherType(Integer type) {
        for (VoucherTypeEnum vte : VoucherTypeEnum.values()) {
            if (vte.type.equals(type)) {
                return vte;
            }
        }
        return null;
    }

    /**
     * Yields the strings "2001" to "2006" in that order and covers only the coupon band; ZY_LPK
     * and the parent types 1 to 4 are left out.
     */
    public static List<String> getSendGiftTypeList() {
        return Stream.of(ZY_ZKQ.getType(), ZY_DJQ.getType(),
                ZY_TJQ.getType(), ZY_DHQ.getType(),
                ZY_MZQ.getType(), ZY_NTH_ZKQ.getType()
        ).map(Object::toString).collect(Collectors.toList());
    }

}
