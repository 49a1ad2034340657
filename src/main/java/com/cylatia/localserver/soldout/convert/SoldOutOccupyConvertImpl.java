/*
 * Copies sold-out occupancy data between a release request and its business object, and among the
 * SoldOutOccupy persistence object, the occupancy entity and the stock entity. Every method
 * returns null for a null source; otherwise it builds a fresh target and copies each field whose
 * getter returns non-null, so a null source field leaves the target at its constructor default
 * rather than overwriting it. The list method calls the single-object method once per element. The
 * class holds no state, so no call order is needed between methods.
 */
package com.cylatia.localserver.soldout.convert;

import com.cylatia.localserver.dao.po.soldout.SoldOutOccupy;
import com.cylatia.localserver.soldout.bo.SoldOutReleaseOccupyBo;
import com.cylatia.localserver.soldout.entity.SoldOutOccupyEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.request.SoldOutReleaseOccupyDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hand-written implementation of SoldOutOccupyConvert; it has no fields, so one instance can serve
 * any number of calls without them affecting each other.
 */
public class SoldOutOccupyConvertImpl implements SoldOutOccupyConvert {
    public SoldOutOccupyConvertImpl() {
    }

    /**
     * Carries only updateBy, businessNo, workDate and goodsDetails across; any other property of
     * the business object stays at its default.
     */
    public SoldOutReleaseOccupyBo soldOutReleaseOccupyDto2Bo(SoldOutReleaseOccupyDto soldOutReleaseOccupyDto) {
        if (soldOutReleaseOccupyDto == null) {
            return null;
        } else {
            SoldOutReleaseOccupyBo soldOutReleaseOccupyBo = new SoldOutReleaseOccupyBo();
            // The null guard means a missing updateBy in the request leaves the business object's
            // value unset instead of writing an explicit null.
            if (soldOutReleaseOccupyDto.getUpdateBy() != null) {
                soldOutReleaseOccupyBo.setUpdateBy(soldOutReleaseOccupyDto.getUpdateBy());
            }

            if (soldOutReleaseOccupyDto.getBusinessNo() != null) {
                soldOutReleaseOccupyBo.setBusinessNo(soldOutReleaseOccupyDto.getBusinessNo());
            }

            if (soldOutReleaseOccupyDto.getWorkDate() != null) {
                soldOutReleaseOccupyBo.setWorkDate(soldOutReleaseOccupyDto.getWorkDate());
            }

            // Raw List types mean the element type is not checked here; whatever the request holds
            // is passed through as-is.
            List goodsDetails = soldOutReleaseOccupyDto.getGoodsDetails();
            if (goodsDetails != null) {
                // The new ArrayList copies the list itself, so adding or removing items on the
                // business object's list does not change the request's list, but both lists point
                // to the same element objects.
                soldOutReleaseOccupyBo.setGoodsDetails((List)(new ArrayList(goodsDetails)));
            }

            return soldOutReleaseOccupyBo;
        }
    }

