/*
 * Declares only a logger and a package-private upload record DAO taken from getInstance; it has no
 * methods.
 */
package com.cylatia.localserver.order.service;

import com.cylatia.localserver.dao.bizdao.OrderUploadRecordDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderUploadRecordService {
    private static final Logger log = LoggerFactory.getLogger(OrderUploadRecordService.class);

    OrderUploadRecordDao orderUploadRecordDao = OrderUploadRecordDao.getInstance();

}
