package com.cylatia.localserver.book.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 订台结果返回
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class BookTableResponse implements Serializable {

    /**
     * 桌位集合
     */
    List<BookTableVo> tableList;
    /**
     * 空闲数量
     */
    private Integer freeIngNum;
    /**
     * 预订数量
     */
    private Integer reserveIngNum;
    /**
     * 在用数量
     */
    private Integer useIngNum;

}
