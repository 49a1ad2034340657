/*
 * Stores and queries the local goods-item (SKU) table. createAndSetCache applies a pulled batch:
 * it deletes every row whose sku_id appears in the batch and re-inserts only the entries with
 * isDel 0. When something was inserted, it also writes the current time under
 * BASIC_INFO_SYNC_GOODS_ITEM in the local cache. queryGoodsItemList and countGoodsItemList start
 * from the same base filter and both call addGoodsItemListWhere, so a list page and its total
 * count use identical conditions. That helper appends SQL text and returns the values for its ?
 * placeholders in order. The remaining lookups use ORMLite builders and require is_del = 0.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.dto.GoodsListDto;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.GoodsItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 商品详情Dao
 **/
public interface GoodsItemDao extends CommonBaseDao<GoodsItem, Long>{

    Logger log = LoggerFactory.getLogger(GoodsItemDao.class);

    /**
     * Interface field, so it is implicitly static and shared by every GoodsItemDao.
     * createAndSetCache uses it to record the sync time.
     */
    LocalCacheDao localCacheDao = LocalCacheDao.getInstance();

    static GoodsItemDao getInstance(){
        return DaoFactory.getInstance(GoodsItem.class);
    }


    /**
     * 新增商品详情信息
     * @param createList 新增列表
     */
    default void createAndSetCache(List<GoodsItem> createList, String pullDelta){
        LocalServerTransactionManager.execTransaction(() -> {

            //全量拉取以或者差量 先删 再保存的 原则 ；删除 本次拉取到的商品ID ，新增此次拉取的商品的详情
            List<Long> skuIdList = createList.stream().map(GoodsItem::getSkuId).collect(Collectors.toList());
            // The delete covers every sku_id in the batch, including entries marked deleted. An
            // item flagged isDel 1 in the pull therefore removes the local row and is not inserted
            // again by the filter below.
            DeleteBuilder<GoodsItem,Long> goodsItemDeleteBuilder = deleteBuilder();
            goodsItemDeleteBuilder.where().in("sku_id", skuIdList);
            goodsItemDeleteBuilder.delete();


            //只存正常数据
            List<GoodsItem> dataList = createList.stream().filter(v-> v.getIsDel() == 0 )
                    .collect(Collectors.toList());


            //新增
            if (CollectionUtils.isNotEmpty(dataList)){
                // Only rows with isDel 0 are inserted, and the timestamp is written only in this
                // branch. Example: a pull of 3 items that are all isDel 1 deletes 3 rows and
                // leaves BASIC_INFO_SYNC_GOODS_ITEM unchanged.
                create(dataList);
                localCacheDao.set("BASIC_INFO_SYNC_GOODS_ITEM", String.valueOf(TimeUtil.currentDateTime()));
            }
            return null;
        });
    }


    /**
     * 获取商品明细列表
     * @param goodsListDto 请求商品列表参数
     * @param offset 偏移量
     * @param limitSize 每页数量
     * @return 商品列表
     */
    default List<GoodsItem> queryGoodsItemList(GoodsListDto goodsListDto, Integer offset, Integer limitSize) throws SQLException {
        // Base filter shared with countGoodsItemList. Every fragment addGoodsItemListWhere appends
        // starts with " and", so it continues this WHERE clause.
        StringBuilder sql = new StringBuilder("select * from tbl_goods_item where is_del = 0 and is_active = 1 ");

        //检索条件
        List<String> results = addGoodsItemListWhere(sql, goodsListDto);

        // ORDER BY has to come after all WHERE fragments and before LIMIT, which is why it is
        // appended only once the conditions are complete.
        sql.append(" order by sort_index,sku_sort_index asc ");

        //是否分页
        if(YesNoEnum.YES.getCode().equals(goodsListDto.getIsPage())){
            // Produces "limit offset, count". Example: offset 20 and limitSize 10 give " limit 20,
            // 10 ", which skips 20 rows and returns the next 10. If isPage is not YES, every
            // matching row is returned.
            sql.append(" limit ");
            sql.append(offset);
            sql.append(", ");
            sql.append(limitSize);
            sql.append(" ");
        }

        // results is non-empty only when a search clause was appended. It then holds exactly as
        // many values as there are ? marks (1 or 5), so they can be bound positionally.
        if(CollectionUtils.isNotEmpty(results)){
            return queryListBySql(sql.toString(),results.toArray(new String[]{}));
        }else{
            return queryListBySql(sql.toString());
        }

    }

