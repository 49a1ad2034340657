/*
 * Resolves printer settings for the local print service. It turns an order line into the kitchen
 * print-group settings that apply to it, picks the printer to use from a printer configuration,
 * and reports a printer's ping status to the cloud before copying it to the local print settings.
 * kitchenGroupPrint goes from the line's SKU to the goods item, then to print-group ids chosen by
 * goods or by category, and finally to the group settings for an area. The managers and DAO are
 * fetched once in the constructor and shared by all methods, and no method keeps state between
 * calls.
 */
package com.cylatia.localserver.print.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.print.Printer;
import com.cylatia.localserver.biz.common.bean.print.PrinterInfo;
import com.cylatia.localserver.biz.common.manager.GoodsManager;
import com.cylatia.localserver.biz.common.manager.PrintGroupManager;
import com.cylatia.localserver.biz.common.manager.PrintSetManager;
import com.cylatia.localserver.biz.common.manager.TableManager;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.PrintGoodsGroupSetDao;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;
import com.cylatia.localserver.dao.po.PrintGroupRelationCategory;
import com.cylatia.localserver.dao.po.PrintGroupRelationGoods;
import com.cylatia.localserver.dao.po.PrintSet;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.request.UploadPrintStatusRequest;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrintSetService {

    private static final Logger log = LoggerFactory.getLogger(PrintSetService.class);

    private final GoodsManager goodsManager;
    private final PrintGoodsGroupSetDao printGoodsGroupSetDao;
    private final PrintGroupManager printGroupManager;
    private final PrintSetManager printSetManager;
    private final TableManager tableManager;
    /**
     * Beans are looked up from PosContext when the service is built, so the context must already
     * hold GoodsManager, PrintGroupManager, PrintSetManager and TableManager at that point; the
     * DAO comes from its own singleton accessor.
     */
    public PrintSetService() {
        goodsManager = PosContext.getBean(GoodsManager.class);
        printGoodsGroupSetDao = PrintGoodsGroupSetDao.getInstance();
        printGroupManager = PosContext.getBean(PrintGroupManager.class);
        printSetManager = PosContext.getBean(PrintSetManager.class);
        tableManager = PosContext.getBean(TableManager.class);
    }

    /**
     * 获取打印机设置列表
     * @return PrintSet列表
     */
    public List<PrintSet> printerWarning() {
        // Returns the manager's list unchanged; this method does no filtering by status.
        return printSetManager.getPrintSetList();
    }
    /**
     * 根据菜品id获取对应的厨打分组数据集合
     * @param printOrderDetail 打印订单详情
     * @return List<PrintGoodsGroupSet> 打印分组数据集合
     */
    public List<PrintGoodsGroupSet> kitchenGroupPrint(PrintOrderDetail printOrderDetail) {
        // A SKU with no goods item ends the lookup with an empty list rather than an error, so
        // callers see an unknown dish as having nothing to print in the kitchen.
        Long skuId = printOrderDetail.getSkuId();
        GoodsItem goodsItem = goodsManager.getGoodsBySkuId(skuId);
        if (null == goodsItem) {
            log.warn("菜品不存在. skuId={}", skuId);
            return Collections.emptyList();
        }

        // 菜品厨打设置, 2 表示跟随类目的打印分组
        Integer zcPrinter = goodsItem.getZcPrinter();
        Long areaId = printOrderDetail.getAreaId();



        List<Long> printGroupIds = new ArrayList<>();
        // A null setting or the NO code means the dish is not kitchen-printed at all; checking
        // this before the branches keeps zcPrinter non-null for the 2 == zcPrinter unboxing below.
        if (null == zcPrinter || YesNoEnum.NO.getCode().equals(zcPrinter)) {
            log.warn("厨打分组,该菜品设置zcPrinter为null. skuId={},goodsName={},zcPrinter={}",
                skuId, goodsItem.getGoodsName(), zcPrinter);
            return Collections.emptyList();
        }


        // 获取该桌台的区域信息
        if (YesNoEnum.YES.getCode().equals(zcPrinter)) {
            // For per-dish groups the area decides which group settings apply, so a missing or
            // zero area on the detail is filled from the table's area when the detail carries a
            // positive table id. If that lookup finds no table, a zero area stays zero and is
            // still used in the query; only a null area stops here.
            if (null == areaId || areaId == 0) {
                Long tableId = printOrderDetail.getTableId();
                if (null != tableId && tableId > 0) {
                    TableInfo tableInfo = tableManager.getTableInfoByTableId(tableId);
                    if (null != tableInfo) {
                        areaId =  tableInfo.getAreaId();
                    }
                }
            }
            if (null == areaId) {
                log.warn("获取桌台信息异常.detailId={}", printOrderDetail.getDetailId());
                return Collections.emptyList();
            }

            // Group ids are looked up by goods id, not SKU id, so every SKU of the same dish gets
            // the same kitchen groups.
            List<PrintGroupRelationGoods> printGroupList = printGroupManager.getPrintGroupByGoodsId(printOrderDetail.getGoodsId());
            if (CollectionUtils.isEmpty(printGroupList)) {
                log.warn("该菜品未配置打印分组.goodsId={},goodsName={}", printOrderDetail.getGoodsId(),
                    goodsItem.getGoodsName());
                return Collections.emptyList();
            }
            printGroupIds.addAll(printGroupList.stream().map(PrintGroupRelationGoods::getPrintGroupId).collect(Collectors.toList()));
        } else if (2 == zcPrinter) {
            // Category-following dishes take their groups from the detail's offline category; this
            // branch does not fill the area from the table, so areaId goes to the query exactly as
            // the detail holds it, possibly null.
            Long categoryId = printOrderDetail.getOfflineCategoryId();
            List<PrintGroupRelationCategory> printGroupList = printGroupManager.getPrintGroupByCategoryId(categoryId);
            if (CollectionUtils.isEmpty(printGroupList)) {
                log.warn("该类目未配置打印分组.categoryId={}", categoryId);
                return Collections.emptyList();
            }
            printGroupIds.addAll(printGroupList.stream().map(PrintGroupRelationCategory::getPrintGroupId).collect(Collectors.toList()));
        }

        // Reached with an empty list when zcPrinter holds a value other than the YES code or 2,
        // for example 3, since neither branch adds any ids.
        if (CollectionUtils.isEmpty(printGroupIds)) {
            log.warn("该商品未配置厨房打印分组.printOrderDetail={}", printOrderDetail);
            return Collections.emptyList();
        }

        List<PrintGoodsGroupSet> printGoodsGroupSetList;
        try {
            // One query narrows all collected group ids to the settings for the resolved area; ids
            // repeated in the relation lists are passed on as collected.
            printGoodsGroupSetList = printGoodsGroupSetDao.queryPrintGoodsGroupListByGroupIdAndAreaId(printGroupIds, areaId);
        } catch (SQLException e) {
            log.error("根据groupId和areaId查询厨打分组异常. printGroupIds={},areaId={}", printGroupIds, areaId, e);
            // The checked SQLException becomes a BusinessException with a fixed error code, so
            // callers only deal with the unchecked type.
            throw new BusinessException("0101010005", "根据groupId和areaId查询厨打分组异常");
        }
        return printGoodsGroupSetList;
    }

    /**
     * 获取指定类型的打印机
     * 获取规则. 同一类型下,优先级 printers>backPrinter
     * @param printer 打印机配置
     * @return PrinterInfo
     */
    public PrinterInfo getRealPrinterInfo(Printer printer) {

        // Selection order is the first entry of printers, else the first entry of backPrinters,
        // else an unconfigured-printer record; further entries in either list are ignored. For
        // example, with printers empty and backPrinters [B1, B2] the result is B1.
        List<PrinterInfo> printerList = printer.getPrinters();
        List<PrinterInfo> backPrinters = printer.getBackPrinters();

        PrinterInfo printerInfo;

        if (CollectionUtils.isNotEmpty(printerList)) {
            // 取第一个打印机
            printerInfo = printerList.get(0);
        } else {
            log.warn("未配置默认打印机,获取备份打印机.backPrinter.size={}", CollectionUtils.size(backPrinters));
            if (CollectionUtils.isEmpty(backPrinters)) {
                log.warn("未配置打印机.");

                // An object is returned instead of null, so callers can always read fields from
                // the result.
                return initUnconfigPrinterInfo();

            } else {
                // 取第一个备份打印机
                printerInfo = backPrinters.get(0);
            }
        }
        return printerInfo;
    }

    /**
     * 上传打印机ping结果
     * @param printStatusRequest UploadPrintStatusRequest
     * @return Boolean
     */
    public boolean uploadPrintStatus(UploadPrintStatusRequest printStatusRequest) {
        // The request is serialized as is, and the store's groupId and orgId are added on top,
        // replacing any fields of those names the request produced.
        String url = CloudUrlInfo.Basic.uploadPrintPingUrl;
        JSONObject localInfo = JSONObject.from(printStatusRequest);
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        localInfo.put("groupId", orgInfo.getGroupId());
        localInfo.put("orgId", orgInfo.getOrgId());

        JSONObject response = HttpClientUtil.doPostWithHeader(url, localInfo);

        // A null or empty body counts as a failed upload and is raised with its error code; a body
        // whose success flag is false is not an error, and the method still returns true.
        if (null == response || response.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        boolean success = response.getBoolean("success");
        if (success) {
            log.warn("上传打印状态成功.request={}", printStatusRequest);
            // Only the status fields are set on a fresh PrintSet keyed by printId; the request's
            // paperStatus is stored as shortPaperStatus, and the raw ping response is stored with
            // it.
            PrintSet printSet = new PrintSet();
            printSet.setPrintId(printStatusRequest.getPrintId());
            printSet.setOnlineStatus(printStatusRequest.getOnlineStatus());
            printSet.setOpenLidStatus(printStatusRequest.getOpenLidStatus());
            printSet.setShortPaperStatus(printStatusRequest.getPaperStatus());
            printSet.setPrintPingResponse(printStatusRequest.getResponse());
            printSetManager.updatePrintStatus(printSet);
        }
        return true;
    }

    /**
     * Describes an unconfigured printer with fixed values: -1 for type and port type, "-" for
     * port, ip, serial number and source name, page size 2, and zero for page point and font.
     */
    private PrinterInfo initUnconfigPrinterInfo() {
        PrinterInfo printerInfo = new PrinterInfo();
        printerInfo.setPrintName("未配置打印机");
        printerInfo.setPrintType(-1);
        printerInfo.setPageSize(2);
        printerInfo.setPortType(-1);
        printerInfo.setPort("-");
        printerInfo.setIp("-");
        printerInfo.setSerialNo("-");
        printerInfo.setPagePoint(0);
        printerInfo.setFont(0);
        printerInfo.setSourcePrinterName("-");
        return printerInfo;
    }
}
