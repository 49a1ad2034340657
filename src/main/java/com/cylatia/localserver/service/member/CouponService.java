/*
 * Wraps cloud promotion and gift-card HTTP calls for the current store: a voucher check, a manual
 * voucher write-off, a paged list of manual write-off details, and a gift coupon/card detail
 * lookup. Each method reads the organisation from BizBaseUtil.getOrgInfo() and builds a JSONObject
 * body. It then puts groupId into the logging MDC and posts the body through
 * HttpClientUtil.doPostWithHeader. A response whose success flag is false becomes a
 * BusinessException carrying the cloud's code and message. No state is kept between calls, and no
 * method here calls another except getCouponDetailInfo, which delegates to getCouponDetailInfoVo.
 */
package com.cylatia.localserver.service.member;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.base.domain.BasePageVo;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.member.request.giftCard.GetCouponDetailInfoRequest;
import com.cylatia.localserver.member.request.trade.QueryHandDetailListRequest;
import com.cylatia.localserver.member.vo.CouponDetailInfoVo;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 优惠券模块
 * 包含以下功能：
 * 1、手动核销
 * <1> 进行优惠信息预检查
 * <2> 调用云端的手动核销接口，进行优惠券的手动核销
 * 
 * 2、核销明细 
 * 
 * 3、查询礼品券或礼品卡的信息
 */
public class CouponService {

    private static final Logger log = LoggerFactory.getLogger(CouponService.class);
    
	
	/**
	 * 手动核销
	 */
	public Object handVerifyCoupon(String voucherCode) {
		//1.查询当前登录用信息及机构信息
		OrgInfo orgInfo =  BizBaseUtil.getOrgInfo();
		// The write-off body carries the org identity, the logged-in operator from RequestContext,
		// the voucher code and a freshly built transOrderNo.
		JSONObject params=new JSONObject();
		params.put("groupId", orgInfo.getGroupId());
		params.put("orgId", orgInfo.getOrgId());
		params.put("orgCode", orgInfo.getOrgCode());
		params.put("orgName", orgInfo.getOrgName());
		params.put("operatorId", RequestContext.getUser().getAccountId());
		params.put("operatorName", RequestContext.getUser().getUserName());
		params.put("voucherCode", voucherCode);
		// transOrderNo is the voucher code, then TimeUtil.currentTimeDT(), then an unpadded random
		// int from 0 to 9999, so voucher "V1" with random 7 gives "V1" + time + "7".
		params.put("transOrderNo", voucherCode + TimeUtil.currentTimeDT() + RandomUtils.nextInt(0, 10000));
		// groupId is put into the SLF4J MDC before the log lines below, so they can be traced per
		// group.
		MDC.put("groupId", String.valueOf(orgInfo.getGroupId()));
		
		//2.发起http请求，进行手动核销
		String url = CloudUrlInfo.Promotion.handVerifyCoupon;
		log.info("手动核销的url：{}，请求参数：{}", url, BaseUtil.toJSONString(params));
		JSONObject result = HttpClientUtil.doPostWithHeader(url,params);
		log.info("手动核销返回结果：{}",JSONObject.toJSONString(result));
		// On success the whole raw response object is returned, not a mapped bean.
		if(!result.getBoolean("success")) {
			throw new BusinessException(result.getString("code"),result.getString("message"));
		}
		return result;
	}
	
