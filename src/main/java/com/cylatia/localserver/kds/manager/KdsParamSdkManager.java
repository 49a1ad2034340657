/*
 * Builds the KDS parameter view for a screen from two lookups through ScreenParamGateway:
 * dictionary defaults for the business and tip categories, and stored values for the catering,
 * make and out categories. queryKdsParam merges both lists, can filter them by category, and
 * passes them to assembleParamVoLogic, which sorts the rows into per-category buckets. Business
 * and tip rows are flattened onto the top level of QueryKDSParamVO. Each of the other three
 * categories becomes its own nested KDSScreenParamVO. Every row becomes two map keys, its code and
 * its code plus "Ext", and these are bound to bean properties.
 */
package com.cylatia.localserver.kds.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.bean.kds.KDSScreenParamVO;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.kds.KDSParamQuery;
import com.cylatia.localserver.kds.convert.KDSParamConvert;
import com.cylatia.localserver.kds.convert.ScreenParamConvert;
import com.cylatia.localserver.kds.dto.QueryKdsParamDto;
import com.cylatia.localserver.kds.enums.KdsParamTypeEnum;
import com.cylatia.localserver.kds.gateway.ScreenParamGateway;
import com.cylatia.localserver.kds.po.wrapper.ScreenParamEntity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KdsParamSdkManager {

    private static final Logger log = LoggerFactory.getLogger(KdsParamSdkManager.class);

    private final ScreenParamGateway kdsParamGateway;

    {
        // Set in the instance initializer, so PosContext must be able to supply the bean whenever
        // an instance is created.
        kdsParamGateway = PosContext.getBean(ScreenParamGateway.class);
    }

    /**
     * Null and zero both count as unset: null and 0 give false, while 7 gives true.
     */
    private boolean isTrue(Long param) {
        return Objects.nonNull(param) && !Objects.equals(0L, param);
    }

    /**
     * 查询kds参数
     */
    public QueryKDSParamVO queryKdsParam(QueryKdsParamDto dto) {
        // Both lookups feed this one list, with the defaults first and the stored values after
        // them.
        List<ScreenParamEntity> list = Lists.newArrayList();
        //先查询字典kds默认参数
        KDSParamQuery query = KDSParamConvert.dto2Query(dto);
        query.setCategoryTypeList(Lists.newArrayList(KdsParamTypeEnum.BIZ_CONFIG.getCode(), KdsParamTypeEnum.TIP_CONFIG.getCode()));
        // Detail 0 limits the first lookup to the defaults. The same query object is reused below,
        // so it keeps detail 0 for the second lookup unless the dto carries a real detail id.
        query.setDetailId(0L);
        List<ScreenParamEntity> dictionaryParams = kdsParamGateway.queryDictionaryParam(query);
        //查询设置过的参数
        query.setCategoryTypeList(Lists.newArrayList(KdsParamTypeEnum.CATERING_CONFIG.getCode(), KdsParamTypeEnum.MAKE_CONFIG.getCode(), KdsParamTypeEnum.OUT_CONFIG.getCode()));
        if (this.isTrue(dto.getDetailId())) {
            // When the dto has a real detail id, the allot id is dropped for the second lookup
            // only. The first lookup has already run with it.
            query.setAllotId(null);
            query.setDetailId(dto.getDetailId());
        }
        List<ScreenParamEntity> queryParams = kdsParamGateway.queryDictionaryParam(query);

        if (CollectionUtils.isNotEmpty(dictionaryParams)) {
            list.addAll(dictionaryParams);
        }
        if (CollectionUtils.isNotEmpty(queryParams)) {
            list.addAll(queryParams);
        }
        //筛选参数类型
        String categoryTypes = dto.getCategoryTypes();
        // A blank categoryTypes keeps every row. Otherwise "10,20" becomes [10, 20] and rows of
        // any other category type are dropped. Integer.valueOf throws on any entry that is not a
        // plain integer, so " 20" with a leading space fails.
        if (StringUtils.isNotBlank(categoryTypes)) {
            List<Integer> categoryTypeList = Arrays.stream(categoryTypes.split(",")).map(Integer::valueOf).collect(Collectors.toList());
            list = list.stream().filter(v -> categoryTypeList.contains(v.getCategoryType())).collect(Collectors.toList());
        }
        return assembleParamVoLogic(list);
    }

    private QueryKDSParamVO assembleParamVoLogic(List<ScreenParamEntity> list) {
        QueryKDSParamVO paramVO = new QueryKDSParamVO();
        // Maps each category type to the dictionary ids seen under it, duplicates included. A null
        // category type makes groupingBy throw.
        Map<Integer, List<Long>> dictionaryIdMaps = list.stream().collect(Collectors.groupingBy(v -> v.getCategoryType(), Collectors.mapping(ScreenParamEntity::getDictionaryId, Collectors.toList())));
        List<Long> bizDictionaryIds = dictionaryIdMaps.getOrDefault(KdsParamTypeEnum.BIZ_CONFIG.getCode(), Lists.newArrayList());
        List<Long> tipDictionaryIds = dictionaryIdMaps.getOrDefault(KdsParamTypeEnum.TIP_CONFIG.getCode(), Lists.newArrayList());
        List<Long> cateringDictionaryIds = dictionaryIdMaps.getOrDefault(KdsParamTypeEnum.CATERING_CONFIG.getCode(), Lists.newArrayList());
        List<Long> makeDictionaryIds = dictionaryIdMaps.getOrDefault(KdsParamTypeEnum.MAKE_CONFIG.getCode(), Lists.newArrayList());
        List<Long> outDictionaryIds = dictionaryIdMaps.getOrDefault(KdsParamTypeEnum.OUT_CONFIG.getCode(), Lists.newArrayList());
        List<ScreenParamEntity> bizParams = Lists.newArrayList();
        List<ScreenParamEntity> tipParams = Lists.newArrayList();
        List<ScreenParamEntity> cateringParams = Lists.newArrayList();
        List<ScreenParamEntity> makeParams = Lists.newArrayList();
        List<ScreenParamEntity> outParams = Lists.newArrayList();
        // Each bucket is tested on its own, so a row whose dictionary id appears under two
        // category types lands in both buckets.
        list.forEach(v -> {
            if (bizDictionaryIds.contains(v.getDictionaryId())) {
                bizParams.add(v);
            }
            if (tipDictionaryIds.contains(v.getDictionaryId())) {
                tipParams.add(v);
            }
            if (cateringDictionaryIds.contains(v.getDictionaryId())) {
                cateringParams.add(v);
            }
            if (makeDictionaryIds.contains(v.getDictionaryId())) {
                makeParams.add(v);
            }
            if (outDictionaryIds.contains(v.getDictionaryId())) {
                outParams.add(v);
            }
        });
        //组装后的参数对象
        assembleParamVoDetail(paramVO, bizParams);
        assembleParamVoDetail(paramVO, tipParams);
        KDSScreenParamVO cateringScreenParamVO = buildScreenParamVo(cateringParams);
        KDSScreenParamVO makeScreenParamVO = buildScreenParamVo(makeParams);
        KDSScreenParamVO outScreenParamVO = buildScreenParamVo(outParams);
        // Null means the category had no rows, so the nested field stays as the new VO left it.
        if (Objects.nonNull(cateringScreenParamVO)) {
            paramVO.setCateringScreenParam(cateringScreenParamVO);
        }
        if (Objects.nonNull(makeScreenParamVO)) {
            paramVO.setMakeScreenParam(makeScreenParamVO);
        }
        if (Objects.nonNull(outScreenParamVO)) {
            paramVO.setOutScreenParam(outScreenParamVO);
        }

        return paramVO;
    }

    private void assembleParamVoDetail(QueryKDSParamVO paramVO, List<ScreenParamEntity> params) {
        if (CollectionUtils.isEmpty(params)) {
            return;
        }
        Map<String, String> resultMap = Maps.newHashMap();
        // For example, code "showTime" with value "1" and ext "{}" gives the keys "showTime" and
        // "showTimeExt". A later row with the same code overwrites the earlier one, and a null
        // code throws on concat.
        params.forEach(v -> {
            resultMap.put(v.getParamCode(), v.getParamValue());
            resultMap.put(v.getParamCode().concat("Ext"), v.getExtJson());
        });
        // The map is bound to a temporary QueryKDSParamVO and then copied onto paramVO, so several
        // calls can fill the same result object.
        QueryKDSParamVO queryKDSParamVO = LsBeanUtil.toBean(resultMap, QueryKDSParamVO.class);
        ScreenParamConvert.INSTANCE.copyVo(queryKDSParamVO, paramVO);
    }

    private KDSScreenParamVO buildScreenParamVo(List<ScreenParamEntity> params) {
        // Returns null rather than an empty VO so the caller can leave that nested field unset.
        if (CollectionUtils.isEmpty(params)) {
            return null;
        }
        // Uses the same key scheme as assembleParamVoDetail, but binds the map directly to a new
        // KDSScreenParamVO.
        Map<String, String> resultMap = Maps.newHashMap();
        params.forEach(v -> {
            resultMap.put(v.getParamCode(), v.getParamValue());
            resultMap.put(v.getParamCode().concat("Ext"), v.getExtJson());
        });
        return LsBeanUtil.toBean(resultMap, KDSScreenParamVO.class);
    }
}
