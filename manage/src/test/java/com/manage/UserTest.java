/*
 * Checks user handling through userService: storing, showing, changing and deleting users, url
 * permission checks, filtered search with totals and per-row rights, Excel export, and password
 * change, plus queries in T_MenuService and User_Dept_MenuService. Each test makes its own
 * hospital, departments, menus, roles and users under a unique prefix, so filtered results hold
 * only that test's rows. signIn sets the current user that later service calls read, so where a
 * test signs in decides what the calls under test return.
 */
package com.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.manage.entity.Power_User;
import com.manage.service.T_MenuService;
import com.manage.service.User_Dept_MenuService;
import com.manage.vo.Power_UserVo;
import com.manage.vo.User_Dept_Menu;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;

/** Users, T_MenuService and User_Dept_MenuService. */
public class UserTest extends BaseTest {
	@Autowired
	private T_MenuService tMenuService;
	@Autowired
	private User_Dept_MenuService userDeptMenuService;
	@Autowired
	private DataSource dataSource;

	/**
	 * User ids kept in list order, so the comparisons also check the order of search results.
	 */
	private static List<Integer> userIds(List<? extends Power_User> users) {
		return users.stream().map(Power_User::getUserId).collect(Collectors.toList());
	}

	@Test
	public void userAddShowChangeDelete() {
		Integer hospital = addHospital("U1医院");
		// depts joins two new department ids with a comma; showing the user turns them back into
		// the names "U1甲,U1乙" in the same order.
		String depts = addDept("U1甲", hospital) + "," + addDept("U1乙", hospital);
		Power_User user = addUser("u1user", 5, depts);
		Power_User stored = userService.checkUserName("u1user").get(0);
		// The stored password differs from "pw", yet selectByPrimaryKey hands "pw" back; the
		// creater is expected to be admin.
		assertNotEquals("pw", stored.getUserPwd());
		assertEquals("admin", stored.getCreater());
		assertTrue(userService.checkUserName("u1none").isEmpty());

		Power_UserVo shown = userService.selectByPrimaryKey(user.getUserId());
		assertEquals("pw", shown.getUserPwd());
		assertEquals("U1甲,U1乙", shown.getPowerDepts());

		Power_User change = new Power_User();
		change.setUserId(user.getUserId());
		change.setName("张三");
		// Only the name is set on change, and the other fields are expected to survive.
		// updateByPrimaryKey then writes the null name from stored, clearing it.
		userService.updateByPrimaryKeySelective(change, request);
		assertEquals("张三", userService.selectByPrimaryKey(user.getUserId()).getName());
		stored.setName(null);
		userService.updateByPrimaryKey(stored);
		assertNull(userService.selectByPrimaryKey(user.getUserId()).getName());
		// Delete returns the affected row count: 1 for one user.
		assertEquals(1, userService.deleteByPrimaryKey(user.getUserId()));
		assertTrue(userService.checkUserName("u1user").isEmpty());
	}

	@Test
	public void permissionCheckFollowsRoleAndUserMenus() {
		Integer a = addMenu("U3甲", "/u3/a", "u3sys", null, null).getMenuId();
		Integer b = addMenu("U3乙", "/u3/b", "u3sys", null, null).getMenuId();
		Integer c = addMenu("U3丙", "/u3/c", "u3sys", null, null).getMenuId();
		Power_User user = addUser("u3user", addRole("U3角色", "u3sys", a + "," + b), "");
		// With no user menus, the role's a and b decide. After user menus a and c are set they
		// replace the role's set, so b is refused and c allowed; an unknown url is always refused.
		assertTrue(userService.validUserRoleMenu("/u3/b", user.getUserId()));
		assertFalse(userService.validUserRoleMenu("/u3/c", user.getUserId()));
		powerService.addUserMenu(user.getUserId(), "u3sys", a + "," + c);
		assertTrue(userService.validUserRoleMenu("/u3/a", user.getUserId()));
		assertFalse(userService.validUserRoleMenu("/u3/b", user.getUserId()));
		assertTrue(userService.validUserRoleMenu("/u3/c", user.getUserId()));
		assertFalse(userService.validUserRoleMenu("/u3/none", user.getUserId()));
	}

	@Test
	public void searchUsers() {
		Integer roleId = addRole("U4角色", "power", addMenu("U4改", "/user/update", "power", null, null).getMenuId().toString());
		String dept = addDept("U4科", addHospital("U4医院")).toString();
		Power_User mine = addUser("u4mine", roleId, dept);
		Power_User colleague = addUser("u4colleague", 5, dept);
		Power_User stranger = addUser("u4stranger", roleId, addDept("U4别科", addHospital("U4别院")).toString());
		// As admin, the u4 name filter returns all three users in creation order. The first row
		// shows its department name and isUpdate 1, and getTotal counts 3 for the same filter.
		// Adding roleId keeps only mine and stranger.
		signIn("admin", ADMIN_PWD);
		Power_UserVo filter = new Power_UserVo();
		filter.setUserName("u4");
		List<Power_UserVo> rows = userService.findSomeByMore(filter, request);
		assertEquals(userIds(Arrays.asList(mine, colleague, stranger)), userIds(rows));
		assertEquals("U4科", rows.get(0).getPowerDepts());
		assertEquals(1, (int) rows.get(0).getIsUpdate());
		assertEquals(3, userService.getTotal(filter, request));
		filter.setRoleId(roleId);
		assertEquals(userIds(Arrays.asList(mine, stranger)), userIds(userService.findSomeByMore(filter, request)));

		// As u4mine, results shrink to users sharing its department, so stranger is missing. Its
		// role holds /user/update only, which gives isUpdate 1 but isDelete 0.
		signIn("u4mine", "pw");
		filter = new Power_UserVo();
		filter.setUserName("u4");
		rows = userService.findSomeByMore(filter, request);
		assertEquals(userIds(Arrays.asList(mine, colleague)), userIds(rows));
		assertEquals(1, (int) rows.get(0).getIsUpdate());
		assertEquals(0, (int) rows.get(0).getIsDelete());
		assertEquals(2, userService.getTotal(filter, request));
	}

