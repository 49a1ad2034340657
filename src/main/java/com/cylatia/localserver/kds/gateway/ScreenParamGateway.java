/*
 * Reads and writes kitchen-display screen parameters, their dictionary entries and the dictionary
 * options through singleton DAOs. queryDictionaryParam builds ScreenParamEntity objects from raw
 * String[] rows by fixed column position. The other methods convert through ScreenParamConvert,
 * log any DAO failure and rethrow it as BusinessException. batchDelete hands the DAO an object
 * built from the caller's query by LsBeanUtil.toBean.
 */
package com.cylatia.localserver.kds.gateway;

import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.ScreenParamDao;
import com.cylatia.localserver.dao.bizdao.ScreenParamDictionaryDao;
import com.cylatia.localserver.dao.bizdao.ScreenParamDictionaryOptionDao;
import com.cylatia.localserver.dao.po.ScreenParam;
import com.cylatia.localserver.dao.po.ScreenParamDictionary;
import com.cylatia.localserver.dao.po.ScreenParamDictionaryOption;
import com.cylatia.localserver.dao.po.kds.KDSParamQuery;
import com.cylatia.localserver.kds.convert.ScreenParamConvert;
import com.cylatia.localserver.kds.po.ScreenParamDictionaryDo;
import com.cylatia.localserver.kds.po.ScreenParamDictionaryOptionDo;
import com.cylatia.localserver.kds.po.ScreenParamDo;
import com.cylatia.localserver.kds.po.wrapper.ScreenParamEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScreenParamGateway {

    private static final Logger log = LoggerFactory.getLogger(ScreenParamGateway.class);
    private final ScreenParamDao screenParamDao = ScreenParamDao.getInstance();
    private final ScreenParamDictionaryDao screenParamDictionaryDao = ScreenParamDictionaryDao.getInstance();
    private final ScreenParamDictionaryOptionDao screenParamDictionaryOptionDao = ScreenParamDictionaryOptionDao.getInstance();
    /** 查询参数字典及参数值 */
    @SneakyThrows
    public List<ScreenParamEntity> queryDictionaryParam(KDSParamQuery query) {
        List<ScreenParamEntity> list = new ArrayList<>();
        // Through @SneakyThrows, checked exceptions from this DAO call propagate undeclared and
        // are neither logged nor wrapped, unlike the other methods here.
        List<String[]> strings = screenParamDao.queryDictionaryParam(query);
        for(String[] s : strings){
            ScreenParamEntity entity = buildScreenParamEntity(s);
            list.add(entity);
        }
        return list;
    }

    /**
     * The row must hold at least 18 columns, in the order the DAO query returns them. Fewer
     * columns throw ArrayIndexOutOfBoundsException. Columns 0, 6, 9, 11, 12, 14 and 15 are parsed
     * as numbers, and a null or non-numeric value in any of them throws NumberFormatException.
     */
    private static ScreenParamEntity buildScreenParamEntity(String[] s) {
		ScreenParamEntity entity = new ScreenParamEntity();
		entity.setDictionaryId(Long.parseLong(s[0]));//primary key
		entity.setFirstCategoryCode(s[1]);
		entity.setFirstCategoryName(s[2]);
		entity.setSecondCategoryCode(s[3]);
		entity.setSecondCategoryName(s[4]);
		entity.setCategoryName(s[5]);
		entity.setCategoryType(Integer.parseInt(s[6]));
		entity.setParamCode(s[7]);
		entity.setParamName(s[8]);
		entity.setParamModel(Integer.parseInt(s[9]));
		entity.setParamDesc(s[10]);
		entity.setExtFlag(Integer.parseInt(s[11]));
		entity.setExtType(Integer.parseInt(s[12]));
		entity.setExtText(s[13]);
		entity.setSortIndex(Integer.parseInt(s[14]));
		entity.setIsDel(Integer.parseInt(s[15]));//is delete
		entity.setParamValue(s[16]);
		entity.setExtJson(s[17]);
		return entity;
	}

	/** 根据条件查询kds参数*/
    public List<ScreenParamDictionaryDo> queryScreenParamDictionaryByCondition(KDSParamQuery query){
        List<ScreenParamDictionary> list ;
        try{
            // Catches every Exception, so conversion failures are also logged and wrapped; the
            // option query below catches only SQLException.
            list = this.screenParamDictionaryDao.queryByCondition(query);
            return ScreenParamConvert.INSTANCE.convert(list);
        } catch (Exception e) {
            log.error("\u67e5\u8be2kds\u53c2\u6570\u5f02\u5e38. query={}",query,e);
            throw new BusinessException("0101010005","\u67e5\u8be2kds\u53c2\u6570\u5f02\u5e38");
        }
    }

    /** 根据条件查询kds参数选项*/
    public List<ScreenParamDictionaryOptionDo> queryParamDictionaryOptionListByCondition(KDSParamQuery query){
        List<ScreenParamDictionaryOption> list ;
        try{
            list = this.screenParamDictionaryOptionDao.queryByCondition(query);
            return ScreenParamConvert.INSTANCE.convertParamDictionaryOption(list);
        } catch (SQLException e) {
            log.error("\u67e5\u8be2kds\u53c2\u6570\u5f02\u5e38. query={}",query,e);
            throw new BusinessException("0101010005","\u67e5\u8be2kds\u53c2\u6570\u5f02\u5e38");
        }
    }

    /** 插入参数 */
    public void insertSelective(ScreenParamDo spd) {
        // Conversion runs outside the try, so only the DAO's SQLException is logged with the
        // converted param and wrapped.
        ScreenParam param = ScreenParamConvert.INSTANCE.convert(spd);
        try {
            this.screenParamDao.create(param);
        } catch (SQLException e) {
            log.error("\u4fdd\u5b58\u5c4f\u5e55\u53c2\u6570\u5f02\u5e38.screenParam={}",param,e);
            throw new BusinessException("0101010005","\u4fdd\u5b58\u5c4f\u5e55\u53c2\u6570\u5f02\u5e38");
        }
    }

    /** 批量删除屏幕参数 */
    public void batchDelete(KDSParamQuery query) {
        // The DAO receives the object produced by LsBeanUtil.toBean rather than the caller's
        // query, and the log records that same object.
        KDSParamQuery query1 = LsBeanUtil.toBean(query, KDSParamQuery.class);
        try {
            this.screenParamDao.batchDelete(query1);
        } catch (SQLException e) {
            log.error("\u5220\u9664\u5c4f\u5e55\u53c2\u6570\u5f02\u5e38:{}",query1,e);
            throw new BusinessException("0101010005","\u5220\u9664\u5c4f\u5e55\u53c2\u6570\u5f02\u5e38");
        }
    }
}
