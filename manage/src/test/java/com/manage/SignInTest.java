/*
 * Exercises sign-in, account recovery by remark, UUID generation and the login cache, using the
 * services and helpers inherited from BaseTest. Each test creates its own menus, roles and users
 * under distinct names. The cache test relies on CacheManager's static state, which is shared by
 * every test in the same JVM.
 */
package com.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.manage.entity.Power_Menu;
import com.manage.entity.Power_User;
import com.manage.service.cache.Cache;
import com.manage.service.cache.CacheManager;
import com.manage.vo.Power_UserVo;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

/** Signing in and recovering, generateUUID and the login cache. */
public class SignInTest extends BaseTest {

	@Test
	public void signInCarriesMenusOfTheRoleAndTheUser() {
		// Both menus go to the role, but the user-level grant names only update. The signed-in
		// menu set then holds just that path, so a user grant replaces the role's menus rather
		// than adding to them.
		Power_Menu update = addMenu("修改", "/t/update", "power", null, null);
		Power_Menu delete = addMenu("删除", "/t/delete", "power", null, null);
		Integer roleId = addRole("signInRole", "power", update.getMenuId() + "," + delete.getMenuId());
		Power_User user = addUser("signInUser", roleId, "");
		powerService.addUserMenu(user.getUserId(), "power", update.getMenuId().toString());

		Power_UserVo vo = signIn("signInUser", "pw");
		assertEquals(Collections.singleton("/t/update"), vo.getMenus());
		// Admin's menu set is expected to cover every path any other user gets.
		assertTrue(signIn("admin", ADMIN_PWD).getMenus().containsAll(vo.getMenus()));
	}

	@Test
	public void wrongPasswordOrIneffectiveUserGivesNull() {
		// Effective 0 marks a disabled account, so sign-in must refuse it even with the correct
		// password.
		Power_User user = addUser("ineffective", 1, "");
		user.setEffective(0);
		userService.updateByPrimaryKeySelective(user, request);
		Power_User bar = user("barUser", "bar");
		bar.setEffective(1);
		userService.insertSelective(bar);
		assertNotNull(signIn("barUser", "bar"));
		assertNull(signIn("barUser", "bah"));
		assertNull(signIn("ineffective", "pw"));
		assertNull(signIn("admin", "wrong"));
		// A null password must match no stored user, not even admin.
		assertNull(userService.findPowerUserByUserNameAndUserPwd(user("admin", null)));
	}

	@Test
	public void recoverByNameAndRemark() {
		Power_User user = addUser("recover", 1, "");
		user.setRemark("secret answer");
		userService.updateByPrimaryKeySelective(user, request);
		Power_User byRemark = user("recover", null);
		byRemark.setRemark("secret answer");
		assertEquals(user.getUserId(), userService.findPowerUserByUserNameAndRemark(byRemark).getUserId());
		byRemark.setRemark("other");
		// Recovery needs both the name and the remark to match; a wrong remark gives null.
		assertNull(userService.findPowerUserByUserNameAndRemark(byRemark));
	}

	@Test
	public void generateUUIDIsNewEachTime() {
		String uuid = userService.generateUUID(1);
		// 36 is the hyphenated UUID form: 32 hex digits plus four hyphens.
		assertEquals(36, uuid.length());
		assertNotEquals(uuid, userService.generateUUID(1));
	}

	@Test
	public void loginCacheKeepsOneEntryPerUserAndCountsTheDay() throws InterruptedException {
		Power_UserVo admin = signIn("admin", ADMIN_PWD);
		String day = new SimpleDateFormat("yyyy-M-d").format(new Date());
		// Earlier sign-ins in the same JVM may already have counted admin today, so the baseline
		// is read first and the check uses baseline plus two.
		HashMap<String, Integer> before = CacheManager.getCurrentDayCount(day);
		int logins = null == before || null == before.get("admin") ? 0 : before.get("admin");
		// Both entries carry the same user name, so putCache for t2 removes t1 through
		// removeCacheByObject and keeps only t2.
		CacheManager.putCache("t1", new Cache(admin, System.currentTimeMillis(), 60000));
		CacheManager.putCache("t2", new Cache(admin, System.currentTimeMillis(), 60000));
		assertNull(CacheManager.getCacheInfo("t1"));
		assertNotNull(CacheManager.getCacheInfo("t2"));
		assertEquals(logins + 2, (int) CacheManager.getCurrentDayCount(day).get("admin"));

		Power_UserVo other = new Power_UserVo();
		other.setUserName("expiring");
		// A timeout of 1 ms means that after sleeping 5 ms the elapsed time is at least 1, so
		// cacheExpired is true and getCacheInfo drops the entry. Because the user name differs,
		// putting t3 does not evict t2.
		CacheManager.putCache("t3", new Cache(other, System.currentTimeMillis(), 1));
		Thread.sleep(5);
		assertNull(CacheManager.getCacheInfo("t3"));
	}
}
