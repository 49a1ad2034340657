/*
 * Binds RFID tag UIDs to dish SKUs and turns tag reads into bill lines. Binding splits the
 * '@'-separated tag string into 16-character UIDs plus an embedded food code. It keeps only the
 * tags whose code equals the SKU padded to the device's code width, and hands their binding
 * records to the DAO in one call. Two query methods group stored binding records, by SKU or by
 * formatted code, to report tag counts. Reading tags maps UIDs to bindings, bindings to goods and
 * categories, and builds one order detail per SKU (plus child rows for set meals). It then numbers
 * their sort indexes and, in one transaction, adds the pay total to the table and order master and
 * inserts the details.
 */
package com.cylatia.localserver.service.tripartite;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.ComTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.bizdao.CombinationGoodsDao;
import com.cylatia.localserver.dao.bizdao.DishBindingRecordDao;
import com.cylatia.localserver.dao.bizdao.GoodsCategoryDao;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.CombinationGoods;
import com.cylatia.localserver.dao.po.DishBindingRecord;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.goods.vo.CombineSonGoodsResponse;
import com.cylatia.localserver.goods.vo.GetCombinationGoodsResponse;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;
import com.cylatia.localserver.order.vo.GetBillHeadResponse;
import com.cylatia.localserver.request.GenerateEmptyBillRequest;
import com.cylatia.localserver.service.nonTable.GenerateEmptyBillService;
import com.cylatia.localserver.tripartite.convert.BindingConvert;
import com.cylatia.localserver.tripartite.enums.EnumEquipmentType;
import com.cylatia.localserver.tripartite.request.BindTagsRequest;
import com.cylatia.localserver.tripartite.request.DishesBindQueryRequest;
import com.cylatia.localserver.tripartite.request.ReadTagsRequest;
import com.cylatia.localserver.tripartite.request.TagsBindQueryRequest;
import com.cylatia.localserver.tripartite.vo.DishesTagVo;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RFID设备操作服务
 */
public class RfidOperateService {
    private static final Logger log = LoggerFactory.getLogger(RfidOperateService.class);
    /**
     * Service beans come from PosContext and DAOs from their getInstance singletons when the
     * instance is built; every public method below works through these fields.
     */
    GoodsItemService goodsItemService = PosContext.getBean(GoodsItemService.class);
    GenerateEmptyBillService emptyBillService = PosContext.getBean(GenerateEmptyBillService.class);
    GoodsItemDao goodsItemDao = GoodsItemDao.getInstance();
    CombinationGoodsDao combinationGoodsDao = CombinationGoodsDao.getInstance();
    DishBindingRecordDao bindingRecordDao = DishBindingRecordDao.getInstance();
    GoodsCategoryDao goodsCategoryDao = GoodsCategoryDao.getInstance();
    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();
    TableInfoDao tableInfoDao = TableInfoDao.getInstance();
    /**
     * Width of the food code that a tag carries after its 16-character UID: 6 for one device type
     * and 8 (next field) for two others. The same widths are used to left-pad the SKU and to cut
     * the code out of each tag, so the two can be compared.
     */
    private static Integer lianXinLength = 6;
    private static Integer otherLength = 8;

