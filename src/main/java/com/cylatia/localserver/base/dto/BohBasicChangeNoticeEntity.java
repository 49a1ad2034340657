package com.cylatia.localserver.base.dto;

import java.util.List;

import lombok.Data;

/**
 * boh基础档变更通知
 */
@Data
public class BohBasicChangeNoticeEntity {

    /**
     * 变更类型，取 BohBasicChangeNoticeTypeEnum 的 name()，如 TABLEINFO、TABLEAREA
     */
    private List<String> changeTypes;
}
