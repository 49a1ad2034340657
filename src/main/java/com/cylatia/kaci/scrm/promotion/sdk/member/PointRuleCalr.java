/*
 * Computes loyalty points for an order: the points a payment earns, and the most points, with
 * their money value, that may be spent on it. Both public entry points load the card scheme's rule
 * through a read-through cache. They return zeroed deduction fields when the rule is missing or
 * inactive. Otherwise they pass a chain of gates (enable flag, POS channel, optional scene check,
 * date and time windows) before the arithmetic. Earning applies the member level's rate, raised by
 * birthday or member-day multipliers, to whole multiples of a threshold amount. Deduction caps
 * points by balance, spend and the top-limit rule, then converts between points and money with
 * truncation.
 */
package com.cylatia.kaci.scrm.promotion.sdk.member;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.google.gson.reflect.TypeToken;
import com.cylatia.kaci.scrm.promotion.sdk.PromotionSdkClient;
import com.cylatia.kaci.scrm.promotion.sdk.enums.ChannelTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CrmExclusiveEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.GoodsApplyTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.LevelTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.MultipleMemberTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.OrderGoodsTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.PointCalrTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.PointDeductionRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.PointDeductionTopLimitRuleEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.SdkDateConfigTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.SdkExecuteEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.DateModel;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.CalrDeductPointBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.CalrGetPointBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.OrderDetailBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.OrderPayBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.SdkPointRuleAdvancedDateVo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.SdkPointRuleBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.SdkPointRuleGoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.SdkPointRuleLevelBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.member.CalrPointEntity;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.QLExpressExecute;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkCacheService;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkEngineDbService;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkLogService;
import com.cylatia.kaci.scrm.promotion.sdk.utils.BirthdayUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.DateUtils;
import com.cylatia.kaci.scrm.promotion.sdk.utils.JsonUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.StringUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * @dec 积分规则计算逻辑
 */
public class PointRuleCalr {

    /**
     * Lazily created singleton; volatile so a thread that skips the lock sees a fully constructed
     * instance.
     */
    private static volatile PointRuleCalr pointRuleCalr;

    /**
     * These three collaborators are read from PromotionSdkClient once, when the singleton is
     * built, so they must be registered there before the first getInstance call.
     */
    private ISdkCacheService sdkCacheService = PromotionSdkClient.getCache();
    private ISdkEngineDbService sdkEngineDbService = PromotionSdkClient.getDbService();
    private ISdkLogService log = PromotionSdkClient.getLog();

    /**
     * Double-checked locking: the unsynchronized read serves the common case, and the second check
     * under the lock stops two racing threads from each creating an instance.
     */
    public static PointRuleCalr getInstance(){
        if(pointRuleCalr != null){
            return pointRuleCalr;
        }
        // The lock is the QLExpressExecute class object, so this block also contends with any
        // other code that synchronizes on that class.
        synchronized (QLExpressExecute.class){
            if(pointRuleCalr != null){
                return pointRuleCalr;
            }
            pointRuleCalr = new PointRuleCalr();
        }
        return pointRuleCalr;
    }

    private PointRuleCalr() {
    }

    /**
     * 计算积分
     */
    public CalrPointEntity calrGetPoint(CalrGetPointBo calrGetPointBo){
        // 执行环境为线上时直接返回，不送积分
        if(Objects.nonNull(calrGetPointBo.getSdkExecuteEnum()) && SdkExecuteEnum.isOnline(calrGetPointBo.getSdkExecuteEnum())){
            // The returned entity is fresh and none of its fields are set, not even the deduction
            // fields that the rule-missing path below sets to zero.
            return new CalrPointEntity();
        }
        // 计算实际消费金额
        BigDecimal consumeAmount = getPointCalrAmount(calrGetPointBo);
        // Stores the payment-based amount back into the caller's object; the private calrGetPoint
        // reads it as the default base for earning.
        calrGetPointBo.setConsumeAmount(consumeAmount);
        // 获取积分规则数据
        SdkPointRuleBo sdkPointRuleBo = getPointRuleCache(calrGetPointBo.getCardSchemeId());
        // 返回积分
        CalrPointEntity calrPointEntity = new CalrPointEntity();
        // A missing rule or an inactive rule both give zero deduction fields and no earned points,
        // so callers always receive a non-null entity.
        if(Objects.isNull(sdkPointRuleBo)){
            calrPointEntity.setMaxDeductPoint(BigDecimal.ZERO);
            calrPointEntity.setMaxPointDeductAmount(BigDecimal.ZERO);
            return calrPointEntity;
        }
        // 积分规则未启用
        if (YesOrNoEnum.YES.getValue() != sdkPointRuleBo.getActiveStatus()) {
            calrPointEntity.setMaxDeductPoint(BigDecimal.ZERO);
            calrPointEntity.setMaxPointDeductAmount(BigDecimal.ZERO);
            return calrPointEntity;
        }
        // 计算积分
        this.calrGetPoint(sdkPointRuleBo,calrGetPointBo,calrPointEntity);
        return calrPointEntity;
    }

    /**
     * 计算最大可积分抵扣
     */
    public CalrPointEntity calrDeductPoint(CalrDeductPointBo calrDeductPointBo){
        // 获取积分规则数据
        SdkPointRuleBo sdkPointRuleBo = getPointRuleCache(calrDeductPointBo.getCardSchemeId());
        // 返回积分
        CalrPointEntity calrPointEntity = new CalrPointEntity();
        if(Objects.isNull(sdkPointRuleBo)){
            calrPointEntity.setMaxDeductPoint(BigDecimal.ZERO);
            calrPointEntity.setMaxPointDeductAmount(BigDecimal.ZERO);
            return calrPointEntity;
        }
        // 积分规则未启用
        if (YesOrNoEnum.YES.getValue() != sdkPointRuleBo.getActiveStatus()) {
            calrPointEntity.setMaxDeductPoint(BigDecimal.ZERO);
            calrPointEntity.setMaxPointDeductAmount(BigDecimal.ZERO);
            return calrPointEntity;
        }
        // 计算可使用积分抵扣
        this.calrDeductPoint(sdkPointRuleBo,calrDeductPointBo,calrPointEntity);
        return calrPointEntity;
    }

