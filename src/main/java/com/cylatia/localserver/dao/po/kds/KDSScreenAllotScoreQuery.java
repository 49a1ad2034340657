package com.cylatia.localserver.dao.po.kds;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 分屏评分查询条件
 */

@Data
public class KDSScreenAllotScoreQuery implements Serializable {
    // 集团ID
    private Long groupId;
    // 原材料ID
    private Long detailId;
    // 原材料ID List<Long>
    private List<Long> detailIdList;
}
