/*
 * Carries one KDS parameter as a Lombok data object: its three-level category, current value and
 * extension fields, the choices it offers in optionList, and child parameters in subParamList, so
 * parameters nest into a tree of the same type. optionList starts as an empty mutable list, so
 * options can be added without a null check, while subParamList starts null until set.
 */
package com.cylatia.localserver.kds.vo;

import com.google.common.collect.Lists;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * KDS参数信息
 */
@Data
public class KdsParamInfoVo implements Serializable {
    /**
     * Fixed so serialized instances stay readable after recompiling; changing it makes older
     * serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -1075180078294235773L;

    /**
     * 字典ID
     */
    private Long dictionaryId;

    /**
     * 一级分类key
     */
    private String firstCategoryCode;

    /**
     * 一级分类值
     */
    private String firstCategoryName;

    /**
     * 二级分类key
     */
    private String secondCategoryCode;

    /**
     * 二级分类值
     */
    private String secondCategoryName;

    /**
     * 三级分类名称
     */
    private String categoryName;

    /**
     * 三级分类编码
     */
    private String categoryType;

    /**
     * 参数key
     */
    private String paramCode;

    /**
     * 参数值
     */
    private String paramName;

    /**
     * 参数模式
     */
    private Integer paramModel;

    /**
     * 参数描述
     */
    private String paramDesc;

    /**
     * 扩展标识状态
     */
    private Integer extFlag;

    /**
     * 扩展类型
     */
    private Integer extType;

    /**
     * 扩展字段
     */
    private String extText;

    /**
     * 排序
     */
    private Integer sortIndex;

    /**
     * 现阶段参数值
     */
    private String paramValue;

    /**
     * 扩展json
     */
    private String extJson;

    /**
     * 是否删除
     */
    private Integer isDel;

    /**
     * 选项列表
     */
    private List<KdsParamOptionInfoVo> optionList = Lists.newArrayList();

    /**
     * 子列表
     */
    private List<KdsParamInfoVo> subParamList;
}
