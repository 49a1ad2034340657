/*
 * Serializable holder for a single list of CouponBase entries, with Lombok accessors.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.localserver.biz.common.bean.coupon.CouponBase;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class QueryCouponListResponse implements Serializable {

    private List<CouponBase> couponList;
}
