/*
 * Serializable Lombok view object for one print setting: its id and name, an Integer flag for
 * printing sold-out goods in the kitchen, and the goods and category ids it covers.
 */
package com.cylatia.localserver.biz.common.bean.print;

import java.io.Serializable;
import java.util.List;

@lombok.Data
public class PrintSettingVO implements Serializable {

    /**
     * 打印方案id
     */
    private Long printSettingId;

    /**
     * 打印方案名称
     */
    private String printSettingName;

    /**
     * 厨房打印: 打印沽清商品
     */
    private Integer kdsTemporaryGoods;

    /**
     * 商品id
     */
    private List<Long> goodsIdList;

    /**
     * 商品类目
     */
    private List<Long> categoryIdList;
}
