package com.cylatia.localserver.dao.po.kds;

import lombok.Data;

import java.io.Serializable;

/**
 * kds出单组配置
 */

@Data
public class KDSPrintGroupSettingQuery implements Serializable {

    // 出单组ID
    private Long printGroupId;
    // 搜索关键字
    private String searchKey;

    // 二级分类 ID
    private Long categoryId;
}
