/*
 * Records the outcome of order uploads by building one literal SQL UPDATE that covers a list of
 * order numbers and runs it through updateBySql.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderUploadRecord;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public interface OrderUploadRecordDao extends CommonBaseDao<OrderUploadRecord, Long> {

    static OrderUploadRecordDao getInstance() {
        return (OrderUploadRecordDao)DaoFactory.getInstance(OrderUploadRecord.class);
    }

    /**
     * Updates the upload result of all given orders with a single statement.
     */
    default void updateUploadStatus(List<String> orderNos, Integer uploadStatus, String uploadFailReason, double uploadTakeTime, long uploadCompleteTime) {

        final String commonSql = "update tbl_order_upload_record set upload_complete_time = " + uploadCompleteTime;
        String fullSql = commonSql;
        if (StringUtils.isNotBlank(uploadFailReason)) {
            // The reason is cut to 2000 characters and single quotes are doubled for the SQL
            // literal. % is doubled because fullSql later passes through String.format, whose only
            // placeholder is the %s in the order-number list.
            fullSql += ", upload_fail_reason = '" + StringUtils.substring(uploadFailReason, 0, 2000).replace("'", "''").replace("%", "%%") + "'";
        }
        fullSql += ", upload_status = " + uploadStatus + ", upload_take_time = " + uploadTakeTime + ", update_time = " + TimeUtil.currentDateTime() + " where order_no in ('%s')";
        final List<String> quotedOrderNos = orderNos.stream()
                .map(orderNo -> StringUtils.replace(orderNo, "'", "''"))
                .collect(Collectors.toList());
        // Order numbers are inserted after formatting, so only their quotes are doubled. For
        // example, ["A1", "B2"] becomes in ('A1','B2').
        final String finalSql = String.format(fullSql, StringUtils.join(quotedOrderNos, "','"));

        this.updateBySql(finalSql);
    }

}