    /**
     * 菜品与rfid绑定
     */
    public Integer bindDishToTags(BindTagsRequest request) {
        // Returns the number of tags bound to the SKU. Any failure, including the validation
        // exceptions thrown below, is caught and logged and yields 0, so a rejected dish and an
        // empty read give the same answer.
        log.info("菜品绑定标签......");
        Integer result = 0;
        try {
            // 参数校验
            String skuCode = request.getSkuCode();
            // An unknown SKU is rejected, with the SKU code put into the message.
            GoodsItem goods = goodsItemDao.getGoodsBySkuCode(skuCode);
            if (goods == null) {
                throw new BusinessException("0101010803",
                        MessagesProperties.getMessage("0101010803", skuCode));
            }
            // Two goods types are refused outright, and the message names the refused type.
            Integer goodsType = goods.getGoodsType();
            if (goodsType == GoodsTypeEnum.GOODS_LS.getCode()) {
                throw new BusinessException("0101010710",
                        MessagesProperties.getMessage("0101010710", GoodsTypeEnum.GOODS_LS.getMessage()));
            } else if (goodsType == GoodsTypeEnum.GOODS_LT.getCode()) {
                throw new BusinessException("0101010710",
                        MessagesProperties.getMessage("0101010710", GoodsTypeEnum.GOODS_LT.getMessage()));
            }
            //套餐
            if (GoodsTypeEnum.isSetMeal(goodsType)) {
                // A set meal needs at least one combination row, and any row of the optional or
                // arbitrary kind makes the whole meal refused.
                List<CombinationGoods> detailList = combinationGoodsDao.getCombinationDetails(goods.getGoodsId());
                if (CollectionUtils.isEmpty(detailList)) {
                    throw new BusinessException("0101010118");
                }
                for (CombinationGoods combinationGoods : detailList) {
                    if (ComTypeEnum.OPTIONAL.getCode().equals(combinationGoods.getComType())) {
                        throw new BusinessException("0101010710",
                                MessagesProperties.getMessage("0101010710", ComTypeEnum.OPTIONAL.getDesc()));
                    } else if (ComTypeEnum.ARBITRARILY.getCode().equals(combinationGoods.getComType())) {
                        throw new BusinessException("0101010710",
                                MessagesProperties.getMessage("0101010710", ComTypeEnum.ARBITRARILY.getDesc()));
                    }
                }
            }


            String formatSkuCode;
            // The SKU is padded to the width the device writes so it can match the code parsed
            // from a tag. For the six-wide type, '123' becomes '000123'. A code already at or
            // above the width is kept as given, untrimmed. A null equipment type throws here and
            // ends in a result of 0.
            String equipmentType = request.getEquipmentType();
            if (equipmentType.equals(EnumEquipmentType.LIANXIN.getType())) { // 联信设备
                // 联信设备，原始数据少于6位，需要左侧补0
                if (skuCode.trim().length() < lianXinLength) {
                    formatSkuCode = StringUtils.leftPad(skuCode.trim(), lianXinLength, "0");
                } else {
                    formatSkuCode = skuCode;
                }
            } else if (equipmentType.equals(EnumEquipmentType.XUNPAN.getType())
                    || equipmentType.equals(EnumEquipmentType.LANKAI_410L.getType())) { // 讯盘设备、蓝凯410L设备
                // 讯盘设备、蓝凯设备，原始数据少于8位，需要左侧补0
                if (skuCode.trim().length() < otherLength) {
                    formatSkuCode = StringUtils.leftPad(skuCode.trim(), otherLength, "0");
                } else {
                    formatSkuCode = skuCode;
                }
            } else {
                // Any other device type compares the SKU unchanged.
                formatSkuCode = skuCode;
            }


            String tags = request.getTags();
            log.info("菜品：{}绑定结果：{}", skuCode, tags);
            // An empty tag string binds nothing and returns 0 before any parsing.
            if (StringUtils.isEmpty(tags)) {
                return result;
            }

            // Each parsed tag carries its UID and either the code cut from the tag or, when the
            // tag is too short or the device type is another one, the raw request SKU. That raw
            // SKU matches below only when no padding was applied.
            List<DishesTagVo> dishesTagVos = handlerTags(request);
            if (CollectionUtils.isEmpty(dishesTagVos)) {
                return result;
            }
            // Copied into an effectively final local so the filter lambda can read it.
            String finalFormatSkuCode = formatSkuCode;
            List<DishesTagVo> tagList = dishesTagVos.stream().filter(v ->
                    StringUtils.isNotEmpty(v.getFoodCode()) && v.getFoodCode().equals(finalFormatSkuCode)).collect(Collectors.toList());
            // One timestamp is shared by all records of this bind.
            Long curTime = TimeUtil.currentDateTime();
            if (CollectionUtils.isNotEmpty(tagList)) {
                // The count is the number of matching tags, so a UID that appears twice in the
                // input is counted twice.
                result = tagList.size();
                // A missing request user throws here, and the bind then returns 0 through the
                // catch.
                String operator = RequestContext.getUser().getUserName();
                List<DishBindingRecord> records = new ArrayList<>();
                for (DishesTagVo tag : tagList) {
                    // This repeats the stream filter's test, so every element reaching it already
                    // matches.
                    if (!tag.getFoodCode().equals(formatSkuCode)) {
                        continue;
                    }
                    // Goods fields are copied by BindingConvert; the tag's UID, the device type
                    // and the tag's food code complete the record.
                    DishBindingRecord record = BindingConvert.INSTANCE.toBindingRecord(goods);
                    record.setTag(tag.getUid());
                    record.setEquipmentType(equipmentType);
                    record.setFormatSkuCode(tag.getFoodCode());
                    record.setCreateBy(operator);
                    record.setCreateTime(curTime);
                    record.setUpdateBy(operator);
                    record.setUpdateTime(curTime);
                    records.add(record);
                }
                // All records of this read are passed to the DAO in a single call after the loop.
                bindingRecordDao.deletedAndCreate(records);

            }
        } catch (Exception ex) {
            log.error("菜品绑定异常：", ex);
            result = 0;
        }
        return result;
    }

