/*
 * Empty base type that goods responses such as BaseGoodsCategoryResponse extend.
 */
package com.cylatia.localserver.goods.vo;

import lombok.Data;

@Data
public class BaseGoodsItem {
}
