/*
 * Reads and writes kitchen-display make orders, their detail rows and the tag rows under each
 * detail, using singleton DAOs and mapper instances that convert between domain and persistence
 * objects. Writes that touch several tables are grouped into one
 * LocalServerTransactionManager.execTransaction call. Single-statement reads and updates catch
 * SQLException, log it and rethrow it as BusinessException. updateScreenMake also rolls the
 * per-stage screen times of make details up into order detail rows through
 * updateOrderDetailMakeStatus, inside the same transaction call. queryKdsOrderScreenMakeList sets
 * the query's work-date range from the business date before querying.
 */
package com.cylatia.localserver.kds.gateway;

import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDao;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailDao;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailTagDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.ScreenMake;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.dao.po.ScreenMakeDetailTag;
import com.cylatia.localserver.dao.po.kds.KDSMakeGetQuery;
import com.cylatia.localserver.dao.po.kds.KDSScreenMakeDetailTagQuery;
import com.cylatia.localserver.dao.po.kds.KDSScreenMakeQuery;
import com.cylatia.localserver.kds.convert.ScreenMakeConvert;
import com.cylatia.localserver.kds.convert.ScreenMakeDetailConvert;
import com.cylatia.localserver.kds.convert.ScreenMakeDetailTagConvert;
import com.cylatia.localserver.kds.dto.KdsMakeUpdateDto;
import com.cylatia.localserver.kds.dto.UpdateScreenMakeDto;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.po.ScreenMakeDetailTagDo;
import com.cylatia.localserver.kds.po.ScreenMakeDo;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 屏幕制作单
 *
 */
public class ScreenMakeGateway {

    private static final Logger log = LoggerFactory.getLogger(ScreenMakeGateway.class);
    /**
     * The DAOs are fetched from getInstance once per gateway object, and every method uses these
     * shared references.
     */
    private final ScreenMakeDao screenMakeDao = ScreenMakeDao.getInstance();
    private final ScreenMakeDetailDao screenMakeDetailDao = ScreenMakeDetailDao.getInstance();
    private final ScreenMakeDetailTagDao screenMakeDetailTagDao = ScreenMakeDetailTagDao.getInstance();
    private final OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();
    /**
     * 保存 制作单及明细
     */
    public void saveScreenMake(ScreenMakeDo smd,List<ScreenMakeDetailDo> detailDoList,
                               List<ScreenMakeDetailTagDo> tagDoList){
        // The make row is always created first; detail and tag inserts follow only when their
        // lists are non-empty, since CollectionUtils.isNotEmpty treats null as empty.
        LocalServerTransactionManager.execTransaction(()->{
            //保存制作单
            ScreenMake make = ScreenMakeConvert.INSTANCE.entityToVo(smd);
            this.screenMakeDao.create(make);
            if(CollectionUtils.isNotEmpty(detailDoList)){
                List<ScreenMakeDetail> details = ScreenMakeDetailConvert.INSTANCE.entityToVoList(detailDoList);
                this.screenMakeDetailDao.create(details);
            }
            if(CollectionUtils.isNotEmpty(tagDoList)){
                List<ScreenMakeDetailTag> tags = ScreenMakeDetailTagConvert.INSTANCE.entityToVoList(tagDoList);
                this.screenMakeDetailTagDao.create(tags);
            }
            return null;
        });
    }

    /**
     * 保存菜品
     */
    public void saveDishMake(ScreenMakeDo smd,List<ScreenMakeDetailDo> detailDoList,
                               List<ScreenMakeDetailTagDo> tagDoList){
        // The existing make row is updated by condition rather than created. Unlike the tag list,
        // the detail list is converted and created without an emptiness check.
        LocalServerTransactionManager.execTransaction(()->{
            //更新制作单
            ScreenMake make = ScreenMakeConvert.INSTANCE.entityToVo(smd);
            this.screenMakeDao.updateByCondition(make);
            //新增明细
            List<ScreenMakeDetail> details = ScreenMakeDetailConvert.INSTANCE.entityToVoList(detailDoList);
            this.screenMakeDetailDao.create(details);
            if(CollectionUtils.isNotEmpty(tagDoList)){
                List<ScreenMakeDetailTag> tags = ScreenMakeDetailTagConvert.INSTANCE.entityToVoList(tagDoList);
                this.screenMakeDetailTagDao.create(tags);
            }
            return null;
        });
    }

