/*
 * Holds a uid and food code pair, with Lombok-generated accessors.
 */
package com.cylatia.localserver.tripartite.vo;

import lombok.Data;

/**
 * 沽清
 */

@Data
public class DishesTagVo {

    private String uid;

    private String foodCode;

}
