package com.cylatia.localserver.biz.common.common.operator;

import lombok.Data;

/**
 * 操作记录信息
 *
 */
@Data
public class OperateRecordInfo {

    /**
     * 集团Id
     */
    private Long groupId;

    /**
     * 门店Id
     */
    private Long orgId;

    /**
     * 顶级分类Key
     */
    private String type1;

    /**
     * 顶级分类名称
     */
    private String type1Name;

    /**
     * 次级分类Key
     */
    private String type2;

    /**
     * 次级分类名称
     */
    private String type2Name;

    /**
     * 关键词
     */
    private String keyword;

    /**
     * 操作内容
     */
    private String content;

    /**
     * 版本号
     */
    private String posVersion;

    /**
     * 录入人
     */
    private String createBy;

}
