/*
 * Operation response that adds the id of the affected business record to BaseVo's status fields.
 */
package com.cylatia.kaci.base.domain;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 操作类接口
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OperateBaseVo extends BaseVo {

    private static final long serialVersionUID = -1340657605842412616L;

    private Long bizId;
}
