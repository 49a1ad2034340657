/*
 * Persists booking orders, dish details and deposits that arrive as a JSON message from the
 * external booking source. sync parses the message and runs repository. repository first enriches
 * the records in place with meal section, area name, set-meal links, external order numbers and
 * table name. It then drops the orders returned by listNoSupByExtOrderNos, together with their
 * details and deposits, and looks up which orders and deposits already exist. New orders and
 * deposits are batch inserted, existing ones are updated only when the incoming update time is
 * later, and details are deleted and reinserted per order. The lists on the message object are
 * mutated or replaced as it moves through these steps.
 */
package com.cylatia.localserver.service.book.sync;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgMealTimeSlot;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.BookDeposit;
import com.cylatia.localserver.dao.po.BookDetail;
import com.cylatia.localserver.dao.po.BookDetailDTO;
import com.cylatia.localserver.dao.po.BookOrder;
import com.cylatia.localserver.dao.po.OrgCenterCache;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.dto.book.BookOrderMsgDTO;
import com.cylatia.localserver.dto.book.MetaBookOrderMsgDto;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * description: 易订订单同步数据处理
 *
 **/
public class BaseBookOrderSyncService implements IBookOrderSyncService {

    private static final Logger log = LoggerFactory.getLogger(BaseBookOrderSyncService.class);

    /**
     * Parsing runs outside the try, so malformed JSON reaches the caller. An exception from
     * persistence is only logged, which leaves the message unpersisted with no error returned.
     */
    @Override
    public void sync(MetaBookOrderMsgDto metaBookOrderMsgDto) {
        // json to dto
        BookOrderMsgDTO bookOrderMsgDTO = JSONObject.parseObject(metaBookOrderMsgDto.getMsg(), BookOrderMsgDTO.class);
        // 持久化
        try {
            repository(bookOrderMsgDTO);
        } catch (Exception e) {
            log.error("-- 预订单 - 易订 - 订单持久化 - 异常:", e);
        }
    }

    /**
     * 持久化 (新建/更新)
     * @param bookOrderMsgDTO
     * @throws Exception
     */
    public void repository(BookOrderMsgDTO bookOrderMsgDTO) throws Exception {
        // 前置处理
        postProcessorBeforeRepository(bookOrderMsgDTO);
        // The message is skipped only when all three lists are empty after preprocessing; for
        // example, a message carrying deposits alone still continues.
        if (
                CollectionUtils.isEmpty(bookOrderMsgDTO.getOrderList())
                        && CollectionUtils.isEmpty(bookOrderMsgDTO.getDetailList())
                        && CollectionUtils.isEmpty(bookOrderMsgDTO.getDepositList())
        ) {
            log.warn("-- 预订单 - 易订 - 订单持久化 - 不存在数据!");
            return;
        }
        log.info("-- 预订单 - 易订 - 持久化 - 订单: repositoryData={}", bookOrderMsgDTO);

        // 持久化订单
        List<String> orderNos = bookOrderMsgDTO.getOrderList().stream()
                .map(BookOrder::getExtOrderNo)
                .collect(Collectors.toList());

        // Stored orders are keyed by external order number, and if the store returns duplicates
        // the last one wins. With no order numbers the query is skipped and the map is empty, so
        // every incoming order counts as new.
        Map<String, BookOrder> orderDtoMap = CollectionUtils.isNotEmpty(orderNos) ? bookOrderService.listByExtOrderNos(orderNos).stream()
                .collect(Collectors.toMap(BookOrder::getExtOrderNo, k -> k, (k1, k2) -> k2, HashMap::new)) : Collections.emptyMap();

        // 获取定金明细, 判断新建还是更新
        List<Long> depositIds = bookOrderMsgDTO.getDepositList().stream()
                .map(BookDeposit::getDepositId)
                .collect(Collectors.toList());

        // Deposits get the same lookup by deposit id. Ids absent from this map are inserted later,
        // and ids present are candidates for update.
        Map<Long, BookDeposit> depositDtoMap = CollectionUtils.isNotEmpty(depositIds) ? bookDepositService.listByDepositIds(depositIds).stream()
                .collect(Collectors.toMap(BookDeposit::getDepositId, k -> k, (k1, k2) -> k2, HashMap::new)) : Collections.emptyMap();

        // 删除订单下所有明细
        List<String> staleOrderNos = bookOrderMsgDTO.getOrderList().stream()
                .filter(k -> orderDtoMap.containsKey(k.getExtOrderNo()))
                .filter(k -> k.getUpdateTime() < orderDtoMap.get(k.getExtOrderNo()).getUpdateTime())
                .map(BookOrder::getExtOrderNo)
                .collect(Collectors.toList());
        // An incoming order older than its stored copy is stale, for example incoming time 150
        // against stored 200. Its details are removed from the message, so the stored details stay
        // untouched.
        bookOrderMsgDTO.setDetailList(bookOrderMsgDTO.getDetailList().stream()
                .filter(k -> !staleOrderNos.contains(k.getOrderNo()))
                .collect(Collectors.toList()));
        // Fresh orders are the new ones plus the existing ones whose incoming time is equal or
        // later. An order with an equal time therefore still has its details replaced, even though
        // update leaves the order row itself alone.
        List<String> freshOrderNos = orderNos.stream()
                .filter(k -> !staleOrderNos.contains(k))
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(freshOrderNos)) {
            // Details are replaced wholesale for incoming orders that are not older than the
            // stored ones. Their stored details are deleted, and every remaining detail in the
            // message is inserted again without an existence check.
            bookDetailService.delByExtOrderNos(freshOrderNos);
        }

