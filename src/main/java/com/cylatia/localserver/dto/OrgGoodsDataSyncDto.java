package com.cylatia.localserver.dto;

import lombok.Data;
import lombok.ToString;

/**
 * Every field is a reference type, so any value missing from a message stays null.
 */
@Data
@ToString
public class OrgGoodsDataSyncDto {
	/**
	 * 组ID
	 */
	private Long groupId;

	/**
	 * 商户id
	 */
	private Long orgId;

	/**
	 * 消息类型 sqb_org_goods_category/ sqb_org_goods_unit/ sqb_org_goods
	 */
	private String type;

	/**
	 * 时间戳
	 */
	private Long time;

	/**
	 * 消息类型value checkGoods/ checkCategory / checkUnit
	 */
	private String msgType;

	/**
	 * 消息内容
	 */
	private String body;
}
