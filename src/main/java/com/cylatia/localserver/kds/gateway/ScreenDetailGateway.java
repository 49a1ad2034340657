/*
 * Wraps the screen-detail and allot-scope DAOs for the kitchen display. The ScreenDetailConvert
 * mapper moves data between query objects, database records and the domain or wrapper types. Each
 * DAO call that throws SQLException is logged with its input and rethrown as a BusinessException
 * with code "0101010005", so callers see one unchecked error type. Allot scopes are deleted by a
 * condition built from a screen-detail query and inserted as a batch.
 */
package com.cylatia.localserver.kds.gateway;

import com.google.common.collect.Lists;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.ScreenDetailAllotScopeDao;
import com.cylatia.localserver.dao.bizdao.ScreenDetailDao;
import com.cylatia.localserver.dao.po.ScreenDetail;
import com.cylatia.localserver.dao.po.ScreenDetailAllotScope;
import com.cylatia.localserver.dao.po.kds.KDSParamQuery;
import com.cylatia.localserver.dao.po.kds.ScreenDetailQuery;
import com.cylatia.localserver.kds.convert.ScreenDetailConvert;
import com.cylatia.localserver.kds.po.ScreenDetailAllotScopeDo;
import com.cylatia.localserver.kds.po.ScreenDetailDo;
import com.cylatia.localserver.kds.po.wrapper.ScreenDetailWrapper;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 档口数据库操作类
 */
public class ScreenDetailGateway {

    private static final Logger log = LoggerFactory.getLogger(ScreenDetailGateway.class);

    private final ScreenDetailDao screenDetailDao = ScreenDetailDao.getInstance();
    private final ScreenDetailAllotScopeDao screenDetailAllotScopeDao = ScreenDetailAllotScopeDao.getInstance();


    /**
     * 查询档口列表信息
     */
    public List<ScreenDetailWrapper> queryScreenDetailList(final ScreenDetailQuery dto) {
        // The incoming query passes through the mapper into a new query object before it reaches
        // the DAO.
        ScreenDetailQuery query = ScreenDetailConvert.INSTANCE.dto2Query(dto);
        try {
            List<ScreenDetail> screenDetailList = screenDetailDao.queryScreenDetailList(query);
            return ScreenDetailConvert.INSTANCE.do2WrapperList(screenDetailList);
        }catch (SQLException e){
            log.error("查询屏信息异常.", e);
            throw new BusinessException("0101010005", "查询屏信息异常");
        }
    }

    /**
     * 查询档口配菜信息
     */
    public List<ScreenDetailAllotScopeDo> queryScreenDetailAllotList(KDSParamQuery query) {
        try {
            List<ScreenDetailAllotScope> screenDetailAllotScopes = screenDetailAllotScopeDao.queryListByCondition(query);
            // Database allot-scope rows are mapped into ScreenDetailAllotScopeDo objects. On
            // failure, the BusinessException here carries the shared code with an empty message.
            return ScreenDetailConvert.INSTANCE.convertList(screenDetailAllotScopes);
        } catch (SQLException e) {
            log.error("查询屏幕档口信息异常l. query={}", query, e);
            throw new BusinessException("0101010005","");
        }
    }

    public void deleteAllotScopeByCondition(ScreenDetailQuery dto) {
        // The query is converted into a ScreenDetail record whose fields act as the delete
        // condition for allot-scope rows.
        ScreenDetail screenDetail = ScreenDetailConvert.INSTANCE.convert(dto);
        try {
            screenDetailAllotScopeDao.deleteByCondition(screenDetail);
        } catch (SQLException e) {
            log.error("删除档口信息失败 param={}",dto,e);
            throw new BusinessException("0101010005", "删除档口信息失败");
        }
    }

    public void batchInsertAllotScope(List<ScreenDetailAllotScopeDo> toBeInsertScopeList) {
        // Conversion runs before the try block, so a runtime failure in the mapper escapes as it
        // is instead of becoming a BusinessException.
        List<ScreenDetailAllotScope> screenDetailAllotScopes = ScreenDetailConvert.INSTANCE.convert(toBeInsertScopeList);
        try {
            screenDetailAllotScopeDao.batchInsert(screenDetailAllotScopes);
        } catch (SQLException e) {
            log.error("批量插入异常. list={}", toBeInsertScopeList, e);
            throw new BusinessException("0101010005", "批量插入异常");
        }
    }

    public void updateSelective(ScreenDetailDo screenDetailDo) {
    }

    public void insertSelective(ScreenDetailDo screenDetailDo) {
        // A single record goes through the DAO's batch insert by being wrapped in a one-element
        // list. A SQL failure is reported with the same batch-insert message used for allot
        // scopes.
        ScreenDetail screenDetail = ScreenDetailConvert.INSTANCE.convert(screenDetailDo);
        try {
            screenDetailDao.batchInsert(Lists.newArrayList(screenDetail));
        } catch (SQLException e) {
            log.error("批量插入异常. list={}", screenDetailDo, e);
            throw new BusinessException("0101010005", "批量插入异常");
        }
    }
}
