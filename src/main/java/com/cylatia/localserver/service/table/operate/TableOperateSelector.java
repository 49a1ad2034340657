/*
 * Routes a TableOperateTypeEnum to the table operation service that handles it. The constructor
 * fetches eleven service beans from PosContext once and keys each by the type it reports from
 * getOperateType(). The map is not changed after construction.
 */
package com.cylatia.localserver.service.table.operate;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.common.operator.ITableOperateService;
import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.table.service.SplitTableService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 桌位操作选择器
 *
 */
public class TableOperateSelector implements Selector<TableOperateTypeEnum, ITableOperateService> {
    private Map<TableOperateTypeEnum, ITableOperateService> map = new HashMap<>();

    public TableOperateSelector() {
        // Every service listed here must be a PosContext bean by the time the selector is
        // constructed, because they are all fetched at that point.
        List<ITableOperateService> list = Lists.newArrayList(
                PosContext.getBean(OpenTableService.class),
                PosContext.getBean(MergeTableService.class),
                PosContext.getBean(ChangeTableService.class),
                PosContext.getBean(ClearTableService.class),
                PosContext.getBean(RevokeOpenTableService.class),
                PosContext.getBean(SplitTableService.class),
                PosContext.getBean(RevokeSplitTableService.class),
                PosContext.getBean(OpenNonTableService.class),
                PosContext.getBean(TransferGoodsService.class),
                PosContext.getBean(BookOrderOpenTableService.class),
                PosContext.getBean(RefundOrderOpenTableService.class)
        );
        // If two services report the same type, HashMap.put keeps the one later in the list; a
        // service returning null is stored under the null key.
        list.stream().forEach(e -> map.put(e.getOperateType(), e));
    }

    @Override
    public ITableOperateService select(TableOperateTypeEnum tote) {
        // Returns null for any type that none of the listed services reports, so callers must
        // handle a missing entry.
        return map.get(tote);
    }
}
