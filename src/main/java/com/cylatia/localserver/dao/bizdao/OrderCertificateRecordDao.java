/*
 * Stores certificate-number usage records per organization through ORMLite query, update and
 * delete builders. Removing a single record is a soft delete that sets is_del, while clearing
 * history removes rows outright. One lookup skips soft-deleted rows and the other includes them,
 * depending on whether the caller needs a live record or any past use of the number.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderCertificateRecord;

import java.sql.SQLException;

public interface OrderCertificateRecordDao extends CommonBaseDao<OrderCertificateRecord, Long> {

    /**
     * 获取实例
     */
    static OrderCertificateRecordDao getInstance() {
        return DaoFactory.getInstance(OrderCertificateRecord.class);
    }

    /**
     * 删除票据
     */
    default void deleteRecordByCertificateNo(Long orgId, String certificateNo) throws SQLException {
        // Marks every matching row as deleted instead of removing it, so checkCPCodeUsageRecord
        // still finds the number afterwards.
        UpdateBuilder<OrderCertificateRecord, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("is_del",YesNoEnum.YES.getCode());
        updateBuilder.where().eq("org_id", orgId).and().eq("certificate_no",certificateNo);
        updateBuilder.update();
    }

    /**
     * 清理早于指定创建时间的历史记录
     */
    default void deleteHistoryRecord(Long orgId, Long createTime) throws SQLException {
        DeleteBuilder<OrderCertificateRecord, Long> deleteBuilder = deleteBuilder();
        // lt makes the bound exclusive, so rows created exactly at createTime are kept;
        // soft-deleted and live rows alike are removed.
        deleteBuilder.where().eq("org_id",orgId).and().lt("create_time",createTime);
        deleteBuilder.delete();
    }

    /**
     * 根据单号获取未删除的记录
     */
    default OrderCertificateRecord getRecordByCertificateNo(Long orgId, String certificateNo) throws SQLException {
        // queryForFirst returns a single row even if several match, or null when none match.
        return queryBuilder().where().eq("org_id", orgId).and().eq("certificate_no",certificateNo)
                .and().eq("is_del",YesNoEnum.NO.getCode())
                .queryForFirst();
    }

    /**
     * 检查单号是否已有使用记录(包含已删除的记录)
     *
     * @param orgId 机构id
     * @return 使用记录,不存在时为null
     */
    default OrderCertificateRecord checkCPCodeUsageRecord(Long orgId, String certificateNo) throws SQLException {
        return queryBuilder().where().eq("org_id", orgId).and().eq("certificate_no",certificateNo)
                .queryForFirst();
    }
}
