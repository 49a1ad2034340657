/*
 * Copies sold-out stock data between request objects, business objects, persistence records and
 * entities, one property at a time. Each single-object method returns null for null input.
 * Otherwise it builds a fresh target and sets only the properties whose source value is non-null,
 * so a null source value leaves that target property at whatever the new object starts with. Each
 * list method maps elements in iteration order into a new ArrayList presized to the source size,
 * delegating to its single-object counterpart, so null elements come out as null entries. No state
 * is kept between calls.
 */
package com.cylatia.localserver.soldout.convert;

import com.cylatia.localserver.dao.po.soldout.SoldOutStock;
import com.cylatia.localserver.soldout.bo.SoldOutStockHandleBo;
import com.cylatia.localserver.soldout.bo.SoldOutStockHandleDetailBo;
import com.cylatia.localserver.soldout.bo.UpdateSoldOutStockBo;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.request.SoldOutStockHandleDetailDto;
import com.cylatia.localserver.soldout.request.SoldOutStockHandleDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Declares no fields, so every call works only on its arguments and the objects it creates.
 */
public class SoldOutStockConvertImpl implements SoldOutStockConvert {

    /**
     * Copies six scalar properties plus the goods detail list; the details are not converted to
     * business objects here, unlike in deliverySoldOutStockDetailDto2Bo.
     */
    @Override
    public SoldOutStockHandleBo soldOutStockHandleDto2Bo(SoldOutStockHandleDto dto) {
        if (dto == null) {
            return null;
        } else {
            SoldOutStockHandleBo bo = new SoldOutStockHandleBo();
            // The same null guard is repeated per property, so a bo built from a dto with only
            // businessNo set has every other property unset rather than overwritten with null.
            if (dto.getMealDate() != null) {
                bo.setMealDate(dto.getMealDate());
            }

            if (dto.getUpdateBy() != null) {
                bo.setUpdateBy(dto.getUpdateBy());
            }

            if (dto.getBusinessNo() != null) {
                bo.setBusinessNo(dto.getBusinessNo());
            }

            if (dto.getRefundBusinessNo() != null) {
                bo.setRefundBusinessNo(dto.getRefundBusinessNo());
            }

            if (dto.getSourceType() != null) {
                bo.setSourceType(dto.getSourceType());
            }

            if (dto.getIsSubStock() != null) {
                bo.setIsSubStock(dto.getIsSubStock());
            }

            // The detail list is copied into a new ArrayList, so adding to or removing from the
            // bo's list leaves the dto's list unchanged, but the element objects themselves are
            // shared. When the dto has no list, the bo's goodsDetails is left as created.
            List goodsDetails = dto.getGoodsDetails();
            if (goodsDetails != null) {
                bo.setGoodsDetails(new ArrayList(goodsDetails));
            }

            return bo;
        }
    }

    /**
     * Converts each detail dto through the protected helper below. For example, [dtoA, null]
     * becomes [boA, null]: the result always has the same size as the input, and null elements are
     * kept rather than skipped.
     */
    @Override
    public List<SoldOutStockHandleDetailBo> deliverySoldOutStockDetailDto2Bo(List<SoldOutStockHandleDetailDto> list) {
        if (list == null) {
            return null;
        } else {
            ArrayList result = new ArrayList( list.size() );
            Iterator<SoldOutStockHandleDetailDto> iterator = list.iterator();

            while(iterator.hasNext()) {
                SoldOutStockHandleDetailDto dto = iterator.next();
                result.add(soldOutStockHandleDetailDtoToSoldOutStockHandleDetailBo(dto));
            }

            return result;
        }
    }

