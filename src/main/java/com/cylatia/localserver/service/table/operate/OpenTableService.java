/*
 * Opens a dining table. operate rejects a blank table code and turns a missing or negative guest
 * count into 0, then openTable runs. openTable checks the business period, loads and validates the
 * table, builds an empty order with pay method HFK and, for certain client types, adds must-order
 * dishes. The public setWhenOpen and updateWhenOpen are also reused by the refund flow and must
 * run in that order: setWhenOpen changes the TableInfo and order records in memory, and
 * updateWhenOpen writes them in one transaction. Order and table upload then runs on a thread
 * pool.
 */
package com.cylatia.localserver.service.table.operate;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.vo.CardBalanceVo;
import com.cylatia.localserver.biz.common.vo.CardDetailVo;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.convert.order.TableInfoToOrderStructureTableInfoConvert;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.TableDishes;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.CreateOrderCommonRequest;
import com.cylatia.localserver.order.request.OrderStructureTableInfoRequest;
import com.cylatia.localserver.table.dto.PosTableInfoDTO;
import com.cylatia.localserver.table.enums.TableStatusEnum;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler for TableOperateTypeEnum.OPEN_TABLE; the DAOs and services it calls are inherited from
 * TableOperateBaseService.
 */
public class OpenTableService extends TableOperateBaseService {
    private static final Logger log = LoggerFactory.getLogger(OpenTableService.class);

    /**
     * checkParams must run first, because openTable and getMustOrderDetailList rely on a non-blank
     * table code and a non-null person count that they compare with 0 and multiply into
     * quantities.
     */
    @Override
    public Object operate(TableOperateRequest operateRequest) throws Exception {
        // 参数检验
        checkParams(operateRequest);

        // 开台
        return openTable(operateRequest);
    }

    @Override
    public TableOperateTypeEnum getOperateType() {
        return TableOperateTypeEnum.OPEN_TABLE;
    }

    private void checkParams(TableOperateRequest operateRequest) {
        if (StringUtils.isBlank(operateRequest.getTableCode())) {
            // 参数错误
            throw new BusinessException("0101010505");
        }

        // A bad guest count is corrected rather than rejected, for example -2 or null becomes 0;
        // per-person must-order dishes are then skipped.
        if (operateRequest.getPerson() == null || operateRequest.getPerson() < 0) {
            operateRequest.setPerson(0);
        }
    }

