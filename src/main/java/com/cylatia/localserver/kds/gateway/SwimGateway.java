/*
 * Reads and writes a swim-lane configuration made of one config row, its detail rows and goods
 * rows bound to those details, all tied together by one swim id. querySwimConfig loads the config,
 * then the details for its swim id, then the goods for those detail ids, and nests each detail's
 * goods under it sorted by goods sort. saveSwimConfig resolves the swim id by allot id, reusing
 * the stored one or taking a new snowflake id, and stamps it on every detail and goods row. It
 * then, inside one execTransaction call, deletes the old details and goods for that swim id,
 * inserts or updates the config and re-inserts the children. SQL failures on the reads are logged
 * and rethrown as BusinessException with code 0101010005.
 */
package com.cylatia.localserver.kds.gateway;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.SnowflakeIdUtil;
import com.cylatia.localserver.dao.bizdao.SwimConfigDao;
import com.cylatia.localserver.dao.bizdao.SwimDetailDao;
import com.cylatia.localserver.dao.bizdao.SwimDetailGoodsDao;
import com.cylatia.localserver.dao.po.SwimConfig;
import com.cylatia.localserver.dao.po.SwimDetail;
import com.cylatia.localserver.dao.po.SwimDetailGoods;
import com.cylatia.localserver.dao.po.kds.SwimConfigQuery;
import com.cylatia.localserver.kds.convert.SwimConfigConvert;
import com.cylatia.localserver.kds.dto.SwimConfigEntity;
import com.cylatia.localserver.kds.dto.SwimDetailEntity;
import com.cylatia.localserver.kds.dto.SwimDetailGoodsEntity;
import com.cylatia.localserver.kds.po.SwimConfigDo;
import com.cylatia.localserver.kds.po.SwimDetailDo;
import com.cylatia.localserver.kds.po.SwimDetailGoodsDo;
import com.cylatia.localserver.kds.po.wrapper.SwimConfigWrapper;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

/**
 * @description: 泳道模式转换层
 **/
@Slf4j
public class SwimGateway {

    /**
     * DAO singletons are fetched once when the gateway is constructed and shared by both methods.
     */
    private final SwimConfigDao swimConfigDao = SwimConfigDao.getInstance();
    private final SwimDetailDao swimDetailDao = SwimDetailDao.getInstance();
    private final SwimDetailGoodsDao swimDetailGoodsDao = SwimDetailGoodsDao.getInstance();

    /**
     * The generator is built with 3L; it only supplies swim ids for configs whose allot id is not
     * yet stored.
     */
    private final SnowflakeIdUtil idUtil = new SnowflakeIdUtil(3L);

    /**
     * 根据条件查询泳道模式
     *
     * @param query 查询条件
     * @return 泳道模式
     */
    public SwimConfigEntity querySwimConfig(SwimConfigQuery query) {
        // The converted query object is reused for all three lookups and is mutated along the way,
        // first with the found swim id and then with the detail id list.
        SwimConfigQuery queryVO = SwimConfigConvert.INSTANCE.entityToVo(query);
        try {
            SwimConfig swimConfig = swimConfigDao.querySwimConfigByCondition(queryVO);
            if (Objects.isNull(swimConfig)) {
                return null;
            }
            //组装返回数据
            SwimConfigEntity swimConfigEntity = LsBeanUtil.toBean(swimConfig, SwimConfigEntity.class);
            // Narrows the detail lookup to the found config's swim id, on top of whatever other
            // conditions the query already carries.
            queryVO.setSwimId(swimConfig.getSwimId());
            List<SwimDetail> swimDetails = swimDetailDao.queryByCondition(queryVO);
            // A config with no details comes back without a detail list set, so callers must
            // handle that list being unset.
            if (CollectionUtils.isEmpty(swimDetails)) {
                return swimConfigEntity;
            }
            // Duplicate detail ids are dropped before they become the goods query condition, so
            // each detail's goods are fetched once.
            List<Long> swimDetailIdList = swimDetails.stream()
                    .map(SwimDetail::getSwimDetailId)
                    .distinct()
                    .collect(Collectors.toList());
            queryVO.setSwimDetailIdList(swimDetailIdList);
            List<SwimDetailGoods> swimDetailGoodsList = swimDetailGoodsDao.queryByCondition(queryVO);
            // Goods are grouped by their detail id; Collectors.groupingBy throws
            // NullPointerException if any goods row has a null detail id.
            Map<Long, List<SwimDetailGoods>> swimDetailGoodsGroupByDetailId =
                    swimDetailGoodsList.stream().collect(
                            Collectors.groupingBy(SwimDetailGoods::getSwimDetailId));
            List<SwimDetailEntity> swimDetailEntityList = Lists.newArrayList();
            for (SwimDetail swimDetail : swimDetails) {
                SwimDetailEntity swimDetailEntity = LsBeanUtil.toBean(swimDetail, SwimDetailEntity.class);
                // Details with no goods get an empty list rather than null; for example, with
                // details A and B and goods only under A, B ends up with an empty list.
                List<SwimDetailGoodsEntity> swimDetailGoodsList1 = LsBeanUtil.copyToList(
                        swimDetailGoodsGroupByDetailId.getOrDefault(swimDetail.getSwimDetailId(),
                                Collections.emptyList()),
                        SwimDetailGoodsEntity.class);
                // Goods are sorted ascending by goodsSort; Comparator.comparing throws if any
                // goodsSort is null.
                swimDetailGoodsList1.sort(Comparator.comparing(SwimDetailGoodsEntity::getGoodsSort));
                swimDetailEntity.setSwimDetailGoodsList(swimDetailGoodsList1);
                swimDetailEntityList.add(swimDetailEntity);
            }
            swimConfigEntity.setSwimDetailList(swimDetailEntityList);
            return swimConfigEntity;
        } catch (SQLException e) {
            log.error("查询swimConfig异常 query={}", query, e);
            throw new BusinessException("0101010005", "查询swimConfig异常");
        }
    }

