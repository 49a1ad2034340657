/*
 * Serializable Lombok bean that pairs an integer type with a list of pickup-window entries.
 */
package com.cylatia.localserver.biz.common.bean.basic;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class PrinterBookVo implements Serializable {
  private Integer type;
  private List<PrinterPickUpWinVo> pickUpWindowList;
}