    /**
     * Maps 25 properties from entity to persistence record: audit users, group and organisation,
     * goods and category, sale unit, SKU, the stock record id, the four quantities, sold-out type,
     * meal date and meal segment bounds.
     */
    @Override
    public SoldOutStock toSoldOutStock(SoldOutStockEntity entity) {
        if (entity == null) {
            return null;
        } else {
            SoldOutStock stock = new SoldOutStock();
            if (entity.getCreateBy() != null) {
                stock.setCreateBy(entity.getCreateBy());
            }

            if (entity.getUpdateBy() != null) {
                stock.setUpdateBy(entity.getUpdateBy());
            }

            if (entity.getGroupId() != null) {
                stock.setGroupId(entity.getGroupId());
            }

            if (entity.getOrgId() != null) {
                stock.setOrgId(entity.getOrgId());
            }

            if (entity.getOrgName() != null) {
                stock.setOrgName(entity.getOrgName());
            }

            if (entity.getOrgCode() != null) {
                stock.setOrgCode(entity.getOrgCode());
            }

            if (entity.getGoodsId() != null) {
                stock.setGoodsId(entity.getGoodsId());
            }

            if (entity.getGoodsName() != null) {
                stock.setGoodsName(entity.getGoodsName());
            }

            if (entity.getGoodsCode() != null) {
                stock.setGoodsCode(entity.getGoodsCode());
            }

            if (entity.getGoodsCategoryId() != null) {
                stock.setGoodsCategoryId(entity.getGoodsCategoryId());
            }

            if (entity.getGoodsCategoryName() != null) {
                stock.setGoodsCategoryName(entity.getGoodsCategoryName());
            }

            if (entity.getGoodsCategoryCode() != null) {
                stock.setGoodsCategoryCode(entity.getGoodsCategoryCode());
            }

            if (entity.getSaleUnit() != null) {
                stock.setSaleUnit(entity.getSaleUnit());
            }

            if (entity.getSkuId() != null) {
                stock.setSkuId(entity.getSkuId());
            }

            if (entity.getSkuCode() != null) {
                stock.setSkuCode(entity.getSkuCode());
            }

            if (entity.getSkuContent() != null) {
                stock.setSkuContent(entity.getSkuContent());
            }

            if (entity.getSoldOutStocksId() != null) {
                stock.setSoldOutStocksId(entity.getSoldOutStocksId());
            }

            // The quantity properties are guarded like the rest, so a null dailySaleNum,
            // usableNum, occupyNum or soldOutWarnNum is not turned into zero by this mapping.
            if (entity.getDailySaleNum() != null) {
                stock.setDailySaleNum(entity.getDailySaleNum());
            }

            if (entity.getSoldOutType() != null) {
                stock.setSoldOutType(entity.getSoldOutType());
            }

            if (entity.getUsableNum() != null) {
                stock.setUsableNum(entity.getUsableNum());
            }

            if (entity.getOccupyNum() != null) {
                stock.setOccupyNum(entity.getOccupyNum());
            }

            if (entity.getMealDate() != null) {
                stock.setMealDate(entity.getMealDate());
            }

            if (entity.getSoldOutWarnNum() != null) {
                stock.setSoldOutWarnNum(entity.getSoldOutWarnNum());
            }

            if (entity.getMealSegmentStart() != null) {
                stock.setMealSegmentStart(entity.getMealSegmentStart());
            }

            if (entity.getMealSegmentEnd() != null) {
                stock.setMealSegmentEnd(entity.getMealSegmentEnd());
            }

            return stock;
        }
    }

    /**
     * Presizing to list.size() avoids regrowth; an empty input yields an empty list, not null.
     */
    @Override
    public List<SoldOutStock> toSoldOutStockList(List<SoldOutStockEntity> list) {
        if (list == null) {
            return null;
        } else {
            ArrayList result = new ArrayList( list.size() );
            Iterator<SoldOutStockEntity> iterator = list.iterator();

            while(iterator.hasNext()) {
                SoldOutStockEntity entity = iterator.next();
                result.add(toSoldOutStock(entity));
            }

            return result;
        }
    }

    /**
     * Reverse of toSoldOutStock over the same 25 properties, only in a different order. A record
     * converted to an entity and back therefore keeps every one of those properties that was
     * non-null.
     */
    @Override
    public SoldOutStockEntity toSoldOutStockEntity(SoldOutStock stock) {
        if (stock == null) {
            return null;
        } else {
            SoldOutStockEntity entity = new SoldOutStockEntity();
            if (stock.getSoldOutStocksId() != null) {
                entity.setSoldOutStocksId(stock.getSoldOutStocksId());
            }

            if (stock.getGroupId() != null) {
                entity.setGroupId(stock.getGroupId());
            }

            if (stock.getOrgId() != null) {
                entity.setOrgId(stock.getOrgId());
            }

            if (stock.getOrgName() != null) {
                entity.setOrgName(stock.getOrgName());
            }

            if (stock.getOrgCode() != null) {
                entity.setOrgCode(stock.getOrgCode());
            }

            if (stock.getGoodsId() != null) {
                entity.setGoodsId(stock.getGoodsId());
            }

            if (stock.getGoodsName() != null) {
                entity.setGoodsName(stock.getGoodsName());
            }

            if (stock.getGoodsCode() != null) {
                entity.setGoodsCode(stock.getGoodsCode());
            }

            if (stock.getGoodsCategoryId() != null) {
                entity.setGoodsCategoryId(stock.getGoodsCategoryId());
            }

            if (stock.getGoodsCategoryName() != null) {
                entity.setGoodsCategoryName(stock.getGoodsCategoryName());
            }

            if (stock.getGoodsCategoryCode() != null) {
                entity.setGoodsCategoryCode(stock.getGoodsCategoryCode());
            }

            if (stock.getSaleUnit() != null) {
                entity.setSaleUnit(stock.getSaleUnit());
            }

            if (stock.getSkuId() != null) {
                entity.setSkuId(stock.getSkuId());
            }

            if (stock.getSkuCode() != null) {
                entity.setSkuCode(stock.getSkuCode());
            }

            if (stock.getSkuContent() != null) {
                entity.setSkuContent(stock.getSkuContent());
            }

            if (stock.getDailySaleNum() != null) {
                entity.setDailySaleNum(stock.getDailySaleNum());
            }

            if (stock.getUsableNum() != null) {
                entity.setUsableNum(stock.getUsableNum());
            }

            if (stock.getOccupyNum() != null) {
                entity.setOccupyNum(stock.getOccupyNum());
            }

            if (stock.getMealDate() != null) {
                entity.setMealDate(stock.getMealDate());
            }

            if (stock.getSoldOutWarnNum() != null) {
                entity.setSoldOutWarnNum(stock.getSoldOutWarnNum());
            }

            if (stock.getMealSegmentStart() != null) {
                entity.setMealSegmentStart(stock.getMealSegmentStart());
            }

            if (stock.getMealSegmentEnd() != null) {
                entity.setMealSegmentEnd(stock.getMealSegmentEnd());
            }

            if (stock.getSoldOutType() != null) {
                entity.setSoldOutType(stock.getSoldOutType());
            }

            if (stock.getCreateBy() != null) {
                entity.setCreateBy(stock.getCreateBy());
            }

            if (stock.getUpdateBy() != null) {
                entity.setUpdateBy(stock.getUpdateBy());
            }

            return entity;
        }
    }