    /**
     * 保存泳道模式
     *
     * @param swimConfigWrapper 入库泳道模式明细
     */
    public void saveSwimConfig(SwimConfigWrapper swimConfigWrapper) {
        //泳道模式转换
        SwimConfigDo swimConfigDo = swimConfigWrapper.getSwimConfigDo();
        SwimConfig insertSwimConfig = SwimConfigConvert.INSTANCE.convertKdsDOToPO(swimConfigDo);
        //泳道明细转换
        List<SwimDetailDo> swimDetailDoList = swimConfigWrapper.getSwimDetailDoList();
        List<SwimDetail> insertSwimDetailList = SwimConfigConvert.INSTANCE.convertKdsDOToPO(swimDetailDoList);
        //通过allotId查询是否存在数据库中，否则新增雪花id
        SwimConfigQuery queryVO = new SwimConfigQuery();
        // The existing config is looked up by allot id alone, so the allot id decides between
        // update and insert.
        queryVO.setAllotId(insertSwimConfig.getAllotId());
        SwimConfig swimConfig;
        try {
            swimConfig = swimConfigDao.querySwimConfigByCondition(queryVO);
        } catch (SQLException e) {
            log.error("查询泳道模式异常. query={}", queryVO, e);
            throw new BusinessException("0101010005", "查询泳道模式异常");
        }
        //存在则沿用原有泳道id，并更新  不存在则新增，并保存雪花id
        insertSwimConfig.setSwimId(Objects.isNull(swimConfig) ? idUtil.nextId() : swimConfig.getSwimId());
        // From here the query holds both allot id and swim id and serves as the delete condition
        // inside the transaction.
        queryVO.setSwimId(insertSwimConfig.getSwimId());
        // Every detail row takes the resolved swim id, so the rows inserted below belong to the
        // config being saved.
        insertSwimDetailList.forEach(swimDetail -> swimDetail.setSwimId(insertSwimConfig.getSwimId()));
        //泳道明细商品绑定
        List<SwimDetailGoodsDo> swimDetailGoodsDoList = swimConfigWrapper.getSwimDetailGoodsDoList();
        List<SwimDetailGoods> insertSwimDetailGoodsList = SwimConfigConvert.INSTANCE.convertPO(swimDetailGoodsDoList);
        insertSwimDetailGoodsList.forEach(
                swimDetailGoods -> swimDetailGoods.setSwimId(insertSwimConfig.getSwimId()));

        // An effectively final copy is needed because the lookup result is used inside the
        // transaction lambda.
        SwimConfig finalSwimConfig = swimConfig;
        // 开启事务
        LocalServerTransactionManager.execTransaction(
                () -> {
                    // Deleting before inserting means existing details and goods for this swim id
                    // are replaced, not merged; a save with empty lists leaves the config with no
                    // details.
                    swimDetailDao.deleteByCondition(queryVO);
                    swimDetailGoodsDao.deleteByCondition(queryVO);
                    if (Objects.isNull(finalSwimConfig)) {
                        swimConfigDao.create(insertSwimConfig);
                    } else {
                        // The stored primary key is copied over so the update hits the existing
                        // row; the swim id was already carried over above.
                        insertSwimConfig.setId(finalSwimConfig.getId());
                        swimConfigDao.updateSwimConfigByPrimaryKey(insertSwimConfig);
                    }
                    swimDetailDao.batchInsert(insertSwimDetailList);
                    swimDetailGoodsDao.batchInsert(insertSwimDetailGoodsList);
                    // The callable's return value is not used, so null is returned.
                    return null;
                });
    }

}
