/*
 * Serializable Lombok data holder pairing a card type's id, name and code with one usable level's
 * id, name and code for recharge.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 充值使用的 卡类型下的档位
 */
@Data
public class RechargeStallsLevelVo implements Serializable {
    /**
     * Kept fixed so serialized copies stay readable across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 卡类型id
     */
    private Long cardSchemeId;

    /**
     * 卡类型名称
     */
    private String cardSchemeName;

    /**
     * 卡类型code
     */
    private String cardSchemeCode;

    /**
     * 可用档位id
     */
    private Long cardLevelId;
    /**
     * 可用档位名称
     */
    private String cardLevelName;
    /**
     * 可用档位code
     */
    private String cardLevelCode;
}
