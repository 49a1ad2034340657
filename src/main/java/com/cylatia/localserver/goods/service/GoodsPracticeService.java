/*
 * Builds the practice lists offered for a goods item. getGoodsPracticeList loads every practice of
 * a group and org, expands each one's JSON-encoded details, then keeps the practices configured
 * for the requested goods id. When none are configured for that id, it falls back to the default
 * entries stored with goods id 0. On request, settingIsActive then overwrites each returned
 * detail's active flag from the sold_out_practice cache or from those default entries.
 */
package com.cylatia.localserver.goods.service;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.bizdao.GoodsPracticeDao;
import com.cylatia.localserver.dao.po.GoodsPractice;
import com.cylatia.localserver.goods.convert.GoodsPracticeConvert;
import com.cylatia.localserver.goods.request.GoodsPracticeRequest;
import com.cylatia.localserver.goods.vo.GoodsPracticeResponse;
import com.cylatia.localserver.goods.vo.PracticeDetail;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoodsPracticeService {
    private static final Logger log = LoggerFactory.getLogger(GoodsPracticeService.class);

    GoodsPracticeDao goodsPracticeDao = GoodsPracticeDao.getInstance();

    public List<GoodsPracticeResponse> getGoodsPracticeList(GoodsPracticeRequest request) throws Exception {
        List<GoodsPractice> goodsPracticeList = goodsPracticeDao.getPracticeList(request.getGroupId(), request.getOrgId());
        if (CollectionUtils.isEmpty(goodsPracticeList)) {
            return new ArrayList<>();
        }
        List<GoodsPracticeResponse> resultList = new ArrayList<>();

        List<GoodsPracticeResponse> goodsPracticeResponseList = GoodsPracticeConvert.INSTANCE.entityToVoList(goodsPracticeList);
        goodsPracticeResponseList.forEach(goodsPracticeResponse -> {
            // Each practice's sons JSON string becomes its detail list sorted by sortIndex, and
            // sons is then blanked; a null parse result leaves the detail list null.
            List<PracticeDetail> practiceDetailList = JSON.parseArray(goodsPracticeResponse.getSons(), PracticeDetail.class);
            if (practiceDetailList != null) {
                practiceDetailList.sort(Comparator.comparing(PracticeDetail::getSortIndex));
            }
            goodsPracticeResponse.setPracticeDetailList(practiceDetailList);
            goodsPracticeResponse.setSons("");
        });

        // 获取此商品的所有做法
        List<GoodsPracticeResponse> filterList = Lists.newArrayList();
        // A null or zero goods id skips filtering, so the empty filter list leads into the
        // fallback below.
        if (request.getGoodsId() != null && request.getGoodsId() != 0) {
            filterList = goodsPracticeResponseList.stream().filter(s -> request.getGoodsId().equals(s.getGoodsId())).collect(Collectors.toList());
        }

        // When no practice matches the goods, reqType 1 returns every loaded practice unchanged;
        // any other reqType assembles the defaults per practice.
        if (CollectionUtils.isEmpty(filterList)) {
            // 商品没有配置做法, 返回默认0的所有做法
            if (request.getReqType() != null && request.getReqType() == 1) {
                // reqType为1时, 返回全部做法
                resultList = goodsPracticeResponseList;
            } else {
                // Practices are grouped by practiceId, and each group collects only the details
                // whose practice and detail both have goods id 0. A group with no such details is
                // dropped from the result.
                Map<Long, List<GoodsPracticeResponse>> practiceGroupMap = goodsPracticeResponseList.stream().collect(Collectors.groupingBy(GoodsPracticeResponse::getPracticeId));
                for (Map.Entry<Long, List<GoodsPracticeResponse>> entry : practiceGroupMap.entrySet()) {
                    List<GoodsPracticeResponse> practiceList = entry.getValue();

                    List<PracticeDetail> goodsPracticeDetailList = new ArrayList<>();
                    for (GoodsPracticeResponse practiceResponse : practiceList) {
                        if (practiceResponse.getGoodsId() == 0 && CollectionUtils.isNotEmpty(practiceResponse.getPracticeDetailList())) {
                            for (PracticeDetail practiceDetail : practiceResponse.getPracticeDetailList()) {
                                if (practiceDetail.getGoodsId() == 0) {
                                    goodsPracticeDetailList.add(practiceDetail);
                                }
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(goodsPracticeDetailList)) {
                        goodsPracticeDetailList.forEach(goodsPracticeDetail -> goodsPracticeDetail.setIsDefault(0));
                        List<PracticeDetail> sortedPracticeDetailList = goodsPracticeDetailList.stream().sorted(Comparator.comparing(PracticeDetail::getSortIndex)).collect(Collectors.toList());
                        // The group's first practice object is reused, so its new limitNumType and
                        // detail list also appear in goodsPracticeResponseList, which is later
                        // passed to settingIsActive.
                        GoodsPracticeResponse goodsPracticeResponse = practiceList.get(0);
                        goodsPracticeResponse.setLimitNumType(1);
                        goodsPracticeResponse.setPracticeDetailList(sortedPracticeDetailList);
                        resultList.add(goodsPracticeResponse);
                    }
                }
            }
        } else {
            resultList = filterList;
        }

        // 是否显示售罄状态
        if (YesNoEnum.YES.getCode().equals(request.getIsShowSoldOut())) {
            // The full loaded list goes along with the result so that default flags can be read
            // from the goods id 0 entries.
            settingIsActive(goodsPracticeResponseList, resultList);
        }
        // Final order is by each practice's sortIndex, whichever branch built the result.
        return resultList.stream().sorted(Comparator.comparing(GoodsPracticeResponse::getSortIndex)).collect(Collectors.toList());
    }

    /**
     * 设置售罄标志
     * @param goodsPracticeResponseList
     * @param resultList
     */
    private static void settingIsActive(List<GoodsPracticeResponse> goodsPracticeResponseList, List<GoodsPracticeResponse> resultList) {
        // Default active flags are keyed by practice item id, taken from goods id 0 entries; when
        // an item appears more than once, the last one read wins. The map is filled before any
        // detail is edited, because both lists can hold the same detail objects.
        Map<Long, Integer> practiceDatilMap = new HashMap<>();
        goodsPracticeResponseList.forEach(goodsPracticeResponse -> {
            if (goodsPracticeResponse.getGoodsId() == 0 && goodsPracticeResponse.getPracticeDetailList() != null) {
                goodsPracticeResponse.getPracticeDetailList().forEach(practiceDetail -> {
                    practiceDatilMap.put(practiceDetail.getPracticeItemId(), practiceDetail.getIsActive());
                });
            }
        });

        List<PracticeDetail> practiceDetailList = new ArrayList<>();
        resultList.forEach(goodsPracticeResponse -> {
            if (goodsPracticeResponse.getPracticeDetailList() != null) {
                practiceDetailList.addAll(goodsPracticeResponse.getPracticeDetailList());
            }
        });

        // An item present in the sold_out_practice cache takes its cached value parsed as an
        // integer, or YES when that value is null. Any other item takes the default flag from the
        // map, or null when no goods id 0 entry contains it.
        practiceDetailList.forEach(practiceDetail -> {
            //售罄数据
            if (CacheUtil.containsKey("sold_out_practice", practiceDetail.getPracticeItemId().toString())) {
                // 当前做法项在售罄列表中，动态设置
                Object o = CacheUtil.get("sold_out_practice", String.valueOf(practiceDetail.getPracticeItemId()));
                if (Objects.nonNull(o)) {
                    Integer isActive = Integer.parseInt(o.toString());
                    practiceDetail.setIsActive(isActive);
                }else {
                    practiceDetail.setIsActive(YesNoEnum.YES.getCode());
                }
            } else {
                // 当前做法项不在售罄列表中，取默认做法中的状态
                practiceDetail.setIsActive(practiceDatilMap.get(practiceDetail.getPracticeItemId()));
            }
        });
    }

    /**
     * 根据商品id获取做法列表
     * @param groupId
     * @param goodsIds
     * @return
     * @throws Exception
     */
    public List<GoodsPractice> getPracticeListByGodsId(Long groupId, List<Long> goodsIds) throws Exception {
        // Direct DAO query by group id and goods ids, with no JSON expansion or sorting.
        return goodsPracticeDao.getGoodsPracticeList(groupId, goodsIds);
    }
}
