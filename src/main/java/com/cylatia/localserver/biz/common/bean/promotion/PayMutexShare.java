/*
 * Serializable Lombok holder with balance, gift card and point usage flags, each defaulting to 1,
 * plus a list of mutex rules.
 */
package com.cylatia.localserver.biz.common.bean.promotion;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class PayMutexShare implements Serializable {

    private Integer balanceCanUse = 1;

    private Integer giftCardCanUse = 1;

    private Integer pointCanUse = 1;

    private List<MutexRuleConfig> mutexRuleConfigList;


}
