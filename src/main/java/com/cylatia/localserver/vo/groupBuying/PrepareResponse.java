/*
 * Bundles a certificate preparation result with a goods item response in one Lombok-generated data
 * holder.
 */
package com.cylatia.localserver.vo.groupBuying;

import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;
import lombok.Data;

@Data
public class PrepareResponse {
    private CertificatePrepareVo certificatePrepareVo;
    private GetGoodsItemResponse goodsItemResponse;
}
