/*
 * Declares MapStruct mappings for sold-out occupation records. They convert the stored
 * SoldOutOccupy to and from SoldOutOccupyEntity, build an occupation record from a stock entity,
 * and turn the release-occupation request DTO into its business object.
 */
package com.cylatia.localserver.soldout.convert;

import com.cylatia.localserver.dao.po.soldout.SoldOutOccupy;
import com.cylatia.localserver.soldout.bo.SoldOutReleaseOccupyBo;
import com.cylatia.localserver.soldout.entity.SoldOutOccupyEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.request.SoldOutReleaseOccupyDto;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/*
 @Description 售罄占用转换
*/
@Mapper
public interface SoldOutOccupyConvert {

    /**
     * Obtained once from MapStruct's Mappers factory. The two toSoldOutOccupy overloads are chosen
     * at compile time by the argument's declared type, so passing a bare null literal is rejected
     * as ambiguous.
     */
    SoldOutOccupyConvert INSTANCE = Mappers.getMapper(SoldOutOccupyConvert.class);

    /**
     * SoldOutOccupy转SoldOutOccupyEntity
     */
    SoldOutOccupyEntity toSoldOutOccupyEntity(SoldOutOccupy in);

    /**
     * SoldOutOccupy列表转SoldOutOccupyEntity列表
     */
    List<SoldOutOccupyEntity> toSoldOutOccupyEntityList(List<SoldOutOccupy> in);

    /**
     * SoldOutOccupyEntity转SoldOutOccupy
     */
    SoldOutOccupy toSoldOutOccupy(SoldOutOccupyEntity in);

    /**
     * SoldOutStockEntity转SoldOutOccupy
     */
    SoldOutOccupy toSoldOutOccupy(SoldOutStockEntity in);




    /**
     * 售罄释放占用入参转换
     */
    SoldOutReleaseOccupyBo soldOutReleaseOccupyDto2Bo(SoldOutReleaseOccupyDto dto);

}
