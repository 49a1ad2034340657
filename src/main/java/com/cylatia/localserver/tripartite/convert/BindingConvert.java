/*
 * Declares a MapStruct mapper that turns a GoodsItem into a DishBindingRecord, shared through the
 * INSTANCE constant.
 */
package com.cylatia.localserver.tripartite.convert;

import com.cylatia.localserver.dao.po.DishBindingRecord;
import com.cylatia.localserver.dao.po.GoodsItem;

import org.mapstruct.factory.Mappers;

public interface BindingConvert {
  BindingConvert INSTANCE = Mappers.getMapper(BindingConvert.class);

  DishBindingRecord toBindingRecord(GoodsItem goodsItem);
}
