/*
 * Fetches the current org's kitchen printer books from the cloud and finds the pick-up window
 * flagged for temporary goods. It records the result in two places: the org-center cache row for
 * the PRINT_KITCHEN_GOODS business type, and the in-memory "temporaryGoodsWindow" cache entry.
 * Only books whose type is 3 are searched. The in-memory entry is cleared before any decision is
 * made. The stored row is then either replaced with the serialized window or deleted.
 */
package com.cylatia.localserver.base.service.org;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.basic.PrinterBookVo;
import com.cylatia.localserver.biz.common.bean.basic.PrinterPickUpWinVo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.po.OrgCenterCache;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KitchenPrinterConfigService {

    private static final Logger log = LoggerFactory.getLogger(KitchenPrinterConfigService.class);
    private static final OrgCenterCacheDao orgCenterCacheDao = OrgCenterCacheDao.getInstance();

    public static void syncKitchenPrinterConfig(){
        String url = CloudUrlInfo.GoodsInfoChange.KITCHEN_PRINTER_CONFIG;
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        // 查询打印机列表
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupId", orgInfo.getGroupId());
        jsonObject.put("orgId", orgInfo.getOrgId());
        // The request carries only the group and org ids of the current org, taken from
        // BizBaseUtil.getOrgInfo().
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonObject);
        // 解析
        List<PrinterBookVo> bookList = JSON.parseArray(result.getString("list"), PrinterBookVo.class);
        // 删除序列化的缓存对象数据
        CacheUtil.remove(PrinterPickUpWinVo.class, "temporaryGoodsWindow");

        // This one populated row serves both outcomes: deletedAndCreate when a window search runs,
        // and deleted otherwise. Its version is stamped with the current time on every sync.
        OrgCenterCache orgCenterCache = new OrgCenterCache();
        orgCenterCache.setGroupId(orgInfo.getGroupId());
        orgCenterCache.setOrgId(orgInfo.getOrgId());
        orgCenterCache.setBizType(OrgInfoTypeEnum.PRINT_KITCHEN_GOODS.getType());
        orgCenterCache.setVersion(TimeUtil.currentDateTime());
        orgCenterCache.setCreateBy("sync");
        orgCenterCache.setUpdateBy("sync");

        // The stored row is deleted for a missing or empty list, and also when the list has no
        // type-3 books.
        if (CollectionUtils.isNotEmpty(bookList)) {
            // 筛选类型为3的账本
            List<PrinterBookVo> printerBookVoList = bookList.stream()
                    .filter(ele -> ele.getType() != null && ele.getType().intValue() == 3).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(printerBookVoList)) {
                List<List<PrinterPickUpWinVo>> pickUpWinList = printerBookVoList.stream().map(PrinterBookVo::getPickUpWindowList).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(pickUpWinList)) {
                    // The search takes the first flagged window in book order. For example, with
                    // book A holding windows w1 and w2 and book B holding a flagged w3, A finds
                    // nothing and B sets the flag. The loop then ends without logging. If w1 were
                    // flagged instead, the next outer pass over B would log the window and break.
                    AtomicBoolean temporaryGoods = new AtomicBoolean(false);
                    PrinterPickUpWinVo targetWin = null;
                    for (List<PrinterPickUpWinVo> out : pickUpWinList) {
                        // 是否有临时菜档口
                        if(temporaryGoods.get()){
                            log.info("\u53d6\u9910\u53e3\u5df2\u7ecf\u627e\u5230\u5916\u5356\u4e34\u65f6\u83dc\u6863\u53e3:{}",targetWin);
                            break;
                        }
                        for(PrinterPickUpWinVo in : out){
                            if(YesNoEnum.YES.getCode().equals(in.getTemporaryGoods())){
                                temporaryGoods.set(true);
                                targetWin = in;
                                break;
                            }
                        }
                    }

                    // When no window is flagged, targetWin stays null. That null is serialized
                    // into the row and also put into the cache.
                    orgCenterCache.setData(JSON.toJSONString(targetWin));
                    orgCenterCacheDao.deletedAndCreate(orgCenterCache);
                    // 缓存refresh
                    CacheUtil.put(PrinterPickUpWinVo.class, "temporaryGoodsWindow", targetWin);
                    return;
                }
            }
            orgCenterCacheDao.deleted(orgCenterCache);
        }else{
            orgCenterCacheDao.deleted(orgCenterCache);
        }
    }

}
