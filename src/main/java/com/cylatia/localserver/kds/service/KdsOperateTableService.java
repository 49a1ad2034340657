/*
 * Moves kitchen-display make records between orders when goods are transferred, tables are merged
 * or goods are given free. Each public method uses MakeDetailChangeManager to build the changed
 * detail and tag rows, or bulk-updates rows by order number. The rows are then written through the
 * singleton DAOs inside one LocalServerTransactionManager transaction, and make status is
 * recomputed per order with updateMakeStatus. Afterwards a message on topic tp_kds_make_message
 * tells the display screens to refresh. transferTable and mergeTable propagate SQLException, while
 * giveGoods logs any exception and returns.
 */
package com.cylatia.localserver.kds.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.bean.websocket.PushMsgTypeConstants;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.util.SnowflakeIdUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDao;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailDao;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailTagDao;
import com.cylatia.localserver.dao.po.ScreenMake;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.dao.po.ScreenMakeDetailTag;
import com.cylatia.localserver.dao.po.kds.KDSMakeGetQuery;
import com.cylatia.localserver.kds.bo.MakeDetailChangeContext;
import com.cylatia.localserver.kds.convert.ScreenMakeConvert;
import com.cylatia.localserver.kds.convert.ScreenMakeDetailTagConvert;
import com.cylatia.localserver.kds.dto.KdsGiveGoodsDto;
import com.cylatia.localserver.kds.dto.KdsMergeTableDto;
import com.cylatia.localserver.kds.dto.KdsTransferGoodsDto;
import com.cylatia.localserver.kds.manager.MakeDetailChangeManager;
import com.cylatia.localserver.kds.po.ScreenMakeDo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KdsOperateTableService {

    private static final Logger log = LoggerFactory.getLogger(KdsOperateTableService.class);

    ScreenMakeDao screenMakeDao = ScreenMakeDao.getInstance();

    ScreenMakeDetailDao screenMakeDetailDao = ScreenMakeDetailDao.getInstance();

    ScreenMakeDetailTagDao screenMakeDetailTagDao = ScreenMakeDetailTagDao.getInstance();

    MakeDetailChangeManager makeDetailChangeManager =  PosContext.getBean(MakeDetailChangeManager.class);

    /**
     * Supplies the makeId for a make record that getScreenMake has to create for a target order.
     */
    SnowflakeIdUtil idUtil = new SnowflakeIdUtil(7L);


    /**
     * Returns without writing anything when the goods list is empty or when initContext finds
     * nothing for the source order; otherwise every write below shares one transaction.
     */
    public void transferTable(KdsTransferGoodsDto dto) throws SQLException {
        if (CollectionUtils.isEmpty(dto.getTransferGoodsList())) {
            return;
        }
        MakeDetailChangeContext context = makeDetailChangeManager.initContext(dto.getSourceOrderNo());
        if (context == null) {
            return;
        }
        // 执行商品转去
        List<ScreenMakeDetail> changedDetails = makeDetailChangeManager.change(dto.getTransferGoodsList(), context);
        // A set, so a goods name shared by several changed details appears once in the screen
        // message; iteration order, and so the joined text order, is not fixed.
        Set<String> goodsNames = new HashSet<>();

        LocalServerTransactionManager.execTransaction(() -> {
            // Called inside the transaction, so a make created here for the target order is rolled
            // back together with the detail writes if a later step fails.
            ScreenMake screenMake = getScreenMake(dto);
            List<ScreenMakeDetail> createList = new ArrayList<>();
            List<ScreenMakeDetail> updateList = new ArrayList<>();
            for (ScreenMakeDetail detail : changedDetails) {
                // Every changed detail is attached to the target make and order before saving; a
                // detail with a null id is new and inserted, otherwise it is updated.
                detail.setMakeId(screenMake.getMakeId());
                detail.setOrderNo(screenMake.getOrderNo());
                if (detail.getId() == null) {
                    createList.add(detail);
                } else {
                    updateList.add(detail);
                }
                goodsNames.add(detail.getGoodsName());
            }

            // 添加
            if (CollectionUtils.isNotEmpty(createList)) {
                screenMakeDetailDao.create(createList);
            }

            // 修改
            if (CollectionUtils.isNotEmpty(updateList)) {
                screenMakeDetailDao.updateByTransferGoods(updateList);
            }

            // The context's own update list is persisted separately, with the same DAO method as
            // the returned details.
            if (CollectionUtils.isNotEmpty(context.getUpdateList())) {
                screenMakeDetailDao.updateByTransferGoods(context.getUpdateList());
            }

            List<ScreenMakeDetailTag> tagList = context.getTagList();
            if (CollectionUtils.isNotEmpty(tagList)) {
                List<ScreenMakeDetailTag> tagCreateList = new ArrayList<>();
                List<Long> tagUpdateList = new ArrayList<>();
                for (ScreenMakeDetailTag tag : tagList) {
                    // New tags are stamped with the target order number. Existing tags are passed
                    // on as their makeDetailId, not their own id, together with the target order
                    // number.
                    if (tag.getId() == null) {
                        tag.setOrderNo(screenMake.getOrderNo());
                        tagCreateList.add(tag);
                    } else {
                        tagUpdateList.add(tag.getMakeDetailId());
                    }
                }
                if (CollectionUtils.isNotEmpty(tagCreateList)) {
                    screenMakeDetailTagDao.create(tagCreateList);
                }

                if (CollectionUtils.isNotEmpty(tagUpdateList)) {
                    screenMakeDetailTagDao.updateByTransferGoods(tagUpdateList, screenMake.getOrderNo());
                }
            }

            // 更新make状态
            updateMakeStatus(dto.getSourceOrderNo());
            updateMakeStatus(dto.getTargetOrder().getOrderNo());
            return null;
        });

        // The title is the source table name, and the remark is appended to the joined names with
        // no separator. For example, names Tea and Rice with remark " to T5" give "Tea,Rice to
        // T5".
        sendWebsocket(dto.getSourceTable().getTableName(), StringUtils.join(goodsNames, ",") + dto.getRemark());
    }

    /**
     * The source order's make is looked up with the target order's group and org; if none exists
     * the method returns and nothing is written or pushed.
     */
    public void mergeTable(KdsMergeTableDto dto) throws SQLException {
        KDSMakeGetQuery query = new KDSMakeGetQuery();
        query.setGroupId(dto.getTargetOrder().getGroupId());
        query.setOrgId(dto.getTargetOrder().getOrgId());
        query.setOrderNo(dto.getSourceOrderNo());
        ScreenMake screenMake = screenMakeDao.queryMakeByOrderNo(query);
        if (screenMake == null) {
            return;
        }

        // The same query object is reused for the target lookup inside the lambda, so its order
        // number must be switched before the transaction runs.
        query.setOrderNo(dto.getTargetOrder().getOrderNo());
        LocalServerTransactionManager.execTransaction(() -> {
            ScreenMake newScreenMake = screenMake;
            // Despite its name, this holds the make found for the target order number.
            ScreenMake sourceScreenMake = screenMakeDao.queryMakeByOrderNo(query);
            if (sourceScreenMake == null) {
                // 目标订单的制作单不存在，则直接把源制作单改到目标订单
                newScreenMake.setOrderNo(dto.getTargetOrder().getOrderNo());
                newScreenMake.setOrderSource(dto.getTargetOrder().getOrderSource());
                newScreenMake.setOrderType(dto.getTargetOrder().getOrderType());
                newScreenMake.setBusinessType(dto.getTargetOrder().getBusinessType());
                newScreenMake.setPlatformType(dto.getTargetOrder().getPlatformType());
                newScreenMake.setTableBrand(dto.getTargetTable().getTableName());
                screenMakeDao.updateByMergeTable(newScreenMake);
            } else {
                // 目标订单的制作单已存在，废弃源制作单，把明细合并到目标制作单
                newScreenMake.setMakeStatus(MakeStatusEnum.DISCARD.getCode());
                screenMakeDao.updateByCondition(newScreenMake);
                // From here on newScreenMake is the target's make, so the detail and tag moves
                // below point at it.
                newScreenMake = sourceScreenMake;
            }

            // In either branch, every detail of the source order moves to the surviving make's
            // order and makeId, and tags follow by order number. Only the target's status is
            // recomputed, because the source make has been renamed or discarded.
            screenMakeDetailDao.updateOrderNoByOrderNo(dto.getSourceOrderNo(), newScreenMake.getOrderNo(), newScreenMake.getMakeId());
            screenMakeDetailTagDao.updateOrderNo(dto.getSourceOrderNo(), newScreenMake.getOrderNo());
            updateMakeStatus(dto.getTargetOrder().getOrderNo());
            return null;
        });

        sendWebsocket(dto.getSourceTable().getTableName(), dto.getRemark());
    }

    /**
     * Exceptions from any step are logged and swallowed, so callers never see a failure. Note that
     * initContext runs before the KDS switch is checked.
     */
    public void giveGoods(KdsGiveGoodsDto dto) {
        if (CollectionUtils.isEmpty(dto.getGoodsList())) {
            return;
        }

        try {
            MakeDetailChangeContext context = makeDetailChangeManager.initContext(dto.getOrderNo());
            if (context == null) {
                return;
            }

            // 判断是否使用kds
            if (!ParamConfigUtils.useKDS()) {
                return;
            }

            List<ScreenMakeDetail> changedDetails = makeDetailChangeManager.change(dto.getGoodsList(), context);
            // Nothing is written or pushed when the manager reports no changed details.
            if (CollectionUtils.isEmpty(changedDetails)) {
                return;
            }

            // Give tags are derived from the changed details before the transaction starts, so a
            // conversion failure skips all writes.
            List<ScreenMakeDetailTag> giveTagList = ScreenMakeDetailTagConvert.INSTANCE.toGiveTagList(changedDetails);
            LocalServerTransactionManager.execTransaction(() -> {
                List<ScreenMakeDetail> createList = new ArrayList<>();
                List<ScreenMakeDetail> updateList = new ArrayList<>();
                for (ScreenMakeDetail detail : changedDetails) {
                    if (detail.getId() == null) {
                        createList.add(detail);
                    } else {
                        updateList.add(detail);
                    }
                }

                // 添加
                if (CollectionUtils.isNotEmpty(createList)) {
                    screenMakeDetailDao.create(createList);
                }

                // 修改
                if (CollectionUtils.isNotEmpty(updateList)) {
                    screenMakeDetailDao.updateByTransferGoods(updateList);
                }

                // 赠送标签
                if (CollectionUtils.isNotEmpty(giveTagList)) {
                    screenMakeDetailTagDao.create(giveTagList);
                }

                if (CollectionUtils.isNotEmpty(context.getUpdateList())) {
                    screenMakeDetailDao.updateByTransferGoods(context.getUpdateList());
                }

                // 新增的标签
                List<ScreenMakeDetailTag> addTagList = context.getTagList().stream().filter(t -> t.getId() == null).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(addTagList)) {
                    screenMakeDetailTagDao.create(addTagList);
                }
                return null;
            });
            // The push carries an empty ScreenMakeDo with the make-update type, so screens get a
            // refresh signal rather than specific make data.
            WsServerManager.sendTopicMsg("tp_kds_make_message",
                    JSONObject.toJSONString(PushMessage.createKdsMakeMessage(new ScreenMakeDo(), PushMsgTypeConstants.MSG_TYPE_MAKE_UPDATE)));
        } catch (Exception e) {
            log.error("赠送添加kds标签异常:", e);
        }
    }

    /**
     * Returns the target order's make, creating and persisting one from the target order when none
     * exists.
     */
    private ScreenMake getScreenMake(KdsTransferGoodsDto dto) throws SQLException {
        KDSMakeGetQuery query = new KDSMakeGetQuery();
        query.setGroupId(dto.getTargetOrder().getGroupId());
        query.setOrgId(dto.getTargetOrder().getOrgId());
        query.setOrderNo(dto.getTargetOrder().getOrderNo());
        ScreenMake screenMake = screenMakeDao.queryMakeByOrderNo(query);
        if (screenMake == null) {
            // 制作单不存在
            screenMake = ScreenMakeConvert.INSTANCE.toScreenMake(dto.getTargetOrder());
            screenMake.setMakeId(idUtil.nextId());
            // The serial number is the last four characters of the bill number, parsed as an int
            // so leading zeros drop: a bill ending in 0042 gives "42". A bill shorter than four
            // characters, or one whose tail is not numeric, throws and aborts the transaction.
            screenMake.setSerialNo(String.valueOf(Integer.parseInt(dto.getTargetOrder().getBillNo().substring(dto.getTargetOrder().getBillNo().length() - 4))));
            screenMake.setTableBrand(dto.getTargetTable().getTableName());
            screenMake.setMakeStartTime(TimeUtil.currentDateTime());
            screenMake.setCreateBy("SYSTEM");
            screenMake.setCreateTime(TimeUtil.currentDateTime());
            screenMake.setUpdateBy("SYSTEM");
            screenMake.setUpdateTime(TimeUtil.currentDateTime());
            // Zero until updateMakeStatus stamps a finish time when the make completes.
            screenMake.setMakeFinishTime(0L);
            screenMake.setRemark(dto.getOrderRemark());
            screenMakeDao.create(screenMake);
        }

        return screenMake;
    }

    /**
     * Builds a change-goods push whose payload holds the title and remark under the keys title and
     * remark.
     */
    private void sendWebsocket(String title, String message) {
        JSONObject msg = new JSONObject();
        msg.put("title", title);
        msg.put("remark", message);
        WsServerManager.sendTopicMsg("tp_kds_make_message", JSONObject.toJSONString(PushMessage.createKdsMakeMessage(msg, PushMsgTypeConstants.MSG_TYPE_CHANGE_GOODS)));
    }

    /**
     * Sets the order's make status from the statuses of its remaining details. If there are none
     * (all goods moved away), or the list is exactly one entry equal to COMPLETED, the make
     * becomes COMPLETED with the current finish time. Any other list, for example COMPLETED plus
     * ONGOING, gives ONGOING, and the finish time is left untouched.
     */
    private void updateMakeStatus(String orderNo) throws SQLException {
        ScreenMake make = new ScreenMake();
        make.setOrderNo(orderNo);
        List<Integer> statusList = screenMakeDetailDao.getMakeStatus(orderNo);
        if (CollectionUtils.isEmpty(statusList)) {
            // 商品全转走
            make.setMakeStatus(MakeStatusEnum.COMPLETED.getCode());
            make.setMakeFinishTime(TimeUtil.currentDateTime());
            screenMakeDao.updateMakeStatusByOrderNo(make);
        } else if (statusList.size() == 1 && MakeStatusEnum.COMPLETED.getCode().equals(statusList.get(0))) {
            // 全完成
            make.setMakeStatus(MakeStatusEnum.COMPLETED.getCode());
            make.setMakeFinishTime(TimeUtil.currentDateTime());
            screenMakeDao.updateMakeStatusByOrderNo(make);

        } else {
            // 制作中
            make.setMakeStatus(MakeStatusEnum.ONGOING.getCode());
            screenMakeDao.updateMakeStatusByOrderNo(make);
        }
    }
}