    /**
     * Element-wise counterpart of toSoldOutStockEntity; the output preserves input order and size.
     */
    @Override
    public List<SoldOutStockEntity> toSoldOutStockEntityList(List<SoldOutStock> list) {
        if (list == null) {
            return null;
        } else {
            ArrayList result = new ArrayList( list.size() );
            Iterator<SoldOutStock> iterator = list.iterator();

            while(iterator.hasNext()) {
                SoldOutStock stock = iterator.next();
                result.add(toSoldOutStockEntity(stock));
            }

            return result;
        }
    }

    /**
     * Builds a partial record from an update request. Only updateBy, groupId, soldOutStocksId,
     * dailySaleNum, usableNum and soldOutWarnNum are copied. occupyNum, createBy, the goods, SKU,
     * organisation and meal properties are never set here, whatever the bo holds.
     */
    @Override
    public SoldOutStock updateSoldOutStockBoToSoldOutStock(UpdateSoldOutStockBo bo) {
        if (bo == null) {
            return null;
        } else {
            SoldOutStock stock = new SoldOutStock();
            if (bo.getUpdateBy() != null) {
                stock.setUpdateBy(bo.getUpdateBy());
            }

            if (bo.getGroupId() != null) {
                stock.setGroupId(bo.getGroupId());
            }

            if (bo.getSoldOutStocksId() != null) {
                stock.setSoldOutStocksId(bo.getSoldOutStocksId());
            }

            if (bo.getDailySaleNum() != null) {
                stock.setDailySaleNum(bo.getDailySaleNum());
            }

            if (bo.getUsableNum() != null) {
                stock.setUsableNum(bo.getUsableNum());
            }

            if (bo.getSoldOutWarnNum() != null) {
                stock.setSoldOutWarnNum(bo.getSoldOutWarnNum());
            }

            return stock;
        }
    }

    /**
     * Applies updateSoldOutStockBoToSoldOutStock to each element. A null element yields a null
     * entry at the same index.
     */
    @Override
    public List<SoldOutStock> updateSoldOutStockBoToSoldOutStockList(List<UpdateSoldOutStockBo> list) {
        if (list == null) {
            return null;
        } else {
            ArrayList result = new ArrayList( list.size() );
            Iterator<UpdateSoldOutStockBo> iterator = list.iterator();

            while(iterator.hasNext()) {
                UpdateSoldOutStockBo bo = iterator.next();
                result.add(updateSoldOutStockBoToSoldOutStock(bo));
            }

            return result;
        }
    }

    /**
     * Used only by deliverySoldOutStockDetailDto2Bo. It copies just goodsId and goodsNum; a dto
     * with both null gives an empty bo, not null.
     */
    protected SoldOutStockHandleDetailBo soldOutStockHandleDetailDtoToSoldOutStockHandleDetailBo(SoldOutStockHandleDetailDto dto) {
        if (dto == null) {
            return null;
        } else {
            SoldOutStockHandleDetailBo bo = new SoldOutStockHandleDetailBo();
            if (dto.getGoodsId() != null) {
                bo.setGoodsId(dto.getGoodsId());
            }

            if (dto.getGoodsNum() != null) {
                bo.setGoodsNum(dto.getGoodsNum());
            }

            return bo;
        }
    }
}
