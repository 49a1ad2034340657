/*
 * Builds the three linked records of a newly opened table order (master, status and sale) from a
 * table-opening request and the chosen table, and returns them together in a
 * CreateOrderCommonRequest. structureKongOrderMaster fills the master from the current org,
 * device, user and request, then hands it to structureKongOrderStatus and structureKongOrderSale.
 * Those two copy its group, org, order number and bill number, so the master must be filled first.
 * Table area settings read through TableAreaDao decide the master's business type and the status's
 * pay method.
 */
package com.cylatia.localserver.order.service;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.basic.OrgMealTimeSlot;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.enums.BaseAreaNameEnum;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.order.CenterBusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderTypeEnum;
import com.cylatia.localserver.biz.common.enums.table.TableAreaModeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.GenerateNoUtils;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.OrderTagsEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.TableAreaDao;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.CreateOrderCommonRequest;
import com.cylatia.localserver.order.request.OrderStructureAccountRequest;
import com.cylatia.localserver.order.request.OrderStructureTableInfoRequest;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class StructureOrderService {

    /**
     * Single shared DAO instance, used for the area lookups in getBusinessType and
     * structureKongOrderStatus.
     */
    private final TableAreaDao tableAreaDao = TableAreaDao.getInstance();

    /**
     * Entry point that builds all three records. It also computes the service charge, which is the
     * order's only amount at opening. SQLException from the area lookup for the pay method is
     * passed on to the caller.
     */
    public CreateOrderCommonRequest structureKongOrderMaster(OrderStructureTableInfoRequest request, TableInfo tableInfo) throws SQLException {
        // 当前门店
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        // 获取流水号
        String serialNo = GenerateNoUtils.generateSerialNumber();


        // pos客户端信息
        DeviceInfo device = RequestContext.getDevice();


        OrderMaster orderMaster = new OrderMaster();
        orderMaster.setGroupId(orgInfo.getGroupId());
        orderMaster.setGroupName(orgInfo.getGroupName());
        orderMaster.setOrgId(orgInfo.getOrgId());
        orderMaster.setOrgName(orgInfo.getOrgName());
        orderMaster.setBrandId(orgInfo.getBrandId());
        orderMaster.setBrandName(orgInfo.getBrandName());
        orderMaster.setOrgCode(orgInfo.getOrgCode());
        orderMaster.setOrderCreateBy(request.getOpenEmpName());
        orderMaster.setOrderCreateTime(TimeUtil.currentDateTime());
        orderMaster.setUserId(request.getUserId());
        orderMaster.setUserName(request.getUserName());
        orderMaster.setUserPhone(request.getUserPhone());
        orderMaster.setOrderMobile(request.getUserPhone());
        orderMaster.setOrderNo(serialNo);
        orderMaster.setExtOrderNo(request.getOrderNo());
        // The bill number is derived from the same serial number as the order number. The status
        // and sale records copy both numbers, so all three records stay keyed alike.
        orderMaster.setBillNo(BizBaseUtil.getShortSerialNumber(serialNo));
        orderMaster.setOrderSource("zy");
        orderMaster.setPlatformType(request.getChannelCode());
        orderMaster.setOrderType(OrderTypeEnum.SELL.getCode());
        orderMaster.setOrderTags(OrderTagsEnum.ORDER.getCode());
        orderMaster.setOrderPass(OrderPassEnum.IN.getCode());
        // The request's order type code is used unless a fast-goods order is overridden by the
        // area settings (see getBusinessType).
        orderMaster.setBusinessType(getBusinessType(request));
        orderMaster.setOrderRemark(request.getRemark());
        orderMaster.setClientIp(request.getReqHeader().getIpAddress());
        orderMaster.setClientType(request.getClientType());
        orderMaster.setWorkDate(BizBaseUtil.getBusinessDate());
        // When no device is bound, the name is empty; otherwise it reads as name(code).
        orderMaster.setDeviceName(Objects.isNull(device)?"":device.getDeviceName() + "(" + device.getDeviceCode() + ")");
        orderMaster.setBizType(request.getBizType());
        orderMaster.setOpenTableId((Objects.isNull(request.getOpenEmpId())||request.getOpenEmpId()==0L)?RequestContext.getUser().getAccountId():request.getOpenEmpId());
        orderMaster.setOpenTableName((Objects.isNull(request.getOpenEmpId())||request.getOpenEmpId()==0L)?RequestContext.getUser().getUserName():request.getOpenEmpName());
        orderMaster.setWaiterIds(CollectionUtils.isNotEmpty(request.getServiceEmps())?request.getServiceEmps().stream().map(e->String.valueOf(e.getAccountId())).collect(Collectors.joining(",")):"");
        orderMaster.setWaiterNames(CollectionUtils.isNotEmpty(request.getServiceEmps())?request.getServiceEmps().stream().map(OrderStructureAccountRequest::getAccountName).collect(Collectors.joining(",")):"");
        orderMaster.setClasses(BizBaseUtil.getShiftName());
        orderMaster.setServiceFee(tableInfo.getServiceFee());
        orderMaster.setServiceFeeType(tableInfo.getServiceFeeType());
        // Fee type 1 uses the fee as a flat amount, and fee type 2 charges it per guest. For
        // example, a fee of 10 with 4 guests gives 40, and a null guest count gives 0. Any other
        // or null type gives zero.
        orderMaster.setServiceAmount(Objects.nonNull(tableInfo.getServiceFeeType())&&tableInfo.getServiceFeeType()==1?tableInfo.getServiceFee():Objects.nonNull(tableInfo.getServiceFeeType())&&tableInfo.getServiceFeeType()==2?tableInfo.getServiceFee().multiply(new BigDecimal(Objects.nonNull(request.getPerson())?request.getPerson().intValue():0)):BigDecimal.ZERO);
        orderMaster.setCreateBy(request.getOpenEmpName());
        orderMaster.setVersion(BizBaseUtil.getPosInfo().getDeviceInfo().getVersion());
        orderMaster.setUpdateBy(request.getOpenEmpName());
        // No goods exist yet, so the total starts equal to the service charge.
        orderMaster.setOrderTotalAmount(orderMaster.getServiceAmount());
        // Both helpers read fields set above, so they must run after the master is filled.
        OrderStatus orderStatus = structureKongOrderStatus(orderMaster,tableInfo);
        OrderSale orderSale = structureKongOrderSale(orderMaster,tableInfo,request);

        CreateOrderCommonRequest result = new CreateOrderCommonRequest();
        result.setOrderMaster(orderMaster);
        result.setOrderSale(orderSale);
        result.setOrderStatus(orderStatus);
        return result;
    }


    /**
     * Picks the master's business type, which normally comes from the request's order type code.
     */
    private Integer getBusinessType(OrderStructureTableInfoRequest request) {
        Integer businessType = request.getOrderTypeCode();
        try{
            //快餐开台如果桌位区域mode不相同，单据商品类型的确定以桌位区域mode为主。
            if (BizTypeEnum.FAST_GOODS.getCode().equals(request.getBizType())) {
                // Only fast-goods orders look up the area by the KC area name.
                TableArea tableAreaByAreaName = tableAreaDao.getTableAreaByAreaName(BaseAreaNameEnum.KC.getName());
                // The area's own business type wins only when the area exists and is neither
                // SELF_SERVICE nor CHARGEBACK. In those cases, or when the area is missing, the
                // request's code is kept.
                if (Objects.nonNull(tableAreaByAreaName) && !CenterBusinessTypeEnum.SELF_SERVICE.getCode().equals(tableAreaByAreaName.getBusinessType()) && !CenterBusinessTypeEnum.CHARGEBACK.getCode().equals(tableAreaByAreaName.getBusinessType())) {
                    return tableAreaByAreaName.getBusinessType();
                }
            }
            return businessType;
        }catch(SQLException exception){
            // Rethrows the lookup failure unchecked, keeping the SQLException as the cause.
            throw new RuntimeException(exception);
        }
    }

    /**
     * Maps the table's area mode to a pay method and builds the status record from the master's
     * keys.
     */
    public OrderStatus structureKongOrderStatus(OrderMaster orderMaster,TableInfo tableInfo) throws SQLException {
        Long areaId = tableInfo.getAreaId();
        // A table with no area keeps this default and skips the lookup.
        Integer openTableMode = PayMethodEnum.HFK.getCode();
        if(Objects.nonNull(areaId)){
            openTableMode = tableAreaDao.getOpenTableMode(areaId);
            if (Objects.equals(openTableMode, TableAreaModeEnum.ORG_PARAMS.getCode())) {
                String payMode = BizBaseUtil.getOrgParamValue(OrgParamEnum.PAY_MODE.getCode());
                // The org-params mode reads the store's pay-mode parameter; a blank value defaults
                // to "1". A non-numeric value makes parseInt throw NumberFormatException.
                openTableMode = Integer.parseInt(StringUtils.isNotBlank(payMode)?payMode:"1");
            } else if (Objects.equals(openTableMode, TableAreaModeEnum.DCF.getCode())) {
                openTableMode = PayMethodEnum.DCF.getCode();
            } else if (Objects.equals(openTableMode, TableAreaModeEnum.XF.getCode())) {
                openTableMode = PayMethodEnum.XFK.getCode();
            } else if (Objects.equals(openTableMode, TableAreaModeEnum.HF.getCode())) {
                // Area modes not matched above keep the raw value from getOpenTableMode as the pay
                // method.
                openTableMode = PayMethodEnum.HFK.getCode();
            }
        }


        // 先付款按后付款处理
        openTableMode = PayMethodEnum.XFK.getCode().equals(openTableMode) ? PayMethodEnum.HFK.getCode() : openTableMode;

        OrderStatus orderStatus = new OrderStatus();
        orderStatus.setGroupId(orderMaster.getGroupId());
        orderStatus.setGroupName(orderMaster.getGroupName());
        orderStatus.setOrgId(orderMaster.getOrgId());
        orderStatus.setOrgName(orderMaster.getOrgName());
        orderStatus.setOrderNo(orderMaster.getOrderNo());
        orderStatus.setBillNo(orderMaster.getBillNo());
        orderStatus.setPayMethod(openTableMode);
        // Every new order starts in the ORDER_DJZ status, whatever the pay method.
        orderStatus.setOrderStatus(OrderStatusEnum.ORDER_DJZ.getCode());
        return orderStatus;
    }

    /**
     * Builds the sale record: table placement, guest count, member and card details, and the
     * current meal time slot.
     */
    public OrderSale structureKongOrderSale(OrderMaster orderMaster,TableInfo tableInfo, OrderStructureTableInfoRequest request) {
        // 当前门店
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        // 餐时信息
        OrgMealTimeSlot orgMealTimeSlotInfo = BizBaseUtil.getOrgMealTimeSlotInfo();
        // The order cannot be placed without a current meal time slot, so it fails with a business
        // error code before anything is built.
        if(Objects.isNull(orgMealTimeSlotInfo)){
            throw new BusinessException("0101010022");
        }

        String customerId = "";
        // 从pos直接过来的请求取userId作为会员id，否则取customerId
        if((Objects.isNull(request.getIsFromPos()) || request.getIsFromPos()==1)){
            if(StringUtils.isNotEmpty(request.getUserId())) {
                customerId = request.getUserId();
            }
        }else if(Objects.nonNull(request.getCustomerId())){
            customerId = String.valueOf(request.getCustomerId());
        }

        OrderSale orderSale = new OrderSale();
        orderSale.setGroupId(orderMaster.getGroupId());
        orderSale.setGroupName(orderMaster.getGroupName());
        orderSale.setOrgId(orderMaster.getOrgId());
        orderSale.setOrgName(orderMaster.getOrgName());
        orderSale.setOrderNo(orderMaster.getOrderNo());
        orderSale.setBillNo(orderMaster.getBillNo());
        orderSale.setFloorName(tableInfo.getFloorName());
        orderSale.setAreaId(tableInfo.getAreaId());
        orderSale.setAreaName(tableInfo.getAreaName());
        orderSale.setTableId(tableInfo.getTableId());
        orderSale.setTableBrand(tableInfo.getTableCode());
        orderSale.setTableName(tableInfo.getTableName());
        orderSale.setDinnersNumber(request.getPerson());
        orderSale.setLinkPhone(orgInfo.getLink());
        // The goods batch number starts at 0 on a new order.
        orderSale.setGoodsBatchNo(0);
        orderSale.setCustomerId(customerId);

        // Falls back to the master's user name when the request has none. When called from
        // structureKongOrderMaster, both come from the same request, so the fallback only matters
        // for other callers. The phone on the next line is handled the same way.
        orderSale.setMemberName(StringUtils.isNotBlank(request.getUserName()) ? request.getUserName() : orderMaster.getUserName());
        orderSale.setMemberPhone(StringUtils.isNotBlank(request.getUserPhone()) ? request.getUserPhone() : orderMaster.getUserPhone());
        orderSale.setCardId(request.getCardId());
        orderSale.setCardNo(request.getCardNo());
        orderSale.setCardSchemeId(request.getCardSchemeId());
        orderSale.setCardSchemeName(request.getCardSchemeName());
        orderSale.setCardLevelId(request.getCardLevelId());
        orderSale.setCardLevelName(request.getCardLevelName());
        // The meal slot id and name come from the slot checked at the top of this method.
        orderSale.setTimeId(orgMealTimeSlotInfo.getMealTimeSlotId());
        orderSale.setTimeName(orgMealTimeSlotInfo.getTimeSlotName());

        return orderSale;
    }
}