    /**
     * Copies identity, organisation, goods, category, SKU, business, quantity, force flag, meal
     * and creator fields. SoldOutOccupy also has updateBy and skuCode (the stock-entity overload
     * sets them), but this method does not read them, so they are dropped in this direction.
     */
    public SoldOutOccupyEntity toSoldOutOccupyEntity(SoldOutOccupy soldOutOccupy) {
        if (soldOutOccupy == null) {
            return null;
        } else {
            SoldOutOccupyEntity soldOutOccupyEntity = new SoldOutOccupyEntity();
            // A null id stays unset on the entity, which keeps the entity's default for records
            // that do not have an id yet.
            if (soldOutOccupy.getId() != null) {
                soldOutOccupyEntity.setId(soldOutOccupy.getId());
            }

            if (soldOutOccupy.getSoldOutOccupyId() != null) {
                soldOutOccupyEntity.setSoldOutOccupyId(soldOutOccupy.getSoldOutOccupyId());
            }

            if (soldOutOccupy.getGroupId() != null) {
                soldOutOccupyEntity.setGroupId(soldOutOccupy.getGroupId());
            }

            if (soldOutOccupy.getOrgId() != null) {
                soldOutOccupyEntity.setOrgId(soldOutOccupy.getOrgId());
            }

            if (soldOutOccupy.getOrgName() != null) {
                soldOutOccupyEntity.setOrgName(soldOutOccupy.getOrgName());
            }

            if (soldOutOccupy.getOrgCode() != null) {
                soldOutOccupyEntity.setOrgCode(soldOutOccupy.getOrgCode());
            }

            if (soldOutOccupy.getGoodsId() != null) {
                soldOutOccupyEntity.setGoodsId(soldOutOccupy.getGoodsId());
            }

            if (soldOutOccupy.getGoodsName() != null) {
                soldOutOccupyEntity.setGoodsName(soldOutOccupy.getGoodsName());
            }

            if (soldOutOccupy.getGoodsCode() != null) {
                soldOutOccupyEntity.setGoodsCode(soldOutOccupy.getGoodsCode());
            }

            if (soldOutOccupy.getGoodsCategoryId() != null) {
                soldOutOccupyEntity.setGoodsCategoryId(soldOutOccupy.getGoodsCategoryId());
            }

            if (soldOutOccupy.getGoodsCategoryName() != null) {
                soldOutOccupyEntity.setGoodsCategoryName(soldOutOccupy.getGoodsCategoryName());
            }

            if (soldOutOccupy.getGoodsCategoryCode() != null) {
                soldOutOccupyEntity.setGoodsCategoryCode(soldOutOccupy.getGoodsCategoryCode());
            }

            if (soldOutOccupy.getSaleUnit() != null) {
                soldOutOccupyEntity.setSaleUnit(soldOutOccupy.getSaleUnit());
            }

            if (soldOutOccupy.getSkuId() != null) {
                soldOutOccupyEntity.setSkuId(soldOutOccupy.getSkuId());
            }

            if (soldOutOccupy.getSkuContent() != null) {
                soldOutOccupyEntity.setSkuContent(soldOutOccupy.getSkuContent());
            }

            if (soldOutOccupy.getBusinessType() != null) {
                soldOutOccupyEntity.setBusinessType(soldOutOccupy.getBusinessType());
            }

            if (soldOutOccupy.getRelationType() != null) {
                soldOutOccupyEntity.setRelationType(soldOutOccupy.getRelationType());
            }

            if (soldOutOccupy.getSourceType() != null) {
                soldOutOccupyEntity.setSourceType(soldOutOccupy.getSourceType());
            }

            if (soldOutOccupy.getBusinessNo() != null) {
                soldOutOccupyEntity.setBusinessNo(soldOutOccupy.getBusinessNo());
            }

            if (soldOutOccupy.getOccupyNum() != null) {
                soldOutOccupyEntity.setOccupyNum(soldOutOccupy.getOccupyNum());
            }

            if (soldOutOccupy.getForceSoldOut() != null) {
                soldOutOccupyEntity.setForceSoldOut(soldOutOccupy.getForceSoldOut());
            }

            if (soldOutOccupy.getMealDate() != null) {
                soldOutOccupyEntity.setMealDate(soldOutOccupy.getMealDate());
            }

            if (soldOutOccupy.getMealTime() != null) {
                soldOutOccupyEntity.setMealTime(soldOutOccupy.getMealTime());
            }

            if (soldOutOccupy.getCreateBy() != null) {
                soldOutOccupyEntity.setCreateBy(soldOutOccupy.getCreateBy());
            }

            return soldOutOccupyEntity;
        }
    }

