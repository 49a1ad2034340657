/*
 * Holds the filters and paging flags for listing goods SKUs on top of the paged request base. With
 * the field defaults, an empty request becomes a fuzzy, unpaged ordering-mode query that shows
 * sold-out items and starts with empty exclusion and SKU lists. checkParams requires positive
 * group and org ids, then trims the search keyword so that surrounding whitespace does not change
 * matching.
 */
package com.cylatia.localserver.goods.request;

import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.request.PageRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.goods.enums.GoodsListFeatureTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

/**
 * 商品SKU列表请求入参
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class GetGoodsItemRequest extends PageRequest {
    /**
     * Neither id has a default, and checkParams rejects null or non-positive values for both.
     */
    private Long           groupId;
    private Long           orgId;
    /**
     * 区域ID
     */
    private Long           areaId;
    /**
     * 分类ID
     */
    private Long           categoryId;
    /**
     * 搜索关键字
     */
    private String         searchKey;
    /**
     * 功能类型
     */
    private Integer        featureType    = GoodsListFeatureTypeEnum.ORDER.getCode();
    /**
     * 是否精确搜索 0否-模糊搜索    1-精确搜索
     */
    private Integer        isAccurateSearch = YesNoEnum.NO.getCode();
    /**
     * 是否分页信息 0:否   1：是
     */
    private Integer        isPage         = YesNoEnum.NO.getCode();
    /**
     * 分类ID集合
     */
    private List<Long>     categoryIds;
    /**
     * 禁用的商品ID
     */
    private TreeSet<Long>  disableGoodsIds;
    /**
     * 排除的SKU列表
     */
    private List<Long>     excludeSkuList = new ArrayList<>();
    /**
     * 指定的SKU ID列表
     */
    private List<Long>     skuIdList = new ArrayList<>();
    /**
     * 是否展示沽清菜品
     */
    private Integer        isShowSoldOut  = YesNoEnum.YES.getCode();
    /**
     * 单号
     */
    private String         orderNo;
    /**
     * 自助餐商品id
     */
    private Long           buffetGoodsId;
    /**
     * 业务类型
     */
    private Integer        bizType = BizTypeEnum.MEAL.getCode();

    @Override
    protected void checkParams() {
        // Group id is validated first, then org id. Trimming runs only after both checks pass.
        if (groupId == null || groupId <= 0) {
            throw new BusinessException("0101010016", MessagesProperties.getMessage("0101010016"));
        }
        if (orgId == null || orgId <= 0) {
            throw new BusinessException("0101010011", MessagesProperties.getMessage("0101010011"));
        }
        // isNotEmpty lets a whitespace-only key through, so "  " trims to an empty string rather
        // than null, while a null key stays null.
        if (StringUtils.isNotEmpty(searchKey)) {
            searchKey = searchKey.trim();
        }
    }
}