    /**
     * 获取积分计算金额
     */
    public BigDecimal getPointCalrAmount(CalrGetPointBo calrGetPointBo){
        // Only payments flagged as counting toward points contribute. For example, payments of 30
        // (flagged), 20 (not flagged) and 50 (flagged) give 80.
        if(CollUtil.isEmpty(calrGetPointBo.getPayEntityList())){
            return BigDecimal.ZERO;
        }
        List<OrderPayBo> orderPayList = calrGetPointBo.getPayEntityList().stream()
                .filter(f->Objects.nonNull(f.getIsIncludeScore()) && YesOrNoEnum.YES.getValue() == f.getIsIncludeScore())
                .collect(Collectors.toList());
        // The empty check is needed because reduce on an empty stream yields an empty Optional,
        // and get() would throw.
        if(CollUtil.isEmpty(orderPayList)){
            return BigDecimal.ZERO;
        }
        // 所有计入积分的支付实收相加
        return orderPayList.stream()
                .map(OrderPayBo::getActualReceiptAmount)
                .reduce(BigDecimal::add)
                .get();
    }

    /**
     * 从缓存中获取数据
     */
    private SdkPointRuleBo getPointRuleCache(Long pointRuleId) {
        // Read-through cache: a hit in the "point_rule" hash, keyed by the rule id as a string, is
        // returned as stored, with no JSON parsing.
        SdkPointRuleBo sdkPointRule = sdkCacheService.hget("point_rule",
                String.valueOf(pointRuleId), SdkPointRuleBo.class);
        if(Objects.isNull(sdkPointRule)){
            sdkPointRule = sdkEngineDbService.getPointRuleById(pointRuleId);
            // A rule absent from the database is not cached, so every later lookup for that id
            // reaches the database again.
            if(Objects.isNull(sdkPointRule)){
                return sdkPointRule;
            }
            // 处理积分等级数据
            if(StringUtils.isNotBlank(sdkPointRule.getLevelJson())){
                Type levelType = new TypeToken<List<SdkPointRuleLevelBo>>(){}.getType();
                List<SdkPointRuleLevelBo> pointRuleLevelList = JsonUtil.parseArray(sdkPointRule.getLevelJson(),levelType);
                sdkPointRule.setPointRuleLevelList(pointRuleLevelList);
            }
            // 积分规则商品列表
            if(StringUtils.isNotBlank(sdkPointRule.getGoodsJson())){
                Type goodsType = new TypeToken<List<SdkPointRuleGoodsBo>>(){}.getType();
                List<SdkPointRuleGoodsBo> pointRuleGoodsList = JsonUtil.parseArray(sdkPointRule.getGoodsJson(),goodsType);
                sdkPointRule.setGoodsList(pointRuleGoodsList);
            }
            // Stores the enriched object, so a cache hit returns the parsed lists.
            sdkCacheService.hput("point_rule",
                    String.valueOf(pointRuleId),sdkPointRule);
        }
        return sdkPointRule;
    }

    /**
     * 计算积分主逻辑
     */
    private void calrGetPoint(SdkPointRuleBo sdkPointRule, CalrGetPointBo calrGetPointBo, CalrPointEntity pointEntity) {
        // 积分计算类型不是全部或送积分时不处理
        if(!PointCalrTypeEnum.ALL.getCode().equals(calrGetPointBo.getCalrType())
                && !PointCalrTypeEnum.GET_POINT.getCode().equals(calrGetPointBo.getCalrType())){
            // Calculation types other than ALL and GET_POINT skip earning, leaving getPoint unset.
            return;
        }
        // 是否允许返积分
        if (YesOrNoEnum.YES.getValue() != sdkPointRule.getPointGetStatus()) {
            return;
        }
        // 是否支付渠道可用
        boolean validChannel = checkChannel(sdkPointRule.getAddPayChannelType(),ChannelTypeEnum.POS.getCode());
        // The channel checked is always POS; the rule's channel list must be "all" or contain the
        // POS code.
        if(!validChannel){
            pointEntity.setPointUnavailableAddMessage("当前渠道不支持获取积分");
            return;
        }
        // 是否场景可用
        boolean validScene = checkScene(sdkPointRule.getAddPaySceneType(),calrGetPointBo.getScene());
        // The scene result is only enforced when the caller asks for it with isCheckScene equal to
        // YES; otherwise a mismatched scene still earns points.
        if(Objects.equals(calrGetPointBo.getIsCheckScene(),YesOrNoEnum.YES.getValue()) && !validScene){
            pointEntity.setPointUnavailableAddMessage("当前业务场景不支持获取积分");
            return;
        }
        // 时间是否在当前时间内
        boolean validDate = validAdvanceDate(sdkPointRule.getAddAdvancedDateList());
        if(!validDate){
            pointEntity.setPointUnavailableAddMessage("当前时间不在送积分时间内");
            return;
        }
        // 保存支持的场景
        this.setSupportScene(sdkPointRule.getAddPaySceneType(),pointEntity,true);
        // 获取送积分规则
        try {
            // Any exception while reading the rate ends earning quietly and leaves getPoint unset,
            // so the deduction calculation, which runs separately, is unaffected.
            this.getGetPointRate(sdkPointRule, calrGetPointBo,pointEntity);
        } catch (Exception e) {
            // 尽力而为原则，保证后面积分抵扣的正常处理
            log.error( "获取积分规则错误", e);
            return;
        }
        // getGetPointRate leaves this field null when no level entry, no matching level or the CRM
        // check rules the member out; that null is the signal to stop here.
        if(Objects.isNull(pointEntity.getGetPointConsumerAmountPoint())){
            return;
        }
        // 送积分比例 基础比例 * 倍增规则
        BigDecimal getPointProportion = NumberUtil.mul(pointEntity.getGetPointConsumerAmountPoint(),pointEntity.getPointMultiple());

        // 计算积分时
        BigDecimal totalAmount = calrGetPointBo.getConsumeAmount();
        // 根据商品计算金额时
        if(sdkPointRule.getPointGetType().intValue() == 1 && CollUtil.isNotEmpty(calrGetPointBo.getDetailEntityList())) {
            List<OrderDetailBo> detailCalrList = this.getJoinDetails(calrGetPointBo, sdkPointRule);
            // 判断是否有商品满足入参
            if (CollUtil.isEmpty(detailCalrList)) {
                log.info("按商品分类获取积分 商品为空");
                return;
            }
            // orElse is defensive; getJoinDetails never returns a non-empty list that reduces to
            // nothing.
            totalAmount = detailCalrList.stream()
                    .map(OrderDetailBo::getActualReceiptAmount)
                    .reduce(BigDecimal::add)
                    .orElse(BigDecimal.ZERO);
        }
        // 满多少积1
        BigDecimal buyConsumerAmount = pointEntity.getGetPointConsumerAmount();
        // 满足金额的份数
        // 向下取整，如满50积1分，100到149都算2份
        BigDecimal multipleDecimal = NumberUtil.div(totalAmount,buyConsumerAmount,0, RoundingMode.DOWN);
        // 结果金额为空
        if(Objects.isNull(totalAmount)){
            return;
        }
        // 本次积分数量
        BigDecimal get = NumberUtil.mul(getPointProportion,multipleDecimal).setScale(0,RoundingMode.DOWN);
        // 是否达到最大积分值
        if(Objects.isNull(pointEntity.getPointGetLimit())
                || pointEntity.getPointGetLimit().compareTo(BigDecimal.ZERO) <= 0
            ){
            pointEntity.setGetPoint(get);
            return;
        }
        // 达到最大积分数量，就最大积分数量，否则就是本次积分数量
        pointEntity.setGetPoint(pointEntity.getPointGetLimit().compareTo(get) <= 0 ? pointEntity.getPointGetLimit() : get);
    }