    /** 根据订单号更新制作单 */
    public void updateScreenMakeByOrderNo(ScreenMakeDo smd){
        // Conversion sits outside the try, so only the DAO's SQLException is translated; the log
        // records just the order number, not the cause.
        ScreenMake make = ScreenMakeConvert.INSTANCE.entityToVo(smd);
        try {
            this.screenMakeDao.updateMakeByOrderNo(make);
        } catch (SQLException throwables) {
            log.error("\u66f4\u65b0\u5236\u4f5c\u5355\u5f02\u5e38. orderNo={}",smd.getOrderNo());
            throw new BusinessException("0101010005","\u66f4\u65b0\u5236\u4f5c\u5355\u5f02\u5e38");
        }
    }


    /** 修改制作单、明细 */
    public void updateScreenMake(UpdateScreenMakeDto dto){
        ScreenMakeDo screenMakeDo = dto.getScreenMakeDo();
        List<ScreenMakeDetailDo> screenMakeDetailDoList = dto.getScreenMakeDetailDoList();
        List<ScreenMakeDetailTagDo> updateDetailTagList = dto.getUpdateDetailTagList();
        List<ScreenMakeDetailTagDo> insertDetailTagList = dto.getInsertDetailTagList();
        //数据转换
        ScreenMake make = ScreenMakeConvert.INSTANCE.entityToVo(screenMakeDo);
        List<ScreenMakeDetail> details = ScreenMakeDetailConvert.INSTANCE.entityToVoList(screenMakeDetailDoList);
        List<ScreenMakeDetailTag> updateTagList = ScreenMakeDetailTagConvert.INSTANCE.doListToPoList(updateDetailTagList);
        List<ScreenMakeDetailTag> insertTagList = ScreenMakeDetailTagConvert.INSTANCE.doListToPoList(insertDetailTagList);
        //更新制作单，明细，标签
        LocalServerTransactionManager.execTransaction(()->{
            // Order inside the transaction: make update, detail batch update, tag inserts, then
            // tag updates, with each tag step skipped when its list is empty.
            this.screenMakeDao.updateByCondition(make);
            this.screenMakeDetailDao.batchUpdateByCondition(details);
            if(CollectionUtils.isNotEmpty(insertTagList)){
                this.screenMakeDetailTagDao.batchInsert(insertTagList);
            }
            if(CollectionUtils.isNotEmpty(updateTagList)){
                this.screenMakeDetailTagDao.batchUpdate(updateTagList);
            }
            //按制作单明细同步订单明细的制作时间与状态
            this.updateOrderDetailMakeStatus(make.getMakeId(),details);
            return null;
        });
    }

    /**
     * 修改制作单、 明细、标签
     */
    public void updateScreenMakeAndTag(ScreenMakeDo smd,List<ScreenMakeDetailDo> detailDoList,
                               List<ScreenMakeDetailTagDo> tagDoList){
        LocalServerTransactionManager.execTransaction(()->{
            //修改制作单
            ScreenMake make = ScreenMakeConvert.INSTANCE.entityToVo(smd);
            // Details here go through batchUpdateByConditionById rather than
            // batchUpdateByCondition, and tags are only inserted, never updated.
            this.screenMakeDao.updateByCondition(make);
            //修改明细
            if(CollectionUtils.isNotEmpty(detailDoList)) {
                List<ScreenMakeDetail> details = ScreenMakeDetailConvert.INSTANCE.entityToVoList(detailDoList);
                this.screenMakeDetailDao.batchUpdateByConditionById(details);
            }
            //新增标签
            if(CollectionUtils.isNotEmpty(tagDoList)) {
                List<ScreenMakeDetailTag> tags = ScreenMakeDetailTagConvert.INSTANCE.entityToVoList(tagDoList);
                this.screenMakeDetailTagDao.create(tags);
            }
            return null;
        });
    }

