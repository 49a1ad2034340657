/*
 * Bundles a detail id, status and time string, with Lombok-generated accessors and both
 * constructors.
 */
package com.cylatia.localserver.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MakeOptTimeResponse {

    private Long detailId;

    private Integer status;

    private String time;

}