    /**
     * 获取积分的比例
     */
    private void getGetPointRate(SdkPointRuleBo sdkPointRule,
                                 CalrGetPointBo calrGetPointBo,
                                 CalrPointEntity pointEntity){
        // 获取会员等级获取积分规则
        if(CollUtil.isEmpty(sdkPointRule.getPointRuleLevelList())){
            // An empty level list leaves every rate field unset, which makes the caller stop
            // without earning.
            log.info("获取积分规则为空");
            return;
        }
        // 获取正常获取积分倍率
        List<SdkPointRuleLevelBo> levelGetList = sdkPointRule.getPointRuleLevelList().stream()
                .filter(f-> LevelTypeEnum.NORNAL_GET.getCode().equals(f.getLevelType())
                        || LevelTypeEnum.NORNAL_GET_DEFAULT.getCode().equals(f.getLevelType())).collect(Collectors.toList());
        if(CollUtil.isEmpty(levelGetList)){
            log.info("获取积分规则为空");
            return;
        }
        // 把数据转成map
        Map<Long, SdkPointRuleLevelBo> levelGetMap = levelGetList.stream().collect(Collectors.toMap(SdkPointRuleLevelBo::getCardLevelId, v -> v,(v1, v2)->v1));
        // 使用配置的等级信息
        SdkPointRuleLevelBo sdkPointRuleLevel = levelGetMap.get(calrGetPointBo.getCardLevelId());

        // A member whose card level has no entry earns nothing.
        if(Objects.isNull(sdkPointRuleLevel)){
            log.info("获取等级积分规则为空");
            return;
        }

        //判断crm专属范围
        if (isNotJoinCrm(sdkPointRule, calrGetPointBo)) {
            log.info("不满足企微条件，不参加消费返积分活动");
            return;
        }

        // 送积分倍率
        pointEntity.setGetPointConsumerAmount(sdkPointRuleLevel.getConsumerAmount());
        pointEntity.setGetPointConsumerAmountPoint(sdkPointRuleLevel.getConsumerAmountPoint());
        // 存储积分比率，保留3位小数
        pointEntity.setPointGetRate(NumberUtil.div(sdkPointRuleLevel.getConsumerAmountPoint(),sdkPointRuleLevel.getConsumerAmount(),3, RoundingMode.HALF_UP));
        // 积分倍率默认都是1
        pointEntity.setPointMultiple(BigDecimal.ONE);
        // 设置积分上限
        pointEntity.setPointGetLimit(sdkPointRule.getPointGetLimit());
        // 启用倍增
        if(sdkPointRule.getMultipleStatus().intValue() != YesOrNoEnum.YES.getValue()){
            return;
        }
        // 生日倍增
        getBirthdayMultiple(sdkPointRule, calrGetPointBo, pointEntity);

        // 会员日倍增
        getMemberMultiple(sdkPointRule, pointEntity);

        // 积分比率乘以最终倍率
        pointEntity.setPointGetRate(NumberUtil.mul(pointEntity.getPointGetRate(), pointEntity.getPointMultiple()));
    }