    /**
     * 已绑定菜品查询
     */
    public Object dishesBindQuery(DishesBindQueryRequest request) throws SQLException {
        // Lists bound dishes for an org, category and search key, with one JSON item per SKU code.
        // Item order follows the HashMap built by groupingBy, so it is not defined. SQLException
        // from the lookup is not caught here.
        Long orgId = request.getOrgId();
        Long categoryId = request.getCategoryId();
        String searchKey = request.getSearchKey();
        List<DishBindingRecord> records = bindingRecordDao.getBindingRecordByCatId(orgId, categoryId, searchKey);
        if (CollectionUtils.isEmpty(records)) {
            return new ArrayList<>();
        }
        List<Object> resultList = new ArrayList<>();
        Map<String, List<DishBindingRecord>> groupData = records.stream().collect(Collectors.groupingBy(DishBindingRecord::getSkuCode));
        for (Map.Entry<String, List<DishBindingRecord>> data : groupData.entrySet()) {
            List<DishBindingRecord> recordList = data.getValue();
            String skuCode = data.getKey();
            JSONObject item = new JSONObject();
            // Descriptive fields come from the first record of each group; records of one SKU are
            // assumed to share them.
            DishBindingRecord record = recordList.get(0);
            item.put("goodsId", record.getGoodsId());
            item.put("goodsCode", record.getGoodsCode());
            item.put("goodsName", record.getGoodsName());
            item.put("saleUnit", record.getSaleUnit());
            item.put("skuId", record.getSkuId());
            item.put("skuCode", skuCode);
            item.put("catId", record.getCatId());
            // The label is followed by the group's record count, so three records for one SKU
            // report 3.
            item.put("bindInfo", "绑定标签数：" + recordList.size());
            resultList.add(item);
        }
        return resultList;
    }

