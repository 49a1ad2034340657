/*
 * Handles screen make orders: each operation converts a screen request with ScreenMakeConvert and
 * hands the resulting DTO to a manager to list, complete, auto-complete or revert make orders.
 * makeCompleteAndCall runs makeComplete first, then saves a call-number row and pushes it on the
 * tp_kds_make_message websocket topic. queryMakeDetailByBarcode checks an expiring cache and the
 * make-detail table before asking the create manager for the rows, and merges combination-price or
 * hot-pot rows into one result. The DAO singletons and PosContext beans are fetched once, when the
 * service is built.
 */
package com.cylatia.localserver.kds.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.base.domain.BaseListVo;
import com.cylatia.localserver.biz.common.bean.session.PosInfo;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.ExpireCacheDao;
import com.cylatia.localserver.dao.bizdao.ScreenCallNumberDao;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailDao;
import com.cylatia.localserver.dao.po.ScreenCallNumber;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.dao.po.kds.KDSMakeGetQuery;
import com.cylatia.localserver.dao.po.kds.KDSScreenMakeQuery;
import com.cylatia.localserver.kds.convert.ScreenMakeConvert;
import com.cylatia.localserver.kds.dto.KdsMakeDetailDto;
import com.cylatia.localserver.kds.dto.KdsMakeOperateDto;
import com.cylatia.localserver.kds.dto.QueryKdsScreenMakeListDto;
import com.cylatia.localserver.kds.dto.QueryMakeDetailByBarcodeDto;
import com.cylatia.localserver.kds.gateway.ScreenMakeGateway;
import com.cylatia.localserver.kds.manager.KdsGoodsModelQueryManager;
import com.cylatia.localserver.kds.manager.KdsMakeCompleteManager;
import com.cylatia.localserver.kds.manager.KdsMakeCreateManager;
import com.cylatia.localserver.kds.manager.KdsMakeRevertManager;
import com.cylatia.localserver.kds.manager.KdsOrderModelQueryManager;
import com.cylatia.localserver.kds.po.KdsMakeAutoOperateDto;
import com.cylatia.localserver.kds.po.ScreenMakeDo;
import com.cylatia.localserver.kds.po.message.PushCallMessageDto;
import com.cylatia.localserver.kds.request.screen.KDSMakeBathOperateShopRequest;
import com.cylatia.localserver.kds.request.screen.KDSMakeOperateShopDTO;
import com.cylatia.localserver.kds.request.screen.KdsMakeAutoOperateRequest;
import com.cylatia.localserver.kds.request.screen.KdsMakeOperateRequest;
import com.cylatia.localserver.kds.request.screen.MakeDetailBarcodeQueryRequest;
import com.cylatia.localserver.kds.request.screen.QueryKDSScreenMakeListRequest;
import com.cylatia.localserver.kds.vo.KdsMakeMergeDetailVo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeDetailVo;
import com.cylatia.localserver.kds.vo.QueryKdsScreenMakeListVo;
import com.cylatia.localserver.kds.vo.QueryMakeDetailByBarcodeVo;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All collaborators are fetched in field initialisers, so PosContext must already hold these beans
 * when an instance is created.
 */
@SuppressWarnings({"unchecked", "SameParameterValue", "unused"})
public class ScreenMakeService {

    private static final Logger log = LoggerFactory.getLogger(ScreenMakeService.class);

    private final ScreenMakeDetailDao screenMakeDetailDao = ScreenMakeDetailDao.getInstance();

    private final ExpireCacheDao expireCacheDao = ExpireCacheDao.getInstance();

    private final ScreenCallNumberDao screenCallNumberDao = ScreenCallNumberDao.getInstance();

    private final ScreenMakeGateway screenMakeGateway = PosContext.getBean(ScreenMakeGateway.class);

    /**
     * 制作单创建管理器
     */
    private final KdsMakeCreateManager kdsMakeCreateManager = PosContext.getBean(KdsMakeCreateManager.class);

    /**
     * 制作管理器
     */
    private final KdsMakeCompleteManager kdsMakeCompleteManager = PosContext.getBean(KdsMakeCompleteManager.class);

    /**
     * 制作完成撤销管理
     */
    private final KdsMakeRevertManager kdsMakeRevertManager = PosContext.getBean(KdsMakeRevertManager.class);

    private final KdsOrderModelQueryManager kdsOrderModelQueryManager = PosContext.getBean(KdsOrderModelQueryManager.class);

