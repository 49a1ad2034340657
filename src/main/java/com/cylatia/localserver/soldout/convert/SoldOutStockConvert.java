/*
 * Declares the MapStruct mapper for sold-out stock data. It converts between SoldOutStockEntity
 * and the SoldOutStock persistence object in both directions, from handle request DTOs to Bos, and
 * from UpdateSoldOutStockBo to SoldOutStock, each with a list form.
 */
package com.cylatia.localserver.soldout.convert;

import com.cylatia.localserver.dao.po.soldout.SoldOutStock;
import com.cylatia.localserver.soldout.bo.SoldOutStockHandleBo;
import com.cylatia.localserver.soldout.bo.SoldOutStockHandleDetailBo;
import com.cylatia.localserver.soldout.bo.UpdateSoldOutStockBo;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.request.SoldOutStockHandleDetailDto;
import com.cylatia.localserver.soldout.request.SoldOutStockHandleDto;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface SoldOutStockConvert {

    /**
     * Mappers.getMapper loads this interface's mapper implementation class and creates it once,
     * when the interface is initialised. Callers use this shared instance.
     */
    SoldOutStockConvert INSTANCE = Mappers.getMapper(SoldOutStockConvert.class);

    SoldOutStock toSoldOutStock(SoldOutStockEntity soldOutStockEntity);

    List<SoldOutStock> toSoldOutStockList(List<SoldOutStockEntity> soldOutStockEntityList);

    SoldOutStockEntity toSoldOutStockEntity(SoldOutStock soldOutStock);

    List<SoldOutStockEntity> toSoldOutStockEntityList(List<SoldOutStock> soldOutStockList);

    SoldOutStockHandleBo soldOutStockHandleDto2Bo(SoldOutStockHandleDto soldOutStockHandleDto);

    List<SoldOutStockHandleDetailBo> deliverySoldOutStockDetailDto2Bo(List<SoldOutStockHandleDetailDto> soldOutStockHandleDetailDtoList);

    SoldOutStock updateSoldOutStockBoToSoldOutStock(UpdateSoldOutStockBo updateSoldOutStockBo);

    List<SoldOutStock> updateSoldOutStockBoToSoldOutStockList(List<UpdateSoldOutStockBo> updateSoldOutStockBoList);
}
