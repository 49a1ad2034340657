package com.cylatia.localserver.goods;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.service.dataSync.SyncOrgTagRelationService;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.GoodsTagsRelationDao;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Goods base data as the POS reads it, synced from the stand-in's store. */
public class GoodsJobsTest {

    private static final String ORG = "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001";

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
        // the goods arrive with the basic-data sync that follows registration
        TestServer.waitFor(() -> TestServer.post("/food/getGoodsItemList", "{\"clientType\":2,\"groupId\":1001,\"orgId\":300001}").getJSONArray("data").size() == 4);
    }

    @Test
    public void categoryTreeHoldsTheStoreCategoriesUnderTheirParent() {
        JSONArray tree = TestServer.post("/food/getGoodsCategoryList", ORG + "}").getJSONArray("data");
        assertEquals("510000", tree.getJSONObject(0).getString("categoryId"));
        assertEquals(2, tree.getJSONObject(0).getJSONArray("childrenList").size());
    }

    @Test
    public void fastGoodsWithoutAnAreaOfFormatFourListAllCategories() {
        // the store has no area of format 4, so the fast-goods list falls back to all categories
        JSONArray tree = TestServer.post("/food/getGoodsCategoryList", ORG + ",\"bizType\":1}").getJSONArray("data");
        assertEquals("510000", tree.getJSONObject(0).getString("categoryId"));
    }

    @Test
    public void goodsItemsCarryPricesAndCategories() {
        JSONArray items = TestServer.post("/food/getGoodsItemList", ORG + ",\"categoryId\":510002}").getJSONArray("data");
        assertEquals(2, items.size());
        for (Object o : items) {
            assertEquals("饮品", ((JSONObject) o).getString("offlineCategoryName"));
        }
    }

    @Test
    public void minCategoriesOfBothKinds() {
        assertEquals("510101", TestServer.post("/goods/getGoodsMinCategoryList", ORG + "}").getJSONArray("data").getJSONObject(0).getString("categoryId"));
        assertEquals(2, TestServer.post("/goods/getPosMinCategoryList", ORG + "}").getJSONArray("data").size());
    }

    @Test
    public void practicesOfAGoods() {
        JSONObject practice = TestServer.post("/food/goodsPracticeList", ORG + ",\"goodsId\":520001}").getJSONArray("data").getJSONObject(0);
        assertEquals("辣度", practice.getString("practiceName"));
        assertEquals(2, practice.getJSONArray("practiceDetailList").size());
    }

    @Test
    public void picturesBuffetTagsAndServiceFeeListsAnswer() {
        assertEquals(520001L, TestServer.post("/food/getGoodsPictureList", ORG + "}").getJSONArray("data").getJSONObject(0).getLongValue("goodsId"));
        assertTrue(TestServer.post("/food/getGoodsBuffetList", ORG + "}").getBooleanValue("success"));
        assertEquals("柠檬茶", TestServer.post("/food/goodsTagList", ORG + ",\"goodsId\":520001}").getJSONArray("data").getJSONObject(0)
                .getJSONArray("goodsTagList").getJSONObject(0).getString("tagGoodsName"));
        assertTrue(TestServer.post("/goods/excludeServiceFeeGoods", ORG + "}").getBooleanValue("success"));
    }

    @Test
    public void tagRelationPullKeepsItsPositionForTheNextPull() throws Exception {
        LocalCacheService cache = PosContext.getBean(LocalCacheService.class);
        try {
            new SyncOrgTagRelationService().sync(new OrgBasicInfoSyncRequest(), JSONObject.of("list", "[{\"tagRelId\":1,\"isDel\":1}]"));
            assertNotNull(cache.get("BASIC_INFO_SYNC_GOODS_TAG_REL"));
        } finally {
            cache.del("BASIC_INFO_SYNC_GOODS_TAG_REL");
        }
    }

    @Test
    public void anEmptyPullOfTagRelationChangesKeepsTheStoredRelations() throws Exception {
        String relation = "[{\"groupId\":1001,\"orgId\":300001,\"bookId\":1,\"goodsId\":520001,\"tagId\":77,\"tagCode\":\"T77\",\"tagName\":\"赠\","
                + "\"tagType\":5,\"tagRelId\":77,\"sortIndex\":1,\"revision\":1,\"isDel\":%d}]";
        OrgBasicInfoSyncRequest changes = new OrgBasicInfoSyncRequest();
        changes.setUpdateTime(20260101000000L);
        try {
            new SyncOrgTagRelationService().sync(changes, JSONObject.of("list", String.format(relation, 0)));
            new SyncOrgTagRelationService().sync(changes, JSONObject.of("list", "[]"));
            assertEquals(1, GoodsTagsRelationDao.getInstance().getGoodsRelationLitByTagId(300001L, 77L).size());
        } finally {
            new SyncOrgTagRelationService().sync(changes, JSONObject.of("list", String.format(relation, 1)));
            PosContext.getBean(LocalCacheService.class).del("BASIC_INFO_SYNC_GOODS_TAG_REL");
        }
    }

    @Test
    public void listsRefuseAMissingStoreOrSku() {
        assertEquals("0101010016", TestServer.post("/food/getGoodsCategoryList", "{\"clientType\":2,\"orgId\":300001}").getString("code"));
        assertEquals("0101010011", TestServer.post("/food/goodsPracticeList", "{\"clientType\":2,\"groupId\":1001}").getString("code"));
        assertEquals("0101010114", TestServer.post("/food/goodsCombine", "{\"clientType\":2,\"billNo\":\"x\"}").getString("code"));
    }
}