    //-------业务操作方法-----------
    public QueryKdsScreenMakeListVo queryKdsOrderScreenMakeList(QueryKDSScreenMakeListRequest request) {
        // A missing expected delivery time defaults to the current time before conversion, so the
        // DTO always carries one.
        if (request.getExpectDeliveryTime() == null) {
            request.setExpectDeliveryTime(TimeUtil.currentDateTime());
        }
        // pickupWindowId is a comma-separated id list with duplicates removed, e.g. "3,5,3" gives
        // [3, 5]; a non-numeric element throws NumberFormatException, and there is no blank check
        // here, unlike queryKdsMakeDetailList.
        request.setWindowIdList(Arrays.stream(request.getPickupWindowId().split(",")).map(Long::parseLong).distinct().collect(Collectors.toList()));
        QueryKdsScreenMakeListDto requestDTO = ScreenMakeConvert.INSTANCE.convertMakeListRequestToDTO(request);
        return kdsOrderModelQueryManager.queryKdsOrderScreenMakeList(requestDTO);
    }

    /**
     * 制作完成
     */
    public void makeComplete(KdsMakeOperateRequest request) {
        // Source is forced to 1 on every call through this method, whatever the caller sent.
        request.setSource(1);
        List<KdsMakeDetailDto> makeDetailList = request.getMakeDetailList();
        // Every detail quantity must be greater than zero; a single zero or negative line rejects
        // the whole request before the manager changes anything, while an empty list passes.
        for (KdsMakeDetailDto detailDto : makeDetailList) {
            if (detailDto.getQty().compareTo(BigDecimal.ZERO) <= 0) {
                throw new BusinessException("0101011707");
            }
        }
        // The operator name must be set before conversion so that it is carried into the DTO;
        // makeCompleteAndCall also reuses it as createBy/updateBy for the call row.
        request.setUpdateBy(RequestContext.getUser().getUserName());
        KdsMakeOperateDto kdsMakeOperateDto = ScreenMakeConvert.INSTANCE.convertMakeOperateRequestToDTO(request);
        kdsMakeCompleteManager.makeComplete(kdsMakeOperateDto);
    }

    /**
     * 一键出餐
     */
    public void makeAutoComplete(KdsMakeAutoOperateRequest request) {
        try {
            KdsMakeAutoOperateDto dto = ScreenMakeConvert.INSTANCE.convertMakeAutoOperateRequestToDTO(request);
            kdsMakeCompleteManager.makeAutoComplete(dto);
        } finally {
            try {
                //发布“有新的更新订单”事件
                WsServerManager.sendTopicMsg("tp_table_refresh", BaseUtil.toJSONString(PushMessage.createTableRefreshMessage()));
            } catch (Exception e) {
                log.error("刷新账单异常. request={}", BaseUtil.toJSONString(request), e);
            }
        }
    }

    /**
     * 制作完成（叫号版）
     */
    public void makeCompleteAndCall(KdsMakeOperateRequest request) {
        // Completion runs first, including its quantity check; if it throws, no call row is
        // written and no message is pushed.
        makeComplete(request);
        KDSMakeGetQuery query = new KDSMakeGetQuery();
        query.setGroupId(request.getGroupId());
        query.setOrgId(request.getOrgId());
        query.setMakeId(request.getMakeId());
        query.setOrderNo(request.getOrderNo());
        // Lookup by makeId is preferred, and the order number is used only when makeId is null;
        // finding no make order is reported as an error.
        ScreenMakeDo screenMake = request.getMakeId() != null ? screenMakeGateway.queryByMakeId(query) : screenMakeGateway.queryMakeByOrderNo(query);
        if (screenMake == null) {
            throw new BusinessException("0101011702");
        }
        Long now = TimeUtil.currentDateTime();
        ScreenCallNumber callNumber;
        try {
            // 叫号单id即制作单id；同一制作单再次叫号时累加叫号次数，状态为重新叫号(4)
            callNumber = screenCallNumberDao.queryBuilder().where().eq("call_id", screenMake.getMakeId()).queryForFirst();
            if (callNumber == null) {
                // A new row is copied from the make order, and its id is cleared so createOrUpdate
                // inserts it instead of writing over a row with the make order's id; it starts at
                // state 1 with count 1.
                callNumber = LsBeanUtil.toBean(screenMake, ScreenCallNumber.class);
                callNumber.setId(null);
                callNumber.setCallId(screenMake.getMakeId());
                callNumber.setCallState(1);
                callNumber.setCallCount(1);
                callNumber.setCallFirstTime(now);
                callNumber.setCallCreateTime(now);
                callNumber.setCreateBy(request.getUpdateBy());
                callNumber.setCreateTime(now);
            } else {
                // A repeat call keeps the first-call and create times, sets state 4 and increments
                // the count, e.g. a row called twice before becomes count 3.
                callNumber.setCallState(4);
                callNumber.setCallCount(callNumber.getCallCount() + 1);
            }
            callNumber.setUpdateBy(request.getUpdateBy());
            callNumber.setUpdateTime(now);
            screenCallNumberDao.createOrUpdate(callNumber);
        } catch (SQLException e) {
            log.error("保存叫号单异常. makeId={}", screenMake.getMakeId(), e);
            // A database failure while reading or saving the call row becomes a business error;
            // the completion from the first step has already run by then.
            throw new BusinessException("0101010005");
        }
        //推送叫号消息
        PushCallMessageDto callMessage = new PushCallMessageDto();
        callMessage.setGroupId(screenMake.getGroupId());
        callMessage.setOrgId(screenMake.getOrgId());
        callMessage.setBody(BaseUtil.toJSONString(callNumber));
        // The message type mirrors the call state, so listeners receive 1 for a first call and 4
        // for a repeat call.
        callMessage.setMsgType(callNumber.getCallState());
        WsServerManager.sendTopicMsg("tp_kds_make_message", JSONObject.toJSONString(callMessage));
    }

