/*
 * Serializable Lombok bean holding two nullable Integer counts that limit selection.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class EnginesCountLimitBo implements Serializable {
    private Integer limitCount;// 可选择数
    private Integer maxChoose; // 最大可选
}