    /**
     * Returns the same TableInfo that setWhenOpen changed and updateWhenOpen saved; the async
     * upload may still be running when it returns.
     */
    public TableInfo openTable(TableOperateRequest request) throws Exception {
        // 是否为营业时段
        if (BizBaseUtil.getOrgMealTimeSlotInfo() == null) {
            // With no current meal time slot the open is refused before the table is read or
            // changed.
            throw new BusinessException("0101010022");
        }

        // 获取桌码信息
        TableInfo tableInfo = this.tableInfoDao.getByTableCode(request.getTableCode());

        // 开台校验
        tableValidateService.validateTableWhenOpen(tableInfo);

        // 初始化OrderMaster
        OrderStructureTableInfoRequest structureTableInfoRequest = TableInfoToOrderStructureTableInfoConvert.INSTANCE.entityToVo(request);
        // isFromPos and the HFK pay method are set on the converted request before
        // structureKongOrderMaster builds the master, sale and status records, which start with no
        // detail lines.
        structureTableInfoRequest.setIsFromPos(request.getIsFromPos());
        structureTableInfoRequest.setPayMethod(PayMethodEnum.HFK.getCode());
        CreateOrderCommonRequest createOrderRequest = this.structureOrderService.structureKongOrderMaster(structureTableInfoRequest, tableInfo);

        // 添加必点菜
        if (ClientTypeEnum.isPos(request.getClientType())
                || ClientTypeEnum.SUPPER_CAI_DAN.getType().equals(request.getClientType())
                || ClientTypeEnum.DIAN_CAI_JI.getType().equals(request.getClientType())
                || ClientTypeEnum.DINING_TABLE.getType().equals(request.getClientType())
                || ClientTypeEnum.XIAO_SHI_CAI_DAN.getType().equals(request.getClientType())) {
            // Only POS and the four listed client types get must-order dishes; for any other
            // client the order is created without details. settingInfo fills further goods data on
            // the built lines.
            List<OrderDetail> orderDetails = getMustOrderDetailList(request, tableInfo);
            orderDetails = this.settingGoodsInfoService.settingInfo(orderDetails);
            createOrderRequest.setOrderDetailList(orderDetails);
        }

        // setWhenOpen has to come before updateWhenOpen, because it sets the table status, order
        // key and detail fields that updateWhenOpen writes.
        setWhenOpen(request, tableInfo, createOrderRequest);

        updateWhenOpen(tableInfo, createOrderRequest);

        // 发送台桌刷新消息
        this.tableUtilService.sendRefreshMessage();

        // 开台，订单上传，台桌信息上传
        ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
            // This runs on the upload thread pool after the local writes. Any exception is only
            // logged, so the table stays open locally even if the upload fails.
            try {
                UploadOrderDto uploadOrderDto = new UploadOrderDto();
                // Only the new order number is uploaded, under the current business date.
                uploadOrderDto.setOrderNoListAll(Collections.singletonList(createOrderRequest.getOrderMaster().getOrderNo()));
                uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
                // 订单上传
                uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);

                // 服务端台桌上传通知
                syncCloudTableInfoService.uploadCloud(Collections.singletonList(LsBeanUtil.toBean(tableInfo, PosTableInfoDTO.class)));
            } catch (Exception e) {
                log.error("订单上传失败.orderNo={}", createOrderRequest.getOrderMaster().getOrderNo(), e);
            }
        });

        // 直接返回
        return tableInfo;
    }

    /**
     * Returns a new mutable list, empty when the org has no must-order dishes, when none of their
     * goods has an active item, or when no dish applies to this table's area. Each remaining dish
     * becomes one detail line if it passes the guest-count check and its matching item is on the
     * POS shelves.
     */
    public List<OrderDetail> getMustOrderDetailList(TableOperateRequest tableOperateRequest, TableInfo tableInfo) throws SQLException {
        Long orgId = tableOperateRequest.getOrgId();

        List<OrderDetail> mustOrderDetailList = new ArrayList<>();
        List<TableDishes> mustOrderDishes = this.tableDishesDao.getMustOrderDishes(orgId);
        if (CollectionUtils.isEmpty(mustOrderDishes)) {
            return new ArrayList<>();
        }

        List<Long> goodsIdList = mustOrderDishes.stream().map(TableDishes::getGoodsId).collect(Collectors.toList());
        List<GoodsItem> goodsItemList = this.goodsItemDao.getActiveItemListByGoodIds(orgId, goodsIdList);
        if (CollectionUtils.isEmpty(goodsItemList)) {
            return new ArrayList<>();
        }

        List<TableDishes> filterByArea = filterTableDishesByArea(mustOrderDishes, tableInfo.getAreaId());
        if (CollectionUtils.isEmpty(filterByArea)) {
            return new ArrayList<>();
        }

        for (TableDishes tableDishes : filterByArea) {
            // joinType 0 means the quantity is multiplied by the guest count in
            // constructOrderDetail. With 0 guests that would give a zero-quantity line, so the
            // dish is left out.
            if (tableDishes.getJoinType() == 0 && tableOperateRequest.getPerson() == 0) {
                continue;
            }

            // The item must match both goods id and sale unit id, and the first match is used. A
            // dish with no matching item, or whose item has isPosShelves other than 1, is dropped
            // without error.
            GoodsItem filterGoodsItem = goodsItemList.stream().filter(bean -> bean.getGoodsId().equals(tableDishes.getGoodsId()) && bean.getSaleUnitId().equals(tableDishes.getSaleUnitId())).findFirst().orElse(null);
            if (filterGoodsItem != null && filterGoodsItem.getIsPosShelves() == 1) {
                OrderDetail orderDetail = constructOrderDetail(filterGoodsItem, tableDishes, tableOperateRequest.getPerson(), tableInfo);
                mustOrderDetailList.add(orderDetail);
            }

        }

        return mustOrderDetailList;
    }

    /**
     * Keeps input order. Example: areasId "3,7" splits on non-digits into ["3","7"], so a table in
     * area 7 keeps the dish and a table in area 5 does not.
     */
    private List<TableDishes> filterTableDishesByArea(List<TableDishes> tableDishes, Long areaId) {
        List<TableDishes> filterTableDishes = new ArrayList<>();
        for (TableDishes tableDishe : tableDishes) {
            String areasId = tableDishe.getAreasId();
            // An empty areasId or "-1" applies the dish to every area. Otherwise the dish is kept
            // when one of the ids listed in areasId equals the table's area id. areaId must not be null.
            if (StringUtils.isEmpty(areasId) || areasId.equals("-1") || Arrays.asList(areasId.split("\\D+")).contains(areaId.toString())) {
                filterTableDishes.add(tableDishe);
            }
        }

        return filterTableDishes;
    }

    /**
     * Copies the goods item into an OrderDetail by a JSON round trip, so only fields with matching
     * names carry over. The id is cleared so the insert does not reuse the item's id, and a new
     * detailId is generated.
     */
    private OrderDetail constructOrderDetail(GoodsItem goodsItem, TableDishes tableDishes, Integer person, TableInfo tableInfo) throws SQLException {
        String json = JSONObject.toJSONString(goodsItem);
        OrderDetail orderDetail = BaseUtil.toJavaBean(json, OrderDetail.class);
        orderDetail.setId(null);
        orderDetail.setDetailId(UUIDUtils.getLongKey());
        orderDetail.setAreaId(tableInfo.getAreaId());
        orderDetail.setAreaName(tableInfo.getAreaName());
        orderDetail.setTableId(tableInfo.getTableId());
        orderDetail.setTableBrand(tableInfo.getTableCode());
        orderDetail.setTableName(tableInfo.getTableName());
        orderDetail.setImagePath(goodsItem.getImgUrl());

        // Example: joinNumber 1, joinType 0, 4 guests and salesPrice 10 give quantity 4, sale
        // amount 40 and pay amount 40. Pay and original price equal the sales price, so no
        // discount applies at opening.
        BigDecimal salesNumber = new BigDecimal(tableDishes.getJoinNumber());
        if (tableDishes.getJoinType() == 0) {
            salesNumber = salesNumber.multiply(new BigDecimal(person));
        }

        orderDetail.setGoodsPayPrice(orderDetail.getSalesPrice());
        orderDetail.setOriginalPrice(orderDetail.getSalesPrice());
        orderDetail.setGoodsQty(salesNumber);
        orderDetail.setGoodsSaleAmount(orderDetail.getSalesPrice().multiply(salesNumber));
        orderDetail.setGoodsPayAmount(orderDetail.getGoodsPayPrice().multiply(salesNumber));
        orderDetail.setIsOpenTableGoods(YesNoEnum.YES.getCode());

        return orderDetail;
    }

    /**
     * Fills order and table fields before persisting. When the sale carries a card, member data is
     * copied from the card detail, and the balance is stored as a JSON string. Then every detail
     * line is stamped from the order master, and the table gets the open status, guest count,
     * order key and total.
     */
    public void setWhenOpen(TableOperateRequest tableOperateRequest, TableInfo tableInfo, CreateOrderCommonRequest createOrderRequest) {
        OrderMaster orderMaster = createOrderRequest.getOrderMaster();
        String userPhone = orderMaster.getUserPhone();

        OrderSale orderSale = createOrderRequest.getOrderSale();
        Long cardId = orderSale.getCardId();
        // A null or 0 cardId means no member card, and the card lookup is skipped.
        if (cardId != null && cardId != 0) {
            CardDetailVo cardInfoResDTO = this.cardBaseService.queryCardDetail(cardId);
            if (cardInfoResDTO != null) {
                CardInfoVo cardInfoVo = cardInfoResDTO.getCardInfo();
                if (cardInfoVo != null) {
                    // Card level and scheme are filled only when the sale has none (null or 0).
                    // Member name, phone and country code are always overwritten from the card.
                    if (orderSale.getCardLevelId() == null || orderSale.getCardLevelId() == 0) {
                        createOrderRequest.getOrderSale().setCardLevelId(cardInfoVo.getCardLevelId());
                        createOrderRequest.getOrderSale().setCardLevelName(cardInfoVo.getCardLevelName());
                    }

                    if (orderSale.getCardSchemeId() == null || orderSale.getCardSchemeId() == 0) {
                        createOrderRequest.getOrderSale().setCardSchemeId(cardInfoVo.getCardSchemeId());
                        createOrderRequest.getOrderSale().setCardSchemeName(cardInfoVo.getCardSchemeName());
                    }

                    createOrderRequest.getOrderSale().setMemberName(cardInfoVo.getCustomerName());
                    createOrderRequest.getOrderSale().setMemberPhone(cardInfoVo.getCustomerPhone());
                    createOrderRequest.getOrderSale().setCountryCode(cardInfoVo.getCountryCode());
                }

                CardBalanceVo cardBalance = cardInfoResDTO.getCardBalance();
                if (cardBalance != null) {
                    createOrderRequest.getOrderSale().setCardBalance(JSON.toJSONString(cardBalance));
                }
            }
        }


        List<OrderDetail> orderDetails = createOrderRequest.getOrderDetailList();
        // One timestamp is shared by every detail's order time and the table's order create time,
        // so they match exactly.
        Long currDateTime = TimeUtil.currentDateTime();

        if (CollectionUtils.isNotEmpty(orderDetails)) {
            // The sort index counts down from the list size: three details get 3, 2 and 1, so the
            // first line has the highest index.
            int sortIndex = orderDetails.size();
            for (OrderDetail orderDetail : orderDetails) {
                orderDetail.setGroupName(orderMaster.getGroupName());
                orderDetail.setOrgName(orderMaster.getOrgName());
                orderDetail.setOrderNo(orderMaster.getOrderNo());
                orderDetail.setBillNo(orderMaster.getBillNo());
                orderDetail.setClasses(orderMaster.getClasses());
                orderDetail.setUserId(tableOperateRequest.getOpenEmpId() + "");
                orderDetail.setUserName(tableOperateRequest.getOpenEmpName());
                orderDetail.setOrderTime(currDateTime);
                orderDetail.setWorkDate(orderMaster.getWorkDate());
                orderDetail.setOrderPass(orderMaster.getOrderPass());
                orderDetail.setOrderSource(orderMaster.getOrderSource());
                orderDetail.setOrderType(orderMaster.getOrderType());
                orderDetail.setOrderStatus(OrderStatusEnum.ORDER_DJZ.getCode());
                orderDetail.setCreateBy(orderMaster.getCreateBy());
                orderDetail.setGoodsSortIndex(sortIndex--);
            }

            createOrderRequest.setOrderDetailList(orderDetails);
        }

        // 清空用户信息
        tableInfo.setUserInfo("");
        // 下单时间
        tableInfo.setOrderCreatetime(currDateTime);
        // 下单方式
        tableInfo.setOpenClientType(tableOperateRequest.getClientType());
        // 台桌修改为开台中
        tableInfo.setTableStatus(TableStatusEnum.PREORDER.getCode());
        // Copied from the master. For the refund flow this total is zero.
        tableInfo.setOrderTotalAmount(orderMaster.getOrderTotalAmount());

        tableInfo.setCurrPerson(tableOperateRequest.getPerson());
        tableInfo.setOrderKey(orderMaster.getOrderNo());
    }

    /**
     * Saves all records inside LocalServerTransactionManager.execTransaction: the table is updated
     * by table code, then the master, any details, the status and the sale are inserted. orderKey
     * is set again from the master's order number before the table update.
     */
    public void updateWhenOpen(TableInfo tableInfo, CreateOrderCommonRequest createOrderRequest) {
        LocalServerTransactionManager.execTransaction(() -> {
            tableInfo.setOrderKey(createOrderRequest.getOrderMaster().getOrderNo());
            this.tableInfoDao.updateTableInfoByTableCode(tableInfo);

            this.orderMasterDao.create(createOrderRequest.getOrderMaster());

            List<OrderDetail> orderDetails = createOrderRequest.getOrderDetailList();
            // An empty or null detail list, for example from a client type without must-order
            // dishes, inserts no detail rows.
            if (CollectionUtils.isNotEmpty(orderDetails)) {
                this.orderDetailDao.create(orderDetails);
            }

            this.orderStatusDao.create(createOrderRequest.getOrderStatus());
            this.orderSaleDao.create(createOrderRequest.getOrderSale());

            return null;
        });
    }
}
