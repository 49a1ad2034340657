/*
 * Holds the filters for a business report print request, checks them before printing and turns
 * them into display labels. checkParams runs the parent checks first, then requires a non-empty
 * query type list and at least one date filter, and rejects sale or open ranges whose ends fall
 * below a fixed threshold. Each get...Name method joins the names for its id or code filter with
 * commas, or returns "全部" when that filter is empty. Names come from the dictionary cache, the
 * table area list, the account and category DAOs, the org center cache or the order status enum.
 */
package com.cylatia.localserver.print.request.business;

import com.alibaba.fastjson2.JSON;
import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.basic.OrgMealTimeSlot;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.enums.DictionaryTypeEnum;
import com.cylatia.localserver.common.enums.IIntegerEnum;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.GoodsCategoryDao;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.bizdao.UserAccountDao;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.GroupDictionary;
import com.cylatia.localserver.dao.po.OrgCenterCache;
import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.dao.po.UserAccount;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.PrintRequest;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lombok bases equals and hashCode only on this class's fields, while toString also prints the
 * parent's fields.
 */
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class BusinessPrintRequest extends PrintRequest {

    private static final Logger log = LoggerFactory.getLogger(BusinessPrintRequest.class);

    private Long orgId;
    private Long workDate;
    private Long sWorkDate;
    private Long eWorkDate;
    private Long saleDate;
    private Long sSaleDate;
    private Long eSaleDate;
    private Long sOpenDate;
    private Long eOpenDate;
    private Integer queryType;
    private List<Integer> queryTypeList;
    private List<String> classesList;
    private List<Integer> orderTypes;
    private List<Long> tableAreas;
    private List<Long> accountIds;
    private List<Integer> platformTypes;
    private List<Long> offlineCategoryIds;
    private List<Long> timeSlotIds;
    private List<Integer> orderStatusList;
    /**
     * Defaults to an empty string, so it stays non-null unless a setter passes null.
     */
    private String notes = "";
    private String response;
    /**
     * 打印小票类型
     */
    private PrintTicketTypeEnum printTicketTypeByType;

    @Override
    protected void checkParams() {
      // Parent validation runs first, so its errors take precedence over the ones below.
      super.checkParams();
      if (CollectionUtils.isEmpty(queryTypeList)) {
        throw new BusinessException("0101010003", "查询类型不能为空");
      }
      // Passes when any single date field is set, for example only sWorkDate. The checks form one
      // else-if chain, so the first failing check picks the message.
      if (ObjectUtils.allNull(this.workDate, this.saleDate) && ObjectUtils.allNull(this.sWorkDate, this.eWorkDate) && ObjectUtils.allNull(this.sSaleDate, this.eSaleDate) && ObjectUtils.allNull(this.sOpenDate, this.eOpenDate)) {
        throw new BusinessException("0101010003", "时间参数不能为空");
      } else if (ObjectUtils.allNotNull(this.sSaleDate, this.eSaleDate) && (this.sSaleDate < 10000000000000L || this.eSaleDate < 10000000000000L)) {
        throw new BusinessException("0101010003", "结账时间参数格式不正确");
      } else if (ObjectUtils.allNotNull(this.sOpenDate, this.eOpenDate) && (this.sOpenDate < 10000000000000L || this.eOpenDate < 10000000000000L)) {
        throw new BusinessException("0101010003", "开台时间参数格式不正确");
      }
    }

    public String getClassesListName() {
      if (CollectionUtils.isEmpty(classesList)) {
        return "全部";
      }
      // Joins in list order, so [A, B] gives "A,B".
      return classesList.stream().collect(Collectors.joining(","));
    }

    public String getOrderTypeName() {
      List<String> types = new ArrayList<>();
      if (CollectionUtils.isEmpty(orderTypes)) {
        types.add("全部");
      } else {
        List<GroupDictionary> dictionaries = CacheUtil.getList(GroupDictionary.class, DictionaryTypeEnum.BUSINESS_TYPE.getCode());
        for (Integer orderType : orderTypes) {
          // Matches by comparing the dictionary code with the integer as text, so 2 matches code
          // "2". Every order type needs an entry, because get() on an empty Optional throws
          // NoSuchElementException.
          GroupDictionary dictionary = dictionaries.stream().filter(dict -> org.apache.commons.lang3.StringUtils.equals(dict.getDictionaryCode(), orderType.toString())).findFirst().get();
          types.add(dictionary.getDictionaryName());
        }
      }
      return types.stream().collect(Collectors.joining(","));
    }

    public String getTableAreaName() {
      List<String> array = new ArrayList<>();
      if (CollectionUtils.isEmpty(tableAreas)) {
        array.add("全部");
      } else {
        List<TableArea> areaList = BizBaseUtil.getTableAreaList();
        for (Long id : tableAreas) {
          // equals compares the boxed Long ids by value. Every id must exist in the area list, or
          // get() throws.
          TableArea area = areaList.stream().filter(tableArea -> tableArea.getAreaId().equals(id)).findFirst().get();
          array.add(area.getAreaName());
        }
      }
      return array.stream().collect(Collectors.joining(","));
    }

    public String getPayeeName() {
      List<String> payeeNames = new ArrayList<>();
      if (CollectionUtils.isEmpty(accountIds)) {
        payeeNames.add("全部");
      } else {
        UserAccountDao userAccountDao = UserAccountDao.getInstance();
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        List<UserAccount> accounts = null;
        try {
          accounts = userAccountDao.getOrgAccountList(orgInfo.getGroupId().toString(), orgInfo.getOrgId().toString());
          // Names follow the order of the account list, not the order of accountIds. Ids with no
          // account in this org are dropped without notice.
          payeeNames.addAll(accounts.stream().filter(account -> accountIds.contains(account.getAccountId())).map(UserAccount::getUserName).collect(Collectors.toList()));
        } catch (SQLException e) {
          // After a query failure only the log is written, and the method returns an empty string
          // rather than "全部".
          log.error("act={}_error accountIds={}", "getPayeeName", JSON.toJSONString(accountIds), e);
        }
      }
      return payeeNames.stream().collect(Collectors.joining(","));
    }

    public String getPlatformTypeName() {
      List<String> types = new ArrayList<>();
      if (CollectionUtils.isEmpty(platformTypes)) {
        types.add("全部");
      } else {
        List<GroupDictionary> dictionaries = CacheUtil.getList(GroupDictionary.class, DictionaryTypeEnum.PLATFORM_TYPE.getCode());
        for (Integer type : platformTypes) {
          // Same code-as-text lookup as for order types, but against the platform type dictionary.
          GroupDictionary dictionary = dictionaries.stream().filter(dict -> org.apache.commons.lang3.StringUtils.equals(dict.getDictionaryCode(),type.toString())).findFirst().get();
          types.add(dictionary.getDictionaryName());
        }
      }
      return types.stream().collect(Collectors.joining(","));
    }

    public String getOfflineCategoryName() {
      if (CollectionUtils.isEmpty(offlineCategoryIds)) {
        return "全部";
      }
      GoodsCategoryDao goodsCategoryDao = GoodsCategoryDao.getInstance();
      List<GoodsCategory> lists;
      try {
        lists = goodsCategoryDao.getPosMinCategoryList(BizBaseUtil.getOrgInfo().getOrgId());
        // An org with no categories falls back to "全部". If categories exist but none match, the
        // result is an empty string.
        if (CollectionUtils.isEmpty(lists)) {
          return "全部";
        }
        return String.join(",", lists.stream().filter(category -> offlineCategoryIds.contains(category.getCategoryId())).map(GoodsCategory::getCategoryName).collect(Collectors.toList()));
      } catch (SQLException e) {
        log.error("act={}_error offlineCategoryIds={}","getOfflineCategoryName", offlineCategoryIds, e);
      }
      // Reached only after a logged SQLException.
      return "全部";
    }

    public String getTimeSlotName() {
      if (CollectionUtils.isEmpty(timeSlotIds)) {
        return "全部";
      }
      OrgCenterCacheDao orgCenterCacheDao = OrgCenterCacheDao.getInstance();
      List<OrgMealTimeSlot> timeSlots;
      try {
        OrgCenterCache cache = orgCenterCacheDao.getOrgCenterCache(OrgInfoTypeEnum.MEAL_TIME_SLOT.getType());
        timeSlots = new ArrayList<>();
        // A missing cache row or empty data leaves the list empty, which the next check turns into
        // "全部".
        if (cache != null && StringUtils.isNotEmpty(cache.getData())) {
          timeSlots = JSON.parseArray(cache.getData(), OrgMealTimeSlot.class);
        }
        if (CollectionUtils.isEmpty(timeSlots)) {
          return "全部";
        }
        // Output follows the order of the cached slots. Ids with no matching slot are skipped.
        return String.join(",", timeSlots.stream().filter(slot -> timeSlotIds.contains(slot.getMealTimeSlotId())).map(OrgMealTimeSlot::getTimeSlotName).collect(Collectors.toList()));
      } catch (SQLException e) {
        log.error("act={}_error timeSlotIds={}", "getTimeSlotName", timeSlotIds, e);
      }
      return "全部";
    }

    public String getOrderStatusName() {
      if (CollectionUtils.isEmpty(orderStatusList)) {
        return "全部";
      }
      List<String> names = Lists.newArrayList();
      for (Integer status : orderStatusList) {
        // Each code is mapped to its enum, and its message is added in list order. Two statuses
        // give "message1,message2".
        OrderStatusEnum statusEnum = IIntegerEnum.getEnumByCode(OrderStatusEnum.class, status);
        names.add(statusEnum.getMessage());
      }
      return String.join(",", names);
    }
}
