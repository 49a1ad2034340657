/*
 * Serves group dictionary entries grouped by dictionary type code. buildDictCache loads every row
 * through GroupDictionaryDao and stores one list per type code in CacheUtil. getDict later reads
 * those lists back and converts them to response objects, so getDict only sees data after the
 * cache has been built.
 */
package com.cylatia.localserver.base.service.dictionary;

import com.google.common.collect.Lists;
import com.cylatia.localserver.base.convert.dictionary.DictionaryConvert;
import com.cylatia.localserver.base.request.dictionary.DictionaryRequest;
import com.cylatia.localserver.base.vo.dictionary.DictionaryResponse;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.dao.bizdao.GroupDictionaryDao;
import com.cylatia.localserver.dao.po.GroupDictionary;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DictionaryService {
    private static final Logger log = LoggerFactory.getLogger(DictionaryService.class);

    GroupDictionaryDao groupDictionaryDao = GroupDictionaryDao.getInstance();

    /**
     * 查询字典
     */
    public List<DictionaryResponse> getDict(DictionaryRequest req) {
        // With no list of codes, the single dictTypeCode is looked up and its converted list is
        // returned directly.
        if (CollectionUtils.isEmpty(req.getDictTypeCodes())) {
            return DictionaryConvert.INSTANCE.entityToVoList(CacheUtil.getList(GroupDictionary.class, req.getDictTypeCode()));
        }
        List<DictionaryResponse> dictionaryList = Lists.newArrayList();
        // Results are appended in the order the codes are given. Codes with no cached entries add
        // nothing, and a code repeated in the request adds its entries twice.
        for (String dictTypeCode : req.getDictTypeCodes()) {
            List<GroupDictionary> groupDictionaryList = CacheUtil.getList(GroupDictionary.class, dictTypeCode);
            if (CollectionUtils.isNotEmpty(groupDictionaryList)) {
                dictionaryList.addAll(DictionaryConvert.INSTANCE.entityToVoList(groupDictionaryList));
            }
        }
        return dictionaryList;
    }

    /**
     * 构建字典缓存
     */
    public void buildDictCache() throws SQLException {
        List<GroupDictionary> dictionaryList = groupDictionaryDao.queryDictList();
        // groupingBy throws NullPointerException if any row has a null dictTypeCode, which aborts
        // the whole build.
        Map<String, List<GroupDictionary>> dictionaryMap = dictionaryList.stream().collect(Collectors.groupingBy(GroupDictionary::getDictTypeCode));
        // Only writes: a type code that no longer appears in the query keeps whatever list was
        // cached for it before.
        dictionaryMap.forEach((dictTypeCode, dictionaries) -> CacheUtil.putList(GroupDictionary.class, dictTypeCode, dictionaries));
    }

}
