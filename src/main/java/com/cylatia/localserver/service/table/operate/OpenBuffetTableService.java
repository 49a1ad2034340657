/*
 * Opens a buffet table by checking that a meal time slot is available and that the table passes
 * open-time validation. It then builds an empty order switched to buffet type, plus one detail
 * line per requested goods item, and writes the table update and all order records inside one
 * transaction. Only after that does it queue a background upload of the order and table state and
 * send a refresh message. createOrder must finish before the upload task is queued, because the
 * task reads the order key that createOrder stores on the table object.
 */
package com.cylatia.localserver.service.table.operate;

import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.convert.order.TableInfoToOrderStructureTableInfoConvert;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.goods.service.GoodsCategoryService;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.order.convert.OrderDetailConvert;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.CreateOrderCommonRequest;
import com.cylatia.localserver.order.request.OrderStructureTableInfoRequest;
import com.cylatia.localserver.order.service.StructureOrderService;
import com.cylatia.localserver.service.order.common.SettingGoodsInfoService;
import com.cylatia.localserver.table.dto.PosTableInfoDTO;
import com.cylatia.localserver.table.enums.TableStatusEnum;
import com.cylatia.localserver.table.request.OpenBuffetTableRequest;
import com.cylatia.localserver.table.service.SyncCloudTableInfoService;
import com.cylatia.localserver.table.service.TableUtilService;
import com.cylatia.localserver.table.service.TableValidateService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 开自助台
 **/

public class OpenBuffetTableService {

    private static final Logger log = LoggerFactory.getLogger(OpenBuffetTableService.class);

    TableInfoDao tableInfoDao = TableInfoDao.getInstance();

    TableValidateService tableValidateService = PosContext.getBean(TableValidateService.class);

    TableUtilService tableUtilService = PosContext.getBean(TableUtilService.class);

    StructureOrderService structureOrderService = PosContext.getBean(StructureOrderService.class);

    GoodsItemService goodsItemService = PosContext.getBean(GoodsItemService.class);

    SettingGoodsInfoService settingGoodsInfoService = PosContext.getBean(SettingGoodsInfoService.class);

    GoodsCategoryService goodsCategoryService = PosContext.getBean(GoodsCategoryService.class);

    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();

    OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();

    OrderStatusDao orderStatusDao = OrderStatusDao.getInstance();

    OrderSaleDao orderSaleDao = OrderSaleDao.getInstance();