    /**
     * 获取商品明细数量
     * @param goodsListDto 请求商品列表参数
     * @return 商品列表数量
     */
    default Integer countGoodsItemList(GoodsListDto goodsListDto) throws SQLException {
        // Same base filter and same helper as queryGoodsItemList, but with no ORDER BY or LIMIT,
        // so it counts the full result rather than one page.
        StringBuilder sql = new StringBuilder("select count(*) from tbl_goods_item where is_del = 0 and is_active = 1 ");

        //检索条件
        List<String> results = addGoodsItemListWhere(sql, goodsListDto);

        String[] strings;
        if(CollectionUtils.isNotEmpty(results)){
            strings = queryBySql(sql.toString(),results.toArray(new String[]{})).getFirstResult();
        }else{
            strings = queryBySql(sql.toString()).getFirstResult();
        }

        // getFirstResult yields the first row's columns as strings. A missing or empty row counts
        // as 0; otherwise the first column is parsed, and a non-numeric value would throw
        // NumberFormatException.
        return Objects.isNull(strings) || strings.length==0 ? 0 : Integer.valueOf(strings[0]);
    }


    /**
     * 获取商品明细列表 查询条件
     * @param sql 语句
     * @param goodsListDto 请求商品列表参数
     * @return 查询参数
     */
    static List<String> addGoodsItemListWhere(StringBuilder sql,GoodsListDto goodsListDto){
        // Mutates both arguments: it appends to sql and may clear categoryId on the DTO. Its
        // return value is the ordered list of values for the ? placeholders it added.
        List<String> results = new ArrayList<>();
        //检索条件
        if(StringUtils.isNoneBlank(goodsListDto.getSearchKey())){
            // A non-blank searchKey clears categoryId, so a search is not limited to the selected
            // single category; categoryIds is left as it is. Because the DTO keeps this change, a
            // later count call with the same DTO builds the same SQL.
            goodsListDto.setCategoryId(null);
            // A non-blank skuCode takes priority over searchKey and binds a single placeholder, so
            // the searchKey values below are not added.
            if(StringUtils.isNotBlank(goodsListDto.getSkuCode())){
                //商品skuCode
                sql.append(" and sku_code = ? ");
                results.add(goodsListDto.getSkuCode());
            }else{
                // Exact mode treats mnemonic_code as a ';'-separated list and barcode as a
                // ','-separated list, matching whole elements only. Example: barcode "111,222"
                // becomes ",111,222,"; key "222" matches because ",222," is found, while key "22"
                // does not.
                if (YesNoEnum.YES.getCode().equals(goodsListDto.getIsAccurateSearch())){
                    //是否精准搜索
                    sql.append(" and (goods_code = ? " +
                            "or instr(concat(';',mnemonic_code,';'), concat(';',?,';')) > 0 " +
                            "or goods_name = ? " +
                            "or sku_code = ? " +
                            "or instr(concat(',',barcode,','), concat(',',?,',')) > 0) ");
                }else{
                    //goods_code   mnemonic_code   goods_name   sku_code   barcode
                    sql.append(" and (goods_code like concat('%',?,'%')" +
                            " or mnemonic_code like concat('%',?,'%') " +
                            "or goods_name like concat('%',?,'%') " +
                            "or sku_code like concat('%',?,'%') " +
                            "or barcode like concat('%',?,'%')) ");
                }
                // Both search variants contain five ? marks, so the same key is added five times,
                // once per placeholder in order.
                results.add(goodsListDto.getSearchKey());
                results.add(goodsListDto.getSearchKey());
                results.add(goodsListDto.getSearchKey());
                results.add(goodsListDto.getSearchKey());
                results.add(goodsListDto.getSearchKey());
            }
        }

        // Every feature type except 8 is limited to rows with is_pos_shelves = 1.
        if (goodsListDto.getFeatureType().intValue() != 8) {
            //收银类型 8 以外只查 POS 上架商品
            sql.append(" and is_pos_shelves = 1 ");
        }

        // Feature type 3 uses only the categoryIds list. categoryId, the per-type goods_type rules
        // below and disableSkuIds are not applied in this branch.
        if(goodsListDto.getFeatureType().intValue() == 3){
            //收银类型 3
            sql.append(" and goods_type not in (9, 11) ");
            if (CollectionUtils.isNotEmpty(goodsListDto.getCategoryIds())){
                sql.append(" and cat_id in (");
                // Ids are written into the SQL text rather than bound. Example: categoryIds [5, 7]
                // adds " and cat_id in (5,7) ".
                sql.append(goodsListDto.getCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(",")));
                sql.append(") ");
            }
        }else{
            // Precedence: a positive categoryId wins over categoryIds, and categoryIds wins over
            // the fallback that excludes rows with cat_id 0.
            if(Objects.nonNull(goodsListDto.getCategoryId()) && goodsListDto.getCategoryId() > 0 ){
                sql.append(" and cat_id = ");
                sql.append(goodsListDto.getCategoryId());
                sql.append(" ");
            }else if(CollectionUtils.isNotEmpty(goodsListDto.getCategoryIds())){
                sql.append(" and cat_id in (");
                sql.append(goodsListDto.getCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(",")));
                sql.append(") ");
            }else {
                sql.append(" and cat_id != 0 ");
            }



