/*
 * Builds the parameter maps the POS reads from org and group parameters. getParamMap loads org
 * params, defaults posRechargeMethods, moves each GoodsEatNumParam value from its shop-centre code
 * into a nested goodsEatNumParams map under its POS code, then adds group params, which replace
 * org entries with the same code. getParamExtMap collects parsed ext JSON for org params whose
 * enum enables it. buildOrgParamCache and deletedAndCreate pass through to the cache and DAO.
 */
package com.cylatia.localserver.base.service.basic;

import com.cylatia.localserver.biz.common.enums.GoodsEatNumParam;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.dao.bizdao.OrgParamDao;
import com.cylatia.localserver.dao.po.GroupParam;
import com.cylatia.localserver.dao.po.OrgParam;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrgParamService {

    private static final Logger log = LoggerFactory.getLogger(OrgParamService.class);

    OrgParamDao orgParamDao = OrgParamDao.getInstance();

    public void buildOrgParamCache() throws SQLException {
        List<OrgParam> paramList = orgParamDao.getParamList();
        for (OrgParam orgParam : paramList) {
            CacheUtil.put(OrgParam.class, orgParam.getParamCode(), orgParam);
        }
    }

    public TreeMap<String, Object> getParamMap() {
        TreeMap<String, Object> paramMap = new TreeMap<>();
        processParamList(BizBaseUtil.getOrgParamList(), paramMap);
        // Added after org params but before group params, so a group param with this code still
        // replaces the default.
        if(!paramMap.containsKey("posRechargeMethods")){//支付充值方式开关默认值处理
            paramMap.put("posRechargeMethods","1,2");
        }

        //商品点单参数处理
        if(!paramMap.isEmpty()){
            // Every GoodsEatNumParam gets a key in the nested map; an absent source value becomes
            // the string "0", while a present one keeps its already converted type and is removed
            // from the top level.
            TreeMap<String, Object> goodsEatNumParam = new TreeMap<>();
            for (GoodsEatNumParam value : GoodsEatNumParam.values()) {
                Object valueObj = paramMap.get(value.getShopCenterParam());
                if(valueObj != null){
                    paramMap.remove(value.getShopCenterParam());
                    goodsEatNumParam.put(value.getPosParam(), valueObj);
                }else{
                    goodsEatNumParam.put(value.getPosParam(),"0");
                }
            }
            paramMap.put("goodsEatNumParams", goodsEatNumParam);
        }
        // Group params go last, so TreeMap.put overwrites any org value under the same code.
        processParamList(BizBaseUtil.getGroupParamList(), paramMap);
        return paramMap;
    }

    public TreeMap<String, Object> getParamExtMap() {
        TreeMap<String, Object> map = new TreeMap<>();
        // Only OrgParam entries produce output in settingExtJson, so the group pass adds nothing
        // to the map.
        BizBaseUtil.getOrgParamList().forEach(orgParam -> settingExtJson(orgParam, map));
        BizBaseUtil.getGroupParamList().forEach(groupParam -> settingExtJson(groupParam, map));
        return map;
    }

    private void settingExtJson(Object object, TreeMap<String, Object> map ){
        if (object instanceof OrgParam) {
            OrgParam orgParam = (OrgParam)object;
            String code = orgParam.getParamCode();
            String paramValue = orgParam.getExtJson();
            OrgParamEnum orgParamEnum = OrgParamEnum.getOrgParamEnumByCode(code);
            // Codes without an OrgParamEnum, or whose enum does not enable ext, are skipped.
            if (Objects.isNull(orgParamEnum) || !orgParamEnum.isEnableExt()) {
                return;
            }
            // Null, empty or the literal text "null" are skipped, so getExt only sees non-empty
            // input.
            if (Objects.isNull(paramValue) || paramValue.equals("null") || paramValue.isEmpty()) {
                //非法参数 不解析
            } else {
                map.put(code, orgParamEnum.getExt(paramValue));
            }
        } else if (object instanceof GroupParam) {

        }
    }

    private void processParamList(List<?> paramList, TreeMap<String, Object> paramMap) {
        if (CollectionUtils.isNotEmpty(paramList)) {
            // A failure on one param is logged and the remaining params still go in.
            paramList.forEach(param -> {
                try {
                    if (param instanceof OrgParam) {
                        OrgParam orgParam = (OrgParam)param;
                        addParamToMap(paramMap, orgParam.getParamCode(), orgParam.getParamValue());
                    } else if (param instanceof GroupParam) {
                        GroupParam groupParam = (GroupParam)param;
                        addParamToMap(paramMap, groupParam.getParamCode(), groupParam.getParamValue());
                    }
                } catch (Exception e) {
                    log.info("Error processing param list: {}", e.getMessage());
                }
            });
        }
    }

    private void addParamToMap(TreeMap<String, Object> paramMap, String paramCode, String paramValue) {
        try {
            // Example: "12" becomes Integer 12; "-1" and "1.5" fail isNumeric and stay strings;
            // posRechargeMethods always stays a string such as "1,2".
            if ("posRechargeMethods".equals(paramCode) || !StringUtils.isNumeric(paramValue)) {
                paramMap.put(paramCode, paramValue);
            } else {
                paramMap.put(paramCode, Integer.parseInt(paramValue));
            }
        } catch (NumberFormatException e) {
            // A digit-only value too large for int, such as "9999999999", lands here and is kept
            // as the string.
            log.info("Failed to parse numeric value for paramCode {}: {}", paramCode, e.getMessage());
            paramMap.put(paramCode, paramValue);
        }
    }

    public void deletedAndCreate(List<OrgParam> data) {
        orgParamDao.deletedAndCreate(data);
    }
}
