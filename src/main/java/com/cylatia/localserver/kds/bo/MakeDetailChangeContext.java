/*
 * Mutable working state shared across one make-item change pass. It holds lookup maps of existing
 * make items keyed by order detail id, quantities per detail, combine and side-dish groupings and
 * existing tag links, plus two output lists that collect make items and tag links to persist.
 * Every collection starts empty, so each getter returns a usable container before any setter runs.
 * Getters hand out the live collections, so callers fill maps and append to updateList and tagList
 * in place. A setter swaps in a whole new collection and drops what the old one held.
 */
package com.cylatia.localserver.kds.bo;

import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.dao.po.ScreenMakeDetailTag;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MakeDetailChangeContext {

    /**
     * 虚拟制作项  orderDetailId -》 MakeDetail
     */
    private Map<Long, ScreenMakeDetail> virtualMap = new HashMap<>();

    /**
     * 源制作项  sourceOrderDetailId -》 MakeDetail
     * 数据库中已存储的
     */
    private Map<Long, List<ScreenMakeDetail>> sourceDetailMap = new HashMap<>();

    /**
     * DetailId -> saleQty
     */
    private Map<Long, BigDecimal> qtyMap = new HashMap<>();


    /**
     * 已存如数据库的 商品项为 combine
     * 沽饪套餐的 Map
     * 延伸性的修改逻辑 ,前提可以追加
     */
    private Map<Long, List<ScreenMakeDetail>> combineMap = new HashMap<>();

    /**
     * 商品项为 sideDish 的订单项map
     * 前提可以追加
     */
    private Map<Long, List<ScreenMakeDetail>> sideMealMap = new HashMap<>();

    /**
     * 待新增的制作项
     */
    private List<ScreenMakeDetail> updateList = new ArrayList<>();

    // 制作项标签关系

    /**
     * 当前已有的标签关系
     * detail -> tagList
     */
    private Map<Long, List<ScreenMakeDetailTag>> detailTagMap =  new HashMap<>();

    /**
     * 待新增的制作项标签关系
     */
    private List<ScreenMakeDetailTag> tagList = new ArrayList<>();

    /**
     * Each setter replaces the field outright, so passing null leaves later getter callers with
     * null instead of an empty collection.
     */
    public void setCombineMap(Map<Long, List<ScreenMakeDetail>> combineMap) {
        this.combineMap = combineMap;
    }

    public void setDetailTagMap(Map<Long, List<ScreenMakeDetailTag>> detailTagMap) {
        this.detailTagMap = detailTagMap;
    }

    public void setQtyMap(Map<Long, BigDecimal> qtyMap) {
        this.qtyMap = qtyMap;
    }

    public void setSideMealMap(Map<Long, List<ScreenMakeDetail>> sideMealMap) {
        this.sideMealMap = sideMealMap;
    }

    public void setSourceDetailMap(Map<Long, List<ScreenMakeDetail>> sourceDetailMap) {
        this.sourceDetailMap = sourceDetailMap;
    }

    public void setTagList(List<ScreenMakeDetailTag> tagList) {
        this.tagList = tagList;
    }

    public void setUpdateList(List<ScreenMakeDetail> updateList) {
        this.updateList = updateList;
    }

    public void setVirtualMap(Map<Long, ScreenMakeDetail> virtualMap) {
        this.virtualMap = virtualMap;
    }

    /**
     * Returns the internal map itself, so any entry a caller puts is visible to every other holder
     * of this context.
     */
    public Map<Long, ScreenMakeDetail> getVirtualMap() {
        return virtualMap;
    }

    public Map<Long, List<ScreenMakeDetail>> getSourceDetailMap() {
        return sourceDetailMap;
    }

    public Map<Long, BigDecimal> getQtyMap() {
        return qtyMap;
    }

    public Map<Long, List<ScreenMakeDetail>> getCombineMap() {
        return combineMap;
    }

    public Map<Long, List<ScreenMakeDetail>> getSideMealMap() {
        return sideMealMap;
    }

    /**
     * Items added here stay until the caller reads and persists them, because nothing in this
     * class clears the list.
     */
    public List<ScreenMakeDetail> getUpdateList() {
        return updateList;
    }

    public Map<Long, List<ScreenMakeDetailTag>> getDetailTagMap() {
        return detailTagMap;
    }

    public List<ScreenMakeDetailTag> getTagList() {
        return tagList;
    }
}
