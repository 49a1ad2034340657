/*
 * Serializable Lombok holder grouping KdsParamInfoVo entries under one second-level category code
 * and name.
 */
package com.cylatia.localserver.kds.vo;

import com.google.common.collect.Lists;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * KDS需要的详情
 */
@Data
public class KdsParamCategoryVo implements Serializable{
    private static final long serialVersionUID = -3694872803579498306L;

    private String secondCategoryCode;

    private String secondCategoryName;

    /**
     * Starts as an empty list, not null.
     */
    private List<KdsParamInfoVo> list = Lists.newArrayList();
}