    /**
     * crm专属范围
     */
    private static boolean isNotJoinCrm(SdkPointRuleBo sdkPointRule, CalrGetPointBo calrGetPointBo) {
        // Returns true when the member is excluded. A null setting converts to 0 for the OFF
        // comparison, and a null or unrecognized value falls through to false, so the member takes
        // part.
        Integer crmExclusive = sdkPointRule.getCrmExclusive();
        if (Objects.equals(Convert.toInt(crmExclusive, 0), CrmExclusiveEnum.OFF.getCode())) {
            return false;
        }
        if (Objects.equals(crmExclusive, CrmExclusiveEnum.OR.getCode())) {
            // OR mode excludes only members who are neither a CRM friend nor in a CRM group.
            return calrGetPointBo.getIsCrmFriend() != YesOrNoEnum.YES.getValue() && calrGetPointBo.getIsCrmGroup() != YesOrNoEnum.YES.getValue();
        }
        if (Objects.equals(crmExclusive, CrmExclusiveEnum.CRM_FRIEND.getCode())) {
            return calrGetPointBo.getIsCrmFriend() != YesOrNoEnum.YES.getValue();
        }
        if (Objects.equals(crmExclusive, CrmExclusiveEnum.CRM_GROUP.getCode())) {
            return calrGetPointBo.getIsCrmGroup() != YesOrNoEnum.YES.getValue();
        }
        if (Objects.equals(crmExclusive, CrmExclusiveEnum.AND.getCode())) {
            // AND mode excludes anyone who is not both a CRM friend and in a CRM group.
            return calrGetPointBo.getIsCrmFriend() != YesOrNoEnum.YES.getValue() || calrGetPointBo.getIsCrmGroup() != YesOrNoEnum.YES.getValue();
        }
        return false;
    }

    /**
     * 会员日多倍处理
     */
    private void getMemberMultiple(SdkPointRuleBo sdkPointRule, CalrPointEntity pointEntity) {
        if(sdkPointRule.getMultipleMember().intValue() != YesOrNoEnum.YES.getValue()){
            return;
        }
        // 使用当前的积分倍率
        BigDecimal currentPoint = pointEntity.getPointMultiple();

        // 获取今天是星期几、几号
        DateModel dateModel = DateUtils.getDateInfo();
        // 没有配置会员日
        if (StringUtils.isBlank(sdkPointRule.getMultipleMemberDay())) {
            return;
        }
        // 默认0，不在会员日时不改变倍率
        BigDecimal memberPoint = BigDecimal.ZERO;
        // Blank segments from stray commas are dropped, but other segments must parse as integers
        // or parseInt throws. For example "1,,15" gives [1, 15].
        List<Integer> days = Arrays.stream(sdkPointRule.getMultipleMemberDay().split(",")).filter(StringUtils::isNotBlank).map(Integer::parseInt).collect(Collectors.toList());
        // 按周多倍
        if (MultipleMemberTypeEnum.WEEK.getCode().equals(sdkPointRule.getMultipleMemberType())) {
            // Weekly mode compares against the week value from DateUtils.getDateInfo, and monthly
            // mode compares against its day of month.
            if (days.contains(dateModel.getWeek())) {
                memberPoint = sdkPointRule.getMultipleMemberValue();
            }
        }
        // 按月多倍
        else if(MultipleMemberTypeEnum.MONTH.getCode().equals(sdkPointRule.getMultipleMemberType())){
            if (days.contains(dateModel.getDay())) {
                memberPoint = sdkPointRule.getMultipleMemberValue();
            }
        }
        // 会员日倍率大于当前倍率时使用会员日倍率
        if(currentPoint.compareTo(memberPoint) < 0){
            log.info("会员多倍积分:{}", currentPoint);
            // 保存会员日倍率
            pointEntity.setPointMultiple(memberPoint);
        }
    }

    /**
     * 保存生日多倍数据
     */
    private void getBirthdayMultiple(SdkPointRuleBo sdkPointRule, CalrGetPointBo calrPointDto, CalrPointEntity pointEntity) {
        // 如果不是生日多倍
        if(sdkPointRule.getMultipleBirthday().intValue() != YesOrNoEnum.YES.getValue()){
            return;
        }
        // 使用当前的积分倍率
        BigDecimal currentPoint = pointEntity.getPointMultiple();

        // Whether the member's birthday, of the given birthday type, falls within the window is
        // decided by BirthdayUtil, using the rule's birthday window type.
        boolean isBirthday = BirthdayUtil.isInBirthday(calrPointDto.getBirthday(), calrPointDto.getBirthdayType(), sdkPointRule.getMultipleBirthdayType());
        if(!isBirthday){ // 不是在生日范围内不处理
            return;
        }
        // 配置的大于现在的，才处理倍率
        if(currentPoint.compareTo(sdkPointRule.getMultipleBirthdayValue()) < 0){
            log.info("生日多倍积分:{}", sdkPointRule.getMultipleBirthdayValue());
            // 保存生日积分
            pointEntity.setPointMultiple(sdkPointRule.getMultipleBirthdayValue());
        }
    }

    /**
     * 获取参与活动的商品
     * 积分排除的商品就走积分排除
     */
    public List<OrderDetailBo> getJoinDetails(CalrGetPointBo calrPointDto, SdkPointRuleBo pointRule) {
        // 普通商品
        List<OrderDetailBo> detailCalrList = calrPointDto.getDetailEntityList().stream()
                // 普通商品
                .filter(f-> OrderGoodsTypeEnum.isNormalProduct(f.getGoodsType()))
                .collect(Collectors.toList());
        // 没有商品直接返回就行了
        if(CollUtil.isEmpty(detailCalrList)){
            // Only lines that OrderGoodsTypeEnum reports as normal products can earn points; if
            // none are normal, the caller logs and stops earning.
            return detailCalrList;
        }
        // 查询商品列表
        List<SdkPointRuleGoodsBo> goodsList = pointRule.getGoodsList();
        // A rule with no goods list applies to every normal line.
        if(CollUtil.isEmpty(goodsList)){
            // 返回商品列表为空 直接返回所有
            return detailCalrList;
        }
        List<OrderDetailBo> returnDetailCalrBoList = new ArrayList<>();
        // Goods entries are split by apply type into include and exclude SKU sets. Entries of any
        // other apply type land in neither set and are ignored.
        Set<Long> includeSkuIdSet = goodsList.stream()
                .filter(f->GoodsApplyTypeEnum.INCLUDE_GOODS.getCode().equals(f.getApplyType()))
                .map(SdkPointRuleGoodsBo::getSkuId)
                .collect(Collectors.toSet());

        Set<Long> excludeSkuIdSet = goodsList.stream()
                .filter(f->GoodsApplyTypeEnum.EXCLUDE_GOODS.getCode().equals(f.getApplyType()))
                .map(SdkPointRuleGoodsBo::getSkuId)
                .collect(Collectors.toSet());

        // 遍历数据
        for(OrderDetailBo detailCalrBo:detailCalrList){
            // Example: include {1,2} and exclude {2}: SKU 1 is kept, SKU 2 is removed by
            // exclusion, and SKU 3 is removed because an include list exists.
            boolean isInCondition = this.isInCondition(detailCalrBo, includeSkuIdSet, excludeSkuIdSet);
            if(isInCondition){
                returnDetailCalrBoList.add(detailCalrBo);
            }
        }
        return returnDetailCalrBoList;
    }

