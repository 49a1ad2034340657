package com.cylatia.localserver.goods.request;

import com.cylatia.localserver.biz.common.request.PageRequest;
import com.cylatia.localserver.common.enums.YesNoEnum;
import lombok.Data;

import java.util.List;

/**
 * 查询商品请求
 *
 */
@Data
public class KDSQueryGoodsRequest extends PageRequest {

    /**
     * 集团号
     */
    private Long groupId;

    /**
     * 品牌号
     */
    private Long brandId;

    /**
     * 组织号
     */
    private Long orgId;

    /**
     * 账套号
     */
    private Long bookId;

    /**
     * 商品号
     */
    private Long goodsId;

    /**
     * 商品号集合
     */
    private List<Long> goodsIds;

    /**
     * 场景集合
     */
    private List<String> sceneList;

    /**
     * 商品类型
     */
    private Integer goodsType;

    /**
     * 商品类型集合
     */
    private List<Integer> goodsTypes;

    /**
     * SPU类型
     */
    private Integer spuType;

    /**
     * 类目层级
     */
    private Integer categoryLevel;

    /**
     * 类目属性
     */
    private Integer categoryType;

    /**
     * 分类id集合
     */
    private List<Long> categoryIds;

    /**
     * 检索关键字
     */
    private String searchKey;

    /**
     * 是否启用
     */
    private Integer isActive;

    /**
     * 商品标记
     */
    private String goodsMark;

    /**
     * 是否支持堂食
     */
    private Integer isDineIn;

    /**
     * 是否支持外卖
     */
    private Integer isDelivery;

    /**
     * 是否支持自提
     */
    private Integer isSelfPick;

    /**
     * 是否参与商城同步
     */
    private Integer isMall;

    /**
     * 是否收银机上架
     */
    private Integer isPosShelves;

    /**
     * 是否小程序上架
     */
    private Integer isAppletShelves;

    /**
     * 是否屏显上架
     */
    private Integer isScreenShelves;

    /**
     * 是否其他渠道上架
     */
    private Integer isOtherShelves;

    /**
     * 是否有图片
     */
    private Integer exitPicture;

    /**
     * 附加品单独售卖
     */
    private Integer sellSeparately;

    /**
     * 是否参与会员折扣
     */
    private Integer isDiscount;

    /**
     * 是否分页查询
     */
    private Integer isPage = YesNoEnum.YES.getCode();

    /**
     * 检查参数
     */
    @Override
    protected void checkParams() {

    }

    /**
     * 判空检查
     */
    @Override
    protected void beforeCheck() {
    }
}