    /** 根据订单号查制作单 */
    public ScreenMakeDo queryMakeByOrderNo(KDSMakeGetQuery query) {
        ScreenMake make ;
        try {
            // On SQLException the query and cause are logged and a BusinessException carrying only
            // the code is thrown; the result is passed straight to poToDo.
            make = this.screenMakeDao.queryMakeByOrderNo(query);
        } catch (SQLException e) {
            log.error("\u6839\u636e\u8ba2\u5355\u53f7\u67e5\u8be2\u5236\u4f5c\u5355\u5217\u8868\u5f02\u5e38. query={}",query,e);
            throw new BusinessException("0101010005");
        }
        return ScreenMakeConvert.INSTANCE.poToDo(make);
    }

    /** 根据制作单id查制作单信息 */
    public ScreenMakeDo queryByMakeId(KDSMakeGetQuery query) {
        ScreenMake make;
        try {
            make = screenMakeDao.queryByMakeId(query);
        } catch (SQLException e) {
            log.error("[MakeGateWay]\u6839\u636e\u5236\u4f5c\u5355id\u67e5\u8be2\u5236\u4f5c\u5355\u4fe1\u606f\u5f02\u5e38.query={}",query,e);
            throw new BusinessException("0101010005");
        }
        return  ScreenMakeConvert.INSTANCE.poToDo(make);
    }


    /** 根据制作单ID查询制作单明细集合 */
    public List<ScreenMakeDetailDo> queryMakeDetailByMakeId(KDSMakeGetQuery query){
        List<ScreenMakeDetail> list;
        try {
            list = screenMakeDetailDao.queryMakeDetailByMakeId(query);
        } catch (SQLException e) {
            log.error("[MakeGateWay]\u6839\u636e\u5236\u4f5c\u5355id\u67e5\u8be2\u5236\u4f5c\u5355\u660e\u7ec6\u5f02\u5e38.query={}",query,e);
            throw new BusinessException("0101010005");
        }
        return ScreenMakeDetailConvert.INSTANCE.poToDo(list);
    }



    /**
     * 根据订单code查询订单对应的屏幕制作单
     */
    public List<ScreenMakeDo> queryKdsOrderScreenMakeList(KDSScreenMakeQuery kdsScreenMakeQuery){
        Long businessDate = BizBaseUtil.getBusinessDate();
        // The nonNull check comes first so that unboxing getMakeStatus for the comparison with 1
        // cannot throw. Status 1 widens the window to three days: with business date D, the start
        // is D minus one day and the end is D plus one day. Any other status, or null, gives D to
        // D. The passed query object is changed in place, so the caller sees the new dates.
        if(Objects.nonNull(kdsScreenMakeQuery.getMakeStatus()) && kdsScreenMakeQuery.getMakeStatus() == 1){
            //查当前日期以及前后一天
            kdsScreenMakeQuery.setStartWorkDate(TimeUtil.plusDays(businessDate,-1L));
            kdsScreenMakeQuery.setEndWorkDate(TimeUtil.plusDays(businessDate,1L));
        }else{
            //查当天的
            kdsScreenMakeQuery.setStartWorkDate(businessDate);
            kdsScreenMakeQuery.setEndWorkDate(businessDate);
        }

        List<ScreenMake> list;
        try {
            list = screenMakeDao.queryKdsOrderScreenMakeList(kdsScreenMakeQuery);
        } catch (SQLException e) {
            log.error("[MakeGateWay]\u67e5\u8be2\u5236\u4f5c\u5355\u660e\u7ec6\u5f02\u5e38.query={}",kdsScreenMakeQuery,e);
            throw new BusinessException("0101010005");
        }
        return ScreenMakeConvert.INSTANCE.poListToDoList(list);
    }

    /**
     * 查询订单对应屏幕制作单的明细
     */
    public List<ScreenMakeDetailDo> queryKdsOrderScreenMakeDetailList(KDSScreenMakeQuery kdsOrderScreenMakeQuery){
        List<ScreenMakeDetail> list;
        try {
            list = screenMakeDetailDao.queryKdsOrderScreenMakeDetailList(kdsOrderScreenMakeQuery);
        } catch (SQLException e) {
            log.error("[MakeGateWay]queryKdsOrderScreenMakeDetailList\u5f02\u5e38.query={}",kdsOrderScreenMakeQuery,e);
            throw new BusinessException("0101010005");
        }
        return ScreenMakeDetailConvert.INSTANCE.poListToDoList(list);
    }