    /**
     * 判断是否在SKU中。
     */
    private boolean isInCondition(OrderDetailBo detailCalrBo, Set<Long> includeSkuIdSet, Set<Long> excludeSkuIdSet) {
        // 是否在适用的商品id 中
        Long goodsSkuId = detailCalrBo.getSkuId();
        // 如果排除中有商品，并且在这些商品中，直接返回false
        if(CollUtil.isNotEmpty(excludeSkuIdSet) && excludeSkuIdSet.contains(goodsSkuId)){
            // Exclusion is checked first, so a SKU in both sets is excluded.
            return false;
        }
        // 包含了商品就判断商品id是否在集合中
        if(CollUtil.isNotEmpty(includeSkuIdSet)){
            return includeSkuIdSet.contains(goodsSkuId);
        }
        // With neither set matching restrictions, every normal line qualifies.
        return true;
    }

    /**
     * Works out the most points that may be spent and their money value, writes both into
     * pointEntity and returns the money. Each early exit goes through zeroReturn, so both fields
     * are always set.
     */
    private BigDecimal calrDeductPoint(SdkPointRuleBo sdkPointRule,
                                           CalrDeductPointBo calrPointDto,
                                           CalrPointEntity pointEntity) {
        // 是否启用使用
        if (YesOrNoEnum.YES.getValue() != sdkPointRule.getPointDeductionStatus()) {
            return zeroReturn(pointEntity);
        }
        // 积分余额
        BigDecimal pointBalance = calrPointDto.getPointBalance();
        if(Objects.isNull(pointBalance)){
            // A null balance, and on the next check a zero or negative one, ends with zeroed
            // results before any rule checks run.
            return zeroReturn(pointEntity);
        }
        // 判断积分是否大于0
        if (BigDecimal.ZERO.compareTo(calrPointDto.getPointBalance()) >= 0) {
            return zeroReturn(pointEntity);
        }
        // 是否支付渠道可用
        boolean validChannel = checkChannel(sdkPointRule.getDeductPayChannelType(),ChannelTypeEnum.POS.getCode());
        if(!validChannel){
            pointEntity.setPointUnavailableMessage("当前渠道不支持积分抵扣");
            return zeroReturn(pointEntity);
        }
        boolean validScene = checkScene(sdkPointRule.getDeductPaySceneType(),calrPointDto.getScene());
        // The scene mismatch blocks deduction only when isCheckScene is YES.
        if(Objects.equals(calrPointDto.getIsCheckScene(),YesOrNoEnum.YES.getValue()) && !validScene){
            pointEntity.setPointUnavailableMessage("当前业务场景不支持积分抵扣");
            return zeroReturn(pointEntity);
        }
        // 时间是否在当前时间内
        boolean validDate = validAdvanceDate(sdkPointRule.getDeductAdvancedDateList());
        if(!validDate){
            pointEntity.setPointUnavailableMessage("当前时间不在可抵扣时间内");
            return zeroReturn(pointEntity);
        }
        // 保存支持的场景
        this.setSupportScene(sdkPointRule.getDeductPaySceneType(),pointEntity,false);
        // 起用抵扣的积分门槛
        BigDecimal minPoint = sdkPointRule.getPointDeductionStartLimit();
        // 判断当前积分是否大于积分数量
        BigDecimal currentPointBalance = calrPointDto.getTotalPointBalance();
        if(Objects.isNull(currentPointBalance)){
            currentPointBalance = pointBalance;
        }
        // 积分没到最小积分，不处理
        if (sdkPointRule.getPointDeductionStartLimitRule().intValue() == YesOrNoEnum.YES.getValue() && currentPointBalance.compareTo(minPoint) < 0) {
            return zeroReturn(pointEntity);
        }
        // 获取最大积分。
        BigDecimal maxPoint = getMaxPoint(sdkPointRule, calrPointDto);
        // getMaxPoint can give zero, for example with a percentage top limit and no consume
        // amount, which ends here with zeroed results.
        if (BigDecimal.ZERO.compareTo(maxPoint) >= 0) {
            return zeroReturn(pointEntity);
        }
        // 是否按照倍数开始抵扣
        BigDecimal returnPoint;
        // 抵扣金额
        BigDecimal discountMoney;
        // 按照基础比例抵扣
        if(PointDeductionRuleEnum.TIMES_RULE.getCode().equals(sdkPointRule.getPointDeductionRule())){
            // 计算当前积分基础倍数
            BigDecimal pointBase = sdkPointRule.getPointBase();
            // 如果最大积分小于基础倍数不处理
            if(maxPoint.compareTo(pointBase) < 0){
                // A cap below one base unit cannot be spent at all.
                return zeroReturn(pointEntity);
            }
            // 按照倍数计算积分
            // 10/5=2*5
            returnPoint = maxPoint.divide(pointBase, 0, RoundingMode.DOWN).multiply(pointBase);
            // 不取整时直接换算金额
            if(YesOrNoEnum.YES.getValue() != sdkPointRule.getPointDeductionRoundingRule().intValue()){
                BigDecimal oneMoney = BigDecimal.ONE;
                // Without whole-yuan rounding, the points convert at two decimals, e.g. 200 points
                // at 100 points per yuan gives 2.00.
                discountMoney = deductPointToMoney(sdkPointRule,oneMoney,returnPoint, calrPointDto.getConsumeAmount());
            }else{
                // 基础积分和抵扣比例的最小公倍数
                BigDecimal pointBaseMultiple = getMultiple(pointBase,sdkPointRule.getPointDeductionPercent());
                // 可抵扣的份数
                BigDecimal pointBaseMultipleCount = NumberUtil.div(returnPoint, pointBaseMultiple, 0, RoundingMode.DOWN);
                // 小于0不抵扣
                if (pointBaseMultipleCount.compareTo(BigDecimal.ZERO) <= 0) {
                    return zeroReturn(pointEntity);
                }
                // 使用的积分
                returnPoint = NumberUtil.mul(pointBaseMultipleCount, pointBaseMultiple);
                // 按使用的积分换算金额
                discountMoney = deductPointToMoney(sdkPointRule,BigDecimal.ONE,returnPoint, calrPointDto.getConsumeAmount());
            }
        }
        // 按照抵扣上限开始抵扣，但是如果可用积分比较小还是按照可用积分抵扣
        else{
            // 设置当前的积分抵扣
            returnPoint = maxPoint;
            // 抵扣总金额，抵扣比例等
            discountMoney = this.deductPointToMoney(sdkPointRule,BigDecimal.ONE,returnPoint, calrPointDto.getConsumeAmount());
            // 最大抵扣金额 处理 处理积分
            returnPoint = NumberUtil.min(this.deductMoneyToPoint(sdkPointRule.getPointDeductionPercent(), BigDecimal.ONE, discountMoney),returnPoint);
        }

        // 抵扣金额处理
        if(BigDecimal.ZERO.compareTo(discountMoney) >= 0){
            // Zero or negative money, e.g. from a zero ratio or a zero consume amount, always
            // pairs with zero points.
            returnPoint = BigDecimal.ZERO;
        }
        // 最大积分抵扣金额
        pointEntity.setMaxPointDeductAmount(discountMoney);
        // 最大可抵扣积分
        pointEntity.setMaxDeductPoint(returnPoint);
        return discountMoney;
    }

