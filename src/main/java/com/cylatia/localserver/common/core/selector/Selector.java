package com.cylatia.localserver.common.core.selector;

/**
 * 选择器接口
 *
 * @param <S> 输入源类型
 * @param <T> 选择目标类型
 */
public interface Selector<S, T> {

    /**
     * Picks a target of type T from source s; each implementation decides the rules.
     */
    T select(S s);

}