    /**
     * 查询制作单商品规格、口味、做法标签
     */
    public List<ScreenMakeDetailTagDo> queryMakeDetailTagList(KDSScreenMakeDetailTagQuery kdsScreenMakeDetailTagQuery) {
        List<ScreenMakeDetailTag> list;
        try {
            list = screenMakeDetailTagDao.queryMakeDetailTagList(kdsScreenMakeDetailTagQuery);
        } catch (SQLException e) {
            log.error("[MakeGateWay]\u67e5\u8be2\u5236\u4f5c\u5355\u660e\u7ec6tagList\u5f02\u5e38.query={}",kdsScreenMakeDetailTagQuery,e);
            throw new BusinessException("0101010005");
        }
        return ScreenMakeDetailTagConvert.INSTANCE.poListToDoList(list);
    }

    /**
     * 根据原始订单明细Id查询明细
     */
    public List<ScreenMakeDetailDo> queryByOrderDetailId(KDSScreenMakeQuery kdsScreenMakeQuery) {
        try {
            // Conversion is inside the try, but only SQLException is caught and translated.
            List<ScreenMakeDetail> list = this.screenMakeDetailDao.queryMakeDetailBySourceOrderDetailId(kdsScreenMakeQuery);
            return ScreenMakeDetailConvert.INSTANCE.poListToDoList(list);
        } catch (SQLException e) {
            log.error("[MakeGateWay]queryByOrderDetailId\u67e5\u8be2\u5f02\u5e38.query={}",kdsScreenMakeQuery,e);
            throw new BusinessException("0101010005");
        }
    }

    /** 根据制作单明细ID删除tag标签 */
    public void deleteMakeDetailTagByDetailId(Long makeDetailId,Integer tagType){
        try {
            // tagType is passed with the detail id, so only tags of that type under the detail are
            // deleted, as filtered by the DAO.
            screenMakeDetailTagDao.deleteMakeDetailTagByDetailId(makeDetailId, tagType);
        } catch (SQLException e) {
            log.error("[MakeGateWay]deleteMakeDetailTagByDetailId.makeDetailId={}",makeDetailId, e);
            throw new BusinessException("0101010005");
        }
    }


    /** 合并订单后更新制作单及明细的订单号 */
    public void updateMergeInfo(KdsMakeUpdateDto dto){
        String orderNo = dto.getOrderNo();
        // The SQLException handling sits inside the lambda, so a failure in any of the three steps
        // leaves execTransaction as a BusinessException.
        LocalServerTransactionManager.execTransaction(()->{
            try {
                //1.删除此订单的来源订单号
                screenMakeDao.deleteSourceOrderNo(orderNo);
                //2.更新制作单表orderNo,makeStatus
                ScreenMake make = new ScreenMake();
                make.setOrderNo(dto.getTargetOrderNo());
                make.setMakeStatus(1);
                this.screenMakeDao.updateMakeByOrderNo(make);
                //3.更新明细的订单号
                this.screenMakeDetailDao.updateOrderNoByOrderNo(orderNo,dto.getTargetOrderNo(),dto.getMakeId());
            } catch (SQLException throwables) {
                log.error("\u5408\u5e76\u5f02\u5e38. orderNo={}",orderNo,throwables);
                throw new BusinessException("0101010005","\u66f4\u65b0\u5236\u4f5c\u5355\u5f02\u5e38");
            }
            return null;
        });
    }