    /**
     * Shared exit for deduction: zeroes both output fields and gives the zero money value to
     * return.
     */
    private BigDecimal zeroReturn(CalrPointEntity pointEntity) {
        pointEntity.setMaxDeductPoint(BigDecimal.ZERO);
        pointEntity.setMaxPointDeductAmount(BigDecimal.ZERO);
        return BigDecimal.ZERO;
    }

    /**
     * Returns the least common multiple of two values with up to two decimals. Each is scaled by
     * 100 and truncated to int, then the LCM is scaled back. Example: 0.5 and 3 become 50 and 300,
     * LCM 300, which gives 3.00.
     */
    private static BigDecimal getMultiple(BigDecimal pointBase,BigDecimal pointDeductionPercent) {
        // 放大100倍取整后求最小公倍数，再缩回
        BigDecimal multipleCount = new BigDecimal("100");
        int multipleBasePoint = NumberUtil.multiple(NumberUtil.mul(pointBase,multipleCount).intValue(),NumberUtil.mul(pointDeductionPercent,multipleCount).intValue());
        return NumberUtil.div(new BigDecimal(""+multipleBasePoint), multipleCount, 2);
    }

    /**
     * 获取最大积分
     */
    private BigDecimal getMaxPoint(SdkPointRuleBo sdkPointRuleBo,CalrDeductPointBo calrDeductPointBo) {
        // 抵扣上限规则
        Integer pointDeductionTopLimitRule = sdkPointRuleBo.getPointDeductionTopLimitRule();
        BigDecimal maxPoint;
        // 消费金额
        BigDecimal consumeAmount = calrDeductPointBo.getConsumeAmount();
        // The starting cap is the usable balance, not the total balance used for the start
        // threshold.
        BigDecimal currPoint = calrDeductPointBo.getPointBalance();
        // 如果有消费金额需要，判断当前积分最大可抵扣金额是否大于消费金额，防止出现付款为负数的情况
        if(Objects.nonNull(consumeAmount)){
            // Caps points at the order's value so the payable amount cannot go negative. Example
            // at 100 points per yuan: spend 12.345 gives 1234.5, rounded up to 1235 points.
            currPoint = NumberUtil.min(currPoint,this.deductMoneyToPoint(sdkPointRuleBo.getPointDeductionPercent(), BigDecimal.ONE, consumeAmount));
        }
        // 按会员持有的积分进行抵扣
        if (PointDeductionTopLimitRuleEnum.UN_LIMIT.getCode().equals(pointDeductionTopLimitRule)) {
            maxPoint = currPoint;
        }
        // 固定积分上限
        else if(PointDeductionTopLimitRuleEnum.FIXED_POINT.getCode().equals(pointDeductionTopLimitRule)){
            // The fixed top limit is a point count, applied after the spend cap.
            maxPoint = NumberUtil.min(currPoint, sdkPointRuleBo.getPointDeductionTopLimit());
        }
        else{
            // Any rule value other than unlimited or fixed is treated as a percentage of spend,
            // which needs a consume amount. Without one, nothing may be deducted.
            if(Objects.isNull(consumeAmount)){
                return BigDecimal.ZERO;
            }
            // 消费金额百分比，和持有的积分计算
            BigDecimal topLimitPercent = sdkPointRuleBo.getPointDeductionTopLimit();
            // 最大可抵扣的金额 = 消费金额 * (i/100)，保留2位小数向下舍去
            BigDecimal maxMoney = consumeAmount.multiply(topLimitPercent.movePointLeft(2)).setScale(2, BigDecimal.ROUND_DOWN);
            // 把最大可抵扣金额换算成积分
            maxMoney = this.deductMoneyToPoint(sdkPointRuleBo.getPointDeductionPercent(), BigDecimal.ONE, maxMoney);
            // 如果抵扣上限可以使用的比例超出了当前的剩余积分就，返回当前积分
            maxPoint = NumberUtil.min(currPoint, maxMoney);
        }
        return maxPoint;
    }

