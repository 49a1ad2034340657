/*
 * Plain Lombok data object for one option of a dictionary parameter, carrying the same
 * dictionaryId and paramCode fields as ScreenParamDictionaryDo, plus an integer key, name,
 * description, sort order and audit fields.
 */
package com.cylatia.localserver.kds.po;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 参数配置选项数据
 * @description: 参数配置选项数据对象
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ScreenParamDictionaryOptionDo {
    /**
     * Field order here sets the all-arguments constructor's parameter order.
     */
    private Long id;
    private Long dictionaryId;
    private String paramCode;
    private Integer paramOptionKey;
    private String paramOptionName;
    private String paramOptionDesc;
    private Integer sortIndex;
    private Integer revision;
    private Integer isDel;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;

}