            //收银类型 0
            if(goodsListDto.getFeatureType().intValue() == 0){
                // Each feature type in this chain adds one goods_type or sell_separately rule.
                // Feature types that match no branch, such as 7 or 8, fall to the final else and
                // only require sell_separately = 1.
                sql.append(" and goods_type != 11 and sell_separately = 1 ");
            }
            //收银类型 1
            else if (goodsListDto.getFeatureType().intValue() == 1) {
                sql.append(" and goods_type not in (9, 11) ");
            }
            //收银类型 2
            else if (goodsListDto.getFeatureType().intValue() == 2) {
                sql.append(" and goods_type not in (10, 11) and sell_separately = 1 ");
            }
            //收银类型 4
            else if (goodsListDto.getFeatureType().intValue() == 4) {
                sql.append(" and goods_type not in (4, 10, 11, 13) ");
            }
            //收银类型 5
            else if (goodsListDto.getFeatureType().intValue() == 5) {
                sql.append(" and goods_type not in (9, 10) ");
            }
            //收银类型 6
            else if (goodsListDto.getFeatureType().intValue() == 6) {
                sql.append(" and goods_type not in (4, 9, 10, 11, 13) ");
            }
            //收银类型 9
            else if (goodsListDto.getFeatureType().intValue() == 9) {
                sql.append(" and goods_type = 10 and enable_combination_price_auto_calculation = 1 ");
            }
            //其他收银类型
            else {
                sql.append(" and sell_separately = 1 ");
            }