    /**
     * 把这些积分转成金额
     * 多少积分抵扣多少元
     */
    private BigDecimal deductPointToMoney(SdkPointRuleBo sdkPointRuleBo,
                                             BigDecimal pointEntityPoint,
                                             BigDecimal returnPoint,BigDecimal consumeAmount) {
        // The ratio is points per one unit of money; every caller here passes ONE as
        // pointEntityPoint, so the multiplication below leaves the quotient unchanged.
        BigDecimal pointDeductionPercent = sdkPointRuleBo.getPointDeductionPercent();
        // 避免除数为0 无法抵扣
        if(BigDecimal.ZERO.compareTo(pointDeductionPercent) == 0){
            return BigDecimal.ZERO;
        }
        // 积分除以抵扣比例得到可抵扣的份数
        BigDecimal pointToMoney = NumberUtil.div(returnPoint,pointDeductionPercent,10,RoundingMode.DOWN);
        Integer pointDeductionRoundingRule = sdkPointRuleBo.getPointDeductionRoundingRule();
        // 取整规则时保留0位，否则保留两位小数
        int scale = YesOrNoEnum.YES.getValue() == pointDeductionRoundingRule ? 0 : 2;
        // 使用的积分 多少钱 扣多少金额
        BigDecimal pointDeductionMoney = NumberUtil.mul(pointToMoney,pointEntityPoint).setScale(scale,RoundingMode.DOWN);

        BigDecimal returnMoney = pointDeductionMoney;
        if(Objects.nonNull(consumeAmount)){
            // 取整规则时消费金额去掉小数
            if(YesOrNoEnum.YES.getValue() == pointDeductionRoundingRule){
                // Under the rounding rule the consume cap is also truncated to whole yuan, e.g.
                // 1.80 becomes 1, so the result stays an integer.
                consumeAmount = NumberUtil.div(consumeAmount, BigDecimal.ONE,0,RoundingMode.DOWN);
            }
            // 取两者中较小的金额
            returnMoney = NumberUtil.min(pointDeductionMoney,consumeAmount);
        }
        return returnMoney;
    }

    /**
     * 把多少金额转成积分
     * 多少元抵扣多少积分
     */
    private BigDecimal deductMoneyToPoint(BigDecimal scale,
                                             BigDecimal pointEntityPoint,
                                             BigDecimal discountMoney) {
        if(BigDecimal.ZERO.compareTo(pointEntityPoint) == 0){
            return BigDecimal.ZERO;
        }
        // Rounds up to a whole point so the points never fall short of the money: 2.50 yuan at 100
        // gives 250, and 0.015 yuan gives 1.5, rounded up to 2.
        return NumberUtil.mul(NumberUtil.div(discountMoney, pointEntityPoint, 10, RoundingMode.DOWN), scale).setScale(0, RoundingMode.UP);
    }

    public static boolean checkChannel(String addPayChannelType, Integer channelType) {
        // A null channel skips the check. A blank configuration allows nothing, and "all" allows
        // everything.
        if(Objects.isNull(channelType)){
            return true;
        }
        boolean validChannel = false;
        if(StringUtils.isNotBlank(addPayChannelType)){
            if(Objects.equals(addPayChannelType,"all")){
                return true;
            }
            // Segments are compared as exact strings with no trimming: "1,3" matches channel 3,
            // but "1, 3" does not.
            validChannel = Arrays.stream(addPayChannelType.split(",")).anyMatch(a->Objects.equals(a,channelType+""));
        }
        return validChannel;
    }

    /**
     * 检查场景
     */
    public static boolean checkScene(String addPaySceneType, Integer scene) {
        // Same rules as checkChannel: a null scene passes, a blank configuration fails, "all"
        // passes, and otherwise an exact segment must match.
        if(Objects.isNull(scene)){
            return true;
        }
        boolean validScene = false;
        if(StringUtils.isNotBlank(addPaySceneType)){
            if(Objects.equals(addPaySceneType, "all")){
                return true;
            }
            validScene = Arrays.stream(addPaySceneType.split(",")).anyMatch(a->Objects.equals(a, scene +""));
        }
        return validScene;
    }

    /**
     * 判断当前时间是否是送积分的时间。
     */
    private boolean validAdvanceDate(List<SdkPointRuleAdvancedDateVo> advancedDateList) {
        // No advanced date rules means any time is allowed. Otherwise weekday, month-day and
        // include-day rules must each match when present, the exclude rules must not match, and a
        // time range must contain now.
        if(CollUtil.isEmpty(advancedDateList)){
            return true;
        }
        // 周时间规则
        List<SdkPointRuleAdvancedDateVo> weekDayList = advancedDateList.stream()
                .filter(s-> s.getConfigType().intValue() == SdkDateConfigTypeEnum.WEEK.getCode())
                .collect(Collectors.toList());
        // An empty list for a type passes, because validDate returns true for an empty list.
        boolean validDate = validDate(SdkDateConfigTypeEnum.WEEK,weekDayList);
        if(!validDate){
            return false;
        }
        // 月天规则
        List<SdkPointRuleAdvancedDateVo> monthDayList = advancedDateList.stream()
                .filter(s-> s.getConfigType().intValue() == SdkDateConfigTypeEnum.MONTH.getCode())
                .collect(Collectors.toList());
        validDate = validDate(SdkDateConfigTypeEnum.MONTH,monthDayList);
        if(!validDate){
            return false;
        }
        // 仅包含日期
        List<SdkPointRuleAdvancedDateVo> includeDateList = advancedDateList.stream()
                .filter(s-> s.getConfigType().intValue() == SdkDateConfigTypeEnum.INCLUDE_DAY.getCode())
                .collect(Collectors.toList());
        validDate = this.validDate(SdkDateConfigTypeEnum.INCLUDE_DAY,includeDateList);
        if(!validDate){
            return false;
        }
        // 排除日期
        List<SdkPointRuleAdvancedDateVo> excludeDateList = advancedDateList.stream()
                .filter(s-> s.getConfigType().intValue() == SdkDateConfigTypeEnum.EXCLUDE_DAY.getCode())
                .collect(Collectors.toList());
        // Here true means today is an excluded date, so the result is inverted.
        validDate = this.validExcludeDate(excludeDateList);
        if(validDate){
            return false;
        }
        // 指定的时间
        List<SdkPointRuleAdvancedDateVo> timeDateList = advancedDateList.stream()
                .filter(s-> s.getConfigType().intValue() == SdkDateConfigTypeEnum.TIME.getCode())
                .collect(Collectors.toList());
        return validTime(timeDateList);
    }