    /**
     * 标签绑定查询
     */
    public Object tagsBindQuery(TagsBindQueryRequest request) {
        // Answers with a plain message string when no tags are given, otherwise with a JSON object
        // holding 'info' and 'detail'. Exceptions are logged, and whatever the result holds at
        // that point is returned.
        log.info("标签绑定查询......");
        JSONObject result = new JSONObject();
        try {
            String tags = request.getTags();
            log.info("标签读取结果：{}", tags);
            if (StringUtils.isEmpty(tags)) {
                return "标签信息为空";
            }

            // getUidList gives one entry per '@'-separated piece, so this branch runs only when
            // splitting yields no pieces, as for a string made only of '@' characters.
            List<String> tagsList = getUidList(tags);
            if (CollectionUtils.isEmpty(tagsList)) {
                result.put("info", "本次读取标签共" + 0 + "个");
                result.put("detail", new JSONObject());
                return result;
            }
            int count = tagsList.size();
            result.put("info", "本次读取标签共" + count + "个");

            JSONObject detailObj = new JSONObject();

            // UIDs are looked up under the current org from BizBaseUtil, not an org taken from the
            // request.
            Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
            List<DishBindingRecord> relateRecords = bindingRecordDao.getRecordsByUidList(orgId, tagsList);
            if (CollectionUtils.isEmpty(relateRecords)) {
                detailObj.put("未绑定菜品", "标签数量：" + count);
                result.put("detail", detailObj);
                return result;
            }
            // 按菜品分组
            Map<String, List<DishBindingRecord>> groupData = relateRecords.stream().collect(Collectors.groupingBy(DishBindingRecord::getFormatSkuCode));
            groupData.values().forEach(recordList -> {
                DishBindingRecord record = recordList.get(0);
                detailObj.put(record.getGoodsName() + "（" + record.getSaleUnit() + ")", "标签数量：" + recordList.size());
            });
            // 没有绑定记录的标签计为未绑定
            int unBindCount = count - relateRecords.size();
            if (unBindCount > 0) {
                detailObj.put("未绑定菜品", "标签数量：" + unBindCount);
            }
            result.put("detail", detailObj);
        } catch (Exception ex) {
            log.error("标签绑定查询异常：", ex);
        }
        return result;
    }

    /**
     * Splits the raw tag string on '@'. In each piece the first 16 characters are the UID and, for
     * the padded device types, the next 6 or 8 characters are the food code. With the six-wide
     * type, a 22-character piece gives characters 0–15 as UID and 16–21 as code. Shorter pieces,
     * and other device types, fall back to the request's SKU code. Empty pieces between separators
     * still produce an entry with an empty UID.
     */
    private static List<DishesTagVo> handlerTags(BindTagsRequest request) {
        String rfidTag = request.getTags();
        String[] tags = rfidTag.split("@");
        List<DishesTagVo> dishesTagVos = new ArrayList<>();
        for (String tag : tags) {
            log.info("标签信息：{}", tag);
            String uid = StringUtils.left(tag, 16);
            String foodCode = request.getSkuCode();
            String equipmentType = request.getEquipmentType();
            if (equipmentType.equals(EnumEquipmentType.LIANXIN.getType())) { // 联信设备
                // 联信设备，uid长度固定16位，条码长度固定6位
                if (tag.length() >= lianXinLength + 16) {
                    foodCode = StringUtils.mid(tag, 16, lianXinLength);
                }
            } else if (equipmentType.equals(EnumEquipmentType.XUNPAN.getType())
                    || equipmentType.equals(EnumEquipmentType.LANKAI_410L.getType())) { // 讯盘设备、蓝凯410L设备
                // 讯盘、蓝凯设备，uid长度固定16位，条码长度固定8位
                if (tag.length() >= otherLength + 16) {
                    foodCode = StringUtils.mid(tag, 16, otherLength);
                }
            }
            DishesTagVo dishesTagVo = new DishesTagVo();
            dishesTagVo.setUid(uid);
            dishesTagVo.setFoodCode(foodCode);
            dishesTagVos.add(dishesTagVo);
        }
        log.info("标签解析结果：{}", JSON.toJSONString(dishesTagVos));
        return dishesTagVos;
    }

