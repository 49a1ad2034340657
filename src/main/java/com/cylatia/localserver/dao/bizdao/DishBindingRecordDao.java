/*
 * Reads and replaces dish binding rows through ORMLite builders taken from the shared base DAO,
 * with the instance obtained from DaoFactory. The replace path runs in one
 * LocalServerTransactionManager transaction. It deletes the batch's org rows whose tag appears in
 * the batch, then reinserts only the entries whose isDel is 0. Each lookup filters by org and
 * keeps only rows with is_del 0. They narrow further by category and keyword, by format SKU code,
 * or by tag.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.DishBindingRecord;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public interface DishBindingRecordDao extends CommonBaseDao<DishBindingRecord, Long> {

	public static DishBindingRecordDao getInstance() {
		return DaoFactory.getInstance(DishBindingRecord.class);
	}
	
	/**
	 * 删除旧的绑定数据，插入新的绑定数据
	 * @param list 绑定信息
	 */
	default void deletedAndCreate(List<DishBindingRecord> list) {
		LocalServerTransactionManager.execTransaction(() ->{
			// 如果绑定记录不为空 则先删除旧的绑定关系
			if(CollectionUtils.isNotEmpty(list)) {
				// Tags are deduplicated before they form the IN list. The delete uses the first
				// element's org for the whole batch, so entries from other orgs still only clear
				// rows of that first org.
				List<String> tagList = list.stream().map(DishBindingRecord::getTag)
						.distinct().collect(Collectors.toList());
				
				DeleteBuilder<DishBindingRecord, Long> deleteBuilder = deleteBuilder();
				Where<DishBindingRecord, Long> where = deleteBuilder.where();
				where.eq("org_id", list.get(0).getOrgId()).and().in("tag", tagList);
				deleteBuilder.delete();
				
				// 插入新的绑定关系
				List<DishBindingRecord> createList = list.stream().filter(dish -> dish.getIsDel() == 0).collect(Collectors.toList());
				if(CollectionUtils.isNotEmpty(createList)) {
					this.create(createList);
				}
			}
			
			return null;
		});
	}
	
	default List<DishBindingRecord> getBindingRecordByCatId(Long orgId, Long catId, String keyword) throws SQLException {
		QueryBuilder<DishBindingRecord, Long> query = queryBuilder();
		Where<DishBindingRecord, Long> where = query.where();
		// A non-blank keyword matches code, name or mnemonic code as a substring and forces catId
		// to 0. For example, keyword "rice" with catId 5 returns matching rows from every category
		// of the org.
		if(StringUtils.isNotBlank(keyword)) {
			where.or(
					where.like("goods_code", "%" + keyword + "%"),
					where.like("goods_name", "%" + keyword + "%"),
					where.like("mnemonic_code", "%" + keyword + "%")
			);
			where.and();
			catId = 0L;
		}
		where.eq("org_id", orgId).and().eq("is_del", 0);
		// A null, zero or negative catId adds no category filter, so all undeleted rows of the org
		// are returned.
		if(catId != null && catId > 0) {
			where.and().eq("cat_id", catId);
		}
		return where.query();
	}
	
	default List<DishBindingRecord> getRecordsBySkuCodes(Long orgId, List<String> skuCodes) throws SQLException {
		return queryBuilder().where()
				.eq("org_id", orgId).and().in("format_sku_code", skuCodes).and().eq("is_del", 0).query();
	}
	
	default List<DishBindingRecord> getRecordsByUidList(Long orgId, List<String> uids) throws SQLException {
		return queryBuilder().where()
				.eq("org_id", orgId).and().in("tag", uids).and().eq("is_del", 0).query();
	}
}
