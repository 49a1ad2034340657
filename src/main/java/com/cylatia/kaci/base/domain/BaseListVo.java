/*
 * Response object that returns a list of T. The list starts empty rather than null, so callers can
 * add to it directly.
 */
package com.cylatia.kaci.base.domain;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Setter;

@EqualsAndHashCode(callSuper = true)
@Data
public class BaseListVo<T> extends BaseVo {

    private static final long serialVersionUID = 6380400716960553542L;
    @Setter
    private List<T> list = new ArrayList<T>();// 返回列表
}
