/*
 * Queries and deletes AbnormalOrder rows through ORMLite builders, filtering on bill number,
 * device id and a numeric type column. getPendingOrderList returns type 2 rows and countAbnormal
 * leaves them out, while getAbnormalOrderList returns types 1 and 3. Both list queries sort by id
 * descending, so the newest rows come first.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.AbnormalOrder;

import java.sql.SQLException;
import java.util.List;

/**
 * 异常处理单据列表数据处理类
 */
public interface AbnormalOrderDao extends CommonBaseDao<AbnormalOrder, Long> {



    /**
     * Fetches the DAO registered for AbnormalOrder from DaoFactory and casts it to this interface.
     */
    static AbnormalOrderDao getInstance() {
        return (AbnormalOrderDao) DaoFactory.getInstance(AbnormalOrder.class);
    }

    /**
     * 根据单据号删除指定类型的数据
     */
    default void removeByType(String billNo, Integer type) throws SQLException {
        DeleteBuilder<AbnormalOrder, Long> deleteBuilder = deleteBuilder();
        Where<AbnormalOrder, Long> where = deleteBuilder.where();
        where.eq("bill_no", billNo);
        // With a null type, every row with the bill number is deleted. Otherwise only rows of that
        // type are deleted.
        if (type != null) {
            where.and().eq("type", type);
        }
        deleteBuilder.delete();
    }

    /**
     * 查询待处理单据
     */
    default List<AbnormalOrder> getPendingOrderList(Long deviceId) throws SQLException {
        return queryBuilder().orderBy("id", false)
                .where()
                .eq("device_id", deviceId)
                .and()
                .eq("type", 2)
                .query();
    }

    default List<AbnormalOrder> getAbnormalOrderList() throws SQLException {
        return queryBuilder().orderBy("id", false)
                .where()
                .in("type", 1, 3)
                .query();
    }

    /**
     * 查询异常单据
     */
    default AbnormalOrder getAbnormalOrder(String billNo, Long deviceId, Integer type) throws SQLException {
        Where<AbnormalOrder, Long> where = queryBuilder()
                .where()
                .eq("bill_no", billNo)
                .and()
                .eq("type", type);
        // type is unboxed for the comparison, so a null type throws NullPointerException. The
        // device filter applies only to type 2; for other types, the first row matching bill
        // number and type is returned, whatever its device.
        if (type == 2 && deviceId != null) {
            where.and().eq("device_id", deviceId);
        }
        return where.queryForFirst();
    }

    default long countAbnormal() throws SQLException {
        // The ne filter counts every row whose type is not 2, which matches types 1 and 3 as well
        // as any other codes.
        return queryBuilder().where().ne("type", 2).countOf();
    }

    default long countByBillNo(String billNo) throws SQLException {
        return queryBuilder().where().eq("bill_no", billNo).countOf();
    }
}