    /**
     * 菜品标签读取，将识别到的菜品加入账单
     */
    public String readTags(ReadTagsRequest request) throws Exception {
        // Adds the dishes bound to the read tags to a bill. It returns a summary message, or a
        // notice string when no tags are given.
        String result = "";
        try {
            Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
            log.info("闪盘读取，是否快餐模式：{}", BizTypeEnum.FAST_GOODS.getCode().equals(request.getBizType()));
            // 如果是快餐模式，并且账单号为空，需要先生成一个空账单
            if (BizTypeEnum.FAST_GOODS.getCode().equals(request.getBizType())
                    && StringUtils.isEmpty(request.getOrderNo())) {
                // 生成一个空账单
                GenerateEmptyBillRequest emptyBillRequest = new GenerateEmptyBillRequest();
                // If bill generation returns null, the order number stays unset and the lookup
                // below runs with it.
                emptyBillRequest.setClientType(request.getClientType());
                emptyBillRequest.setReqHeader(request.getReqHeader());
                GetBillHeadResponse response = emptyBillService.generate(emptyBillRequest);
                if (response != null) {
                    request.setOrderNo(response.getOrderNo());
                }
            }


            String orderNo = request.getOrderNo();
            // The bill is checked before the tags are parsed, so even an empty read against an
            // unknown bill fails.
            OrderMaster orderMaster = orderMasterDao.getOrderMasterByOrderNo(orderNo);
            if (orderMaster == null) {
                throw new BusinessException("0101010103");
            }

            TableInfo tableInfo = null;
            // In table mode the table holding the bill is required, since its total is updated and
            // its area and table fields are copied onto each detail; fast mode leaves it null.
            if (!BizTypeEnum.FAST_GOODS.getCode().equals(request.getBizType())) { // 非快餐模式需要查询出账单关联的餐桌
                tableInfo = tableInfoDao.queryTableByOrderKey(orgId, orderNo);
                if (tableInfo == null) {
                    throw new BusinessException("0101010501");
                }
            }

            String tags = request.getTags();
            log.info("标签读取结果：{}", tags);
            if (StringUtils.isEmpty(tags)) {
                return "标签信息为空";
            }

            List<String> tagsList = getUidList(tags);
            if (CollectionUtils.isEmpty(tagsList)) {
                // Reached only when splitting yields no pieces, for example a tag string made only
                // of '@' characters.
                return MessagesProperties.getMessage("0101010709");
            }
            List<DishBindingRecord> records = bindingRecordDao.getRecordsByUidList(orgId, tagsList);
            if (CollectionUtils.isEmpty(records)) {
                // The read aborts only when no tag matches any binding. When some do, the
                // unmatched tags are ignored.
                throw new BusinessException("0101010707");
            }
            log.info("查询到的菜品绑定记录：{}", JSON.toJSONString(records));
            // 根据skuId查询菜品
            Set<Long> skuIds = records.stream().map(DishBindingRecord::getSkuId).collect(Collectors.toSet());
            Map<Long, GoodsItem> relateGoods = goodsItemService.getGoodsList(skuIds);
            if (MapUtils.isEmpty(relateGoods)) {
                String formatSkuCode = records.stream().map(DishBindingRecord::getSkuCode).collect(Collectors.joining(","));
                String msg = MessagesProperties.getMessage("0101010803", formatSkuCode);
                throw new BusinessException("0101010803", msg);
            }
            // goodsList can be shorter than the set of SKU ids when some are not found, and its
            // size is what the summary reports as recognised dishes.
            List<GoodsItem> goodsList = new ArrayList<>(relateGoods.values());
            log.info("根据skuId查询到的菜品记录：{}", JSON.toJSONString(goodsList));
            // 根据品类ID，构造品类链
            List<Long> categoryIds = goodsList.stream().map(GoodsItem::getCatId).collect(Collectors.toList());
            List<GoodsCategory> categoryList = goodsCategoryDao.getCategoryListByCategoryIds(orgId, categoryIds);
            // Categories are keyed by id, and for a duplicate id the later entry wins.
            Map<Long, GoodsCategory> categoryMap = categoryList.stream().collect(Collectors.toMap(GoodsCategory::getCategoryId, v -> v, (v1, v2) -> v2));

            // 将标签对应的菜品转换为账单菜品
            List<OrderDetail> needCreateRecords = new ArrayList<>();
            // 根据skuId分组
            Map<Long, List<DishBindingRecord>> groupData = records.stream().collect(Collectors.groupingBy(DishBindingRecord::getSkuId));
            // Builds one bill line per SKU, with quantity equal to the number of tags bound to it,
            // so three tags on one SKU yield a single detail with quantity 3. Goods missing from
            // the lookup, or whose isPosShelves is not 1, are skipped without error.
            for (Map.Entry<Long, List<DishBindingRecord>> item : groupData.entrySet()) {
                List<DishBindingRecord> recordList = item.getValue();
                GoodsItem goods = relateGoods.getOrDefault(item.getKey(), null);
                if (goods != null && goods.getIsPosShelves() == 1) {
                    // 构建菜品账单记录
                    List<OrderDetail> detailList = constructOrderDetail(orderMaster, goods, recordList.size(), tableInfo, categoryMap);
                    if (CollectionUtils.isNotEmpty(detailList)) {
                        needCreateRecords.addAll(detailList);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(needCreateRecords)) {
                // Sort indexes count down from new plus existing lines: with 3 new details and 2
                // existing ones they get 5, 4 and 3 in list order. Set-meal children follow their
                // parent in the list and so get lower numbers.
                int index = needCreateRecords.size();
                List<OrderDetail> existRecords = orderDetailDao.getDetailListByOrderNo(orderNo);
                Integer count = CollectionUtils.isEmpty(existRecords) ? 0 : existRecords.size();
                for (OrderDetail detail : needCreateRecords) {
                    detail.setGoodsSortIndex(index + count--);
                }
            }
            // Copied into a final local for the transaction lambda.
            final TableInfo tableInfoParam = tableInfo;

            // Only top-level lines add to the total, because set-meal children carry a relation id
            // and are filtered out. For example, a meal priced 20 at quantity 2 adds 40, whatever
            // its children's reference prices. The table total changes only in table mode. With no
            // new lines the sum is zero, but the order master is still updated.
            LocalServerTransactionManager.execTransaction(() -> {
                // 更新账单金额
                BigDecimal amountSum = needCreateRecords.stream().filter(d -> d.getRelationGoodsDetailId() == null)
                        .map(OrderDetail::getGoodsPayAmount)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                if (tableInfoParam != null) {
                    tableInfoParam.setOrderTotalAmount(tableInfoParam.getOrderTotalAmount().add(amountSum));
                    tableInfoDao.update(tableInfoParam);
                }

                orderMaster.setOrderTotalAmount(orderMaster.getOrderTotalAmount().add(amountSum));
                orderMasterDao.update(orderMaster);

                if (CollectionUtils.isNotEmpty(needCreateRecords)) {
                    log.info("组装完的菜品：{}", JSON.toJSONString(needCreateRecords));
                    orderDetailDao.create(needCreateRecords);
                }
                return null;
            });

            // The summary counts the UIDs read and the distinct goods found, not the tag-to-dish
            // matches.
            result = "共读取标签" + tagsList.size() + "个，识别菜品" + goodsList.size() + "个";
        } catch (Exception e) {
            // Any failure is logged and passed on, so the caller answers with its error.
            log.error("读取菜品异常：", e);
            throw e;
        }
        return result;
    }

    /**
     * Returns the first 16 characters of each '@'-separated piece, keeping duplicates and empty
     * pieces, whatever the device type.
     */
    private static List<String> getUidList(String rfidTag) {
        String[] tags = rfidTag.split("@");
        List<String> tagsList = new ArrayList<>();
        for (String tag : tags) {
            log.info("标签信息：{}", tag);
            String uid = StringUtils.left(tag, 16);
            tagsList.add(uid);
        }
        log.info("标签uId列表：{}", JSON.toJSONString(tagsList));
        return tagsList;
    }

    /**
     * 构造账单菜品详情
     */
    private List<OrderDetail> constructOrderDetail(OrderMaster orderMaster, GoodsItem goods, Integer itemQty,
                                                   TableInfo tableInfo, Map<Long, GoodsCategory> categoryMap) throws SQLException {
        // Returns the dish's line first, followed by one child line per sub-item when it is a set
        // meal. All lines then receive the order, user and table fields.
        List<OrderDetail> details = new ArrayList<>();
        // The detail starts as a JSON copy of the goods, so fields with matching names carry over.
        // The copied id is cleared, and the fresh detail id becomes the relation id of any
        // set-meal children.
        OrderDetail detail = BaseUtil.toJavaBean(JSONObject.toJSONString(goods), OrderDetail.class);
        detail.setId(null);
        Long detailId = UUIDUtils.getLongKey();
        detail.setDetailId(detailId);
        detail.setOfflineCategoryId(goods.getCatId());
        detail.setOfflineCategoryName(goods.getCatName());
        GoodsCategory category = categoryMap.get(goods.getCatId());
        // The category's grandparent becomes the first level and its parent the second. Without a
        // category in the map, these fields stay as copied from the goods.
        if (category != null) {
            detail.setFirstCategoryId(category.getGrandParentId());
            detail.setFirstCategoryName(category.getGrandParentName());
            detail.setSecondCategoryId(category.getParentId());
            detail.setSecondCategoryName(category.getParentName());
            detail.setCategoryId(category.getCategoryId());
            detail.setCategoryName(category.getCategoryName());
            detail.setCategoryPrintSort(category.getPrintIndex());
        }
        detail.setImagePath(goods.getImgUrl());

        BigDecimal qty = new BigDecimal(itemQty);
        setCommonFields(detail, qty);
        details.add(detail);

        if (GoodsTypeEnum.isSetMeal(goods.getGoodsType())) { // 套餐
            // Sub-items come from the goods service with both flags set, and each child's quantity
            // is scaled by the parent's quantity.
            GetGoodsItemResponse combinationGoods = goodsItemService.getCombineGoods(goods.getSkuId(), true, true);
            List<OrderDetail> record = new ArrayList<>();
            for (GetCombinationGoodsResponse si : combinationGoods.getCombinationGoodsList()) {
                List<CombineSonGoodsResponse> sonGoodsList = si.getSonList();
                for (CombineSonGoodsResponse son : sonGoodsList) {
                    record.add(createCombineSonOrderDetail(son, detailId, qty));
                }
            }
            details.addAll(record);
        }

        // One timestamp serves as order time and create time for the parent and all its children.
        setCommonOrderMasterFields(details, orderMaster, tableInfo, TimeUtil.currentDateTime());
        return details;
    }

    private void setCommonFields(OrderDetail detail, BigDecimal qty) {
        // Pay price and original price both start at the sales price copied from the goods, so the
        // sale and pay amounts are equal. For example, price 12.50 at quantity 2 gives 25.00 for
        // both.
        detail.setGoodsPayPrice(detail.getSalesPrice());
        detail.setOriginalPrice(detail.getSalesPrice());
        detail.setGoodsQty(qty);
        detail.setGoodsSaleAmount(calculateSaleAmount(detail.getSalesPrice(), qty));
        detail.setGoodsPayAmount(calculatePayAmount(detail.getGoodsPayPrice(), qty));
    }

    private BigDecimal calculateSaleAmount(BigDecimal salesPrice, BigDecimal qty) {
        // BigDecimal.multiply keeps the sum of the scales, so 12.50 × 2 gives 25.00. A null price
        // throws a NullPointerException.
        return salesPrice.multiply(qty);
    }

    private BigDecimal calculatePayAmount(BigDecimal goodsPayPrice, BigDecimal qty) {
        return goodsPayPrice.multiply(qty);
    }

    /**
     * 构建组合商品子项订单详情
     */
    private OrderDetail createCombineSonOrderDetail(CombineSonGoodsResponse son, Long relationDetailId, BigDecimal qty) {
        // A child line is tied to its parent by the relation id. Its amounts use the reference
        // price times its own quantity, while readTags leaves them out of the bill total.
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setDetailId(UUIDUtils.getLongKey());
        orderDetail.setRelationGoodsDetailId(relationDetailId);
        orderDetail.setGoodsId(son.getSubGoodsId());
        orderDetail.setGoodsName(son.getSubGoodsName());
        orderDetail.setGoodsCode(son.getSubGoodsCode());
        orderDetail.setGoodsAlias(son.getSubGoodsAlias());
        BigDecimal standardNum = son.getConvertRatio();
        // Example: a convert ratio of 0.5 with parent quantity 3 gives a child quantity of 1.5.
        BigDecimal goodsQty = standardNum.multiply(qty);
        orderDetail.setGoodsQty(goodsQty);
        orderDetail.setSalesPrice(son.getReferencePrice());
        orderDetail.setSaleUnit(son.getSubSaleUnit());
        orderDetail.setSkuId(son.getSubSkuId());
        orderDetail.setGoodsPayPrice(son.getReferencePrice());
        orderDetail.setGoodsSaleAmount(calculateSaleAmount(orderDetail.getSalesPrice(), goodsQty));
        orderDetail.setGoodsPayAmount(calculatePayAmount(orderDetail.getGoodsPayPrice(), goodsQty));
        orderDetail.setStandardNum(standardNum);
        orderDetail.setOfflineCategoryId(son.getOfflineCategoryId());
        orderDetail.setOfflineCategoryName(son.getOfflineCategoryName());
        orderDetail.setFirstCategoryId(son.getFirstCategoryId());
        orderDetail.setFirstCategoryName(son.getFirstCategoryName());
        orderDetail.setSecondCategoryId(son.getSecondCategoryId());
        orderDetail.setSecondCategoryName(son.getSecondCategoryName());
        orderDetail.setCategoryId(son.getCategoryId());
        orderDetail.setCategoryName(son.getCategoryName());
        orderDetail.setIncomeSubjectId(son.getIncomeSubjectId());
        orderDetail.setIncomeSubjectName(son.getIncomeSubjectName());
        // The sub-item's own goods type is kept in the supply type field, while goodsType is set
        // to the GOODS_TM code.
        orderDetail.setSupplyGoodsType(son.getGoodsType());
        orderDetail.setGoodsType(GoodsTypeEnum.GOODS_TM.getCode());
        // Discount, refund, gift, modified-price and ldStatus flags all start at 0.
        orderDetail.setIsDiscount(0);
        orderDetail.setIsRefundGoods(0);
        orderDetail.setIsGift(0);
        orderDetail.setIsModifyPrice(0);
        orderDetail.setLdStatus(0);
        return orderDetail;
    }

    /**
     * Stamps order fields on every line and sets each status to ORDER_DJZ. User id and name come
     * from the request user when one is present, otherwise from the order master. Table and area
     * fields are set only when a table was found, so fast-mode lines leave them as they were.
     */
    private void setCommonOrderMasterFields(List<OrderDetail> details, OrderMaster orderMaster, TableInfo tableInfo, Long creatTime) {
        details.forEach(detail -> {
            detail.setGroupId(orderMaster.getGroupId());
            detail.setGroupName(orderMaster.getGroupName());
            detail.setOrgId(orderMaster.getOrgId());
            detail.setOrgName(orderMaster.getOrgName());
            detail.setOrderNo(orderMaster.getOrderNo());
            detail.setBillNo(orderMaster.getBillNo());
            detail.setClasses(orderMaster.getClasses());
            detail.setUserId(RequestContext.getUser() == null ? orderMaster.getUserId() : String.valueOf(RequestContext.getUser().getAccountId()));
            String userName = RequestContext.getUser() == null ? orderMaster.getUserName() : RequestContext.getUser().getUserName();
            detail.setUserName(userName);
            detail.setOrderTime(creatTime);
            detail.setWorkDate(orderMaster.getWorkDate());
            detail.setOrderPass(orderMaster.getOrderPass());
            detail.setOrderSource(orderMaster.getOrderSource());
            detail.setOrderType(orderMaster.getOrderType());
            detail.setOrderStatus(OrderStatusEnum.ORDER_DJZ.getCode());
            if (tableInfo != null) {
                detail.setAreaId(tableInfo.getAreaId());
                detail.setAreaName(tableInfo.getAreaName());
                detail.setTableId(tableInfo.getTableId());
                detail.setTableBrand(tableInfo.getTableCode());
                detail.setTableName(tableInfo.getTableName());
            }
            // The create-by value is the same user name chosen above.
            detail.setCreateBy(userName);
            detail.setCreateTime(creatTime);
        });
    }

}