            // disableSkuIds is honoured only outside feature type 3.
            if (CollectionUtils.isNotEmpty(goodsListDto.getDisableSkuIds())) {
                sql.append(" and sku_id not in (");
                sql.append(goodsListDto.getDisableSkuIds().stream().map(String::valueOf).collect(Collectors.joining(",")));
                sql.append(") ");
            }
        }
        // These two sku filters apply to every feature type and can be combined: excluded ids are
        // removed even if they also appear in skuIdList.
        if (CollectionUtils.isNotEmpty(goodsListDto.getExcludeSkuIdList())) {
            sql.append(" and sku_id not in (");
            sql.append(goodsListDto.getExcludeSkuIdList().stream().map(String::valueOf).collect(Collectors.joining(",")));
            sql.append(") ");
        }
        if (CollectionUtils.isNotEmpty(goodsListDto.getSkuIdList())) {
            sql.append(" and sku_id in (");
            sql.append(goodsListDto.getSkuIdList().stream().map(String::valueOf).collect(Collectors.joining(",")));
            sql.append(") ");
        }
        return results;
    }


    /**
     * 根据sku_code获取商品详情
     * @param skuCode skuCode
     * @return 商品详情
     */
    default GoodsItem getGoodsBySkuCode(String skuCode) throws SQLException {
        // Returns the first non-deleted row with this sku_code, or null when none exists.
        return queryBuilder()
                .where()
                .eq("sku_code", skuCode)
                .and()
                .eq("is_del", 0)
                .queryForFirst();
    }

    /**
     * 通过skuId查询商品详情
     * @param orgId 门店id
     * @param goodsSkuId 规格id列表
     * @return 商品详情列表
     */
    default List<GoodsItem> getGoodsListBySkuId(Long orgId, List<Long> goodsSkuId) throws SQLException {
        // Both filters are optional. A null orgId with a null or empty id list returns every
        // active, non-deleted item.
        Where<GoodsItem, Long> where = queryBuilder().where()
                .eq("is_active", 1)
                .and()
                .eq("is_del", 0);

        if (orgId != null){
            where.and().eq("org_id", orgId);
        }

        if (CollectionUtils.isNotEmpty(goodsSkuId)){
            where.and().in("sku_id", goodsSkuId);
        }
        return where.query();
    }

    /**
     * 通过skuId查询商品详情
     * @param skuIds 规格id
     * @return 商品详情列表
     */
    default List<GoodsItem> listBySkuIds(List<Long> skuIds) throws SQLException {
        // Same as getGoodsListBySkuId without the org filter. An empty list returns all active,
        // non-deleted items.
        Where<GoodsItem, Long> where = queryBuilder().where()
                .eq("is_active", 1)
                .and()
                .eq("is_del", 0);

        if (CollectionUtils.isNotEmpty(skuIds)){
            where.and().in("sku_id", skuIds);
        }
        return where.query();
    }

    /**
     * 根据skuId获取商品明细
     * @param skuId 规格id
     * @return 商品明细列表
     */
    default List<GoodsItem> getGoodsItemBySkuId(Long skuId) throws SQLException {
        // Unlike listBySkuIds, this does not require is_active = 1, so inactive rows for the sku
        // are included.
        return queryBuilder()
                .where()
                .eq("is_del", 0)
                .and()
                .eq("sku_id", skuId)
                .query();
    }

    /**
     * 通过 商品ID 和 门店ID
     * @param orgId 门店ID
     * @param goodsIds 商品ID列表
     * @return 商品列表
     */
    default List<GoodsItem> getActiveItemListByGoodIds(Long orgId, List<Long> goodsIds) throws SQLException {

        // goodsIds is applied unconditionally, unlike the optional id filters above, and only
        // active, non-deleted rows are returned.
        return queryBuilder()
                .where()
                .eq("org_id", orgId)
                .and()
                .in("goods_id", goodsIds)
                .and()
                .eq("is_active", 1)
                .and()
                .eq("is_del", 0)
                .query();
    }


    /**
     * 根据商家编码获取商品规格详情
     * @param goodsCode 商家编码
     * @return 商品规格
     */
    default GoodsItem getByGoodsCode(String goodsCode) throws SQLException {
        Where<GoodsItem, Long> where = queryBuilder()
                .where()
                .eq("goods_code", goodsCode);

        return where.and().eq("is_del", 0).queryForFirst();
    }

    /**
     * 获取可用的暂时组合商品（可能返回null）
     * @return 暂时组合商品详情
     */
    default GoodsItem getTempCombine() throws SQLException {
        // The query sets no ordering, so when several rows match, which one queryForFirst returns
        // is not fixed by this code.
        Where<GoodsItem, Long> where = queryBuilder()
                .where()
                .eq("goods_type", 10);

        return where.and().eq("is_weight", 0).and().eq("is_del", 0).and().eq("is_active", 1).queryForFirst();
    }

    /**
     * 获取有效自助餐商品详情
     * @return 自助餐商品详情
     */
    default List<GoodsItem> getGoodsBuffetList() throws SQLException {
        // Requires goods_type 11, not deleted, active and sell_separately = 1; the result can be
        // empty.
        return queryBuilder()
                .where()
                .eq("goods_type", 11)
                .and()
                .eq("is_del", 0)
                .and()
                .eq("is_active", 1)
                .and()
                .eq("sell_separately", 1)
                .query();
    }


    /**
     * 本地查询 有效skuId
     * @param skuIds 需要查询的skuId
     * @return 在商品详情中未删除、上架的skuId
     */
    default List<Long> queryEffectiveBySkuIds(List<Long> skuIds) throws SQLException {
        // Only the sku_id column is selected, so each returned entity carries just its skuId,
        // which is then mapped to a plain list. A sku_id held by several rows appears once per
        // row.
        return queryBuilder().selectColumns("sku_id")
                .where()
                .in("sku_id", skuIds)
                .and()
                .eq("is_del",YesNoEnum.NO.getCode())
                .and()
                .eq("is_active", YesNoEnum.YES.getCode())
                .query()
                .stream().map(GoodsItem::getSkuId).collect(Collectors.toList());
    }

}
