/*
 * Lists the goods categories used by one print setting. It fetches the goods linked to the print
 * group whose id is the request's printSettingId, then looks up each good's category. Categories
 * that pass the type and active check go into a set, so each appears once. The set is then copied
 * to a list, sorted by sortIndex and returned.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.biz.common.manager.CategoryManager;
import com.cylatia.localserver.biz.common.manager.PrintGroupManager;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.PrintGroupRelationGoods;
import com.cylatia.localserver.kds.request.QueryOrgPrintSettingGoodsRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler("/mc/screen/kds/food/getGoodsCategoryList")
public class KDSQueryPrintSettingGoodsCategoryListHandler extends BaseRequestHandler<QueryOrgPrintSettingGoodsRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSQueryPrintSettingGoodsCategoryListHandler.class);
    private final PrintGroupManager printGroupManager = PosContext.getBean(PrintGroupManager.class);
    private final CategoryManager categoryManager = PosContext.getBean(CategoryManager.class);

    @Override
    protected BaseResponse<List<GoodsCategoryResponse>> processRequest(QueryOrgPrintSettingGoodsRequest request) throws Exception {
        // A set is used because many goods can share one category. Lombok @Data gives
        // GoodsCategoryResponse equals and hashCode over all three fields, so two goods in
        // category 5 yield a single entry.
        Set<GoodsCategoryResponse> result = new HashSet<>();

        List<PrintGroupRelationGoods> goods = printGroupManager.getPrintGroupRelationGoodsByPrintGroupId(request.getPrintSettingId());
        for (PrintGroupRelationGoods good : goods) {
            Long categoryId = good.getCategoryId();
            // This is one lookup per good, so a category shared by several goods is fetched once
            // for each of them. A null result is skipped by the check below.
            GoodsCategory category = categoryManager.getGoodsCategory(categoryId);
            // only active categories of type 1
            if (category != null && category.getCategoryType() == 1 && category.getIsActive() == 1) {
                result.add(new GoodsCategoryResponse(category.getCategoryId(), category.getCategoryName(), category.getSortIndex()));
            }
        }

        // The copy to a list is needed for sorting, since a HashSet keeps no order. List.sort is
        // stable, but the set's iteration order is not defined, so categories with equal sortIndex
        // may come out in any order.
        ArrayList<GoodsCategoryResponse> response = new ArrayList<>(result);
        // Sorts ascending by natural Long order, so indexes 3, 1, 2 come out as 1, 2, 3. Every
        // entry needs a non-null sortIndex for this comparator.
        response.sort(Comparator.comparing(GoodsCategoryResponse::getSortIndex));
        return BaseResponse.success(response);
    }

    /**
     * One response row per category. Equality covers id, name and sortIndex, and this is what
     * drives the deduplication in the set above.
     */
    @Data
    @AllArgsConstructor
    public static class GoodsCategoryResponse {

        private Long categoryId;

        private String categoryName;

        private Long sortIndex;
    }
}
