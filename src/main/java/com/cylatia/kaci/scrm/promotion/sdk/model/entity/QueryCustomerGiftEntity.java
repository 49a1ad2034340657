/*
 * Pairs a list of gift records with a list of current-day usage entries, and Lombok generates the
 * accessors.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import lombok.Data;

import java.util.List;

@Data
public class QueryCustomerGiftEntity {

    private List<CustomerGiftEntity> records;

    private List<CustomerGiftCurrentDayUseEntity> currentDayUseVoList;

}
