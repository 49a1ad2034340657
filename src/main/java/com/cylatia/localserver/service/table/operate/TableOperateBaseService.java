/*
 * Abstract base that gives table operation services a shared set of data-access objects and
 * service handles as protected final fields. It declares no methods, so each subclass still
 * implements the ITableOperateService methods, such as operate and getOperateType. All fields are
 * resolved when a subclass instance is constructed, and subclasses can read but not reassign them.
 */
package com.cylatia.localserver.service.table.operate;

import com.cylatia.localserver.biz.common.common.operator.ITableOperateService;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.bizdao.TableDishesDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.StructureOrderService;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.service.order.common.SettingGoodsInfoService;
import com.cylatia.localserver.table.service.NotifyAppletService;
import com.cylatia.localserver.table.service.SyncCloudTableInfoService;
import com.cylatia.localserver.table.service.TableUtilService;
import com.cylatia.localserver.table.service.TableValidateService;

/**
 * 桌位操作基类
 *
 */
public abstract class TableOperateBaseService implements ITableOperateService {
    /**
     * The DAOs come from their classes' static getInstance accessors, while the services further
     * down come from PosContext beans.
     */
    protected final TableInfoDao tableInfoDao = TableInfoDao.getInstance();

    protected final TableDishesDao tableDishesDao = TableDishesDao.getInstance();

    /**
     * Order data is reached through four separate DAOs (master, detail, sale and status), each
     * exposed on its own field.
     */
    protected final OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    protected final OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();
    protected final OrderSaleDao orderSaleDao = OrderSaleDao.getInstance();
    protected final OrderStatusDao orderStatusDao = OrderStatusDao.getInstance();

    protected final GoodsItemDao goodsItemDao = GoodsItemDao.getInstance();

    /**
     * These PosContext lookups run during field initialisation, so the context must already hold
     * every one of these beans when any subclass is created.
     */
    protected final TableUtilService tableUtilService = PosContext.getBean(TableUtilService.class);
    protected final TableValidateService tableValidateService = PosContext.getBean(TableValidateService.class);
    protected final StructureOrderService structureOrderService = PosContext.getBean(StructureOrderService.class);
    protected final OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);

    /**
     * The applet notification service, also used directly by the open-table revoke flow.
     */
    protected final NotifyAppletService notifyAppletService = PosContext.getBean(NotifyAppletService.class);

    protected final CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);
    protected final SettingGoodsInfoService settingGoodsInfoService = PosContext.getBean(SettingGoodsInfoService.class);

    /**
     * The order upload domain service, available to subclasses alongside the print and cloud-sync
     * handles below.
     */
    protected final UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);

    protected final PrintService printService = PosContext.getBean(PrintService.class);


    /**
     * The cloud table sync service, whose uploadCloud takes a list of PosTableInfoDTO in the
     * open-table revoke flow.
     */
    protected final SyncCloudTableInfoService syncCloudTableInfoService = PosContext.getBean(SyncCloudTableInfoService.class);
}
