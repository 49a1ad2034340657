/*
 * Lombok-generated data holder for one customer's benefit card, with scheme, status, validity
 * times and benefit descriptions; params is a JSON text field.
 */
package com.cylatia.localserver.biz.common.vo;

import com.alibaba.fastjson2.JSON;
import lombok.Data;

import java.util.HashMap;
import java.util.List;

@Data
public class BenefitCardVo {

    private Long customerId;
    private Long cardSchemeId;
    private String cardSchemeName;
    private String cardNo;
    private Long cardId;
    private Integer cardStatus;

    private Long startTime;
    private Long endTime;

    private Long benefitStallsId;

    private List<String> benefitTypeDescList;

    /**
     * Defaults to fastjson2's serialization of an empty map, "{}", so params is a JSON object
     * string rather than null until set.
     */
    private String params = JSON.toJSONString(new HashMap<>());

}
