/*
 * Opens a table for a manually added refund order. The table is looked up by org and table code
 * and validated. structureKongOrderMaster then builds an order marked as a refund: TH-prefixed
 * bill number, refund tag, OUT pass, and zero service fee and total. OpenTableService.setWhenOpen
 * and updateWhenOpen then stamp and save the table and order, in that order. Unlike a normal open,
 * this flow has no business-period check, no must-order dishes and no refresh message. The table
 * upload to the server runs on the calling thread after saving.
 */
package com.cylatia.localserver.service.table.operate;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderTypeEnum;
import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.GenerateNoUtils;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.OrderTagsEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.convert.order.TableInfoToOrderStructureTableInfoConvert;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.CreateOrderCommonRequest;
import com.cylatia.localserver.order.request.OrderStructureAccountRequest;
import com.cylatia.localserver.order.request.OrderStructureTableInfoRequest;
import com.cylatia.localserver.table.dto.PosTableInfoDTO;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Collections;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 退单 - 开台
 */
public class RefundOrderOpenTableService extends TableOperateBaseService {
    private static final Logger log = LoggerFactory.getLogger(RefundOrderOpenTableService.class);

    /**
     * Taken from PosContext when this service is constructed, so the OpenTableService bean must
     * already exist. It provides the shared setWhenOpen and updateWhenOpen steps.
     */
    private final OpenTableService openTableService = PosContext.getBean(OpenTableService.class);

    @Override
    public Object operate(TableOperateRequest operateRequest) throws Exception {
        // The request's orderNo, logged here as bookOrderNo, is stored later as the new order's
        // extOrderNo.
        log.info("-- 退货单 - 开台 - 开始: bookOrderNo={}, tableCode={}"
                , operateRequest.getOrderNo(), operateRequest.getTableCode());

        Long orgId = operateRequest.getOrgId();

        // 获取台桌信息
        TableInfo tableInfo = this.tableInfoDao.queryTableInfoByTableCode(orgId,
                operateRequest.getTableCode());

        // 开台校验
        this.tableValidateService.validateTableWhenOpen(tableInfo);

        // 初始化OrderMaster
        OrderStructureTableInfoRequest structureTableInfoRequest = TableInfoToOrderStructureTableInfoConvert.INSTANCE.entityToVo(operateRequest);
        structureTableInfoRequest.setPayMethod(PayMethodEnum.HFK.getCode());
        // Uses this class's structureKongOrderMaster rather than structureOrderService's, so the
        // refund fields are set. isFromPos is not copied here, unlike in OpenTableService.
        CreateOrderCommonRequest createOrderRequest = structureKongOrderMaster(structureTableInfoRequest, tableInfo);

        // 设置订单开台相关字段信息
        this.openTableService.setWhenOpen(operateRequest, tableInfo, createOrderRequest);

        // 更新台桌信息
        LocalServerTransactionManager.execTransaction(() -> {
            // updateWhenOpen already runs its writes through execTransaction; here that call is
            // wrapped in a further execTransaction.
            this.openTableService.updateWhenOpen(tableInfo, createOrderRequest);
            return null;
        });

        // 日志输出
        log.info("-- 退货单 - 开台 - 完毕: tableInfo={}", JSON.toJSONString(tableInfo));

        // 上传开台信息到服务端
        syncCloudTableInfoService.uploadCloud(Collections.singletonList(LsBeanUtil.toBean(tableInfo, PosTableInfoDTO.class)));

        return tableInfo;
    }

