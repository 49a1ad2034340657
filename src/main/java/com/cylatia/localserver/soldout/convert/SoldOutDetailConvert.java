/*
 * Declares the MapStruct mappings for sold-out detail records. SoldOutDetail and
 * SoldOutDetailEntity convert in both directions, for one record or a list. Five update methods
 * copy chosen fields onto an existing entity marked @MappingTarget; the sources are a handling BO,
 * a goods detail, organization info or a stock entity. The update methods return nothing and
 * change the entity they are given. Several can be applied in turn to fill one entity, and
 * wherever their field sets overlap, the later call overwrites the earlier one.
 */
package com.cylatia.localserver.soldout.convert;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.dao.po.soldout.SoldOutDetail;
import com.cylatia.localserver.soldout.bo.SoldOutStockHandleBo;
import com.cylatia.localserver.soldout.entity.SoldOutDetailEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.MappingTarget;
import org.mapstruct.factory.Mappers;

/*
 @Description 售罄明细转换
*/
@Mapper
public interface SoldOutDetailConvert {

    /**
     * Mappers.getMapper loads the implementation class named after this interface with an Impl
     * suffix. That class holds no fields, so this one instance is shared by all callers.
     */
    SoldOutDetailConvert INSTANCE = Mappers.getMapper(SoldOutDetailConvert.class);

    /**
     * SoldOutDetail转SoldOutDetailEntity
     */
    SoldOutDetailEntity toSoldOutDetailEntity(SoldOutDetail in);

    /**
     * SoldOutDetail ==> SoldOutDetailEntity
     */
    List<SoldOutDetailEntity> toSoldOutDetailEntityList(List<SoldOutDetail> in);

    /**
     * SoldOutDetailEntity转SoldOutDetail
     */
    SoldOutDetail toSoldOutDetail(SoldOutDetailEntity in);

    /**
     * SoldOutDetailEntity ==> SoldOutDetail
     */
    List<SoldOutDetail> toSoldOutDetailList(List<SoldOutDetailEntity> in);
    /**
     * 售罄入参更新SoldOutDetailEntity
     */
    void updateSoldOutDetailEntity(SoldOutStockHandleBo bo, @MappingTarget SoldOutDetailEntity out);

    /**
     * 根据商品明细更新SoldOutDetailEntity
     */
    void updateByGoods(@MappingTarget SoldOutDetailEntity out, GoodsDetail in);

    /**
     * 根据售罄入参更新SoldOutDetailEntity
     */
    void updateByStockHandlerBo(@MappingTarget SoldOutDetailEntity out, SoldOutStockHandleBo in);

    /**
     * updateByOrgInfo
     */
    void updateByOrgInfo(@MappingTarget SoldOutDetailEntity out, OrgInfo in);

    /**
     * updateByStockEntity
     */
    void updateByStockEntity(@MappingTarget SoldOutDetailEntity out, SoldOutStockEntity in);

}
