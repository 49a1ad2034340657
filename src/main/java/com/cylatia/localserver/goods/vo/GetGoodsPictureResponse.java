package com.cylatia.localserver.goods.vo;

import lombok.Data;

@Data
public class GetGoodsPictureResponse {
    // id
    private Long id;
    // 組ID 
    private Long groupId;
    // 品牌ID 
    private Long brandId;
    // 門店 
    private Long orgId;
    // 商品ID
    private Long goodsId;
    // 是否主圖
    private Integer isMaster;
    private Integer picGroup;
    // 图片类型
    private Integer picType;
    //图片顺序
    private Integer sortIndex;
    //图片信息
    private String picUrl;
}
