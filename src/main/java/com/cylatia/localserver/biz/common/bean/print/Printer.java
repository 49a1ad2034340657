/*
 * Serializable Lombok holder for two lists of PrinterInfo, printers and backPrinters, with both
 * generated constructors.
 */
package com.cylatia.localserver.biz.common.bean.print;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

@lombok.Data
@lombok.NoArgsConstructor
@lombok.AllArgsConstructor
public class Printer implements Serializable {

    private static final long serialVersionUID = 8012099248770485021L;

    /**
     * Both lists start empty through Guava, so after no-argument construction the getters return a
     * list instead of null.
     */
    private List<PrinterInfo> printers = Lists.newArrayList();
    private List<PrinterInfo> backPrinters = Lists.newArrayList();
}
