/*
 * Static helpers look up point-of-sale configuration and state for the current store. Each lookup
 * first checks a shared store (PosContext share objects or CacheUtil); on a miss it reads a DAO,
 * the org-center cache table or the local cache table, and usually writes the result back. Store
 * identity comes from getPosInfo, which most other lookups use for the org id. getPosInfo in turn
 * swaps in any OrgInfo that getOrgInfoFromOrgCenterCache has stored under the "orgInfo" key.
 * getBusinessDate combines that org info with the daily settlement records and may create a record
 * when none exists.
 */
package com.cylatia.localserver.biz.common.util;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.basic.AccountRightVo;
import com.cylatia.localserver.biz.common.bean.basic.OrgBusinessTimeSlot;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.basic.OrgMealTimeSlot;
import com.cylatia.localserver.biz.common.bean.basic.OrgShiftTimeSlot;
import com.cylatia.localserver.biz.common.bean.basic.TSGoodsInfo;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.bean.session.PosInfo;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.UserAuthEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.AccountRightDao;
import com.cylatia.localserver.dao.bizdao.DailySettlementRecordsDao;
import com.cylatia.localserver.dao.bizdao.DeviceAreaDao;
import com.cylatia.localserver.dao.bizdao.GoodsTagsRelationDao;
import com.cylatia.localserver.dao.bizdao.GroupParamDao;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.bizdao.OrgParamDao;
import com.cylatia.localserver.dao.bizdao.TableAreaDao;
import com.cylatia.localserver.dao.bizdao.UserAuthDao;
import com.cylatia.localserver.dao.po.AccountRight;
import com.cylatia.localserver.dao.po.DailySettlementRecords;
import com.cylatia.localserver.dao.po.DeviceArea;
import com.cylatia.localserver.dao.po.GoodsTagsRelation;
import com.cylatia.localserver.dao.po.GroupDictionary;
import com.cylatia.localserver.dao.po.GroupParam;
import com.cylatia.localserver.dao.po.OrgCenterCache;
import com.cylatia.localserver.dao.po.OrgParam;
import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.dao.po.UserAuth;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 业务工具类
 *
 */
public final class BizBaseUtil {

    private static final Logger log = LoggerFactory.getLogger(BizBaseUtil.class);

