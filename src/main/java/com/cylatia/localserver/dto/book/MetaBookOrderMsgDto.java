/*
 * Holds a raw order message string with its source, ids, type code and timestamp.
 */
package com.cylatia.localserver.dto.book;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class MetaBookOrderMsgDto {

  private String orderSource;
  private Long groupId;
  private Long orgId;
  private Integer msgType;
  private String msg;
  private Long timeStamp;
}
