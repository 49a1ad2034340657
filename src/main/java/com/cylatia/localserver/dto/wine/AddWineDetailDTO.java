package com.cylatia.localserver.dto.wine;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 新增、寄存酒水-请求参数
 *
 */
@Data
public class AddWineDetailDTO {

    /**
     * 规格ID
     */
    private Long skuId;
    /**
     * 存放天数
     */
    private Integer storageDays;
    /**
     * 总瓶数
     */
    private BigDecimal totalNum;
    /**
     * 开封
     */
    private Integer open;
    /**
     * 备注
     */
    private String remark;
    /**
     * 图片
     */
    private List<String> picUrls;
}
