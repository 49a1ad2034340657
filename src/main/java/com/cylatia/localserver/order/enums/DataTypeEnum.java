/*
 * Two markers telling latest data from history data.
 */
package com.cylatia.localserver.order.enums;

public enum DataTypeEnum {
    Latest,
    History;


}
