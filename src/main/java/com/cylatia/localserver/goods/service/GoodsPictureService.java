/*
 * Loads goods picture records from the DAO, calling it with a null goods id, and converts them
 * into response objects; the request argument is not read.
 */
package com.cylatia.localserver.goods.service;

import com.cylatia.localserver.dao.bizdao.GoodsPictureDao;
import com.cylatia.localserver.dao.po.GoodsPicture;
import com.cylatia.localserver.goods.convert.GoodPictureConvert;
import com.cylatia.localserver.goods.request.GetGoodsPictureRequest;
import com.cylatia.localserver.goods.vo.GetGoodsPictureResponse;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoodsPictureService {
    private static final Logger log = LoggerFactory.getLogger(GoodsPictureService.class);

    GoodsPictureDao goodsPictureDao = GoodsPictureDao.getInstance();

    public List<GetGoodsPictureResponse> getGoodsPictureList(GetGoodsPictureRequest request) throws Exception {
        // 获取商品图片信息
        List<GoodsPicture> goodsPictureList = goodsPictureDao.getPictureListByGoodsId(null);

        return GoodPictureConvert.INSTANCE.entityToVoList(goodsPictureList);
    }


}