        // 新增
        this.insert(bookOrderMsgDTO, orderDtoMap.keySet(), depositDtoMap.keySet());

        // 更新
        this.update(bookOrderMsgDTO, orderDtoMap, depositDtoMap);
    }

    /**
     * 更新预订单 订单 定金 (判断更新时间, 大于才更新)
     * @param bookOrderMsgDTO
     * @param orderNoMap
     * @param depositIdMap
     * @throws SQLException
     */
    private void update(BookOrderMsgDTO bookOrderMsgDTO, Map<String, BookOrder> orderNoMap, Map<Long, BookDeposit> depositIdMap) throws SQLException {
        // Only existing orders with a strictly later incoming update time are updated. For
        // example, stored 200 with incoming 250 updates, while incoming 200 does not. peek copies
        // the stored primary key onto the incoming object so that update targets that row.
        List<BookOrder> updateOrderNos = bookOrderMsgDTO.getOrderList().stream()
                .filter(k -> orderNoMap.containsKey(k.getExtOrderNo()))
                .filter(k -> k.getUpdateTime() > orderNoMap.get(k.getExtOrderNo()).getUpdateTime())
                .peek(k -> k.setId(orderNoMap.get(k.getExtOrderNo()).getId()))
                .collect(Collectors.toList());

        // Deposits follow the same strictly-later rule, matched by deposit id, and take the stored
        // row's id the same way.
        List<BookDeposit> updateDepositIds = bookOrderMsgDTO.getDepositList().stream()
                .filter(k -> depositIdMap.containsKey(k.getDepositId()))
                .filter(k -> k.getUpdateTime() > depositIdMap.get(k.getDepositId()).getUpdateTime())
                .peek(k -> k.setId(depositIdMap.get(k.getDepositId()).getId()))
                .collect(Collectors.toList());
        log.info("-- 预订单 - 易订 - 持久化 - 更新 - 订单: orderNos={}", updateOrderNos.stream()
                .map(BookOrder::getExtOrderNo)
                .collect(Collectors.toList()));

        log.info("-- 预订单 - 易订 - 持久化 - 更新 - 订单定金明细: depositIds={}", updateDepositIds.stream()
                .map(BookDeposit::getDepositId)
                .collect(Collectors.toList()));

        // Rows are updated one at a time, unlike the batch inserts.
        for (BookOrder bookOrder : updateOrderNos) {
            // 更新数据
            bookOrderService.update(bookOrder);
        }

        for (BookDeposit depositDetail : updateDepositIds) {
            // 更新数据
            bookDepositService.update(depositDetail);
        }
    }

    /**
     * 新增预订单 订单 明细 定金 (单据id不存在才新增)
     * @param bookOrderMsgDTO
     * @param orderNos
     * @param depositIds
     * @throws SQLException
     */
    private void insert(BookOrderMsgDTO bookOrderMsgDTO, Set<String> orderNos, Set<Long> depositIds) throws SQLException {
        // Only orders and deposits whose key the earlier store lookup did not find are inserted.
        List<BookOrder> paramOrderList = bookOrderMsgDTO.getOrderList().stream()
                .filter(k -> !orderNos.contains(k.getExtOrderNo()))
                .collect(Collectors.toList());
        List<BookDeposit> paramDepositList = bookOrderMsgDTO.getDepositList().stream()
                .filter(k -> !depositIds.contains(k.getDepositId()))
                .collect(Collectors.toList());

        if (CollectionUtils.isNotEmpty(paramOrderList)) {
            log.info("-- 预订单 - 易订 - 持久化 - 新增 - 订单: orderNos={}", paramOrderList.stream()
                    .map(BookOrder::getExtOrderNo)
                    .collect(Collectors.toList()));
            // 新增订单
            bookOrderService.batchCreate(paramOrderList);
        }

        // By this point the detail list has lost the stale orders' details. It is copied into
        // plain BookDetail objects before the batch insert.
        if (CollectionUtils.isNotEmpty(bookOrderMsgDTO.getDetailList())) {
            log.info("-- 预订单 - 易订 - 持久化 - 新增 - 订单菜品明细: detailIds={}", bookOrderMsgDTO.getDetailList().stream()
                    .map(BookDetail::getDetailId)
                    .collect(Collectors.toList()));
            // 新增明细
            bookDetailService.batchCreate(LsBeanUtil.copyToList(bookOrderMsgDTO.getDetailList(), BookDetail.class));
        }

        if (CollectionUtils.isNotEmpty(paramDepositList)) {
            log.info("-- 预订单 - 易订 - 持久化 - 新增 - 订单定金明细: depositIds={}", paramDepositList.stream()
                    .map(BookDeposit::getDepositId)
                    .collect(Collectors.toList()));
            // 新增定金
            bookDepositService.batchCreate(paramDepositList);
        }
    }

    /**
     * 持久化之前前置处理
     * @param bookOrderMsgDTO
     * @throws Exception
     */
    private void postProcessorBeforeRepository(BookOrderMsgDTO bookOrderMsgDTO) throws Exception {
        // Step order matters here. settingExtOrderNo must run before the unsupported filter and
        // before repository matches details and deposits by order number, because it rewrites
        // their orderNo from the internal number to the external one that those filters compare
        // against.
        log.info("-- 预订单 - 易订 - 持久化 - 前置处理 - 开始");
        // 设置餐段信息
        settingMealSection(bookOrderMsgDTO);
        // 设置区域信息
        settingAreaInfo(bookOrderMsgDTO);
        // 设置明细信息
        settingBookDetailInfo(bookOrderMsgDTO);
        // 设置订单编号为易订编号
        settingExtOrderNo(bookOrderMsgDTO);
        // 设置桌台信息
        settingTableInfo(bookOrderMsgDTO);

        // 剔除不支持的订单及其明细、定金
        List<String> noSupOrderNos = bookOrderService.listNoSupByExtOrderNos(bookOrderMsgDTO.getOrderList().stream()
                .map(BookOrder::getExtOrderNo)
                .collect(Collectors.toList()));
        // Details and deposits are filtered by their orderNo, which by now holds the external
        // number, so they are dropped together with their order.
        if (CollectionUtils.isNotEmpty(noSupOrderNos)) {
            bookOrderMsgDTO.setOrderList(bookOrderMsgDTO.getOrderList().stream()
                    .filter(k -> !noSupOrderNos.contains(k.getExtOrderNo()))
                    .collect(Collectors.toList()));
            bookOrderMsgDTO.setDetailList(bookOrderMsgDTO.getDetailList().stream()
                    .filter(k -> !noSupOrderNos.contains(k.getOrderNo()))
                    .collect(Collectors.toList()));
            bookOrderMsgDTO.setDepositList(bookOrderMsgDTO.getDepositList().stream()
                    .filter(k -> !noSupOrderNos.contains(k.getOrderNo()))
                    .collect(Collectors.toList()));
        }
        log.info("-- 预订单 - 易订 - 持久化 - 前置处理 - 结束");
    }

    /**
     * 设置桌台信息
     * @param bookOrderMsgDTO
     */
    private void settingTableInfo(BookOrderMsgDTO bookOrderMsgDTO) throws SQLException {
        log.info("-- 预订单 - 易订 - 持久化 - 设置桌台信息 - 开始");
        // An order's tableBrand serves as the table code for the lookup; with no orders, or no
        // matching tables, the names are left unchanged.
        List<String> extTableCodes = bookOrderMsgDTO.getOrderList().stream()
                .map(BookOrder::getTableBrand)
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(extTableCodes)) {
            return;
        }
        List<TableInfo> tableInfos = tableInfoService.listByTableCodes(extTableCodes);
        if (CollectionUtils.isEmpty(tableInfos)) {
            return;
        }
        // When table codes are duplicated, the last name is kept. Orders whose code has no match
        // get a null table name.
        Map<String, String> tableMap = tableInfos.stream()
                .collect(Collectors.toMap(TableInfo::getTableCode, TableInfo::getTableName, (k1, k2) -> k2));

        // 设置桌台名称
        bookOrderMsgDTO.getOrderList().forEach(k -> k.setTableName(tableMap.get(k.getTableBrand())));
    }

    /**
     * 设置订单明细信息
     * @param bookOrderMsgDTO
     */
    private void settingBookDetailInfo(BookOrderMsgDTO bookOrderMsgDTO) {
        log.info("-- 预订单 - 易订 - 持久化 - 设置明细信息 - 开始");
        // 设置明细信息 - 套餐明细
        this.settingCombineDetailId(bookOrderMsgDTO);
    }

    /**
     * 设置订单明细信息 - 套餐明细 - 关联套装
     * @param bookOrderMsgDTO
     */
    private void settingCombineDetailId(BookOrderMsgDTO bookOrderMsgDTO) {
        // Set-meal component details are linked to their parent set (GOODS_TZ) detail. Each
        // component's relationDataId is looked up among the sets' dataId values to find the set's
        // detailId.
        List<BookDetailDTO> setMealDetailList = bookOrderMsgDTO.getDetailList().stream()
                .filter(k -> GoodsTypeEnum.isSetMealDetail(k.getGoodsType()))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(setMealDetailList)) {
            return;
        }
        // When dataIds are duplicated, the last detailId is kept. A component whose relationDataId
        // matches no set gets a null relation id.
        Map<Long, Long> tzDetailMap = bookOrderMsgDTO.getDetailList().stream()
                .filter(k -> GoodsTypeEnum.GOODS_TZ.getCode().equals(k.getGoodsType()))
                .collect(Collectors.toMap(BookDetailDTO::getDataId, BookDetail::getDetailId, (k1, k2) -> k2));
        // 设置套装关联id
        setMealDetailList.forEach(k -> k.setRelationGoodsDetailId(tzDetailMap.get(k.getRelationDataId())));
    }

    /**
     * 设置订单编号为易订编号
     * @param bookOrderMsgDTO
     */
    private void settingExtOrderNo(BookOrderMsgDTO bookOrderMsgDTO) {
        // This maps each internal order number to its external one. A deposit or detail whose
        // orderNo matches no order in the message ends up with a null orderNo.
        log.info("-- 预订单 - 易订 - 持久化 - 设置订单号为易订的订单号 - 开始");
        // 设置定金为易订订单编号
        Map<String, String> orderNoMap = bookOrderMsgDTO.getOrderList().stream()
                .collect(Collectors.toMap(BookOrder::getOrderNo, BookOrder::getExtOrderNo, (k1, k2) -> k2));
        bookOrderMsgDTO.getDepositList().forEach(k -> k.setOrderNo(orderNoMap.get(k.getOrderNo())));
        // 设置明细为易订订单编号
        bookOrderMsgDTO.getDetailList().forEach(k -> k.setOrderNo(orderNoMap.get(k.getOrderNo())));
    }

    /**
     * 设置区域信息
     * @param bookOrderMsgDTO
     */
    private void settingAreaInfo(BookOrderMsgDTO bookOrderMsgDTO) throws SQLException {
        log.info("-- 预订单 - 易订 - 持久化 - 设置区域信息 - 开始");
        // Null area ids are skipped and duplicates removed before a single name lookup. An order
        // whose id is missing from the returned map gets a null area name.
        List<Long> areaIds = bookOrderMsgDTO.getOrderList().stream()
                .map(BookOrder::getAreaId)
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(areaIds)) {
            return;
        }
        Map<Long, String> areaNameMap = areaBaseService.listAreaNameByAreaIds(areaIds);
        // 设置区域名称
        bookOrderMsgDTO.getOrderList().stream()
                .filter(k -> Objects.nonNull(k.getAreaId()))
                .forEach(k -> k.setAreaName(areaNameMap.get(k.getAreaId())));
    }

    /**
     * 设置餐段信息
     * @param bookOrderMsgDTO
     */
    private static void settingMealSection(BookOrderMsgDTO bookOrderMsgDTO) throws SQLException {
        log.info("-- 预订单 - 易订 - 持久化 - 设置餐段信息 - 开始");
        // Meal time slots come from a cached JSON array; without a cache entry, no order gets a
        // meal section.
        OrgCenterCache orgCenterCache = orgCenterCacheDao.getOrgCenterCache(OrgInfoTypeEnum.MEAL_TIME_SLOT.getType());
        if (orgCenterCache == null) {
            return;
        }
        List<OrgMealTimeSlot> orgMealTimeSlots = JSONArray.parseArray(orgCenterCache.getData(), OrgMealTimeSlot.class);
        // Each order with a dest time is tested against every slot. When more than one slot
        // contains the time, the last matching slot in the list sets the meal section.
        for (BookOrder bookOrder : bookOrderMsgDTO.getOrderList()) {
            if (StringUtils.isBlank(bookOrder.getDestTime())) {
                // 无用餐时间
                continue;
            }
            for (OrgMealTimeSlot mealTimeSlot : orgMealTimeSlots) {
                // 兼容时间段跨天的情况
                String startTime = mealTimeSlot.getTimeSlotStart();
                String endTime = mealTimeSlot.getTimeSlotEnd();

                String mealStart;
                String mealEnd;
                // A start that sorts after the end marks a slot that crosses midnight, so its end
                // is placed on the next business date. All bounds are compared as strings, which
                // orders correctly only while the date and time parts keep a fixed width.
                if (startTime.compareTo(endTime) > 0) {
                    // 跨天
                    mealStart = BizBaseUtil.getBusinessDate() + startTime + "00";
                    mealEnd = TimeUtil.plusDays(BizBaseUtil.getBusinessDate(), 1L) + endTime + "00";
                } else {
                    mealStart = BizBaseUtil.getBusinessDate() + startTime + "00";
                    mealEnd = BizBaseUtil.getBusinessDate() + endTime + "00";
                }

                // The dest time, with colons removed, is placed on the current business date, or on
                // the following one when the slot crosses midnight and the time sorts before its start.
                // For example, "18:30" on business date D becomes D + "1830" + "00".
                String currentTimeTmp = bookOrder.getDestTime().replace(":", "");
                String currentTime = (startTime.compareTo(endTime) > 0 && currentTimeTmp.compareTo(startTime) < 0
                        ? TimeUtil.plusDays(BizBaseUtil.getBusinessDate(), 1L) : BizBaseUtil.getBusinessDate()) + currentTimeTmp + "00";
                // Both bounds are inclusive. Example: a slot from 2200 to 0200 on business date D,
                // with dest time 01:00, gives D+1 followed by 010000. That lies between D followed
                // by 220000 and D+1 followed by 020000, so the slot matches.
                if (mealStart.compareTo(currentTime) <= 0 && mealEnd.compareTo(currentTime) >= 0) {
                    bookOrder.setMealSection(mealTimeSlot.getTimeSlotName());
                }
            }
        }
    }

}
