/*
 * Carries paging settings and optional filters (organization, category, barcode, tag, account and
 * goods sets) for a sync request, and its parameter check only requires the sync type.
 */
package com.cylatia.localserver.base.request.login;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;
import java.util.Map;
import java.util.Set;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class OrgBasicInfoSyncRequest extends BaseRequest {
    /**
     * Builder.Default keeps these defaults (page 1, size 200, paging flag 1) when built through
     * the builder, which would otherwise leave them null.
     */
    @Builder.Default
    private Integer pageNo = 1;
    @Builder.Default
    private Integer pageSize = 200;
    @Builder.Default
    private Integer isPage = 1; //默认值为1
    private Long groupId; //集团id
    private Long orgId; //门店id
    private String orgPath; //门店路径
    private Set<Long> orgIdSet; //门店id集合
    private Set<String >firstCategoryCodeSet; //商品一级类目
    private Set<String >secondCategoryCodeSet; //商品二级类目
    private Set<String > paramCodeSet; //条形码
    private Long updateTime;
    private Integer type; //0 全量同步 1 增量同步 2不上报同步结果
    private String syncType; //0限价， 1限折，2营销价
    private Integer tagType; //标签类型：0补货类型；1口味类型；2单品备注；3单品规格；4品类属性
    private List<Integer> tagTypes; //标签类型：0补货类型；1口味类型；2单品备注；3单品规格；4品类属性
    private Set<Long> accountIdSet;

    @Override
    protected void checkParams() {
        // Only type is validated; a null type throws BusinessException with a fixed code, while
        // every filter may stay null.
        if (this.type == null){
            throw new BusinessException("0101010030");
        }
    }

    private String terminationCode;

    private List<Map<String,Object>> screenResolutionList ;

    private List<Long> goodsIds ;
}
