/*
 * Fills in-memory caches by calling each service in a fixed sequence. The caches cover
 * organization parameters, goods, categories, goods tags, the combination goods service, payment
 * subject categories and subjects, buffet, table areas, dictionary items and licenses. It then
 * checks the print template configuration. Organization parameters are always built first.
 * Everything after that runs only when org info is present.
 */
package com.cylatia.localserver.service.basic;

import com.cylatia.localserver.base.service.auth.BatchGetOrgLicensesService;
import com.cylatia.localserver.base.service.basic.OrgParamService;
import com.cylatia.localserver.base.service.dictionary.DictionaryService;
import com.cylatia.localserver.biz.common.manager.CategoryManager;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.goods.service.CombinationGoodsService;
import com.cylatia.localserver.goods.service.GoodsBuffetService;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.goods.service.GoodsTagService;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.print.service.TemplateConfigService;
import com.cylatia.localserver.table.service.TableAreaService;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerCacheBuild {

    private static final Logger log = LoggerFactory.getLogger(ServerCacheBuild.class);

    /**
     * Each service is fetched from PosContext once, during class initialization. A lookup failure
     * there surfaces on the first use of ServerCacheBuild, before build's try block is entered, so
     * that try does not catch it.
     */
    private static final OrgParamService orgParamService = PosContext.getBean(OrgParamService.class);

    private static final GoodsItemService goodsItemService = PosContext.getBean(GoodsItemService.class);

    private static final PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);

    private static final CategoryManager categoryManager = PosContext.getBean(CategoryManager.class);

    private static final GoodsTagService goodsTagService = PosContext.getBean(GoodsTagService.class);

    private static final CombinationGoodsService combinationGoodsService = PosContext.getBean(CombinationGoodsService.class);

    private static final GoodsBuffetService goodsBuffetService = PosContext.getBean(GoodsBuffetService.class);


    private static final TemplateConfigService templateConfigService = PosContext.getBean(TemplateConfigService.class);

    private static final TableAreaService tableAreaService = PosContext.getBean(TableAreaService.class);

    private static final DictionaryService dictionaryService = PosContext.getBean(DictionaryService.class);


    public static void build() {
        // All steps share one try, so an exception in any step skips every later step and is only
        // logged. This includes the template configuration check at the end.
        try {
            // 构建机构参数缓存
            orgParamService.buildOrgParamCache();
            // Without org info, only the parameter cache is built and the method returns without
            // error.
            if (BizBaseUtil.getOrgInfo() != null) {
                // 构建商品缓存
                goodsItemService.buildGoodsCache(Collections.emptyList());
                // 构建分类缓存
                categoryManager.buildCategoryCache(Collections.emptyList());
                // 构建菜品标签缓存
                goodsTagService.buildTagCache();
                // 构建套餐缓存
                combinationGoodsService.buildTagCache();
                // 构建支付方式缓存
                paySubjectService.buildSubjectCategoryCache();
                paySubjectService.buildPaySubjectCache();
                // 构建自助餐信息缓存
                goodsBuffetService.buildBuffetCache();
                // 构建桌位信息缓存
                tableAreaService.buildCache();

                // 字典项
                dictionaryService.buildDictCache();
                // 构件许可证信息
                BatchGetOrgLicensesService.buildLicensesInfoCache();

                // 检查并初始化模板配置
                templateConfigService.checkAndInitTemplateConfig();
            }
        } catch (Exception e) {
            log.error("启动成功后构建内存缓存执行失败。", e);
        }
    }
}
