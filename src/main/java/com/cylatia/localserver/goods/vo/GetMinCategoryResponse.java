/*
 * Lombok's @Data gives accessors and equality over one category's identifiers, code and name.
 */
package com.cylatia.localserver.goods.vo;

import lombok.Data;

@Data
public class GetMinCategoryResponse {
    private Long id;

    private Long groupId;

    private Long orgId;

    // 类目ID 
    private Long categoryId;

    private String categoryCode;

    private String categoryName;

}