    /**
     * 撤回制作上屏
     */
    public void makeRevert(KdsMakeOperateRequest request) {
        // The lock is per order number and make id, e.g. "A1_42"; a null make id yields "A1_null",
        // which is shared by every null-make request for that order.
        String lockKey = String.format("%s_%s", request.getOrderNo(), request.getMakeId());
        try {
            // A held lock makes a concurrent revert fail at once instead of waiting.
            if (!LockUtil.tryLock(lockKey)) {
                throw new BusinessException("0101011710");
            }
            // The same positive-quantity rule as makeComplete applies, checked only after the lock
            // is taken.
            List<KdsMakeDetailDto> makeDetailList = request.getMakeDetailList();
            for (KdsMakeDetailDto detailDto : makeDetailList) {
                if (detailDto.getQty().compareTo(BigDecimal.ZERO) <= 0) {
                    throw new BusinessException("0101011707");
                }
            }
            KdsMakeOperateDto kdsMakeOperateDto = ScreenMakeConvert.INSTANCE.convertMakeOperateRequestToDTO(request);
            kdsMakeRevertManager.makeRevert(kdsMakeOperateDto);
        } finally {
            LockUtil.unlock(lockKey);
        }
    }

    // Returns merged make-detail rows for the given pickup windows, wrapped in a list VO.
    public BaseListVo<KdsMakeMergeDetailVo> queryKdsMakeDetailList(QueryKDSScreenMakeListRequest request) {
        // 过滤id，查找上屏
        String pickupWindowId = request.getPickupWindowId();
        // A blank window list is rejected here, before the split and parse below.
        if (StringUtils.isBlank(pickupWindowId)) {
            throw new BusinessException("0101011706");
        }
        if (request.getExpectDeliveryTime() == null) {
            request.setExpectDeliveryTime(TimeUtil.currentDateTime());
        }

        request.setWindowIdList(Arrays.stream(pickupWindowId.split(",")).map(Long::parseLong).distinct().collect(Collectors.toList()));
        // The goods query manager is created for each call instead of being taken from PosContext.
        KdsGoodsModelQueryManager queryManager = new KdsGoodsModelQueryManager();
        List<KdsMakeMergeDetailVo> detailVos = queryManager.queryKdsMakeDetailList(ScreenMakeConvert.INSTANCE.convertMakeListRequestToDTO(request));

        BaseListVo<KdsMakeMergeDetailVo> vo = new BaseListVo<>();
        vo.setList(detailVos);
        return vo;
    }

    /**
     * 制作完成-批量操作
     */
    public void batchMakeComplete(KDSMakeBathOperateShopRequest request) {
        PosInfo posInfo = BizBaseUtil.getPosInfo();
        // This local manager shadows the field of the same name; rows here skip the quantity check
        // and the updateBy that makeComplete sets.
        KdsMakeCompleteManager kdsMakeCompleteManager = new KdsMakeCompleteManager();

        for (KDSMakeOperateShopDTO makeOperateShopDTO : request.getOperateList()) {
            KdsMakeOperateDto dto = new KdsMakeOperateDto();
            dto.setSource(1);
            dto.setOrgId(posInfo.getOrgId());
            // The group id from the POS info is a string and is parsed to a long; a non-numeric
            // value throws.
            dto.setGroupId(Long.parseLong(posInfo.getGroupId()));
            dto.setCurrentScreen(request.getCurrentScreen());
            // currentScreen and detailId come from the outer request and are applied to every row,
            // while make id, order number and details vary per row.
            dto.setDetailId(request.getDetailId());
            dto.setMakeId(makeOperateShopDTO.getMakeId());
            dto.setOrderNo(makeOperateShopDTO.getOrderNo());
            dto.setMakeDetailList(makeOperateShopDTO.getMakeDetailList());
            // Rows are completed one by one; an exception stops the loop, and rows already
            // completed are not rolled back here.
            kdsMakeCompleteManager.makeComplete(dto);
        }
    }

