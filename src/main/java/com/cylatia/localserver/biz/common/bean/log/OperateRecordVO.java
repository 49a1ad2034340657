/*
 * Serializable holder for one operate record, with Lombok generating accessors, equality, toString
 * and the no-argument constructor.
 */
package com.cylatia.localserver.biz.common.bean.log;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@NoArgsConstructor
public class OperateRecordVO implements Serializable {

    private Long createTime;
    private String createBy;
    private String type2Name;
    private String deviceName;
    private String content;
}
