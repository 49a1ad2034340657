/*
 * Gathers every wine operation record matching a query for export. It pages through
 * QueryWineOperatePageService 1000 rows at a time and appends each page until a page comes back
 * empty.
 */
package com.cylatia.localserver.service.wine;

import com.google.common.collect.Lists;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.wine.QueryWineOperateRequest;
import com.cylatia.localserver.vo.wine.DepositRecordVo;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 导出存取酒记录
 *
 */
public class ExportWineOperateRecordsService {

    private static final Logger log = LoggerFactory.getLogger(ExportWineOperateRecordsService.class);

    /**
     * The static field is resolved when the class is initialised, so PosContext must hold the bean
     * before this class is first used.
     */
    private static final QueryWineOperatePageService queryWineOperatePageService = PosContext.getBean(QueryWineOperatePageService.class);

    /**
     * 导出存取酒记录
     */
    public List<DepositRecordVo> queryExport(QueryWineOperateRequest requestDto) {
        // The caller's page size, and in the loop the page number, are overwritten on the same
        // request object, so the caller sees them changed afterwards.
        requestDto.setPageSize(1000);
        List<DepositRecordVo> lists = Lists.newArrayList();
        boolean isHasMore = true;
        int i = 1;
        // 逐页查询，直到返回空页或出错
        while (isHasMore) {
            try {
                // Page numbers start at 1. With 2500 matching rows, pages 1 to 3 return 1000, 1000
                // and 500 rows and page 4 comes back empty, so four queries are made; a short page
                // alone does not end the loop.
                requestDto.setPageNo(i++);
                List<DepositRecordVo> records = queryWineOperatePageService.query(requestDto).getList();
                // A null list also ends the loop, because CollectionUtils.isEmpty treats null as
                // empty.
                if (CollectionUtils.isEmpty(records)) {
                    isHasMore = false;
                } else {
                    lists.addAll(records);
                }
            } catch (Exception e) {
                // The exception is logged and rethrown, so records already collected are not
                // returned.
                log.error("ExportWineOperateRecordsService-queryExport-error:", e);
                throw e;
            }
        }
        return lists;
    }
}
