/*
 * Exercises the dictionary service, which keeps hospitals and business systems as rows of one
 * type, together with the menu service. Hospitals, departments and systems come from BaseTest
 * helpers. A system points to a hospital through parentId and may also be tied to departments, and
 * a menu is tied to a system by its flag. Lookups are checked for the default viewer and after
 * signIn as a user whose department limits the hospital list; exports are read back with readXls.
 */
package com.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.manage.entity.Power_Menu;
import com.manage.entity.Power_Sys_Dict;
import com.manage.entity.Power_User;
import com.manage.vo.Power_Sys_DictVo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/** Hospitals and systems, and menus. */
public class DictMenuTest extends BaseTest {
	private static List<Integer> ids(List<? extends Power_Sys_Dict> dicts) {
		return dicts.stream().map(Power_Sys_Dict::getDictId).collect(Collectors.toList());
	}


	/**
	 * Returns the first menu with this system flag and name; get(0) throws
	 * IndexOutOfBoundsException when none matches, which fails the test.
	 */
	private Power_Menu menu(String sysFlag, String menuName) {
		return menuService.checkMenuNameBySysId(sysFlag, menuName).get(0);
	}

	@Test
	public void hospitalAddShowChangeDelete() {
		Integer id = addHospital("H1医院");
		Power_Sys_DictVo hospital = dictService.selectByPrimaryKey(id);
		// A helper-made hospital carries the institution system type, status and edit flags of 1,
		// admin as creator and today as update date.
		assertEquals("机构", hospital.getSysType());
		assertEquals(1, (int) hospital.getDictStatus());
		assertEquals(1, (int) hospital.getDictEdit());
		assertEquals("admin", hospital.getCreater());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), hospital.getUpdateDate());

		Power_Sys_Dict change = new Power_Sys_Dict();
		change.setDictId(id);
		change.setDictArea("东区");
		addUser("h1user", 5, "");
		signIn("h1user", "pw");
		// Updated selectively while signed in as another user: only the area changes, and the
		// stored creator and hospital name stay.
		dictService.updateByPrimaryKeySelective(change, request);
		assertEquals("东区", dictService.selectByPrimaryKey(id).getDictArea());
		assertEquals("admin", dictService.selectByPrimaryKey(id).getCreater());
		assertEquals("H1医院", dictService.selectByPrimaryKey(id).getHospitalName());

		Power_Sys_Dict plain = new Power_Sys_Dict();
		plain.setSysFlag("h1his");
		// Plain insert keeps only what was set, so no system type is filled in.
		dictService.insert(plain);
		assertEquals("h1his", dictService.selectByPrimaryKey(plain.getDictId()).getSysFlag());
		assertNull(dictService.selectByPrimaryKey(plain.getDictId()).getSysType());

		dictService.deleteByPrimaryKey(id);
		assertNull(dictService.selectByPrimaryKey(id));
	}

	@Test
	public void lookUps() {
		Integer first = addHospital("H2甲");
		Integer second = addHospital("H2乙");
		Integer dept = addDept("H2科", first);
		Integer sys = addSystem(first, dept, "h2his", "H2HIS");
		// selectList holds both hospital and system rows, while selectHosList for the default
		// viewer gives the hospitals.
		assertTrue(ids(dictService.selectList()).containsAll(Arrays.asList(first, second, sys)));
		assertTrue(ids(dictService.selectHosList(request)).containsAll(Arrays.asList(first, second)));
		assertTrue(dictService.selectSysType().stream().map(Power_Sys_Dict::getSysType).collect(Collectors.toList())
				.containsAll(Arrays.asList("机构", "业务系统")));
		assertEquals(first, dictService.checkHospitalName("H2甲").getDictId());
		assertNull(dictService.checkHospitalName("H2无"));
		// Looking up by parent id with the institution type returns the hospital row itself.
		assertEquals("H2甲", dictService.getHospitalByParentId(first, "机构").getHospitalName());
		// Matches on flag or name within the comma-separated department ids; an extra 0 in the
		// list does not disturb the match, and a wrong flag with a wrong name gives an empty list.
		assertEquals(Arrays.asList(sys), ids(dictService.checkSysFlagOrSysNameByDeptId("h2his", "x", dept + ",0")));
		assertEquals(Arrays.asList(sys), ids(dictService.checkSysFlagOrSysNameByDeptId("x", "H2HIS", dept.toString())));
		assertTrue(dictService.checkSysFlagOrSysNameByDeptId("x", "y", dept.toString()).isEmpty());

		addUser("h2user", 5, dept.toString());
		signIn("h2user", "pw");
		// After signIn as a user of the department, the hospital list holds only that department's
		// hospital.
		assertEquals(Arrays.asList(first), ids(dictService.selectHosList(request)));
	}

	@Test
	public void oneSystemForSeveralDepartments() {
		Integer hospital = addHospital("H3医院");
		Integer first = addDept("H3一", hospital);
		Integer second = addDept("H3二", hospital);
		Integer third = addDept("H3三", hospital);
		Power_Sys_Dict sys = new Power_Sys_Dict();
		sys.setParentId(hospital);
		sys.setSysFlag("h3pacs");
		sys.setSysName("PACS");
		// Each call passes the same system with a department id list; this one links the second
		// department even though the list has leading and trailing commas.
		assertEquals(1, dictService.simpleInsertDict(sys, "," + second + ",", request));
		// Each of these two calls adds one department not yet linked, and each reports 1.
		assertEquals(1, dictService.simpleInsertDict(sys, "," + second + "," + first, request));
		assertEquals(1, dictService.simpleInsertDict(sys, first + "," + second + "," + third, request));
		// Three rows now exist, one per department.
		assertEquals(3, dictService.checkSysFlagOrSysNameByDeptId("h3pacs", "PACS", first + "," + second + "," + third).size());
		// Both listed departments are already linked, so nothing is inserted and the call returns
		// 0.
		assertEquals(0, dictService.simpleInsertDict(sys, first + "," + third, request));
	}

	@Test
	public void exportSendsTheDictionary() throws Exception {
		Integer id = addHospital("H4医院");
		MockHttpServletResponse response = new MockHttpServletResponse();
		dictService.export(response);
		List<List<String>> rows = readXls(response);
		// The sheet has 17 columns and one row per dictionary row below the header.
		assertEquals(17, rows.get(0).size());
		assertEquals("归属ID", rows.get(0).get(0));
		assertEquals("备注", rows.get(0).get(16));
		assertEquals(dictService.selectList().size() + 1, rows.size());
		// The first cell holds each row's id, which finds the new hospital; columns 2, 8 and 13
		// hold its name, type and creator.
		List<String> row = rows.stream().filter(r -> r.get(0).equals(id.toString())).findFirst().get();
		assertEquals("H4医院", row.get(2));
		assertEquals("机构", row.get(8));
		assertEquals("admin", row.get(13));
	}

	@Test
	public void menuAddChangeDelete() {
		Integer hospital = addHospital("M1医院");
		Integer sysId = addSystem(hospital, null, "m1sys", "M1系统");
		// A menu with no method gets the menu description and the id of the named system; one with
		// a method and a parent gets the function description.
		Power_Menu parent = addMenu("M1菜单", null, "m1sys", null, "M1系统");
		assertEquals("菜单", menu("m1sys", "M1菜单").getMenuDesc());
		assertEquals(sysId, menu("m1sys", "M1菜单").getSysId());
		assertEquals("admin", menu("m1sys", "M1菜单").getCreater());
		Power_Menu child = addMenu("M1功能", "/m1/do", "m1sys", parent.getMenuId(), null);
		assertEquals("功能", menu("m1sys", "M1功能").getMenuDesc());

		Integer newSysId = addSystem(hospital, null, "m1new", "M1新");
		parent.setSysFlag("m1new");
		// Moving the parent to another system flag also moves its child, so both carry the new
		// system id.
		menuService.updateMenu(parent, "M1新");
		assertEquals(newSysId, menu("m1new", "M1菜单").getSysId());
		assertEquals(newSysId, menu("m1new", "M1功能").getSysId());
		Power_Menu rename = new Power_Menu();
		rename.setMenuId(parent.getMenuId());
		rename.setMenuName("M1改");
		// Renaming with no system name leaves the child in the system it was moved to.
		menuService.updateMenu(rename, null);
		assertEquals(newSysId, menu("m1new", "M1功能").getSysId());

		menuService.deleteMenuByMenuId(child.getMenuId());
		assertTrue(menuService.checkMenuNameBySysId("m1new", "M1功能").isEmpty());
	}

	@Test
	public void menuQueries() {
		Power_Menu parent = addMenu("M2菜单", null, "m2sys", null, null);
		Power_Menu first = addMenu("M2甲", "/m2/a", "m2sys", parent.getMenuId(), null);
		Power_Menu second = addMenu("M2乙", "/m2/b", "m2sys", parent.getMenuId(), null);
		// The role is granted only the first function, while the second is given to the user
		// directly.
		Integer roleId = addRole("M2角色", "m2sys", first.getMenuId().toString());
		Power_User user = addUser("m2user", roleId, "");
		powerService.addUserMenu(user.getUserId(), "m2sys", second.getMenuId().toString());

		// Passing 0 instead of a role id returns all three menus of the system; a real role id
		// narrows the result to that role's menus.
		assertEquals(3, menuService.queryAllPowerMenu("m2sys", 0).size());
		assertEquals(Arrays.asList(first.getMenuId()), menuIds(menuService.queryAllPowerMenu("m2sys", roleId)));
		assertTrue(menuIds(menuService.selectAll(null, 1, roleId)).containsAll(Arrays.asList(first.getMenuId(), second.getMenuId())));
		assertTrue(menuService.checkMenuNameBySysId("m2other", "M2甲").isEmpty());
		// checkMethodByParentId matches either the name or the method under the given parent.
		assertEquals(Arrays.asList(first.getMenuId()), menuIds(menuService.checkMethodByParentId(parent.getMenuId(), "x", "/m2/a")));
		assertEquals(Arrays.asList(second.getMenuId()), menuIds(menuService.checkMethodByParentId(parent.getMenuId(), "M2乙", "x")));
		assertTrue(menuService.checkMethodByParentId(parent.getMenuId(), "x", "/m2/x").isEmpty());
		// Only the menu granted to the user directly comes back, not the one from the user's role.
		assertEquals(Arrays.asList(second.getMenuId()), menuIds(menuService.selectUserAndRoleMenuListPower(user.getUserId(), "m2sys")));
	}

	private static List<Integer> menuIds(List<Power_Menu> menus) {
		return menus.stream().map(Power_Menu::getMenuId).collect(Collectors.toList());
	}
}