	/**
	 * 手动核销前预检查/校验
	 * @param couponNo 优惠券编号
	 * @return
	 */
	public Object preCheckByCouponNo(String couponNo) {
		//1.查询当前登录用信息及机构信息
		OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
		JSONObject params=new JSONObject();
		params.put("groupId", orgInfo.getGroupId());
		// Only groupId and the voucher code are sent, unlike handVerifyCoupon, which also sends
		// org and operator fields.
		params.put("voucherCode", couponNo);
		MDC.put("groupId", String.valueOf(orgInfo.getGroupId()));
		
		//2.发起http请求，进行校验
		String url = CloudUrlInfo.Promotion.preCheckByCouponNo;
		// The log text is the same as in handVerifyCoupon, so only the URL tells the two calls
		// apart in the logs.
		log.info("手动核销的url：{}，请求参数：{}", url, BaseUtil.toJSONString(params));
		JSONObject result = HttpClientUtil.doPostWithHeader(url,params);
		log.info("手动核销返回结果：{}",JSONObject.toJSONString(result));
		if(!result.getBoolean("success")) {
			throw new BusinessException(result.getString("code"),result.getString("message"));
		}
		return result;
	}
	/**
	 * 获取手动核销明细
	 * @param request
	 * @return
	 */
	public List<Object> queryHandCouponDetailList(QueryHandDetailListRequest request) {
		OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
		// Filters are fixed to the current org only, couponStatus [2], usingType 2, usingChannel 1
		// and the POS client type; only the dates, paging and giftType come from the request.
		JSONObject params=new JSONObject();
		params.put("groupId", orgInfo.getGroupId());
		params.put("usingOrgIdList", Collections.singletonList(orgInfo.getOrgId()));
		params.put("verifyEndDate", request.getVerifyEndDate());
		params.put("verifyStartDate", request.getVerifyStartDate());
		params.put("pageNo", request.getPageNo());
		params.put("pageSize", request.getPageSize());
		params.put("couponStatus", Collections.singletonList(2));
		params.put("usingType", 2);
		params.put("usingClientType", ClientTypeEnum.posClientType());
		params.put("usingChannel", 1);
		params.put("giftType", request.getGiftType());
		MDC.put("groupId", String.valueOf(orgInfo.getGroupId()));
		
		//2.发起http请求，查询核销明细
		String queryCouponDetailList = CloudUrlInfo.Promotion.queryCouponDetailList;
		log.info("核销明细的url：{}，请求参数：{}", queryCouponDetailList, BaseUtil.toJSONString(params));
		JSONObject result = HttpClientUtil.doPostWithHeader(queryCouponDetailList,params);
		log.info("核销明细返回结果：{}",JSONObject.toJSONString(result));
		if(!result.getBoolean("success")) {
			throw new BusinessException(result.getString("code"),result.getString("message"));
		}
		// The page wrapper supplies both the returned list and the total written back into the
		// request, so the caller reads the record count from its own request object after this
		// call.
		BasePageVo vo = BaseUtil.toJavaBean(result, BasePageVo.class);
		// request实体类的setTotalRecord接收的是int,getTotal为long类型,使用toIntExact会抛出ArithmeticException
		// 这里将数值溢出作为一个错误处理
		request.setTotalRecord(vo.getTotal() == null ? 0 : Math.toIntExact(vo.getTotal()));
		return vo.getList();
	}
	
	/**
	 * 获取礼品卡/券详情
	 * @param request
	 * @return
	 */
	public CouponDetailInfoVo getCouponDetailInfo(GetCouponDetailInfoRequest request) {
		return getCouponDetailInfoVo(request.getCouponNo());
	}

	/**
	 * Public so that GiftCardTradeService.validateCardInfo can look a card up by number;
	 * couponType 2, channel 1 and clientType 1 are sent on every call.
	 */
	public CouponDetailInfoVo getCouponDetailInfoVo(String couponNo) {
		OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
		JSONObject params=new JSONObject();
		params.put("groupId", orgInfo.getGroupId());
		params.put("orgId", orgInfo.getOrgId());
		params.put("orgCode", orgInfo.getOrgCode());
		params.put("orgPath", orgInfo.getPath());
		params.put("orgName", orgInfo.getOrgName());
		params.put("couponType", 2);
		params.put("couponNo", couponNo);
		params.put("channel", 1);
		params.put("clientType", 1);
		MDC.put("groupId", String.valueOf(orgInfo.getGroupId()));
		
		//2.发起http请求，查询礼品券/卡信息
		String queryCouponDetailUrl = CloudUrlInfo.GiftCard.queryCouponDetailUrl;
		log.info("查询礼品券/卡信息的url：{}，请求参数：{}", queryCouponDetailUrl, BaseUtil.toJSONString(params));
		JSONObject result = HttpClientUtil.doPostWithHeader(queryCouponDetailUrl, params);
		log.info("查询礼品券/卡信息返回结果：{}",JSONObject.toJSONString(result));
		if(!result.getBoolean("success")) {
			throw new BusinessException(result.getString("code"),result.getString("message"));
		}
		// The successful response is mapped into CouponDetailInfoVo; callers such as
		// validateCardInfo check its record for null.
		CouponDetailInfoVo couponDetailInfoVo = BaseUtil.toJavaBean(result, CouponDetailInfoVo.class);
		return couponDetailInfoVo;
	}
	
	
	
	
	
}
