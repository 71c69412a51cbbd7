/*
 * Tests how group roles are cached per user in memory and in a database cache table. A value
 * written for a group and user is read back through several getters, including one that takes the
 * group id without its leading minus sign. Clearing the memory cache forces a read from the table,
 * so the tests can check the stored row as well. The last test checks that opening the group info
 * page stores the current user's role where these getters read it.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;

import com.nortanex.db.dao.CacheTableCrud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.net.BalanceStore;
import app.net.CacheEntry;
import app.net.DbManager;
import stubserver.GroupApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RoleCacheTest {

    private static long rows() {
        // Counts all rows in the cache table, so the counts below cover every user and group.
        return DbManager.instance().daoSession().getCacheTableDao().count();
    }

    @Test
    public void roleIsStoredReadByGroupAndReplacedOnChange() {
        BalanceStore.setUid(701);
        // With nothing stored, the role read is 2.
        assertEquals(2, CacheTableCrud.getGroupRoleByGroupId("55"));

        CacheTableCrud.saveGroupRole("-55", "701", 3);
        // Clearing memory makes the next read come from the table row.
        CacheTableCrud.memoryCache.evictAll();
        assertEquals(3, CacheTableCrud.getGroupRoleByGroupId("55"));

        CacheTableCrud.saveGroupRole("-55", "701", 1);
        CacheTableCrud.memoryCache.evictAll();
        assertEquals(1, CacheTableCrud.getGroupRoleByGroupId("55"));
        // A second write for the same group and user replaces the row rather than adding one,
        // whose key is built as "groupRole_" + "-55" + "_" + "701".
        assertEquals(1, rows());
        CacheEntry row = DbManager.instance().daoSession().getCacheTableDao().loadAll().get(0);
        assertEquals("groupRole_-55_701", row.getCacheKey());
        assertEquals(Long.valueOf(701), row.getUid());

        // another user has its own rows
        BalanceStore.setUid(702);
        assertEquals(2, CacheTableCrud.getGroupRoleByGroupId("55"));
        BalanceStore.setUid(701);
        assertEquals(1, CacheTableCrud.getGroupRoleByGroupId("55"));
    }

    @Test
    public void asyncWriteIsSeenAtOnceAndStoredLater() throws Exception {
        BalanceStore.setUid(703);
        CacheTableCrud.saveGroupRoleAsync("-56", "703", 3);
        // The async write is readable from memory at once; the row appears later, so the count is
        // polled.
        assertEquals(3, CacheTableCrud.getSelfGroupRole("-56"));
        TestServer.waitFor(() -> rows() == 1);

        CacheTableCrud.memoryCache.evictAll();
        // Prefetch reloads 703 from its row; 704 has no row and reads as 2.
        CacheTableCrud.prefetchGroupRoles("-56", Arrays.asList(703L, 704L));
        assertEquals(3, CacheTableCrud.getGroupRole("-56", 703));
        assertEquals(2, CacheTableCrud.getGroupRole("-56", 704));
    }

    @Test
    public void groupInfoSavesMyRoleWhereItReadsItBack() {
        StubServer.User admin = GroupFixture.user("adm");
        GroupApi.Group g = GroupFixture.api().createGroup(GroupFixture.user("own"), "team", GroupFixture.login(admin));
        // Makes the fixture user an admin in the stub group; after the info page loads, the stored
        // role read back is 3.
        g.members.get(admin.id).grouprole = GroupApi.ADMIN;
        GroupInfoTest.open(g);
        assertEquals(3, CacheTableCrud.getGroupRoleByGroupId(g.id));
    }
}
