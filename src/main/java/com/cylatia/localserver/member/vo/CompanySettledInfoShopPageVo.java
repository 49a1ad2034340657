/*
 * Paged result that adds header cell descriptions to BasePageVo. Its equality also compares the
 * inherited page fields.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BasePageVo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class CompanySettledInfoShopPageVo extends BasePageVo implements Serializable {

    /**
     * 表头
     */
    private List<HeaderCellVo> headerCellVos;
}
