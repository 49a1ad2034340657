/*
 * Holds a logged-in user's session state: the account and optional shortcut-login identity, the
 * device, business limits, function rights, role ids and an access token. Lombok generates the
 * accessors, but the handwritten getAccessToken takes the place of the generated getter so it can
 * issue a token lazily. The nested BusinessPermission groups the per-item, per-gift and
 * whole-order discount and rounding limits.
 */
package com.cylatia.localserver.biz.common.bean.session;

import com.cylatia.localserver.biz.common.bean.basic.AccountRightVo;
import com.cylatia.localserver.common.util.UUIDUtils;

import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;

/**
 * 用户信息
 */
@Getter
@Setter
public class UserInfo {
    /**
     * 登录后的accountId
     */
    private Long accountId;
    /**
     * 登录后的loginName
     */
    private String loginName;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 快捷登录账号ID
     */
    private Long shortAccountId;
    /**
     * 快捷登录名
     */
    private String shortLoginName;
    /**
     * 快捷登录标记
     */
    private Boolean isShortAccountLogin = false;
    /**
     * 激活标记
     */
    private Integer isActive = 1;
    /**
     * 设备ID
     */
    private Long deviceId;
    /**
     * 业务权限
     */
    private BusinessPermission businessPermission;
    /**
     * 功能权限
     */
    private List<AccountRightVo> functionRightList;
    /**
     * 角色ID集合
     */
    private List<Long> roleIdList;
    /**
     * 访问令牌，为空时生成新的
     */
    private String accessToken;


    /**
     * The first read with a null or empty token stores a new UUIDUtils.genKey() value in the
     * field, so later reads return that same token. Setting an empty string through the setter
     * causes a fresh key to be generated on the next read.
     */
    public String getAccessToken() {
        if (StringUtils.isEmpty(accessToken)) {
            accessToken = UUIDUtils.genKey();
        }
        return accessToken;
    }

    /**
     * 业务权限
     */
    @Getter
    @Setter
    public static class BusinessPermission {
        /**
         * 手动抹零额
         */
        private BigDecimal manualZeroLine;
        /**
         * 单个商品最大优惠比率
         */
        private BigDecimal singleItemMaxDiscount;
        /**
         * 单次最大赠送金额
         */
        private BigDecimal singleMaxFreeAmount;
        /**
         * 整单最大优惠比率
         */
        private BigDecimal wholeOrderMaxDiscount;
    }
}
