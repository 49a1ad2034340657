/*
 * Holds a business date and order numbers for an upload, with Lombok-generated accessors and
 * constructors.
 */
package com.cylatia.localserver.order.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

@ToString
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UploadOrderDto {
    /**
     * 营业日
     */
    private Long businessDate;

    /**
     * 全部订单编号
     */
    private List<String> orderNoListAll;

    /**
     * Zero unless set; the all-args constructor takes it from its argument.
     */
    private Integer needUpload = 0;
}
