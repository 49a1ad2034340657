/*
 * Lombok bean for one pickup window, holding a name and an integer temporaryGoods value.
 */
package com.cylatia.localserver.biz.common.bean.basic;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class PrinterPickUpWinVo {
  private String name;
  private Integer temporaryGoods;
}
