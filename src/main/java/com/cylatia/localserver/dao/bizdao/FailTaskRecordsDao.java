/*
 * Maintains failed-task records, matched on task params, task type and business date.
 * deleteAndInsert removes the matching rows and then creates the given record, so repeated calls
 * with the same values leave one row. revCheckoutDelete matches params as a substring and also
 * filters by org. deleteByParams matches params exactly and applies no org filter.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.FailTaskRecords;

import java.sql.SQLException;

public interface FailTaskRecordsDao extends CommonBaseDao<FailTaskRecords, Long> {
	
	public static FailTaskRecordsDao getInstance() {
		return DaoFactory.getInstance(FailTaskRecords.class);
	}
	
	public default void deleteAndInsert(FailTaskRecords failTaskRecords) throws SQLException {
		DeleteBuilder<FailTaskRecords, Long> failTaskRecordsLongDeleteBuilder = deleteBuilder();
		// No org filter, so matching records of other orgs are removed too. Delete and create are
		// not wrapped in a transaction here.
		failTaskRecordsLongDeleteBuilder.where().eq("task_params",failTaskRecords.getTaskParams()).and().eq("task_type",failTaskRecords.getTaskType()).and().eq("business_date", failTaskRecords.getBusinessDate());
		deleteBuilderExec(failTaskRecordsLongDeleteBuilder);
		create(failTaskRecords);
	}

	public default void revCheckoutDelete(FailTaskRecords failTaskRecords) throws SQLException {
		DeleteBuilder<FailTaskRecords, Long> failTaskRecordsLongDeleteBuilder = deleteBuilder();
		// Substring match: params "12" also matches records whose params contain "123" or "412".
		failTaskRecordsLongDeleteBuilder.where().like("task_params", "%" + failTaskRecords.getTaskParams() + "%").and().eq("task_type", failTaskRecords.getTaskType()).and().eq("business_date", failTaskRecords.getBusinessDate()).and().eq("org_id", failTaskRecords.getOrgId());
		deleteBuilderExec(failTaskRecordsLongDeleteBuilder);
	}

	public default void deleteByParams(FailTaskRecords failTaskRecords) throws SQLException {
		DeleteBuilder<FailTaskRecords, Long> failTaskRecordsLongDeleteBuilder = deleteBuilder();
		failTaskRecordsLongDeleteBuilder.where().eq("task_params",failTaskRecords.getTaskParams()).and().eq("task_type",failTaskRecords.getTaskType()).and().eq("business_date", failTaskRecords.getBusinessDate());
		deleteBuilderExec(failTaskRecordsLongDeleteBuilder);
	}
}
