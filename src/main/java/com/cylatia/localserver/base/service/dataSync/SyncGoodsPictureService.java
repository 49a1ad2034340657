/*
 * Replaces goods pictures from the payload. A non-empty list is stamped and written with
 * deletedAndCreate, then the GoodsPicture cache is cleared and refilled as one list per goodsId. A
 * message is then sent on the websocket topic tp_goods_picture_update. An empty or missing list
 * clears the table and cache only when the request names no goodsIds.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.GoodsPictureDao;
import com.cylatia.localserver.dao.po.GoodsPicture;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncGoodsPictureService implements IOrgBasicInfoSyncService {
    private static final Logger log = LoggerFactory.getLogger(SyncGoodsPictureService.class);
    GoodsPictureDao goodsPictureDao = GoodsPictureDao.getInstance();


    @Override
    public void sync(OrgBasicInfoSyncRequest syncRequest, JSONObject object){
        //  查询列表数据
        List<GoodsPicture> list = JSON.parseArray(object.getString("list"), GoodsPicture.class);

        if (CollectionUtils.isNotEmpty(list)){
            // 清理数据
            list.forEach(one->{
                one.setUpdateTime(TimeUtil.currentDateTime());
                one.setCreateTime(TimeUtil.currentDateTime());
                one.setUpdateBy("sync");
                one.setCreateBy("sync");
                one.setId(0L);
            });
            // 写入到数据库
            goodsPictureDao.deletedAndCreate(list);
            // 清空缓存
            CacheUtil.remove(GoodsPicture.class);
            // 写入缓存
            list.stream().collect(Collectors.groupingBy(GoodsPicture::getGoodsId)).forEach((goodsId,pictureList)->{
                // The cache is cleared after the database write and refilled from the new list
                // only; for example, three pictures of goods 55 are cached together under "55".
                CacheUtil.putList(GoodsPicture.class,String.valueOf(goodsId),pictureList);
            });
            // 发送给PAD
            String msg = JSONObject.toJSONString(PushMessage.createGoodsPictureUpdateMessage(syncRequest.getGroupId(), syncRequest.getOrgId()));
            // The message carries the request's groupId and orgId and goes out only after the
            // database and cache are updated.
            WsServerManager.sendTopicMsg("tp_goods_picture_update",msg);
            log.info("发送websocket消息，通知PAD更新菜品图片数据. msg={}",msg);
        } else {
            // When goodsIds are given and no pictures come back, stored pictures and cache are
            // left as they are.
            if (CollectionUtils.isEmpty(syncRequest.getGoodsIds())){
                // 清理数据
                goodsPictureDao.deleted();
                // 清空缓存
                CacheUtil.remove(GoodsPicture.class);
            }

        }
    }
}
