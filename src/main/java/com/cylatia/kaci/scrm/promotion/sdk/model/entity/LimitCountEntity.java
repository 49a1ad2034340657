/*
 * Carries two daily use limits, one for each customer and one for each table.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class LimitCountEntity {

    //顾客每日限制使用次数
    private Integer customerUseCount;
    //桌台每日限制使用次数
    private Integer tableUseCount;
}
