/*
 * Reads and replaces data upload records kept per data type, business date and organisation.
 * Lookups use raw SQL: they find the latest business date not after a given date, optionally
 * limited to one upload status, or list the records whose status is not 10. deleteAndInsert uses
 * an ORMLite delete builder to remove the record with the same type, date and org before creating
 * the new one.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.DataUploadRecords;

import java.sql.SQLException;
import java.util.List;

import lombok.SneakyThrows;

/**
 * desc:数据上传记录DAO
 */
public interface DataUploadRecordsDao extends CommonBaseDao<DataUploadRecords, Long> {
    static DataUploadRecordsDao getInstance() {
        return (DataUploadRecordsDao) DaoFactory.getInstance(DataUploadRecords.class);
    }

    /**
     * 根据类型和业务日期,查询上传记录最大日期
     *
     * @param dataType
     * @param businessDate
     * @param orgId
     * @param uploadStatus
     * @return
     */
    @SneakyThrows
    default List<DataUploadRecords> queryUploadBusinessDate(
            Integer dataType, Long businessDate, Long orgId, Integer uploadStatus) {
        StringBuffer sql = new StringBuffer();
        // The subquery applies the type, org, status and date cap, but the outer query matches on
        // business_date alone. It therefore returns every row on that date; when there is no
        // match, the list is empty.
        sql.append("select * from tbl_data_upload_records where business_date = ")
                .append("(select max(business_date) from tbl_data_upload_records where data_type= ")
                .append(dataType)
                .append(" and business_date <= " + businessDate)
                .append(" and org_id = " + orgId)
                .append(" and upload_status = " + uploadStatus + ")");
        return queryListBySql(sql.toString());
    }

    /**
     * 查询过去的上传类型和业务日期
     *
     * @param dataType     上传类型
     * @param businessDate 业务日期
     * @param orgId
     * @return
     */
    @SneakyThrows
    default List<DataUploadRecords> queryUploadStatus(Integer dataType, Long businessDate, Long orgId) {

        StringBuffer sql = new StringBuffer();
        // Both levels filter by type and org, and no status is checked. With records on dates 5
        // and 9 and businessDate 7, this returns the rows for date 5.
        sql.append("select * from tbl_data_upload_records where data_type=" + dataType)
                .append(" and org_id = " + orgId)
                .append(" and business_date = ")
                .append("(select  max(business_date) from  tbl_data_upload_records ")
                .append("where data_type= ")
                .append(dataType)
                .append(" and business_date <= " + businessDate)
                .append(" and org_id = " + orgId + ")");

        return queryListBySql(sql.toString());
    }

    @SneakyThrows
    default List<DataUploadRecords> queryFailedUploadRecordList(
            Integer dataType, Long orgId) {

        StringBuffer sql = new StringBuffer();
        // Returns every record of the type and org whose upload_status is anything but 10, with no
        // date limit.
        sql.append("select * from tbl_data_upload_records where data_type= ")
                .append(dataType)
                .append(" and org_id = " + orgId)
                .append(" and upload_status != 10 ");

        return queryListBySql(sql.toString());
    }

    default void deleteAndInsert(DataUploadRecords dataUploadRecords) {
        try {
            DeleteBuilder<DataUploadRecords, Long> deleteBuilder = deleteBuilder();
            // Deleting on the same type, date and org first means that repeated calls leave one
            // row for that key.
            deleteBuilder.where().eq("data_type", dataUploadRecords.getDataType())
                    .and().eq("business_date", dataUploadRecords.getBusinessDate())
                    .and().eq("org_id", dataUploadRecords.getOrgId());
            deleteBuilderExec(deleteBuilder);
            create(dataUploadRecords);
        } catch (SQLException e) {
            // SQLException is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }


}
