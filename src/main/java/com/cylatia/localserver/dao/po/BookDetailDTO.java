/*
 * Carries every inherited BookDetail field plus two extra Long IDs, and equality also compares the
 * inherited fields.
 */
package com.cylatia.localserver.dao.po;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 方案明细DTO
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BookDetailDTO extends BookDetail {
    private Long dataId;
    private Long relationDataId;

}
