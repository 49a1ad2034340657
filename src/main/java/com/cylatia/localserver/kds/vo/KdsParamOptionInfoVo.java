/*
 * Describes one selectable option of a KDS parameter, held in that parameter's optionList; Lombok
 * generates accessors, equals and toString.
 */
package com.cylatia.localserver.kds.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * kds参数选项
 */
@Data
public class KdsParamOptionInfoVo implements Serializable {

    /**
     * Keeps the serialized form stable across recompiles.
     */
    private static final long serialVersionUID = -5885940441473809098L;
    /**
     * 参数选项key
     */
    private String paramOptionKey;

    /**
     * 参数选项值
     */
    private String paramOptionName;

    /**
     * 参数选项描述
     */
    private String paramOptionDesc;

    /**
     * 排序
     */
    private Integer sortIndex;
}