    /**
     * 校验排除日
     */
    private boolean validExcludeDate(List<SdkPointRuleAdvancedDateVo> dateList) {
        // Needed because validDate returns true for an empty list, which would otherwise treat
        // every day as excluded when no exclusion is configured.
        if(CollUtil.isEmpty(dateList)){
            return false;
        }
        return validDate(SdkDateConfigTypeEnum.EXCLUDE_DAY,dateList);
    }

    /**
     * 校验是否在指定时间内。
     */
    private boolean validDate(SdkDateConfigTypeEnum dateConfigType, List<SdkPointRuleAdvancedDateVo> dayList) {
        // Only the first entry's config is read; any further entries of the same type are ignored.
        if(CollUtil.isEmpty(dayList)){
            return true;
        }
        //获得当前时间
        DateModel now = DateUtils.getDateInfo(DateTime.now());
        // 获取数据
        String configString = dayList.get(0).getConfig();
        if(StrUtil.isBlank(configString)){
            // A present but blank config matches nothing, unlike an absent list, which passes.
            return false;
        }
        List<Integer> weekList;
        // The config may be a JSON array such as [1,3,5] or a plain list such as "1,3,5". A
        // segment that is not a number converts to null and never matches.
        if(JSONUtil.isTypeJSONArray(configString)){
            Type type = new TypeToken<List<Integer>>(){}.getType();
            weekList = JsonUtil.parseArray(configString,type);
        }else{
            weekList = Arrays.stream(configString.split(",")).map(Convert::toInt).collect(Collectors.toList());
        }
        if(CollUtil.isEmpty(weekList)){
            return false;
        }
        // For each type, today's corresponding value from DateUtils is compared against the list;
        // a config type not handled here keeps 0.
        int nowDate = 0;
        if(SdkDateConfigTypeEnum.WEEK == dateConfigType){
            nowDate = now.getWeek();
        }
        else if(SdkDateConfigTypeEnum.MONTH == dateConfigType){
            nowDate = now.getDay();
        }
        else if(SdkDateConfigTypeEnum.INCLUDE_DAY == dateConfigType){
            nowDate = now.getDate();
        }
        else if(SdkDateConfigTypeEnum.EXCLUDE_DAY == dateConfigType){
            nowDate = now.getDate();
        }
        return weekList.contains(nowDate);
    }

    /**
     * 校验此时是否在当前时间
     */
    private boolean validTime(List<SdkPointRuleAdvancedDateVo> advancedTimeList) {
        if(CollUtil.isEmpty(advancedTimeList)){
            return true;
        }
        // 获取当前时间 如 1200
        Long nowTime = Convert.toLong(DateUtil.format(DateUtil.date(), "HHmm"));
        return advancedTimeList.stream()
                .filter(f->JSONUtil.isTypeJSONArray(f.getConfig()))
                .anyMatch(a->{
                    JSONArray jsonArray = JSONUtil.parseArray(a.getConfig());
                    return JsonArrayStreams.stream(jsonArray).anyMatch(n -> {
                        JSONObject jsonObject = (JSONObject) n;
                        Long start = jsonObject.getLong("start");
                        Long end = jsonObject.getLong("end");
                        // Both ends are inclusive: a range of 900 to 1730 accepts 1430 and 1730
                        // but not 1731.
                        return nowTime >= start && nowTime <= end;
                    });
                });
    }

    // 保存支付场景的数据
    private void setSupportScene(String addPaySceneType, CalrPointEntity pointEntity,boolean isAdd) {
        // 支持的场景
        if(StringUtils.isNotBlank(addPaySceneType)){
            // 场景是所有
            if(Objects.equals(addPaySceneType, "all")){
                // On the deduction side, "all" returns without setting any deduction fields.
                if(isAdd){
                    pointEntity.setAddIsSupportAllPayScene(1);
                }
                return;
            }
            if(isAdd){
                pointEntity.setAddIsSupportAllPayScene(0);
            }else{
                pointEntity.setDeductIsSupportAllPayScene(0);
            }
            // Segments are parsed as-is, so the list keeps the configured order; a segment that is
            // not a plain integer makes parseInt throw.
            List<Integer> sceneList = Arrays.stream(addPaySceneType.split(",")).map(Integer::parseInt).collect(Collectors.toList());
            if(isAdd){
                pointEntity.setAddPaySceneTypeList(sceneList);
            }else{
                pointEntity.setDeductPaySceneTypeList(sceneList);
            }
        }
        else{
            // A blank configuration is stored as not-all with an empty list, so the fields are
            // never left unset on this path.
            if(isAdd){
                pointEntity.setAddIsSupportAllPayScene(0);
                pointEntity.setAddPaySceneTypeList(Collections.emptyList());
            }else{
                pointEntity.setDeductIsSupportAllPayScene(0);
                pointEntity.setDeductPaySceneTypeList(Collections.emptyList());
            }
        }
    }
}