    /** 按制作单明细汇总更新订单明细的制作时间、操作人与上菜状态 */
    private void updateOrderDetailMakeStatus(Long makeId, List<ScreenMakeDetail> details) throws SQLException {
        // Returns before querying when there are no details, so no lookup is run with an empty id
        // list.
        if (CollectionUtils.isEmpty(details)) {
            return;
        }
        // 取 原订单明细PK列表
        List<Long> sourceOrderDetailIds = details.stream()
                .map(ScreenMakeDetail::getSourceOrderDetailId).collect(Collectors.toList());
        // Reloads every make detail row of this make that points at one of the source order detail
        // ids, then groups them so each source order detail gets one update. A row whose source
        // order detail id is null makes groupingBy throw NullPointerException.
        List<ScreenMakeDetail> screenMakeDetailList = screenMakeDetailDao.queryOrderDetailList(makeId, sourceOrderDetailIds);
        screenMakeDetailList.stream().collect(Collectors.groupingBy(ScreenMakeDetail::getSourceOrderDetailId)).forEach((detailId, groupScreenMakeDetailList) -> {
            OrderDetail orderDetail = new OrderDetail();
            // Only detailId and the fields set below are filled; every other field of this
            // OrderDetail stays null when it is handed to updateConditionByDetailId.
            orderDetail.setDetailId(detailId);
            // 结束时间一旦被置为0(有未完成的明细)，后续明细不再覆盖
            for (ScreenMakeDetail detail : groupScreenMakeDetailList) {
                if (detail.getCreateScreenStatus() == 2) {
                    if (orderDetail.getPrepareBeginTime() == null || orderDetail.getPrepareBeginTime() > detail.getCreateBeginTime()) {
                        orderDetail.setPrepareBeginTime(detail.getCreateBeginTime());
                    }
                    // && binds tighter than ||, so this reads: end is unset, or (end is non-zero
                    // and earlier than this row's end).
                    if (orderDetail.getPrepareFinishTime() == null || orderDetail.getPrepareFinishTime() != 0 && orderDetail.getPrepareFinishTime() < detail.getCreateEndTime()) {
                        orderDetail.setPrepareFinishTime(detail.getCreateEndTime());
                        orderDetail.setPrepareBy(detail.getCreateUser());
                    }
                } else {
                    orderDetail.setPrepareFinishTime(0L);
                    orderDetail.setPrepareBy("");
                }
                if (detail.getMakeScreenStatus() == 2) {
                    if (orderDetail.getMakeStartTime() == null || orderDetail.getMakeStartTime() > detail.getMakeStartTime()) {
                        orderDetail.setMakeStartTime(detail.getMakeStartTime());
                    }
                    if (orderDetail.getMakeCompleteTime() == null || orderDetail.getMakeCompleteTime() != 0 && orderDetail.getMakeCompleteTime() < detail.getMakeEndTime()) {
                        orderDetail.setMakeCompleteTime(detail.getMakeEndTime());
                        orderDetail.setMakeBy(detail.getMakeUser());
                    }
                } else {
                    orderDetail.setMakeCompleteTime(0L);
                    orderDetail.setMakeBy("");
                }
                if (detail.getOutScreenStatus() == 2) {
                    if (orderDetail.getTransmitStartTime() == null || orderDetail.getTransmitStartTime() > detail.getOutBeginTime()) {
                        orderDetail.setTransmitStartTime(detail.getOutBeginTime());
                    }
                    if (orderDetail.getTransmitEndTime() == null || orderDetail.getTransmitEndTime() != 0 && orderDetail.getTransmitEndTime() < detail.getOutEndTime()) {
                        orderDetail.setTransmitEndTime(detail.getOutEndTime());
                        orderDetail.setTransmitBy(detail.getOutUser());
                        // A finished out stage also sets the serve confirmation to the same user
                        // and time as the transmit end.
                        orderDetail.setServeConfirmBy(detail.getOutUser());
                        orderDetail.setServeConfirmTime(detail.getOutEndTime());
                    }
                } else {
                    orderDetail.setTransmitEndTime(0L);
                    orderDetail.setTransmitBy("");
                    orderDetail.setServeConfirmTime(0L);
                    orderDetail.setServeConfirmBy("");
                }
            }
            // Serve time is non-zero only when every row in the group had out status 2: one other
            // row zeroes it, and the zeroed transmit end stops later rows from setting it again.
            // Otherwise makeStatus stays unset on this object.
            if (orderDetail.getServeConfirmTime() != null && orderDetail.getServeConfirmTime() != 0L) {
                orderDetail.setMakeStatus(MakeStatusEnum.SERVED.getCode());
            }
            try {
                // The forEach BiConsumer cannot throw checked exceptions, so any exception from
                // the update, SQLException included, is wrapped in BusinessException. The first
                // failure stops the remaining groups.
                this.orderDetailDao.updateConditionByDetailId(orderDetail);
            } catch (Exception e) {
                throw new BusinessException(e);
            }
        });
    }

}
