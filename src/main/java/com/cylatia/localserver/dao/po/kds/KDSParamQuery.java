package com.cylatia.localserver.dao.po.kds;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * kds制作项
 */

@Data
public class KDSParamQuery implements Serializable {
    // 制作项业务码
    private String paramCode;
    // 集团ID
    private Long groupId;
    // 店铺ID
    private Long orgId;
    // 店铺ID LIST
    private List<Long> orgIdList;
    // 分屏ID
    private Long allotId;
    // 分屏ID
    private List<Long> allotIdList;
    // 码表ID
    private List<Long> dictionaryIdList;
    // 码表ID
    private Long dictionaryId;

    // 一级分类code
    private String firstCategoryCode;
    // 二级分类TYPE List
    private List<Integer> categoryTypeList;
    // 搜索关键字
    private String searchKey;
    // 原材料ID List
    private List<Long> detailIdList;
    // 原材料ID
    private Long detailId;

    /**
     * Defaults to false instead of null, so a query that never sets this flag reads it as false.
     */
    private Boolean detailIdFlag = false;
    /**
     * Boxed Integer, so null stays distinct from any number.
     */
    private Integer isDel;
    private String updateBy;
    private Long updateTime;
}
