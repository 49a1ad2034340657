/*
 * Opens a fast-goods order that is not tied to a stored table. It fills an order-structure request
 * from the operation request, the organisation and the current user, then builds the empty order
 * and may assign it a display name. It then creates the master, sale and status records. The
 * returned TableInfo is a new in-memory object carrying only the name fields and the order key,
 * and no table row is read or updated here.
 */
package com.cylatia.localserver.service.table.operate;

import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.CreateOrderCommonRequest;
import com.cylatia.localserver.order.request.OrderStructureTableInfoRequest;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenNonTableService extends TableOperateBaseService{

    private static final Logger log = LoggerFactory.getLogger(OpenNonTableService.class);

    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    private final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    @Override
    public Object operate(TableOperateRequest request) throws Exception {
        // Fields are copied from the operation request first, then organisation, employee,
        // business type, pay method and POS flag are overwritten with fixed or context values.
        OrderStructureTableInfoRequest orderStructureTableInfoRequest = LsBeanUtil.toBean(request, OrderStructureTableInfoRequest.class);
        orderStructureTableInfoRequest.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        orderStructureTableInfoRequest.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
        orderStructureTableInfoRequest.setOpenEmpId(RequestContext.getUser().getAccountId());
        orderStructureTableInfoRequest.setOpenEmpName(RequestContext.getUser().getUserName());
        orderStructureTableInfoRequest.setBizType(BizTypeEnum.FAST_GOODS.getCode());
        orderStructureTableInfoRequest.setPayMethod(PayMethodEnum.HFK.getCode());
        orderStructureTableInfoRequest.setIsFromPos(YesNoEnum.YES.getCode());

        TableInfo tableInfo = new TableInfo();
        // A blank TableInfo is passed in, so the order is structured without any real table data.
        CreateOrderCommonRequest createOrderCommonRequest = structureOrderService.structureKongOrderMaster(orderStructureTableInfoRequest, tableInfo);
        OrderMaster orderMaster = createOrderCommonRequest.getOrderMaster();
        OrderSale orderSale = createOrderCommonRequest.getOrderSale();
        String tableNameSetting = BizBaseUtil.getOrgParamValue(OrgParamEnum.FAST_FOOD_TABLE_NAME_REQUIRED.getCode());
        // A name is assigned when the FAST_FOOD_TABLE_NAME_REQUIRED setting is blank or "2", or
        // whenever the request supplies a name. For any other setting with no name given, the name
        // fields stay unset.
        if (StringUtils.isBlank(tableNameSetting) || "2".equals(tableNameSetting) || StringUtils.isNotBlank(request.getTableName())) {
            String autoTableName;
            if (StringUtils.isNotBlank(request.getTableName())) {
                autoTableName = request.getTableName();
            } else {
                // The fallback uses the last four characters of the bill number, e.g. a bill
                // number ending in 0457 gives "0457".
                autoTableName = orderMaster.getBillNo().substring(orderMaster.getBillNo().length() - 4);
            }
            // The same label fills the floor, area, code and name on the table object, and the
            // floor, area, brand and name on the sale record.
            tableInfo.setFloorName(autoTableName);
            tableInfo.setAreaName(autoTableName);
            tableInfo.setTableCode(autoTableName);
            tableInfo.setTableName(autoTableName);
            orderSale.setFloorName(autoTableName);
            orderSale.setAreaName(autoTableName);
            orderSale.setTableBrand(autoTableName);
            orderSale.setTableName(autoTableName);
        }
        tableInfo.setOrderKey(orderMaster.getOrderNo());

        // The records are written one after another through the order services, in master, sale,
        // status order.
        orderMasterService.create(orderMaster);
        orderSaleService.create(orderSale);
        orderStatusService.create(createOrderCommonRequest.getOrderStatus());

        return tableInfo;
    }

    @Override
    public TableOperateTypeEnum getOperateType() {
        return TableOperateTypeEnum.NON_TABLE;
    }
}
