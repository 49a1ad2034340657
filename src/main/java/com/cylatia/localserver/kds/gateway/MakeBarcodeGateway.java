/*
 * Caches make-barcode content in the expiring cache, keyed by the barcode string itself. Saving
 * writes the content with a 172800-second lifetime. Querying rebuilds an entity from the request's
 * group id, org id and barcode plus the cached content. @SneakyThrows rethrows checked cache
 * exceptions without declaring them.
 */
package com.cylatia.localserver.kds.gateway;

import com.cylatia.localserver.dao.bizdao.ExpireCacheDao;
import com.cylatia.localserver.kds.dto.QueryMakeDetailByBarcodeDto;
import com.cylatia.localserver.kds.po.MakeBarcodeEntity;

import java.util.Objects;

import lombok.SneakyThrows;
import org.apache.commons.lang3.StringUtils;

/**
 * 制作条码缓存管理类
 */
public class MakeBarcodeGateway {

    private final ExpireCacheDao expireCacheDao = ExpireCacheDao.getInstance();

    /**
     * 查询缓存的制作条码
     */
    @SneakyThrows
    public MakeBarcodeEntity queryMakeBarcode(QueryMakeDetailByBarcodeDto dto) {
        String makeBarcode = dto.getMakeBarcode();
        // Returns null without touching the cache when the group id or org id is missing or the
        // barcode is blank.
        if (Objects.isNull(dto.getGroupId()) ||
            Objects.isNull(dto.getOrgId()) ||
            StringUtils.isBlank(makeBarcode)){
            return null;
        }
        // An absent or expired key also yields null rather than an entity with empty content.
        if (!expireCacheDao.exists(makeBarcode)){
            return null;
        }
        //从缓存中查询
        String barcodeContent = expireCacheDao.get(makeBarcode);
        MakeBarcodeEntity resultEntity = new MakeBarcodeEntity();
        resultEntity.setGroupId(dto.getGroupId());
        resultEntity.setOrgId(dto.getOrgId());
        resultEntity.setMakeBarcode(makeBarcode);
        resultEntity.setBarcodeContent(barcodeContent);
        return resultEntity;
    }

    /**
     * 保存制作条码，缓存两天
     */
    @SneakyThrows
    public boolean saveMakeBarcode(MakeBarcodeEntity entity) {
        // The key has no group or org part, so saving the same barcode for two orgs writes to a
        // single entry.
        expireCacheDao.setEx(entity.getMakeBarcode(),172800,entity.getBarcodeContent());
        return true;
    }
}
