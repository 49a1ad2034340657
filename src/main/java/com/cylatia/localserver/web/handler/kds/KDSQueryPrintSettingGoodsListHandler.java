/*
 * Lists the goods of one print setting, filtered by search key and category. The request's
 * printSettingId, searchKey and categoryId are copied into a KDSPrintGroupSettingQuery, and
 * PrintGroupManager runs the search. PrintGroupConvert maps each result to an OrgPrintGoodsInfoVo.
 * The list is sorted by sortIndex and returned inside an OrgPrintGoodsVo.
 */
package com.cylatia.localserver.web.handler.kds;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.manager.PrintGroupManager;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.PrintGroupRelationGoods;
import com.cylatia.localserver.dao.po.kds.KDSPrintGroupSettingQuery;
import com.cylatia.localserver.kds.convert.PrintGroupConvert;
import com.cylatia.localserver.kds.request.QueryOrgPrintSettingGoodsRequest;
import com.cylatia.localserver.kds.vo.OrgPrintGoodsInfoVo;
import com.cylatia.localserver.kds.vo.OrgPrintGoodsVo;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler("/mc/master/data/orgPrint/queryOrgPrintSettingGoods")
public class KDSQueryPrintSettingGoodsListHandler extends BaseRequestHandler<QueryOrgPrintSettingGoodsRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSQueryPrintSettingGoodsListHandler.class);
    private final PrintGroupManager printGroupManager = PosContext.getBean(PrintGroupManager.class);

    @Override
    protected BaseResponse<OrgPrintGoodsVo> processRequest(QueryOrgPrintSettingGoodsRequest request) throws Exception {
        List<OrgPrintGoodsInfoVo> list = Lists.newArrayList();

        // The request's print setting id becomes the query's print group id. The search key and
        // category are passed on exactly as the request holds them.
        KDSPrintGroupSettingQuery call = new KDSPrintGroupSettingQuery();
        call.setPrintGroupId(request.getPrintSettingId());
        call.setSearchKey(request.getSearchKey());
        call.setCategoryId(request.getCategoryId());
        List<PrintGroupRelationGoods> goods = printGroupManager.getPrintGroupRelationGoodsForKdsSearch(call);

        // The converted rows go into a list created here, so the in-place sort below does not
        // depend on whether the converter's returned list is mutable.
        list.addAll(PrintGroupConvert.INSTANCE.convert(goods));
        // Sorts ascending by sortIndex. Goods with equal indexes keep the order the search
        // returned them in, because List.sort is stable.
        list.sort(Comparator.comparing(OrgPrintGoodsInfoVo::getSortIndex));

        // The sorted rows are the only content set on the response object.
        OrgPrintGoodsVo orgPrintGoodsVo = new OrgPrintGoodsVo();
        orgPrintGoodsVo.setGoodsIdList(list);
        return BaseResponse.success(orgPrintGoodsVo);
    }
}