    /**
     * 根据barcode获取子订单相关信息
     *
     * @param request {@link MakeDetailBarcodeQueryRequest}
     * @return {@link QueryMakeDetailByBarcodeVo}
     */
    public QueryMakeDetailByBarcodeVo queryMakeDetailByBarcode(MakeDetailBarcodeQueryRequest request) {
        String makeBarcode = request.getMakeBarcode();
        try {
            // The cache maps a barcode to a JSON array of make-detail objects, despite the
            // variable name; a missing or empty entry is treated as not found.
            String orderId = expireCacheDao.get(makeBarcode);
            if (StringUtils.isEmpty(orderId)) {
                throw new BusinessException("0101011702");
            }
            List<KdsOrderScreenMakeDetailVo> makeDetailList = JSON.parseArray(orderId, KdsOrderScreenMakeDetailVo.class);
            if (CollectionUtils.isEmpty(makeDetailList)) {
                throw new BusinessException("0101011702");
            }

            // Only non-null source order-detail ids are used to look up the stored make details.
            List<Long> detailIdList = makeDetailList.stream().filter(e -> e.getSourceOrderDetailId() != null).map(KdsOrderScreenMakeDetailVo::getSourceOrderDetailId).collect(Collectors.toList());
            KDSScreenMakeQuery query = new KDSScreenMakeQuery();
            query.setOrderDetailIds(detailIdList);
            query.setGroupId(request.getGroupId());
            query.setOrgId(request.getOrgId());
            List<ScreenMakeDetail> screenMakeDetailList = screenMakeDetailDao.queryMakeDetailBySourceOrderDetailId(query);
            if (CollectionUtils.isEmpty(screenMakeDetailList)) {
                throw new BusinessException("0101011703");
            }
            // Only the first returned row is checked for discard status, so a discarded first row
            // rejects the barcode.
            ScreenMakeDetail screenMakeDetail = screenMakeDetailList.get(0);
            if (Objects.equals(screenMakeDetail.getMakeStatus(), MakeStatusEnum.DISCARD.getCode())) {
                throw new BusinessException("0101011704");
            }
        } catch (SQLException e) {
            log.error("根据barcode查询制作单条形码异常. barcode={}", makeBarcode, e);
            throw new BusinessException("0101011705");
        }

        // The checks above are only preconditions; the returned data comes from the create
        // manager's own barcode query.
        QueryMakeDetailByBarcodeDto dto = ScreenMakeConvert.INSTANCE.convertMakeDetailBarCodeRequestToDTO(request);
        List<KdsOrderScreenMakeDetailVo> detailVos = kdsMakeCreateManager.queryMakeDetailByBarcode(dto);
        if (CollectionUtils.isEmpty(detailVos)) {
            log.info("[queryMakeDetailByBarcode]未获取到菜品信息. barcode={}", makeBarcode);
            // An empty manager result returns null instead of throwing, so callers must handle a
            // null VO.
            return null;
        }

        KdsOrderScreenMakeDetailVo detailVo = detailVos.get(0);
        QueryMakeDetailByBarcodeVo vo = LsBeanUtil.toBean(detailVo, QueryMakeDetailByBarcodeVo.class);
        // 组合价或火锅：合并为“一锅炖”，累加数量和合并明细id
        if (YesNoEnum.YES.getCode().equals(detailVo.getEnableCombinationPriceAutoCalculation()) || GoodsTypeEnum.isHotPot(detailVo.getGoodsType())) {
            int size = detailVos.size();
            // Starting at index 1 skips the base row; for quantities 1, 2 and 3 the result is
            // quantity 6 named "一锅炖", and a single row keeps its own name.
            for (int i = 1; size > 1 && i < size; i++) {
                KdsOrderScreenMakeDetailVo mergeVo = detailVos.get(i);
                QueryMakeDetailByBarcodeVo mergeRe = LsBeanUtil.toBean(mergeVo, QueryMakeDetailByBarcodeVo.class);
                vo.setGoodsName("一锅炖");
                vo.setGoodsQty(vo.getGoodsQty().add(mergeRe.getGoodsQty()));
                // The merged detail ids are appended to the base row's list, so that list must be
                // non-null after bean copying.
                vo.getMergeDetaiIdList().addAll(mergeRe.getMergeDetaiIdList());
            }
        }

        return vo;
    }


}
