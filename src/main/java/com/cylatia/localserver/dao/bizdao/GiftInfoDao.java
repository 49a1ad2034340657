/*
 * Replaces and reads local gift rows through the shared base DAO. deletedAndCreate clears the
 * whole gift table with raw SQL and batch-inserts the new list in one transaction; its orgId
 * argument is not used. Lookups match group_id against the org id.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.GiftInfo;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public interface GiftInfoDao extends CommonBaseDao<GiftInfo, Long> {

	public static GiftInfoDao getInstance() {
		return DaoFactory.getInstance(GiftInfo.class);
	}

	/**
	 * 删除全部旧的赠品数据，插入新的赠品数据
	 * @param giftInfos 赠品信息
	 */
	public default void deletedAndCreate(List<GiftInfo> giftInfos, Long orgId) throws SQLException {
		LocalServerTransactionManager.execTransaction(() ->{
			final String deleteGiftInfoSql = "DELETE FROM tbl_gift_info";
			// The statement has no WHERE clause, so rows of every org are removed. An empty or
			// null list leaves the table empty.
			this.executeSql(deleteGiftInfoSql);
			if(CollectionUtils.isNotEmpty(giftInfos)) {
				this.batchInsert(giftInfos);
			}
			return null;
		});
	}
	
	public default List<GiftInfo> getGiftInfos(Long orgId, List<Long> giftIds) throws SQLException {
		// The orgId argument is compared with the group_id column, and only rows with is_del 0 are
		// returned.
		return queryBuilder().where()
				.eq("is_del", 0)
				.and()
				.eq("group_id", orgId)
				.and().in("gift_id", giftIds).query();
	}

	public default void deleteGiftByGiftId(Long giftId) throws SQLException {
		DeleteBuilder<GiftInfo, Long> deleteBuilder = deleteBuilder();
		// Only rows of that gift whose is_del equals YesNoEnum.NO's code are deleted.
		deleteBuilder.where().in("gift_id", giftId).and().eq("is_del", YesNoEnum.NO.getCode());
		deleteBuilderExec(deleteBuilder);
	}

}
