/*
 * Records a manual shift handover and moves the store on to its next configured shift.
 * shiftConfirm checks the store's shift time slots and uses getShiftCount to find the current
 * position; checkMaxChasses uses the same count. It then writes a new shift record, tags
 * pending-checkout orders with the next slot's name, and refreshes the shift cache and shared
 * shift name, all inside one transaction. After that transaction it pushes the new work date and
 * shift to a websocket topic.
 */
package com.cylatia.localserver.shiftDaily.service;


import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgShiftTimeSlot;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.bizdao.ShiftMasterDao;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.ShiftMaster;
import com.cylatia.localserver.shiftDaily.request.ShiftConfirmRequest;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShiftMasterService {

    private final static Logger log = LoggerFactory.getLogger(ShiftMasterService.class);

    ShiftMasterDao shiftMasterDao = ShiftMasterDao.getInstance();
    LocalCacheDao localCacheDao;

    {
        localCacheDao = LocalCacheDao.getInstance();
    }
    private final OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    private final OrderPayDao orderPayDao = OrderPayDao.getInstance();
    private final OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();
    private final OrderStatusDao orderStatusDao = OrderStatusDao.getInstance();

    /**
     * 新增班次
     */
    @SneakyThrows
    public void shiftConfirm(ShiftConfirmRequest shiftConfirmRequest) {
        Long businessDate = BizBaseUtil.getBusinessDate();
        List<OrgShiftTimeSlot> orgShiftTimeSlotInfoList = BizBaseUtil.getOrgShiftTimeSlotInfoList();
        // A store with no configured slots returns silently, so no shift record is written and no
        // message is pushed.
        if(CollectionUtils.isEmpty(orgShiftTimeSlotInfoList)) {
            return;
        }
        // Worked example: with slots [A, B, C] and current shift C, count is 3, and 3 >= 3 raises
        // the business error because no later slot exists.
        int count = this.getShiftCount();
        if(count >= orgShiftTimeSlotInfoList.size()) {
            // 当前班次已结束
            throw new BusinessException("0101010023");
        }

        // The record is built before the transaction, which replaces the cached slot and the
        // shared shiftName.
        ShiftMaster master = buildShiftMaster(shiftConfirmRequest, businessDate);
        // count is one past the current slot's index, so this is the next slot's name: with
        // current shift A in [A, B, C], count is 1 and classes becomes B.
        final String classes = orgShiftTimeSlotInfoList.get(count).getTimeSlotName();
        // Pending-checkout order numbers are read outside the transaction, and the writes below
        // use this snapshot.
        List<String> orderNoList = orderStatusDao.listByStatus(OrderStatusEnum.ORDER_DJZ.getCode()).stream().map(OrderStatus::getOrderNo).collect(Collectors.toList());
        LocalServerTransactionManager.execTransaction(() ->{
            //新增交接班主表
            shiftMasterDao.create(master);
            //更新待结账订单
            if(CollectionUtils.isNotEmpty(orderNoList)) {
                // Payment, detail and master rows of every pending order get the new shift name
                // together, and are skipped entirely when there are none.
                orderPayDao.updateClassesByOrderNos(orderNoList, classes);
                orderDetailDao.updateClassesByOrderNos(orderNoList, classes);
                orderMasterDao.updateClassesByOrderNos(orderNoList, classes);
            }
            // 更新缓存
            localCacheDao.hdel("orgShiftTimeSlot_" + businessDate);
            // The business date's hash is removed first, then holds only the new shift name mapped
            // to the current time.
            localCacheDao.hset("orgShiftTimeSlot_" + businessDate, classes, TimeUtil.currentDateTime());
            PosContext.setShareObject(String.class, "shiftName", classes);
            return null;
        });
        // 结算成功 - 通知客显
        OrgShiftTimeSlot timeSlotInfo = BizBaseUtil.getOrgShiftTimeSlotInfo();
        log.info("-- 手动结班成功 - 班次信息: result={}", timeSlotInfo);
        JSONObject toLcd = new JSONObject();
        toLcd.put("workDate", String.valueOf(BizBaseUtil.getBusinessDate()));
        toLcd.put("shiftName", timeSlotInfo.getTimeSlotName());
        toLcd.put("shiftStartTime", timeSlotInfo.getTimeSlotStart());
        WsServerManager.sendTopicMsg("tp_notice_work_date_class", JSONObject.toJSONString(PushMessage.createWorkClasses(toLcd)));
    }

    /**
     * Builds the handover record for the shift that is ending. The end time is now, and the start
     * time is the current slot's start parsed as a long, or 0 when it is null. Operator, remark,
     * spare cash, group and org come from the request, device fields come from the POS device
     * info, and a fresh key is generated.
     */
    private ShiftMaster buildShiftMaster(ShiftConfirmRequest shiftConfirmRequest, Long businessDate) {
        DeviceInfo deviceInfo = BizBaseUtil.getPosInfo().getDeviceInfo();
        String timeSlotStart = BizBaseUtil.getOrgShiftTimeSlotInfo().getTimeSlotStart();
        ShiftMaster master = new ShiftMaster();
        master.setBusinessDate(businessDate);
        master.setCheckoutBy(shiftConfirmRequest.getActionBy());
        master.setIsService(YesNoEnum.YES.getCode());
        master.setShiftKey(UUIDUtils.genKey());
        master.setDeviceId(deviceInfo.getDeviceId());
        master.setDeviceName(deviceInfo.getDeviceName());
        master.setDeviceCode(deviceInfo.getDeviceCode());
        master.setDeviceType(deviceInfo.getDeviceType());
        master.setShiftRemark(shiftConfirmRequest.getShiftRemark());
        master.setInSpareCashAmount(shiftConfirmRequest.getInSpareCashAmount());
        master.setShiftEndTime(TimeUtil.currentDateTime());
        //交接时班次开始时间
        master.setShiftStartTime(timeSlotStart != null ? Long.parseLong(timeSlotStart) : 0L);
        master.setGroupId(shiftConfirmRequest.getGroupId());
        master.setCreateBy(shiftConfirmRequest.getActionBy());
        //交接时的班次信息
        master.setShiftName(BizBaseUtil.getShiftName());
        master.setUpdateBy(shiftConfirmRequest.getActionBy());
        master.setOrgId(shiftConfirmRequest.getOrgId());
        return master;
    }

    /**
     * 检测当前班次是否已达到设置的班次数上线
     *
     * @return true:已达到  false:未达到
     */
    public Boolean checkMaxChasses() {
        // With an empty slot list this returns true, since getShiftCount is then at least 1.
        return this.getShiftCount() >= BizBaseUtil.getOrgShiftTimeSlotInfoList().size();
    }

    /**
     * 获取当前门店的当前班次的位置
     */
    public int getShiftCount() {
        List<OrgShiftTimeSlot> orgShiftTimeSlotInfoList = BizBaseUtil.getOrgShiftTimeSlotInfoList();
        // Matches the current shift name against the configured slots by name, taking the first
        // equal entry.
        OrgShiftTimeSlot timeSlot = orgShiftTimeSlotInfoList.stream().filter(obj -> obj.getTimeSlotName().equals(BizBaseUtil.getShiftName())).findFirst().orElse(null);
        if(Objects.nonNull(timeSlot)) {
            // Position is 1-based: the second slot gives 2.
            return 1 + orgShiftTimeSlotInfoList.indexOf(timeSlot);
        }
        // If no slot matches the name, the count of stored shift records for this org and business
        // date plus one is used, e.g. two records give 3.
        return (int) (this.shiftMasterDao.getShiftCount(BizBaseUtil.getOrgInfo().getOrgId(), BizBaseUtil.getBusinessDate()) + 1);
    }
}