    /**
     * 获取账户权限信息
     *
     * @param accountId accountId
     * @return List<AccountRightVo>
     */
    public static List<AccountRightVo> getAccountRight(Long accountId) {
        // The list is cached under "accountRight_" plus the account id only when it is non-empty,
        // so an account with no rights reaches the DAO on every call. A stored right info that is
        // empty or the literal text "null" yields an empty list, while any exception is logged and
        // gives null instead.
        try {
            List<AccountRightVo> result = new ArrayList<>();
            //先从缓存中获取
            List<AccountRightVo> accountRight = PosContext.getShareObject(List.class, "accountRight_" + accountId);
            if (CollectionUtils.isNotEmpty(accountRight)) {
                return accountRight;
            }
            AccountRight resultSet = AccountRightDao.getInstance().getAccountRightByAccountId(accountId);
            if (null != resultSet) {
                String rightInfo = resultSet.getRightInfo();
                if (StringUtils.isNotEmpty(rightInfo)
                        && !"null".equals(rightInfo)) {
                    result = BaseUtil.toJavaBeanList(rightInfo, AccountRightVo.class);
                }

            }
            //放入缓存中
            if (CollectionUtils.isNotEmpty(result)) {
                PosContext.setShareObject(List.class, "accountRight_" + accountId,
                        result);
            }
            return result;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 获取设备信息
     *
     * @param identifyCode identifyCode
     * @return DeviceInfo
     */
    public static DeviceInfo getDeviceInfo(String identifyCode) {
        // A blank identify code returns null at once. On a cache miss, cacheDeviceInfo loads the
        // whole device list into the cache and the lookup is repeated once, so a code absent from
        // that list still gives null.
        try {
            if (StringUtils.isNotBlank(identifyCode)) {
                // 先从缓存中获取
                DeviceInfo deviceInfo = CacheUtil.get(DeviceInfo.class, identifyCode);
                if (deviceInfo != null) {
                    return deviceInfo;
                }
                // 没有读取到，缓存
                cacheDeviceInfo();

                // 从缓存中获取
                return CacheUtil.get(DeviceInfo.class, identifyCode);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        return null;
    }

    /**
     * Parses the org-center DEVICE_INFO entry as a JSON array and stores each DeviceInfo in
     * CacheUtil keyed by its identify code. A missing entry or an empty array leaves the cache
     * untouched, and SQL errors are only logged, so getDeviceInfo then simply misses again.
     */
    private static void cacheDeviceInfo() {
        try {
            OrgCenterCache cache = OrgCenterCacheDao.getInstance()
                    .getOrgCenterCache(OrgInfoTypeEnum.DEVICE_INFO.getType());
            if (cache == null) {
                return;
            }
            List<DeviceInfo> deviceInfoList = JSON.parseArray(cache.getData(), DeviceInfo.class);
            if (CollectionUtils.isEmpty(deviceInfoList)) {
                return;
            }
            for (DeviceInfo deviceInfo : deviceInfoList) {
                CacheUtil.put(DeviceInfo.class, deviceInfo.getIdentifyCode(), deviceInfo);
            }
        } catch (SQLException e) {
            log.error("业务工具类 - 缓存设备信息 - 失败: ", e);
        }
    }

    /**
     * 获取设备所属区域
     *
     * @param identifyCode identifyCode
     * @return List<Long>
     */
    public static List<Long> getDeviceAreaIdList(String identifyCode) {
        // Needs both the device, found through getDeviceInfo, and the current org id; area ids are
        // de-duplicated in first-seen order. Null is returned when the device is unknown, it has
        // no area rows, or anything throws, including a null org info.
        try {
            DeviceInfo deviceInfo = BizBaseUtil.getDeviceInfo(identifyCode);
            if (null != deviceInfo) {
                List<DeviceArea> deviceAreaList = DeviceAreaDao.getInstance()
                        .queryDeviceAreaList(BizBaseUtil.getOrgInfo().getOrgId(), deviceInfo.getDeviceId());
                if (CollectionUtils.isNotEmpty(deviceAreaList)) {
                    return deviceAreaList.stream().map(DeviceArea::getAreaId).distinct()
                            .collect(Collectors.toList());
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 获取设备所属区域分类
     *
     * @param identifyCode identifyCode
     * @return List<TableArea>
     */
    public static List<TableArea> getDeviceGoodsSetting(String identifyCode) {
        // Fetches the org's table areas for the ids from getDeviceAreaIdList. When that list is
        // null or empty, or a lookup throws, the result is null rather than an empty list.
        try {
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            List<Long> deviceAreaIdList = getDeviceAreaIdList(identifyCode);
            if (CollectionUtils.isNotEmpty(deviceAreaIdList)) {
                return TableAreaDao.getInstance().getOrgAreaList(orgInfo.getOrgId(), deviceAreaIdList);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    public static List<TableArea> getTableAreaList() {
        return CacheUtil.getAll(TableArea.class);
    }

    /**
     * Table areas are keyed in CacheUtil by the area id as text, so a null id looks up the key
     * "null".
     */
    public static TableArea getTableArea(Long areaId) {
        return CacheUtil.get(TableArea.class, String.valueOf(areaId));
    }

    /**
     * 根据字典组code和字典子Key获取字典名称
     *
     * @param dictionaryGroupCode groupCode
     * @param dictionaryCode      dictionaryCode
     * @return dictionaryName
     */
    public static String getDictionaryName(String dictionaryGroupCode, String dictionaryCode) {
        // Entries come from CacheUtil as a list stored under the group code, and the first entry
        // with a matching code wins. dictionaryCode must be non-null whenever the group has
        // entries, since equals is called on it; null is returned when the group or the code is
        // not found.
        List<GroupDictionary> dictionaryList = CacheUtil.getList(GroupDictionary.class, dictionaryGroupCode);
        if (CollectionUtils.isNotEmpty(dictionaryList)) {
            Optional<GroupDictionary> optional = dictionaryList.stream()
                    .filter(d -> dictionaryCode.equals(d.getDictionaryCode())).findFirst();
            if (optional.isPresent()) {
                return optional.get().getDictionaryName();
            }
        }
        return null;
    }

    /**
     * 获取用户特殊权限
     *
     * @param accountId accountId
     * @return Map<String, String>
     */
    public static Map<String, String> getUserAuthInfo(Long accountId) {
        try {
            // The account id as text is the share-object key, and a null id gives the key "null".
            String userAuthInfo = "" + accountId;
            if (StringUtils.isNotBlank(userAuthInfo)) {
                // 先从缓存里面拿
                Map<String, String> authMap = PosContext.getShareObject(Map.class, userAuthInfo);
                if (MapUtils.isNotEmpty(authMap)) {
                    return authMap;
                }
                List<UserAuth> userAuthList = UserAuthDao.getInstance()
                        .getAuthListByAccountId(accountId);
                if (CollectionUtils.isNotEmpty(userAuthList)) {
                    // Codes map to values, and when two rows share a code the later row's value is
                    // kept. The map is cached only when non-empty, so an account without special
                    // rights queries the DAO each time.
                    authMap = userAuthList.stream()
                            .collect(Collectors.toMap(UserAuth::getCode, UserAuth::getValue, (key1, key2) -> key2,
                                    HashMap::new));
                    PosContext.setShareObject(Map.class, userAuthInfo, authMap);
                    return authMap;
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        return null;
    }

    /**
     * 获取赠送范围
     *
     * @param accountId accountId
     * @return List<GoodsTagsRelation>
     */
    public static List<GoodsTagsRelation> getGiftRange(Long accountId) {
        try {
            // The account's GIFT_RANGE auth value is read as a goods tag id, and that tag's goods
            // relations for the current org are returned. A missing value gives null. A value that
            // is not a number throws NumberFormatException, which is logged and also gives null.
            Map<String, String> userAuthInfo = BizBaseUtil.getUserAuthInfo(accountId);
            if (MapUtils.isNotEmpty(userAuthInfo)) {
                String giftRangeId = userAuthInfo.getOrDefault(UserAuthEnum.GIFT_RANGE.getCode(), null);
                if (StringUtils.isNotEmpty(giftRangeId)) {
                    OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
                    return GoodsTagsRelationDao.getInstance()
                            .getGoodsRelationLitByTagId(orgInfo.getOrgId(), Long.valueOf(giftRangeId));
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 根据组参数code获取组参数value
     *
     * @param paramCode paramCode
     * @return paramValue
     */
    public static String getGroupParamValue(String paramCode) {
        try {
            if (StringUtils.isNotBlank(paramCode)) {
                // Cache first, then the DAO. The DAO value is returned without being stored, so
                // repeated misses keep reading the database; blank codes and exceptions give null.
                GroupParam groupParam = CacheUtil.get(GroupParam.class, paramCode);
                if (groupParam != null) {
                    return groupParam.getParamValue();
                }

                // 缓存里面没有获取到，从数据库获取
                return GroupParamDao.getInstance().getGroupParamValue(paramCode);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 获取所有组参数列表
     *
     * @return List<GroupParam>
     */
    public static List<GroupParam> getGroupParamList() {
        try {
            // 从缓存中获取组参数
            List<GroupParam> groupParamList = CacheUtil.getAll(GroupParam.class);
            if (CollectionUtils.isNotEmpty(groupParamList)) {
                return groupParamList;
            }

            // 缓存没有获取到，从数据库查询
            groupParamList = GroupParamDao.getInstance().getParamList();
            // 同时放入缓存一份
            groupParamList.forEach((Consumer<GroupParam>) groupParam -> CacheUtil
                    .put(GroupParam.class, groupParam.getParamCode(), groupParam));
            return groupParamList;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Collections.emptyList();
        }
    }

    /**
     * 根据门店参数code获取门店参数value
     *
     * @param paramCode paramCode
     * @return paramValue
     */
    public static String getOrgParamValue(String paramCode) {
        try {
            if (StringUtils.isNotBlank(paramCode)) {
                // 先从缓存里面读取
                OrgParam orgParam = CacheUtil.get(OrgParam.class, paramCode);
                if (orgParam != null) {
                    return orgParam.getParamValue();
                }

                // 缓存里面没有获取到，从数据库获取
                orgParam = OrgParamDao.getInstance().getOrgParamValue(paramCode);
                if (orgParam != null) {
                    CacheUtil.put(OrgParam.class, paramCode, orgParam);
                    return orgParam.getParamValue();
                }

                return StringUtils.EMPTY;
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 获取门店参数
     *
     * @param paramCode paramCode
     * @return OrgParam
     */
    public static OrgParam getOrgParam(String paramCode) {
        try {
            if (StringUtils.isNotBlank(paramCode)) {
                // 从缓存中获取门店参数
                OrgParam orgParam = CacheUtil.get(OrgParam.class, paramCode);
                if (orgParam != null) {
                    return orgParam;
                }

                orgParam = OrgParamDao.getInstance().getParamByParamCode(paramCode);
                CacheUtil.put(OrgParam.class, paramCode, orgParam);
                return orgParam;
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 获取门店参数列表
     *
     * @return List<OrgParam>
     */
    public static List<OrgParam> getOrgParamList() {
        try {
            // 从缓存中获取门店参数
            List<OrgParam> orgParamList = CacheUtil.getAll(OrgParam.class);
            if (CollectionUtils.isNotEmpty(orgParamList)) {
                return orgParamList;
            }

            // 缓存没有获取到，从数据库获取
            orgParamList = OrgParamDao.getInstance().getParamList();
            // 同时放入缓存一份，缓存 orgParam
            orgParamList.forEach((Consumer<OrgParam>) orgParam -> CacheUtil
                    .put(OrgParam.class, orgParam.getParamCode(), orgParam));

            return orgParamList;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return Collections.emptyList();
        }
    }

    /**
     * 获取品牌信息
     *
     * @return OrgInfo
     */
    public static OrgInfo getOrgInfo() {
        // Org info comes only from the POS info, so it is null when getPosInfo finds nothing; on a
        // failure, getPosInfo throws BusinessException instead of returning null.
        PosInfo posInfo = getPosInfo();
        if (posInfo != null) {
            return posInfo.getOrgInfo();
        }
        return null;
    }

    /**
     * 从缓存中获取品牌信息
     */
    public static OrgInfo getOrgInfoFromOrgCenterCache() {
        // The org-center ORG_BASE entry holds a list whose first element is taken as this store's
        // OrgInfo and shared under "orgInfo", which getPosInfo then merges into the POS info. A
        // SQL error becomes BusinessException with code "0101010029". With no entry, null is
        // returned and nothing is cached.
        OrgInfo orgInfo = PosContext.getShareObject(OrgInfo.class, "orgInfo");
        if (orgInfo != null) {
            return orgInfo;
        }

        try {
            // 从机构中心缓存中获取
            OrgCenterCache orgCenterCache = OrgCenterCacheDao.getInstance().getOrgCenterCache(OrgInfoTypeEnum.ORG_BASE.getType());
            if (orgCenterCache != null) {
                orgInfo = BaseUtil.toJavaBeanList(orgCenterCache.getData(), OrgInfo.class).get(0);

                // 缓存一份
                PosContext.setShareObject(OrgInfo.class, "orgInfo", orgInfo);
            }
        } catch (SQLException e) {
            throw new BusinessException("0101010029");
        }

        return orgInfo;
    }

    /**
     * 获取特殊品项信息
     *
     * @param goodsCode goodsCode
     * @return TSGoodsInfo
     */
    public static TSGoodsInfo getTSGoodsInfo(String goodsCode) {
        // All special goods are loaded once into a map keyed by goods code, where later duplicates
        // win, and shared under "tsGoodsInfo". The map is stored only when the org-center entry
        // exists, so with no entry each call queries again.
        Map<String, TSGoodsInfo> tsGoodsInfoMap = PosContext.getShareObject(Map.class, "tsGoodsInfo");
        TSGoodsInfo tsGoodsInfo;
        try {
            if (tsGoodsInfoMap == null) {
                // 从机构中心缓存中获取
                OrgCenterCache orgCenterCache = OrgCenterCacheDao.getInstance().getOrgCenterCache(OrgInfoTypeEnum.TS_GOODS_INFO.getType());

                if (orgCenterCache != null) {
                    // 缓存一份
                    tsGoodsInfoMap = BaseUtil.toJavaBeanList(orgCenterCache.getData(), TSGoodsInfo.class).stream()
                            .collect(Collectors.toMap(TSGoodsInfo::getGoodsCode, t -> t, (key1, key2) -> key2,
                                    HashMap::new));
                    PosContext.setShareObject(Map.class, "tsGoodsInfo", tsGoodsInfoMap);

                    tsGoodsInfo = tsGoodsInfoMap.get(goodsCode);
                } else {
                    tsGoodsInfo = null;
                }
            } else {
                tsGoodsInfo = tsGoodsInfoMap.get(goodsCode);
            }

            // Callers get an empty TSGoodsInfo instead of null when the code is unknown, the entry
            // is missing, or a SQL error occurs.
            if (tsGoodsInfo == null) {
                tsGoodsInfo = new TSGoodsInfo();
            }
        } catch (SQLException e) {
            log.error("获取特殊品项信息信息异常", e);
            tsGoodsInfo = new TSGoodsInfo();
        }

        return tsGoodsInfo;
    }

    /**
     * 获取POS信息
     *
     * @return PosInfo
     */
    public static PosInfo getPosInfo() {
        try {
            // A cached POS info gets the shared org info swapped in. License and registration code
            // are first copied from the POS info's own org info, which must be non-null, so the
            // org-center fields win except for those two.
            PosInfo posInfo = PosContext.getShareObject(PosInfo.class, "POS_INFO");
            OrgInfo orgInfo = PosContext.getShareObject(OrgInfo.class, "orgInfo");
            if (posInfo != null) {
                if (orgInfo != null) {
                    orgInfo.setLicense(posInfo.getOrgInfo().getLicense());
                    orgInfo.setRegistrationCode(posInfo.getOrgInfo().getRegistrationCode());
                    posInfo.setOrgInfo(orgInfo);
                }
                return posInfo;
            }

            // 1、从本地缓存表中获取
            String posInfoStr = LocalCacheDao.getInstance().hget("POS_INFO", "POS_INFO");
            if (StringUtils.isNotBlank(posInfoStr)) {
                posInfo = BaseUtil.toJavaBean(posInfoStr, PosInfo.class);
            }

            // 2、存入缓存中
            if (posInfo != null) {
                PosContext.setShareObject(PosInfo.class, "POS_INFO", posInfo);
                if (orgInfo != null) {
                    posInfo.setOrgInfo(orgInfo);
                }
            }
            return posInfo;
        } catch (Exception e) {
            // Any exception in this method, including a JSON parse failure, reaches callers as
            // BusinessException "0101010029".
            throw new BusinessException("0101010029");
        }
    }

    /**
     * 获取所有的营业班次信息
     *
     * @return List<OrgShiftTimeSlot>
     */
    @SneakyThrows
    public static List<OrgShiftTimeSlot> getOrgShiftTimeSlotInfoList() {
        // The cached list is copied before sorting so the shared list keeps its order. Slots are
        // ordered by sort index with null indexes first; for example, indexes [2, null, 1] come
        // out as [null, 1, 2].
        List<OrgShiftTimeSlot> orgShiftTimeSlotList = PosContext
                .getShareObject(List.class, "orgShiftTimeSlot");
        if (CollectionUtils.isNotEmpty(orgShiftTimeSlotList)) {
            List<OrgShiftTimeSlot> newList = new ArrayList<>(orgShiftTimeSlotList);
            newList.sort(Comparator.comparing(OrgShiftTimeSlot::getSortIndex, Comparator.nullsFirst(Integer::compareTo)));
            return newList;
        }

        // 从机构中心缓存中获取
        OrgCenterCache orgCenterCache = OrgCenterCacheDao.getInstance()
                .getOrgCenterCache(OrgInfoTypeEnum.SHIFT_TIME_SLOT.getType());
        // With no org-center entry, an empty list is returned and nothing is cached. A
        // SQLException from the DAO propagates to the caller through @SneakyThrows.
        if (Objects.isNull(orgCenterCache)) {
            return Collections.emptyList();
        }
        // 反序列化
        List<OrgShiftTimeSlot> result = JSON.parseArray(orgCenterCache.getData(),
                OrgShiftTimeSlot.class);
        result.sort(Comparator.comparing(OrgShiftTimeSlot::getSortIndex, Comparator.nullsFirst(Integer::compareTo)));

        // 缓存一份
        PosContext.setShareObject(List.class, "orgShiftTimeSlot", result);
        return result;
    }

    /**
     * 获取品牌-班次信息
     *
     * @return OrgShiftTimeSlot
     */
    public static OrgShiftTimeSlot getOrgShiftTimeSlotInfo() {
        // The local cache hash for the current business date maps shift name to start time. Each
        // entry overwrites the same object, so the result holds whichever entry the iteration
        // visits last, and with no hash an empty OrgShiftTimeSlot is returned. Because
        // getBusinessDate may create a settlement record, this call can write to the database.
        Long businessDate = BizBaseUtil.getBusinessDate();
        Map<String, String> orgShiftTimeSlotMap = LocalCacheDao.getInstance().hgetAll("orgShiftTimeSlot_" + businessDate);
        OrgShiftTimeSlot orgShiftTimeSlot = new OrgShiftTimeSlot();
        if (MapUtils.isNotEmpty(orgShiftTimeSlotMap)) {
            orgShiftTimeSlotMap.forEach((timeSlotName, timeSlotStart) -> {
                orgShiftTimeSlot.setTimeSlotName(timeSlotName);
                orgShiftTimeSlot.setTimeSlotStart(timeSlotStart);
            });
        }
        return orgShiftTimeSlot;
    }

    /**
     * 获取班次名称
     *
     * @return shiftName
     */
    public static String getShiftName() {
        // A shift name is cached only when non-blank, so when the date has no shift data the local
        // cache is re-read on each call.
        String shiftName = PosContext.getShareObject(String.class, "shiftName");
        if (shiftName != null) {
            return shiftName;
        }

        shiftName = getOrgShiftTimeSlotInfo().getTimeSlotName();
        if (StringUtils.isNotBlank(shiftName)) {
            PosContext.setShareObject(String.class, "shiftName", shiftName);
        }
        return shiftName;
    }

    /**
     * 获取餐段信息
     *
     * @return OrgMealTimeSlot
     */
    @SneakyThrows
    public static OrgMealTimeSlot getOrgMealTimeSlotInfo() {
        // Shares the "allOrgMealTimeSlot" list with getOrgAllMealTimeSlotInfo. The list is stored
        // even when null, but because of the emptiness check an absent or empty list is reloaded
        // on every call. The current slot is then chosen by filterMealTimeSlot.
        List<OrgMealTimeSlot> orgMealTimeSlotList = PosContext
                .getShareObject(List.class, "allOrgMealTimeSlot");
        if (CollectionUtils.isEmpty(orgMealTimeSlotList)) {
            OrgCenterCache orgCenterCache = OrgCenterCacheDao.getInstance()
                    .getOrgCenterCache(OrgInfoTypeEnum.MEAL_TIME_SLOT.getType());
            if (orgCenterCache != null && StringUtils.isNotBlank(orgCenterCache.getData())) {
                orgMealTimeSlotList = JSON.parseArray(orgCenterCache.getData(), OrgMealTimeSlot.class);
            }

            // 缓存一份
            PosContext.setShareObject(List.class, "allOrgMealTimeSlot", orgMealTimeSlotList);
        }

        return filterMealTimeSlot(orgMealTimeSlotList);
    }

    /**
     * 获取所有餐段
     *
     * @return all OrgMealTimeSlot
     */
    @SneakyThrows
    public static List<OrgMealTimeSlot> getOrgAllMealTimeSlotInfo() {
        // Same load-and-cache path as getOrgMealTimeSlotInfo, but returns the full list, which is
        // null when the org-center entry is missing or blank.
        List<OrgMealTimeSlot> orgMealTimeSlotList = PosContext
                .getShareObject(List.class, "allOrgMealTimeSlot");
        if (CollectionUtils.isEmpty(orgMealTimeSlotList)) {
            OrgCenterCache orgCenterCache = OrgCenterCacheDao.getInstance()
                    .getOrgCenterCache(OrgInfoTypeEnum.MEAL_TIME_SLOT.getType());
            if (orgCenterCache != null && StringUtils.isNotBlank(orgCenterCache.getData())) {
                orgMealTimeSlotList = JSON.parseArray(orgCenterCache.getData(), OrgMealTimeSlot.class);
            }

            // 缓存一份
            PosContext.setShareObject(List.class, "allOrgMealTimeSlot", orgMealTimeSlotList);
        }

        return orgMealTimeSlotList;
    }

    /**
     * 过滤当前餐段
     *
     * @param orgMealTimeSlotList list
     * @return 当前餐段
     */
    public static OrgMealTimeSlot filterMealTimeSlot(List<OrgMealTimeSlot> orgMealTimeSlotList) {
        // Times are compared as plain numbers in the 2300 style. Equal start and end match at any
        // time, a start after the end wraps past midnight, and otherwise both ends are inclusive.
        // Slots are tested in list order and the first match wins. Example: a 2300 to 0300 slot
        // matches at 0130 through the second clause, and a 1100 to 1400 slot matches at 1400.
        // Non-numeric times throw NumberFormatException.
        if (CollectionUtils.isEmpty(orgMealTimeSlotList)) {
            return null;
        }

        long currentTime = TimeUtil.currentHM();
        return orgMealTimeSlotList.stream().filter(e -> {
            long timeSlotStart = Long.parseLong(e.getTimeSlotStart());
            long timeSlotEnd = Long.parseLong(e.getTimeSlotEnd());
            if (timeSlotStart == timeSlotEnd) {
                return true;
            } else if (timeSlotStart > timeSlotEnd) {
                // 2300~0300
                return (timeSlotStart <= currentTime && currentTime <= 2400)
                        || (0 <= currentTime && currentTime <= timeSlotEnd);
            } else {
                return timeSlotStart <= currentTime && currentTime <= timeSlotEnd;
            }
        }).findFirst().orElse(null);
    }

    /**
     * 获取营业时段信息
     *
     * @return OrgBusinessTimeSlot
     */
    @SneakyThrows
    public static OrgBusinessTimeSlot getOrgBusinessTimeSlotInfo() {
        // Only a value already shared under "orgBusinessTimeSlot" is returned without a read; the
        // slot computed here is not stored. A slot matches when start <= now <= end, so a slot
        // whose start is after its end never matches. The first match in list order is returned,
        // or null.
        OrgBusinessTimeSlot orgBusinessTimeSlot = PosContext
                .getShareObject(OrgBusinessTimeSlot.class, "orgBusinessTimeSlot");
        if (orgBusinessTimeSlot != null) {
            return orgBusinessTimeSlot;
        }

        OrgCenterCache orgCenterCache = OrgCenterCacheDao.getInstance()
                .getOrgCenterCache(OrgInfoTypeEnum.BUSINESS_TIME_SLOT.getType());

        List<OrgBusinessTimeSlot> orgBusinessTimeSlots = new ArrayList<>();
        if (orgCenterCache != null && StringUtils.isNotBlank(orgCenterCache.getData())) {
            orgBusinessTimeSlots = JSON.parseArray(orgCenterCache.getData(), OrgBusinessTimeSlot.class);
        }
        // 判断营业时段信息
        if (CollectionUtils.isNotEmpty(orgBusinessTimeSlots)) {
            return orgBusinessTimeSlots.stream()
                    .filter(e -> Long.parseLong(e.getBusinessSlotStart()) <= TimeUtil.currentHM()
                            && Long.parseLong(e.getBusinessSlotEnd()) >= TimeUtil.currentHM())
                    .findFirst().orElse(null);
        }
        return null;
    }

    /**
     * 获取营业日期
     *
     * @return businessDate
     */
    @SneakyThrows
    public static synchronized Long getBusinessDate() {
        // Synchronized so that the check-cache, read and create steps run for one thread at a
        // time. Only the first caller creates a settlement record when none exists, and later
        // callers find the cached date.
        Long businessDate = PosContext.getShareObject(Long.class, "businessDate");
        if (businessDate != null) {
            return businessDate;
        }
        // The latest record decides the date. An open record (day-end flag NO) gives its own
        // business date. A closed record (flag YES) gives the day after, since that day's business
        // has not been opened yet. Each path caches the date under "businessDate".
        DailySettlementRecords records = getDailySettlementRecords();
        if (records != null && YesNoEnum.NO.getCode().equals(records.getDayEndFlag())) {
            businessDate = records.getBusinessDate();
            PosContext.setShareObject(Long.class, "businessDate", businessDate);
            return businessDate;
        } else if (records != null && YesNoEnum.YES.getCode().equals(records.getDayEndFlag())) {
            businessDate = TimeUtil.plusDays(records.getBusinessDate(), 1L);
            PosContext.setShareObject(Long.class, "businessDate", businessDate);
            return businessDate;
        } else {
            // Reached with no record, or with a record whose flag is neither YES nor NO. Rows
            // belonging to other orgs are deleted, then a new open record dated today is created
            // and today is returned.
            DailySettlementRecordsDao dailySettlementRecordsDao = DailySettlementRecordsDao.getInstance();

            // 删除本地不属于该机构的营业日数据
            if (Objects.nonNull(BizBaseUtil.getOrgInfo()) && Objects
                    .nonNull(BizBaseUtil.getOrgInfo().getOrgId())) {
                dailySettlementRecordsDao.removeOtherOrgRecord(BizBaseUtil.getOrgInfo().getOrgId());
            }

            DailySettlementRecords dailySettlementRecords = new DailySettlementRecords();
            dailySettlementRecords.setCreateTime(TimeUtil.currentDateTime());
            dailySettlementRecords.setUpdateTime(TimeUtil.currentDateTime());
            dailySettlementRecords.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
            dailySettlementRecords.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
            dailySettlementRecords.setDayEndFlag(YesNoEnum.NO.getCode());
            dailySettlementRecords.setBusinessDate(TimeUtil.currentTimeYMD());
            dailySettlementRecordsDao.create(dailySettlementRecords);

            // 缓存
            PosContext.setShareObject(Long.class, "businessDate", dailySettlementRecords.getBusinessDate());
            return dailySettlementRecords.getBusinessDate();
        }
    }

    /**
     * 获取日结记录
     *
     * @return DailySettlementRecords
     */
    public static DailySettlementRecords getDailySettlementRecords() {
        // Returns the first row the DAO gives for the current org, or null when there is no org
        // info or no rows; which row comes first depends on the DAO query's ordering.
        OrgInfo orgInfo = getOrgInfo();
        if (orgInfo == null) {
            return null;
        }

        DailySettlementRecordsDao dailySettlementRecordsDao = DailySettlementRecordsDao.getInstance();
        List<DailySettlementRecords> recordsList = dailySettlementRecordsDao.queryDailySettlementRecords(orgInfo.getOrgId());
        return CollectionUtils.isNotEmpty(recordsList) ? recordsList.get(0) : null;
    }

    /**
     * 获取订单短流水号
     *
     * @param serialNumber 订单流水号
     * @return 订单短流水号
     */
    public static String getShortSerialNumber(String serialNumber) {
        // Removes the org id prefix only. For example, org 88 and serial "8800088" give "00088".
        return StringUtils.removeStart(serialNumber, String.valueOf(BizBaseUtil.getOrgInfo().getOrgId()));
    }

    /**
     * 是否开启营业日管理
     *
     * @return Boolean
     */
    public static Boolean isOpenBizDayManage() {
        // A missing setting counts as on. Example: no param row gives "", which becomes "1" and
        // then Integer 1, and that is compared with the YES code. A non-numeric value throws
        // NumberFormatException to the caller.
        String isOpenString = BizBaseUtil.getOrgParamValue(OrgParamEnum.BUSINESS_DATE_MANAGE.getCode());
        isOpenString = StringUtils.isEmpty(isOpenString) ? "1" : isOpenString;
        return YesNoEnum.YES.getCode().equals(Integer.valueOf(isOpenString));
    }

    /**
     * 获取打印发票二维码开关配置
     */
    public static Integer getBillTicketInvoiceQRCodeSwitch() {
        // Only the exact text "1" turns the switch on; a missing key, any other text or a SQL
        // error gives 0.
        LocalCacheDao localCacheDao = LocalCacheDao.getInstance();
        try {
            String config = localCacheDao.get("showInvoiceQRCodeSwitch");
            log.info("获取打印发票开关. showSwitch={}", config);
            if (StringUtils.equals("1", config)) {
                return 1;
            }
        } catch (SQLException e) {
            log.error("获取开票开关异常.", e);
        }

        return 0;
    }

    /**
     * 设置打印发票开关配置
     */
    public static Integer setBillTicketInvoiceQRCodeSwitch(Integer config) {
        // Returns the value written on success but 0 on a SQL error, so 0 comes back both after
        // storing 0 and after a failed write.
        LocalCacheDao localCacheDao = LocalCacheDao.getInstance();
        try {
            localCacheDao.set("showInvoiceQRCodeSwitch", config);
            log.info("pos设置打印发票开关. config={}", config);
            return config;
        } catch (SQLException e) {
            log.error("设置开票二维码开关配置异常.", e);
        }

        return 0;
    }

    /**
     * 设置点菜宝是否支持打印机
     *
     * @param config   0:不支持打印机 1:支持打印机
     * @param deviceId deviceId
     * @return true 成功  false 失败
     */
    public static boolean setMobileDeviceSupportPrinter(String deviceId, Integer config) {
        try {
            // The value is written to the local cache table first and put into CacheUtil only
            // after that succeeds, so a failed database write leaves CacheUtil unchanged. Any
            // exception returns false.
            String key = "mobileDeviceSupportPrinter_" + deviceId;
            // 写入数据库
            LocalCacheDao localCacheDao = LocalCacheDao.getInstance();
            localCacheDao.set(key, config);
            log.info("设置点菜宝是否支持打印机. config={}", config);

            // 写入缓存
            CacheUtil.put(Integer.class, key, config);

            return true;
        } catch (Exception e) {
            log.error("设置点菜宝是否支持打印机异常.", e);
            return false;
        }
    }

    /**
     * 获取点菜宝是否支持打印机
     *
     * @param deviceId deviceId
     * @return 0:不支持打印机 1:支持打印机
     */
    public static Integer getMobileDeviceSupportPrinter(String deviceId) {
        try {
            // An empty device id gives 0. Otherwise CacheUtil is checked first, then the local
            // cache table, whose text is parsed and cached. A missing row gives 0 without caching,
            // and a non-numeric value is logged and gives 0.
            if (StringUtils.isEmpty(deviceId)) {
                return 0;
            }

            String key = "mobileDeviceSupportPrinter_" + deviceId;
            Integer config = CacheUtil.get(Integer.class, key);
            if(config == null){
                // 读数据库
                String configStr = LocalCacheDao.getInstance().get(key);
                if (StringUtils.isEmpty(configStr)) {
                    return 0;
                }

                // 写入缓存
                config = Integer.valueOf(configStr);
                CacheUtil.put(Integer.class, key, config);
            }

            return config;
        } catch (Exception e) {
            log.error("点菜宝是否支持打印机异常.", e);
        }

        return 0;
    }

    /**
     * 获取字符串MD5值
     *
     * @param code code
     * @return String
     */
    public static String getMD5(String code) throws NoSuchAlgorithmException {
        // Bytes come from the platform default charset. Each of the 16 digest bytes becomes two
        // lower-case hex digits, for example 0x0a gives "0a", so the result is 32 characters. A
        // null code throws NullPointerException.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] bytes = md5.digest(code.getBytes());
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            stringBuilder.append(String.format("%02x", b));
        }
        return stringBuilder.toString();
    }

    /**
     * 根据deviceId获取identifyCode
     */
    public static String getIdentifyCodeByDeviceId(Long invokerDeviceId) {
        // Looks up the DeviceInfo cache by the device id as text; getDeviceInfo uses the same
        // cache keyed by identify code. On a miss, the org-center device list is searched for the
        // first matching device id, and that device is cached under the id. A missing entry, an
        // unmatched id or any exception gives null.
        if (invokerDeviceId == null) {
            return null;
        }

        DeviceInfo deviceInfo = CacheUtil
                .get(DeviceInfo.class, String.valueOf(invokerDeviceId));
        if (deviceInfo != null) {
            return deviceInfo.getIdentifyCode();
        }
        try {
            OrgCenterCache orgCenterCache = OrgCenterCacheDao.getInstance()
                    .getOrgCenterCache(OrgInfoTypeEnum.DEVICE_INFO.getType());
            if (orgCenterCache == null) {
                log.error("未配置站点信息.. deviceId={}", invokerDeviceId);
                return null;
            }
            // 反序列化
            Optional<DeviceInfo> optional = JSON
                    .parseArray(orgCenterCache.getData(), DeviceInfo.class).stream()
                    .filter(e -> e.getDeviceId().equals(invokerDeviceId)).findFirst();
            if (!optional.isPresent()) {
                log.error("未找到站点信息.. deviceId={}", invokerDeviceId);
                return null;
            }

            deviceInfo = optional.get();
            CacheUtil.put(DeviceInfo.class, String.valueOf(invokerDeviceId), deviceInfo);
            return deviceInfo.getIdentifyCode();
        } catch (Exception e) {
            log.error("获取站点信息异常. deviceId={}", invokerDeviceId, e);
        }

        return null;
    }
}
