/*
 * Validates a save-sold-out-settings request. The detail list must be non-empty, each detail needs
 * a SKU id, and a daily limited-sale detail may not set its daily sale number below its usable
 * number. Each failure throws a BusinessException with its own code.
 */
package com.cylatia.localserver.soldout.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.soldout.enums.SoldOutTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.Data;

import org.apache.commons.collections.CollectionUtils;

@Data
public class SaveSoldOutSettingRequest extends BaseRequest {

    private List<SaveSoldOutSettingDetailDto> soldOutSettingDetails = new ArrayList<>();

    public SaveSoldOutSettingRequest() {
    }

    @Override
    protected void checkParams() {
        // CollectionUtils.isEmpty also treats a null list as empty, so the stream below never runs
        // on null.
        if (CollectionUtils.isEmpty(soldOutSettingDetails)) {
            throw new BusinessException("0101011501");
        }
        // anyMatch stops at the first failing detail, so only that detail's error code is
        // reported.
        if (soldOutSettingDetails.stream().anyMatch(soldOutSettingDetail -> invalidDetailsRequired(soldOutSettingDetail))) {
            throw new BusinessException("0101011502");
        }

    }

    private Boolean invalidDetailsRequired(SaveSoldOutSettingDetailDto saveSoldOutSettingDetailDto) {
        if (Objects.isNull(saveSoldOutSettingDetailDto.getSkuId())) {
            return Boolean.TRUE;
        }
        // This is checked only for the daily type with limited sale on. For example, daily 5
        // against usable 8 compares below zero and throws 0101011504, while 8 against 8 passes.
        if (
                SoldOutTypeEnum.DAILY.getCode().equals(saveSoldOutSettingDetailDto.getSoldOutType()) &&
                saveSoldOutSettingDetailDto.getIsLimitSale().equals(YesNoEnum.YES.getCode()) &&
                        saveSoldOutSettingDetailDto.getDailySaleNum().compareTo(saveSoldOutSettingDetailDto.getUsableNum())<0
        ){
            throw new BusinessException("0101011504");
        }
        return Boolean.FALSE;
    }

}
