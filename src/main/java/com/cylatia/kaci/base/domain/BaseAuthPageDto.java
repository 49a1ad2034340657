/*
 * Paged query request that adds the organization ids, member cards and member card types the
 * caller may access to the paging fields it inherits.
 */
package com.cylatia.kaci.base.domain;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
@Data
public class BaseAuthPageDto extends BaseLimitPageDto {
    /**
     * 有权限的组织id
     */
    private List<Long> orgAuthList;

    /**
     * 有权限的会员卡
     */
    private List<Long> authCardList;

    /**
     * 有权限的会员卡类型列表
     */
    private List<Long> memberCardSchemeAuthList;
}
