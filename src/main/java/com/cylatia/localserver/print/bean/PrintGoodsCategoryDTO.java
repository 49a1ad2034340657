/*
 * Holds a batch of print order details under one print index, optionally tagged with a category
 * id. Lombok generates the accessors, equals, hashCode, toString, and the no-argument and
 * all-field constructors.
 */
package com.cylatia.localserver.print.bean;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;
import lombok.experimental.PackagePrivate;

import java.io.Serializable;
import java.util.List;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
@AllArgsConstructor
public class PrintGoodsCategoryDTO implements Serializable {
    Long categoryId;
    Long printIndex;
    /**
     * Overrides the private default from FieldDefaults, so this list is visible within the
     * package.
     */
    @PackagePrivate
    List<PrintOrderDetail> printOrderDetails;

    /**
     * Leaves categoryId null.
     */
    public PrintGoodsCategoryDTO(Long printIndex, List<PrintOrderDetail> printOrderDetails) {
        this.printIndex = printIndex;
        this.printOrderDetails = printOrderDetails;
    }
}
