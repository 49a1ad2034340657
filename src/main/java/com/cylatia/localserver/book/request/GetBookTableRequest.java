/*
 * Carries the filters for a table query for bookings. It requires a positive business date, a
 * duty-station number and the set-meal seating flag, while area and table status stay optional.
 */
package com.cylatia.localserver.book.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import lombok.Data;

import java.util.Objects;

@Data
public class GetBookTableRequest extends BaseRequest {
    /**
     * 营业日期
     */
    private Long  workDate;
    /**
     * 值台编号
     */
    private String classes;
    /**
     * 区域ID
     */
    private  Long  areaId;
    /**
     * 枱状态
     */
    private Integer  statusFlag;
    /**
     * 是否套餐座位类型
     */
    private Integer  isMeal;

    @Override
    protected void checkParams() {
        // The date rule is the same as in the order query: the null check guards the unboxed
        // comparison, and values of zero or below are rejected.
        if (!(Objects.nonNull(workDate)&&workDate>0)) {
            throw new BusinessException("0101010021", MessagesProperties.getMessage("0101010021"));
        }
        if(Objects.isNull(classes)){
            throw new BusinessException("0101010022",MessagesProperties.getMessage("0101010022"));
        }
        if(Objects.isNull(isMeal)){
            throw new BusinessException("0101012400",MessagesProperties.getMessage("0101012400"));
        }
    }
}
