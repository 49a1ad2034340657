package com.cylatia.localserver.print.model.template;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: ElementGoodsFonts
 */
@Data
public class ElementGoodsFonts implements Serializable {

    /**
     * 自定义设置的字号倍率
     **/
    private List<Integer> single;

    /**
     * 针对主要内容的字号倍率
     **/
    private List<Integer> main;
}
