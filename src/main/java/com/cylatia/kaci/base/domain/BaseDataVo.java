/*
 * Response object that carries one business record of type T with its id and number, plus string
 * fields for several ids or numbers.
 */
package com.cylatia.kaci.base.domain;

import java.util.Collection;
import java.util.Map;

public class BaseDataVo<T> extends BaseVo {
	
	private static final long serialVersionUID = -5180346663786797825L;


	private Long		bizId;		//业务数据id
	private String		bizNo;		//业务数据编号
	private T			bizData;	//业务数据
	private String      bizIds;     //业务数据ids
	private String      bizNos;     //业务数据bizNos

	public void setBizId(Long bizId) {
		this.bizId = bizId;
	}
	public Long getBizId() {
		return bizId;
	}
	public void setBizNo(String bizNo) {
		this.bizNo = bizNo;
	}
	public String getBizNo() {
		return bizNo;
	}
	public T getBizData() {
		return bizData;
	}
	/**
	 * Rejects any Map or Collection with a RuntimeException so that bizData holds a single object.
	 * A null passes both instanceof checks and is stored.
	 */
	public void setBizData(T bizData) {
		if (bizData instanceof Map || bizData instanceof Collection) {
			throw new RuntimeException("BaseDataVo字段类型不能是集合");
		}
		this.bizData = bizData;
	}
    public String getBizIds() {
        return bizIds;
    }
    public void setBizIds(String bizIds) {
        this.bizIds = bizIds;
    }
    public String getBizNos() {
        return bizNos;
    }
    public void setBizNos(String bizNos) {
        this.bizNos = bizNos;
    }
}
