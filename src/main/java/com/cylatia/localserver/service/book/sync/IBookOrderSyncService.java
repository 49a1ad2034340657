/*
 * Contract for channel-specific booking-order sync: an implementation takes a parsed message and
 * can persist it through the repository and lookup services held as constants here.
 */
package com.cylatia.localserver.service.book.sync;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dto.book.MetaBookOrderMsgDto;
import com.cylatia.localserver.order.service.book.repository.BookDepositService;
import com.cylatia.localserver.order.service.book.repository.BookDetailService;
import com.cylatia.localserver.order.service.book.repository.BookOrderService;
import com.cylatia.localserver.table.service.AreaBaseService;
import com.cylatia.localserver.table.service.TableInfoService;

public interface IBookOrderSyncService {

    /**
     * Interface fields are implicitly public static final; these lookups run when the interface is
     * initialized, so PosContext must already hold the beans, and all implementations share one
     * instance of each.
     */
    static final BookOrderService bookOrderService = PosContext.getBean(BookOrderService.class);
    static final BookDetailService bookDetailService = PosContext.getBean(BookDetailService.class);
    static final BookDepositService bookDepositService = PosContext.getBean(BookDepositService.class);
    static final AreaBaseService areaBaseService = PosContext.getBean(AreaBaseService.class);
    static final TableInfoService tableInfoService = PosContext.getBean(TableInfoService.class);
    /**
     * Taken from its own singleton accessor, not from PosContext.
     */
    static final OrgCenterCacheDao orgCenterCacheDao = OrgCenterCacheDao.getInstance();


    public void sync(MetaBookOrderMsgDto dto);

}