    /**
     * Builds the master from the request plus org, device and POS context, then builds status and
     * sale from the finished master and flags them as manual refund and full refund. No detail
     * list is set, so updateWhenOpen inserts no detail rows.
     */
    public CreateOrderCommonRequest structureKongOrderMaster(OrderStructureTableInfoRequest structureTableInfoRequest, TableInfo tableInfo) throws SQLException {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        // A new serial number becomes this order's orderNo, while the request's own orderNo is
        // kept as extOrderNo.
        String orderNo = GenerateNoUtils.generateSerialNumber();

        DeviceInfo deviceInfo = RequestContext.getDevice();
        OrderMaster orderMaster = new OrderMaster();
        orderMaster.setGroupId(structureTableInfoRequest.getGroupId());
        orderMaster.setGroupName(orgInfo.getGroupName());
        orderMaster.setOrgId(structureTableInfoRequest.getOrgId());
        orderMaster.setOrgName(orgInfo.getOrgName());
        orderMaster.setBrandId(orgInfo.getBrandId());
        orderMaster.setBrandName(orgInfo.getBrandName());
        orderMaster.setOrgCode(orgInfo.getOrgCode());
        orderMaster.setOrderCreateBy(structureTableInfoRequest.getOpenEmpName());  // 开单人
        orderMaster.setOrderCreateTime(TimeUtil.currentDateTime());  // 开单时间

        orderMaster.setUserId(structureTableInfoRequest.getUserId());
        orderMaster.setUserName(structureTableInfoRequest.getUserName());
        orderMaster.setUserPhone(structureTableInfoRequest.getUserPhone());
        orderMaster.setOrderMobile(structureTableInfoRequest.getUserPhone()); // 顾客手机号码

        orderMaster.setOrderNo(orderNo);
        orderMaster.setExtOrderNo(structureTableInfoRequest.getOrderNo());
        orderMaster.setBillNo(BizBaseUtil.getShortSerialNumber(orderNo));

        orderMaster.setOrderSource("zy");
        orderMaster.setPlatformType(structureTableInfoRequest.getChannelCode());
        orderMaster.setOrderType(OrderTypeEnum.SELL.getCode());
        orderMaster.setBusinessType(structureTableInfoRequest.getOrderTypeCode());
        orderMaster.setOrderRemark(structureTableInfoRequest.getRemark());
        // getReqHeader must be non-null, since its IP address is read directly.
        orderMaster.setClientIp(structureTableInfoRequest.getReqHeader().getIpAddress());
        orderMaster.setClientType(structureTableInfoRequest.getClientType());


        orderMaster.setWorkDate(BizBaseUtil.getBusinessDate());

        //设置设备名称
        String devicename = "";
        // The device name is written as "name(code)" when the request context has a device, and as
        // an empty string otherwise.
        if (null != deviceInfo) {
            String deviceCode = deviceInfo.getDeviceCode();
            devicename = deviceInfo.getDeviceName() + "(" + deviceCode + ")";
        }
        orderMaster.setDeviceName(devicename);

        // 业务类型
        orderMaster.setBizType(BizTypeEnum.MEAL.getCode());
        orderMaster.setOpenTableId(structureTableInfoRequest.getOpenEmpId());
        orderMaster.setOpenTableName(structureTableInfoRequest.getOpenEmpName());

        // 处理服务员信息
        orderMaster.setWaiterIds(CollectionUtils.isNotEmpty(structureTableInfoRequest.getServiceEmps()) ?
                structureTableInfoRequest.getServiceEmps().stream().map(bean -> String.valueOf(bean.getAccountId())).collect(Collectors.joining(",")) : "");
        // Ids and names are joined with commas in the same order as the service employees; both
        // are empty strings when there are none.
        orderMaster.setWaiterNames(CollectionUtils.isNotEmpty(structureTableInfoRequest.getServiceEmps()) ?
                structureTableInfoRequest.getServiceEmps().stream().map(OrderStructureAccountRequest::getAccountName).collect(Collectors.joining(",")) : "");

        // 本地版本号
        orderMaster.setVersion(BizBaseUtil.getPosInfo().getDeviceInfo().getVersion());
        // 班次
        orderMaster.setClasses(BizBaseUtil.getShiftName());

        orderMaster.setCreateBy(structureTableInfoRequest.getOpenEmpName());
        orderMaster.setUpdateBy(structureTableInfoRequest.getOpenEmpName());

        // 退货单相关字段
        orderMaster.setBillNo("TH" + BizBaseUtil.getShortSerialNumber(orderNo));
        orderMaster.setOrderTags(OrderTagsEnum.REFUND.getCode());
        // Refund markers: the TH bill number above, the refund tag, the OUT pass and zero service
        // fee, type and amount.
        orderMaster.setOrderPass(OrderPassEnum.OUT.getCode());
        orderMaster.setServiceFee(BigDecimal.ZERO);
        orderMaster.setServiceFeeType(0);
        orderMaster.setServiceAmount(BigDecimal.ZERO);
        orderMaster.setRemark("手动新增退单");
        // The total equals the zero service amount, so setWhenOpen later sets the table's total to
        // 0.
        orderMaster.setOrderTotalAmount(orderMaster.getServiceAmount());

        // Status and sale are built only after the master is complete, so they see its order
        // number and refund fields.
        OrderStatus orderStatus = this.structureOrderService.structureKongOrderStatus(orderMaster, tableInfo);
        orderStatus.setIsManualRefund(YesNoEnum.YES.getCode());

        OrderSale orderSale = this.structureOrderService.structureKongOrderSale(orderMaster, tableInfo, structureTableInfoRequest);
        orderSale.setIsAllRefund(YesNoEnum.YES.getCode());

        CreateOrderCommonRequest createOrderRequest = new CreateOrderCommonRequest();
        createOrderRequest.setOrderMaster(orderMaster);
        createOrderRequest.setOrderSale(orderSale);
        createOrderRequest.setOrderStatus(orderStatus);

        return createOrderRequest;
    }

    @Override
    public TableOperateTypeEnum getOperateType() {
        return TableOperateTypeEnum.REFUND_ORDER_OPEN_TABLE;
    }
}