    private final UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);

    private final SyncCloudTableInfoService syncCloudTableInfoService = PosContext.getBean(SyncCloudTableInfoService.class);

    /**
     * Returns the same TableInfo instance that createOrder updated in memory, so the caller sees
     * the new status, person count, total and order key without reading the table again.
     */
    public TableInfo openTable(OpenBuffetTableRequest request) throws Exception {
        // Opening is refused with a business error when no meal time slot information is available
        // for the organisation.
        if (BizBaseUtil.getOrgMealTimeSlotInfo() == null) {
            throw new BusinessException("0101010022");
        }
        // The table is loaded by the request's code and validated before any order object is
        // built, so a validation failure stops the flow before anything is written.
        TableInfo tableInfo = tableInfoDao.getByTableCode(request.getTableCode());
        tableValidateService.validateTableWhenOpen(tableInfo);

        createOrder(request, tableInfo);

        // The upload runs on a shared thread pool so the caller does not wait for it. Any
        // exception is caught and only logged with the order number, so a failed upload neither
        // reaches the caller nor undoes the records already written.
        ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
            try {
                UploadOrderDto dto = new UploadOrderDto();
                dto.setOrderNoListAll(Collections.singletonList(tableInfo.getOrderKey()));
                dto.setBusinessDate(BizBaseUtil.getBusinessDate());
                uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), dto);
                // The table state is converted to the POS DTO and sent as a one-element list,
                // after the order upload in the same task.
                syncCloudTableInfoService.uploadCloud(Collections.singletonList(LsBeanUtil.toBean(tableInfo, PosTableInfoDTO.class)));
            } catch (Exception e) {
                log.error("订单上传失败.orderNo={}", tableInfo.getOrderKey(), e);
            }
        });
        // Sent right after the upload is queued, so clients may refresh before the background
        // upload has finished.
        tableUtilService.sendRefreshMessage();
        return tableInfo;
    }

    /**
     * Goods lookups that can fail, such as an unknown SKU, run before the transaction starts, so
     * such errors leave the table and order records untouched.
     */
    private void createOrder(OpenBuffetTableRequest request, TableInfo tableInfo) throws Exception {
        OrderStructureTableInfoRequest orderStructureTableInfoRequest = TableInfoToOrderStructureTableInfoConvert.INSTANCE.toRequest(request);
        // Values the request does not carry are fixed here: the opening employee comes from the
        // current request user, and the order is set to the dine-in business type, the HFK pay
        // method and the POS origin flag.
        orderStructureTableInfoRequest.setOpenEmpId(RequestContext.getUser().getAccountId());
        orderStructureTableInfoRequest.setOpenEmpName(RequestContext.getUser().getUserName());
        orderStructureTableInfoRequest.setOrderTypeCode(BusinessTypeEnum.IN_DINE.getCode());
        orderStructureTableInfoRequest.setPayMethod(PayMethodEnum.HFK.getCode());
        orderStructureTableInfoRequest.setIsFromPos(YesNoEnum.YES.getCode());
        CreateOrderCommonRequest createOrderCommonRequest = structureOrderService.structureKongOrderMaster(orderStructureTableInfoRequest, tableInfo);
        OrderMaster orderMaster = createOrderCommonRequest.getOrderMaster();
        // The generic empty order is switched to buffet type before any detail lines are derived
        // from it.
        orderMaster.setOrderType(OrderTypeEnum.BUFFET.getCode());
        List<OrderDetail> orderDetailList = createBuffetDetail(request, orderMaster, tableInfo);

        // The table update and the master, detail, status and sale inserts are run through one
        // LocalServerTransactionManager transaction.
        LocalServerTransactionManager.execTransaction(() -> {
            tableInfo.setOrderCreatetime(TimeUtil.currentDateTime());
            tableInfo.setOpenClientType(request.getClientType());
            tableInfo.setTableStatus(TableStatusEnum.PREORDER.getCode());
            tableInfo.setOrderTotalAmount(orderMaster.getOrderTotalAmount());
            tableInfo.setCurrPerson(request.getPerson());
            // The order key links the table to the new order number, and the background upload
            // later reads it from this same object.
            tableInfo.setOrderKey(orderMaster.getOrderNo());
            tableInfoDao.updateTableInfoByTableCode(tableInfo);

            orderMasterDao.create(createOrderCommonRequest.getOrderMaster());
            // Detail inserts are skipped when no goods were requested, because createBuffetDetail
            // then returns an empty list.
            if (CollectionUtils.isNotEmpty(orderDetailList)) {
                orderDetailDao.create(orderDetailList);
            }
            orderStatusDao.create(createOrderCommonRequest.getOrderStatus());
            orderSaleDao.create(createOrderCommonRequest.getOrderSale());

            return null;
        });
    }

    /**
     * Builds one detail line per requested goods item and sets the master total to the sum of the
     * sale amounts plus the service fee. With no goods the method returns early, so the master
     * total stays as the structure call set it and no service fee is added here.
     */
    private List<OrderDetail> createBuffetDetail(OpenBuffetTableRequest request, OrderMaster orderMaster, TableInfo tableInfo) throws SQLException {
        if (CollectionUtils.isEmpty(request.getGoodsList())) {
            return Collections.emptyList();
        }
        BigDecimal totalAmount = BigDecimal.ZERO;
        List<OrderDetail> detailList = new ArrayList<>(request.getGoodsList().size());
        for (OpenBuffetTableRequest.BuffetGoods buffetGoods : request.getGoodsList()) {
            GoodsItem goodsItem = goodsItemService.getGoods(buffetGoods.getSkuId());
            if (goodsItem == null) {
                // An unknown SKU aborts the whole open with a message that names the requested
                // goods.
                throw new BusinessException("0101010803", MessagesProperties.getMessage("0101010803", new Object[]{buffetGoods.getGoodsName()}));
            }
            OrderDetail orderDetail = OrderDetailConvert.INSTANCE.buildOrderDetail(orderMaster);
            OrderDetailConvert.INSTANCE.updateTableInfo(orderDetail, tableInfo);
            OrderDetailConvert.INSTANCE.updateGoodsInfo(orderDetail, goodsItem);
            // 设置分类信息
            GoodsCategory goodsCategory = goodsCategoryService.getGoodsCategory(goodsItem.getCatId());
            OrderDetailConvert.INSTANCE.updateGoodsCategory(orderDetail, goodsCategory);

            settingGoodsInfoService.settingIncomeSubjectAndDepartment(goodsItem, goodsCategory, orderDetail);

            orderDetail.setGoodsQty(buffetGoods.getGoodsQty());
            // Sale and pay amounts are the unit price times the requested quantity, e.g. a price
            // of 38 and a quantity of 2 give 76.
            orderDetail.setGoodsSaleAmount(orderDetail.getSalesPrice().multiply(buffetGoods.getGoodsQty()));
            orderDetail.setGoodsPayAmount(orderDetail.getGoodsPayPrice().multiply(buffetGoods.getGoodsQty()));

            // The per-unit eat number and food weight are scaled by quantity, and a missing
            // per-unit value yields zero instead of null.
            orderDetail.setTotalEatNumber(orderDetail.getEatNumber() != null?orderDetail.getEatNumber().multiply(orderDetail.getGoodsQty()):BigDecimal.ZERO);
            orderDetail.setTotalFoodWeight(orderDetail.getFoodWeight() != null?orderDetail.getFoodWeight().multiply(orderDetail.getGoodsQty()):BigDecimal.ZERO);

            detailList.add(orderDetail);
            // Only sale amounts feed the total; pay amounts are not summed.
            totalAmount = totalAmount.add(orderDetail.getGoodsSaleAmount());
        }
        // The service fee type chooses how the fee is added. Type 1 adds the master's fixed fee.
        // Type 2 adds the table fee times the request's person count. Type 3 uses the table fee as
        // a rate on the goods subtotal, e.g. a subtotal of 200 with a rate of 0.1 gives 220. Any
        // other type adds nothing.
        if (orderMaster.getServiceFeeType() == 1) {
            totalAmount = totalAmount.add(orderMaster.getServiceFee());
        } else if (orderMaster.getServiceFeeType() == 2) {
            totalAmount = totalAmount.add(tableInfo.getServiceFee().multiply(new BigDecimal(request.getPerson())));
        } else if (orderMaster.getServiceFeeType() == 3) {
            totalAmount = totalAmount.add(totalAmount.multiply(tableInfo.getServiceFee()));
        }
        // createOrder copies this total onto the table record.
        orderMaster.setOrderTotalAmount(totalAmount);
        return detailList;
    }


}
