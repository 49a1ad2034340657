/*
 * Supplies query and report helpers driven by the current user's account rights and by
 * organisation parameters. They cover whether the user may see test orders, the SQL filter that
 * hides those orders otherwise, and two report display switches.
 */
package com.cylatia.localserver.biz.common.util;

import com.cylatia.localserver.biz.common.bean.basic.AccountRightVo;
import com.cylatia.localserver.biz.common.enums.AccountRightEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class OrderIsTestUtil {

    public static boolean hasTestOrderQueryPerm() {
        // A null rights list from BizBaseUtil is treated as no rights, so the answer is false.
        List<AccountRightVo> accountRight = Optional.ofNullable(BizBaseUtil.getAccountRight(RequestContext.getUser().getAccountId())).orElse(Collections.emptyList());
        return accountRight.stream()
                .anyMatch(e -> AccountRightEnum.ZC_P_ZD_CHAXUNCESHIZHANGDAN.getCode().equals(e.getRightCode()));
    }

    /**
     * 拼接测试账单查询条件，有查询测试账单权限时不拼接
     *
     * @param alias 绑定别名
     * @return 查询条件
     **/
    public static String appendQueryTestSql(String alias) {
        if (hasTestOrderQueryPerm()) {
            return "";
        }
        // The alias is inserted exactly as given, so it must match the table alias used in the
        // caller's query.
        return " and " + alias + ".IS_TEST != 1 ";
    }

    /**
     * 报表 平台优惠券的明细展示开关 是否展示平台优惠券的明细 0不展示，1展示
     */
    public static Boolean showPlatformCouponsDetail() {
        // Only the exact string "1" turns the switch on; a missing value or any other value means
        // off.
        return "1".equals(BizBaseUtil.getOrgParamValue(OrgParamEnum.REPORT_DISPLAYS_VOUCHER_DETAILS.getCode()));
    }

    /**
     * 报表 是否展示商品别名 0不展示，1展示
     */
    public static Boolean showGoodsAlias() {
        return "1".equals(BizBaseUtil.getOrgParamValue(OrgParamEnum.REPORT_PRN_GOODS_ALIAS.getCode()));
    }


}