    /**
     * Keeps size and order: three inputs give three outputs in the same positions. A null list
     * gives null, an empty list gives an empty list, and a null element becomes a null entry
     * because toSoldOutOccupyEntity returns null for it.
     */
    public List<SoldOutOccupyEntity> toSoldOutOccupyEntityList(List<SoldOutOccupy> list) {
        if (list == null) {
            return null;
        } else {
            // Sized to the input up front, so the list does not grow while it is being filled.
            List<SoldOutOccupyEntity> list1 = new ArrayList(list.size());
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                SoldOutOccupy soldOutOccupy = (SoldOutOccupy)iterator.next();
                // Delegating keeps the per-field rules in one place; any field added to
                // toSoldOutOccupyEntity applies to lists automatically.
                list1.add(this.toSoldOutOccupyEntity(soldOutOccupy));
            }

            return list1;
        }
    }

    /**
     * Reverse of toSoldOutOccupyEntity over the same fields. updateBy and skuCode on the result
     * are left unset, so an object sent to entity form and back loses those two values.
     */
    public SoldOutOccupy toSoldOutOccupy(SoldOutOccupyEntity soldOutOccupyEntity) {
        if (soldOutOccupyEntity == null) {
            return null;
        } else {
            SoldOutOccupy soldOutOccupy = new SoldOutOccupy();
            // Copying a non-null id keeps the link to an existing row; a null id leaves the new
            // SoldOutOccupy without one.
            if (soldOutOccupyEntity.getId() != null) {
                soldOutOccupy.setId(soldOutOccupyEntity.getId());
            }

            if (soldOutOccupyEntity.getCreateBy() != null) {
                soldOutOccupy.setCreateBy(soldOutOccupyEntity.getCreateBy());
            }

            if (soldOutOccupyEntity.getGroupId() != null) {
                soldOutOccupy.setGroupId(soldOutOccupyEntity.getGroupId());
            }

            if (soldOutOccupyEntity.getOrgId() != null) {
                soldOutOccupy.setOrgId(soldOutOccupyEntity.getOrgId());
            }

            if (soldOutOccupyEntity.getOrgName() != null) {
                soldOutOccupy.setOrgName(soldOutOccupyEntity.getOrgName());
            }

            if (soldOutOccupyEntity.getOrgCode() != null) {
                soldOutOccupy.setOrgCode(soldOutOccupyEntity.getOrgCode());
            }

            if (soldOutOccupyEntity.getGoodsId() != null) {
                soldOutOccupy.setGoodsId(soldOutOccupyEntity.getGoodsId());
            }

            if (soldOutOccupyEntity.getGoodsName() != null) {
                soldOutOccupy.setGoodsName(soldOutOccupyEntity.getGoodsName());
            }

            if (soldOutOccupyEntity.getGoodsCode() != null) {
                soldOutOccupy.setGoodsCode(soldOutOccupyEntity.getGoodsCode());
            }

            if (soldOutOccupyEntity.getGoodsCategoryId() != null) {
                soldOutOccupy.setGoodsCategoryId(soldOutOccupyEntity.getGoodsCategoryId());
            }

            if (soldOutOccupyEntity.getGoodsCategoryName() != null) {
                soldOutOccupy.setGoodsCategoryName(soldOutOccupyEntity.getGoodsCategoryName());
            }

            if (soldOutOccupyEntity.getGoodsCategoryCode() != null) {
                soldOutOccupy.setGoodsCategoryCode(soldOutOccupyEntity.getGoodsCategoryCode());
            }

            if (soldOutOccupyEntity.getSaleUnit() != null) {
                soldOutOccupy.setSaleUnit(soldOutOccupyEntity.getSaleUnit());
            }

            if (soldOutOccupyEntity.getSkuId() != null) {
                soldOutOccupy.setSkuId(soldOutOccupyEntity.getSkuId());
            }

            if (soldOutOccupyEntity.getSkuContent() != null) {
                soldOutOccupy.setSkuContent(soldOutOccupyEntity.getSkuContent());
            }

            if (soldOutOccupyEntity.getSoldOutOccupyId() != null) {
                soldOutOccupy.setSoldOutOccupyId(soldOutOccupyEntity.getSoldOutOccupyId());
            }

            if (soldOutOccupyEntity.getBusinessType() != null) {
                soldOutOccupy.setBusinessType(soldOutOccupyEntity.getBusinessType());
            }

            if (soldOutOccupyEntity.getBusinessNo() != null) {
                soldOutOccupy.setBusinessNo(soldOutOccupyEntity.getBusinessNo());
            }

            if (soldOutOccupyEntity.getRelationType() != null) {
                soldOutOccupy.setRelationType(soldOutOccupyEntity.getRelationType());
            }

            if (soldOutOccupyEntity.getSourceType() != null) {
                soldOutOccupy.setSourceType(soldOutOccupyEntity.getSourceType());
            }

            if (soldOutOccupyEntity.getOccupyNum() != null) {
                soldOutOccupy.setOccupyNum(soldOutOccupyEntity.getOccupyNum());
            }

            if (soldOutOccupyEntity.getForceSoldOut() != null) {
                soldOutOccupy.setForceSoldOut(soldOutOccupyEntity.getForceSoldOut());
            }

            if (soldOutOccupyEntity.getMealDate() != null) {
                soldOutOccupy.setMealDate(soldOutOccupyEntity.getMealDate());
            }

            if (soldOutOccupyEntity.getMealTime() != null) {
                soldOutOccupy.setMealTime(soldOutOccupyEntity.getMealTime());
            }

            return soldOutOccupy;
        }
    }

    /**
     * Builds an occupancy record from stock data: creator, updater, organisation, goods, category,
     * SKU, occupyNum and mealDate. It never sets id, soldOutOccupyId, businessType, businessNo,
     * relationType, sourceType, forceSoldOut or mealTime, so those keep SoldOutOccupy's
     * constructor defaults and have to be set on the returned object.
     */
    public SoldOutOccupy toSoldOutOccupy(SoldOutStockEntity entity) {
        if (entity == null) {
            return null;
        } else {
            SoldOutOccupy soldOutOccupy = new SoldOutOccupy();
            if (entity.getCreateBy() != null) {
                soldOutOccupy.setCreateBy(entity.getCreateBy());
            }

            if (entity.getUpdateBy() != null) {
                soldOutOccupy.setUpdateBy(entity.getUpdateBy());
            }

            if (entity.getGroupId() != null) {
                soldOutOccupy.setGroupId(entity.getGroupId());
            }

            if (entity.getOrgId() != null) {
                soldOutOccupy.setOrgId(entity.getOrgId());
            }

            if (entity.getOrgName() != null) {
                soldOutOccupy.setOrgName(entity.getOrgName());
            }

            if (entity.getOrgCode() != null) {
                soldOutOccupy.setOrgCode(entity.getOrgCode());
            }

            if (entity.getGoodsId() != null) {
                soldOutOccupy.setGoodsId(entity.getGoodsId());
            }

            if (entity.getGoodsName() != null) {
                soldOutOccupy.setGoodsName(entity.getGoodsName());
            }

            if (entity.getGoodsCode() != null) {
                soldOutOccupy.setGoodsCode(entity.getGoodsCode());
            }

            if (entity.getGoodsCategoryId() != null) {
                soldOutOccupy.setGoodsCategoryId(entity.getGoodsCategoryId());
            }

            if (entity.getGoodsCategoryName() != null) {
                soldOutOccupy.setGoodsCategoryName(entity.getGoodsCategoryName());
            }

            if (entity.getGoodsCategoryCode() != null) {
                soldOutOccupy.setGoodsCategoryCode(entity.getGoodsCategoryCode());
            }

            if (entity.getSaleUnit() != null) {
                soldOutOccupy.setSaleUnit(entity.getSaleUnit());
            }

            if (entity.getSkuId() != null) {
                soldOutOccupy.setSkuId(entity.getSkuId());
            }

            // Only this overload writes skuCode, because the occupancy entity has no skuCode
            // getter used anywhere in this class.
            if (entity.getSkuCode() != null) {
                soldOutOccupy.setSkuCode(entity.getSkuCode());
            }

            if (entity.getSkuContent() != null) {
                soldOutOccupy.setSkuContent(entity.getSkuContent());
            }

            // The quantity comes straight from the stock entity's occupyNum; no arithmetic or
            // range check is applied here.
            if (entity.getOccupyNum() != null) {
                soldOutOccupy.setOccupyNum(entity.getOccupyNum());
            }

            if (entity.getMealDate() != null) {
                soldOutOccupy.setMealDate(entity.getMealDate());
            }

            // The returned object is new on every call, so changing it does not alter the stock
            // entity, although shared field objects such as dates are the same references.
            return soldOutOccupy;
        }
    }
}