	@Test
	public void exportUsers() throws Exception {
		// Export dates use zero-padded yyyy-MM-dd, matching both the created and updated columns.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// A null role, sex 1 and effective 0 show as 女 (female) and 否 (no); fields never set come
		// out as empty strings.
		Power_User user = addUser("u5user", null, addDept("U5科", addHospital("U5医院")).toString());
		user.setUserSex(1);
		user.setEffective(0);
		userService.updateByPrimaryKeySelective(user, request);
		Power_UserVo filter = new Power_UserVo();
		filter.setUserName("u5user");
		MockHttpServletResponse response = new MockHttpServletResponse();
		userService.export(filter, request, response);
		List<List<String>> rows = readXls(response);
		// There are 14 columns, with the department heading at index 8; row 1 holds the only
		// matching user.
		assertEquals(14, rows.get(0).size());
		assertEquals("所属科室", rows.get(0).get(8));
		assertEquals(Arrays.asList("u5user", "", "女", "", "", "", "", "", "U5科", "否", today, "admin", today, "admin"), rows.get(1));

		user.setUserSex(0);
		user.setEffective(1);
		userService.updateByPrimaryKeySelective(user, request);
		response = new MockHttpServletResponse();
		// export1 differs in the index 8 heading (所属部门); sex 0 becomes 男 (male) and effective 1
		// becomes 是 (yes).
		userService.export1(filter, request, response);
		rows = readXls(response);
		assertEquals("所属部门", rows.get(0).get(8));
		assertEquals("男", rows.get(1).get(2));
		assertEquals("是", rows.get(1).get(9));
	}

	@Test
	public void changeOwnPassword() {
		addUser("u6user", 5, "");
		signIn("u6user", "pw");
		// updatePassword acts on the signed-in user; a blank password returns false and the old
		// password keeps working.
		assertFalse(userService.updatePassword(" "));
		assertNotNull(signIn("u6user", "pw"));
		assertTrue(userService.updatePassword("new secret"));
		assertNull(signIn("u6user", "pw"));
		assertNotNull(signIn("u6user", "new secret"));
	}

	@Test
	public void tMenuGetRoleGivesRowOne() {
		// MySQL replace into inserts or overwrites row id 1, so the check holds whatever the table
		// held before.
		new JdbcTemplate(dataSource).update("replace into t_menu (id, name) values (1, ?)", "O1");
		assertEquals("O1", tMenuService.getRole().getName());
	}

	@Test
	public void userDeptMenus() {
		Integer hospital = addHospital("O2医院");
		Integer a = addMenu("O2甲", "/o2/a", "o2sys", null, null).getMenuId();
		Integer b = addMenu("O2乙", "/o2/b", "o2sys", null, null).getMenuId();
		Integer roleId = addRole("O2角色", "o2sys", a.toString());
		Power_User user = addUser("o2user", roleId, addDept("O2科", hospital).toString());
		Power_User admin = addUser("o2admin", -100, "");
		// With the same arguments, o2user gets only its role's menu a, while o2admin, created with
		// role -100, gets both menus of o2sys in id order.
		assertEquals(Arrays.asList(a), menuIds(userDeptMenuService.selectAll("o2user", "o2sys", null, -100, null, null)));
		assertEquals(Arrays.asList(a, b), menuIds(userDeptMenuService.selectAll("o2admin", "o2sys", null, -100, null, null)));
		// Looking up by user id and role, the user's own hospital yields its row with the user
		// name. Another hospital id yields none, and so does o2admin, which holds neither the role
		// nor a department.
		List<User_Dept_Menu> rows = userDeptMenuService.selectAll(null, "o2sys", user.getUserId(), roleId, null, hospital);
		assertEquals(Arrays.asList(a), menuIds(rows));
		assertEquals("o2user", rows.get(0).getUserName());
		assertTrue(userDeptMenuService.selectAll(null, "o2sys", user.getUserId(), roleId, null, hospital + 1).isEmpty());
		assertTrue(userDeptMenuService.selectAll(null, "o2sys", admin.getUserId(), roleId, null, null).isEmpty());
	}

	/**
	 * Menu ids of the rows in their returned order.
	 */
	private static List<Integer> menuIds(List<User_Dept_Menu> rows) {
		return rows.stream().map(User_Dept_Menu::getMenuId).collect(Collectors.toList());
	}
}
