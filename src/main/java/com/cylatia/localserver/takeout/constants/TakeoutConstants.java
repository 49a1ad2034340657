/*
 * Holds fixed lists of DeliveryStatusEnum codes that are used to check a delivery's status.
 */
package com.cylatia.localserver.takeout.constants;

import com.cylatia.localserver.takeout.enums.DeliveryStatusEnum;

import java.util.Arrays;
import java.util.List;

/**
 * Arrays.asList gives fixed-size lists, so calling add or remove on them throws
 * UnsupportedOperationException.
 */
public class TakeoutConstants {


    /**
     * 无效配送单的配送状态
     */
    public static final List<Integer> INVALID_DELIVERY_STATUS = Arrays.asList(DeliveryStatusEnum.CANCELED.getCode(),
            DeliveryStatusEnum.FAIL.getCode(),
            DeliveryStatusEnum.EXPIRED.getCode(),
            DeliveryStatusEnum.ASSIGNMENT_FORM.getCode());


    /**
     * Codes for deliveries that are waiting to be accepted, waiting for pickup, or in progress.
     */
    public static final List<Integer> CANCEL_DELIVERY_STATUS = Arrays.asList(
            DeliveryStatusEnum.WAIT_ORDER.getCode(),
            DeliveryStatusEnum.WAIT_PICKUP.getCode(),
            DeliveryStatusEnum.DELIVERY_PROGRESS.getCode());
}
