/*
 * Checks the tree-building services against a small fixture rebuilt before each test: one hospital
 * with a power system and two departments that each hold one system, two roles, and two users,
 * plus a third user in a separate hospital. Helpers find nodes by display name and collect a
 * node's children through parentId, so assertions compare sets of names and ignore order. Several
 * tests sign in as puser1 partway through to show that trees are then cut down to that user's
 * hospital, while admin sees every hospital. Other tests add their own menus and roles under
 * prefixes such as P4 or P5, so they don't collide.
 */
package com.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.manage.entity.Power_Menu;
import com.manage.entity.Power_User;
import com.manage.service.Power_Sys_DictService;
import com.manage.vo.PowerTree;
import com.manage.vo.Power_Sys_DictVo;
import com.manage.vo.Power_UserAndRoleTree;
import com.manage.vo.Power_UserVo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

/** Permissions on a small hospital: a power system, two departments with a system each, two roles, three users. */
public class TreeTest extends BaseTest {
	/**
	 * Ids of the fixture's hospital, systems, departments and roles; one and two keep the two
	 * users whose display names are set below.
	 */
	private Integer hospital, powerSys, inner, outer, his, lis, first, second;
	private Power_User one, two;

	@Before
	public void buildHospital() {
		hospital = addHospital("P医院");
		powerSys = addSystem(hospital, null, "power", "权限系统P");
		inner = addDept("P内科", hospital);
		outer = addDept("P外科", hospital);
		his = addSystem(hospital, inner, "phis", "PHIS");
		lis = addSystem(hospital, outer, "plis", "PLIS");
		first = addRole("P角色一", "power", "");
		second = addRole("P角色二", "power", "");
		// Departments are passed as a comma-separated id list: puser1 is in the inner department
		// only, puser2 in both.
		one = addUser("puser1", first, inner.toString());
		two = addUser("puser2", second, inner + "," + outer);
		one.setName("张一");
		two.setName("李二");
		userService.updateByPrimaryKeySelective(one, request);
		userService.updateByPrimaryKeySelective(two, request);
		// This user sits in a second hospital. Admin trees include that hospital; trees built
		// after puser1 signs in leave it out.
		addUser("puser3", first, addDept("P别科", addHospital("P别院")).toString());
	}

	/**
	 * Returns the first node with this name in either tree type, or null. Anything that is not a
	 * PowerTree is cast to Power_UserAndRoleTree, and names must be unique within a tree for the
	 * intended node to be found.
	 */
	private static <T> T node(List<T> tree, String name) {
		return tree.stream().filter(n -> name.equals(n instanceof PowerTree ? ((PowerTree) n).getName()
				: ((Power_UserAndRoleTree) n).getName())).findFirst().orElse(null);
	}

	/**
	 * Names of the nodes whose parentId equals the named node's id. If the parent name is absent,
	 * node returns null and this throws NullPointerException.
	 */
	private static Set<String> children(List<Power_UserAndRoleTree> tree, String parentName) {
		Integer id = node(tree, parentName).getId();
		return tree.stream().filter(n -> id.equals(n.getParentId())).map(Power_UserAndRoleTree::getName).collect(Collectors.toSet());
	}

	private static Set<String> childNames(List<PowerTree> tree, String parentName) {
		Integer id = node(tree, parentName).getId();
		return tree.stream().filter(n -> id.equals(n.getParentId())).map(PowerTree::getName).collect(Collectors.toSet());
	}

	@SafeVarargs
	private static <T> Set<T> set(T... items) {
		return new HashSet<>(Arrays.asList(items));
	}

	/**
	 * A menu counts as granted when its checked field holds the string "true".
	 */
	private static Set<Integer> checked(List<Power_Menu> menus) {
		return menus.stream().filter(m -> "true".equals(m.getChecked())).map(Power_Menu::getMenuId).collect(Collectors.toSet());
	}

	@Test
	public void selectAllSys() {
		List<String> systems = powerService.selectAllSys().stream().map(s -> s.getSysFlag() + ":" + s.getSysName()).collect(Collectors.toList());
		assertTrue(systems.containsAll(Arrays.asList("power:权限系统P", "phis:PHIS", "plis:PLIS")));
	}

	@Test
	public void roleAndUserTrees() {
		// As the assertions expect, a system lists the roles held by users of its department. PLIS
		// is in the outer department, where only puser2 and the second role appear; the
		// hospital-level power system lists both roles.
		List<Power_UserAndRoleTree> roles = powerService.getRolePowerTree("");
		assertEquals(set("权限系统P", "PHIS", "PLIS"), children(roles, "P医院"));
		assertEquals(set("P角色一", "P角色二"), children(roles, "权限系统P"));
		assertEquals(set("P角色一", "P角色二"), children(roles, "PHIS"));
		assertEquals(set("P角色二"), children(roles, "PLIS"));
		assertTrue(null != node(roles, "P别院"));

		// Without a name filter, systems sit under their departments with no user children, yet
		// PHIS is still flagged as a parent. The filter matches the user name ("puser") as well as
		// the display name ("李").
		List<Power_UserAndRoleTree> users = powerService.getUserPowerTree("");
		assertEquals(set("权限系统P", "P内科", "P外科"), children(users, "P医院"));
		assertEquals(set("PHIS"), children(users, "P内科"));
		assertTrue(node(users, "PHIS").getIsParent());
		assertTrue(children(users, "权限系统P").isEmpty());
		users = powerService.getUserPowerTree("puser");
		assertEquals(set("puser1-张一", "puser2-李二"), children(users, "权限系统P"));
		assertEquals(set("puser1-张一", "puser2-李二"), children(users, "PHIS"));
		assertEquals(set("puser2-李二"), children(users, "PLIS"));
		assertEquals(set("puser2-李二"), children(powerService.getUserPowerTree("李"), "PLIS"));

		// Once puser1 is signed in, the same calls leave out the other hospital.
		signIn("puser1", "pw");
		roles = powerService.getRolePowerTree("");
		assertEquals(set("P角色一", "P角色二"), children(roles, "权限系统P"));
		assertTrue(null == node(roles, "P别院"));
		assertTrue(null == node(powerService.getUserPowerTree("puser"), "P别院"));
	}

	@Test
	public void usersOfHospitalOrDepartment() {
		assertEquals(set("puser1-张一", "puser2-李二"), powerService.getUserTreeByHospitalId(hospital).stream()
				.map(Power_UserAndRoleTree::getName).collect(Collectors.toSet()));
		List<Power_UserAndRoleTree> byDept = powerService.getUserTreeByDeptId(outer);
		assertEquals(1, byDept.size());
		assertEquals("puser2-李二", byDept.get(0).getName());
		assertEquals(two.getUserId(), byDept.get(0).getSelfId());
	}

	@Test
	public void roleMenusReadAndAssigned() {
		// Menus a, b and c belong to p4sys, and other belongs to p4other. Reading p4sys with role
		// id -100 checks every menu of that system.
		Integer a = addMenu("P4甲", "/p4/a", "p4sys", null, null).getMenuId();
		Integer b = addMenu("P4乙", "/p4/b", "p4sys", null, null).getMenuId();
		Integer c = addMenu("P4丙", "/p4/c", "p4sys", null, null).getMenuId();
		Integer other = addMenu("P4别", "/p4/x", "p4other", null, null).getMenuId();
		Integer role = addRole("P4角色", "p4sys", a.toString());
		powerService.addRoleMenu(role, "p4other", other.toString());
		assertEquals(set(a), checked(powerService.getMenuBySysIdAndRoleIdPowerTree("p4sys", role)));
		assertEquals(set(a, b, c), checked(powerService.getMenuBySysIdAndRoleIdPowerTree("p4sys", -100)));
		// addRoleMenu replaces the role's menus for one system only: b,c replaces a, a blank list
		// clears p4sys, and the p4other grant is untouched.
		powerService.addRoleMenu(role, "p4sys", b + "," + c);
		assertEquals(set(b, c), checked(powerService.getMenuBySysIdAndRoleIdPowerTree("p4sys", role)));
		powerService.addRoleMenu(role, "p4sys", " ");
		assertTrue(checked(powerService.getMenuBySysIdAndRoleIdPowerTree("p4sys", role)).isEmpty());
		assertEquals(set(other), checked(powerService.getMenuBySysIdAndRoleIdPowerTree("p4other", role)));
	}

	@Test
	public void userMenusReadAndAssigned() {
		Integer a = addMenu("P5甲", "/p5/a", "p5sys", null, null).getMenuId();
		Integer b = addMenu("P5乙", "/p5/b", "p5sys", null, null).getMenuId();
		Integer c = addMenu("P5丙", "/p5/c", "p5sys", null, null).getMenuId();
		// With no user grants, the role's a and b are checked. Once user menus are set they
		// replace the role's set entirely, and an empty list leaves nothing checked instead of
		// falling back to the role.
		Integer user = addUser("p5user", addRole("P5角色", "p5sys", a + "," + b), "").getUserId();
		assertEquals(set(a, b), checked(powerService.getMenuBySysIdAndUerIdPowerTree("p5sys", user)));
		powerService.addUserMenu(user, "p5sys", b + "," + c);
		assertEquals(set(b, c), checked(powerService.getMenuBySysIdAndUerIdPowerTree("p5sys", user)));
		// selectUserAndRoleMenuListPower agrees with the tree: it returns the user's grants b and
		// c, not their union with the role's.
		assertEquals(set(b, c), menuService.selectUserAndRoleMenuListPower(user, "p5sys").stream()
				.map(Power_Menu::getMenuId).collect(Collectors.toSet()));
		powerService.addUserMenu(user, "p5sys", "");
		assertTrue(checked(powerService.getMenuBySysIdAndUerIdPowerTree("p5sys", user)).isEmpty());
		Integer noRoleMenus = addUser("p5other", addRole("P5空", "p5sys", ""), "").getUserId();
		powerService.addUserMenu(noRoleMenus, "p5sys", c.toString());
		assertEquals(set(c), checked(powerService.getMenuBySysIdAndUerIdPowerTree("p5sys", noRoleMenus)));
	}

	@Test
	public void functionsUnderAMenu() {
		// The container menu has a null url. The call returns only its children that have urls, f1
		// then f2, and the sub-menu is not among them.
		Integer menu = addMenu("P6菜单", null, "p6sys", null, null).getMenuId();
		Integer f1 = addMenu("P6甲", "/p6/a", "p6sys", menu, null).getMenuId();
		Integer f2 = addMenu("P6乙", "/p6/b", "p6sys", menu, null).getMenuId();
		addMenu("P6子菜单", null, "p6sys", menu, null);
		assertEquals(Arrays.asList(f1, f2), powerService.getMethodByMenuIdPowerTree(menu).stream()
				.map(Power_Menu::getMenuId).collect(Collectors.toList()));
	}

	@Test
	public void treesBySystemFlag() {
		// plead holds role -100 in the outer department and is expected under that department in
		// the plis user tree.
		Power_User lead = addUser("plead", -100, outer.toString());
		lead.setName("王三");
		userService.updateByPrimaryKeySelective(lead, request);
		Power_UserVo admin = signIn("admin", ADMIN_PWD);
		// For the phis flag, only the department holding PHIS appears under the hospital, with the
		// roles of its users beneath and the role id as selfId.
		List<PowerTree> roles = powerService.getRolePowerTreeBySysFlag("phis", admin);
		assertEquals(set("P内科"), childNames(roles, "P医院"));
		assertEquals(set("P角色一", "P角色二"), childNames(roles, "P内科"));
		assertEquals(first, node(roles, "P角色一").getSelfId());

		// User nodes are named user name, hyphen, display name, with the user id as selfId and the
		// user's role as roleId.
		List<PowerTree> users = powerService.getUserPowerTreeBySysFlag("plis", admin);
		assertEquals(set("P外科"), childNames(users, "P医院"));
		assertEquals(set("puser2-李二", "plead-王三"), childNames(users, "P外科"));
		assertEquals(two.getUserId(), node(users, "puser2-李二").getSelfId());
		assertEquals(second, node(users, "puser2-李二").getRoleId());
		assertTrue(null != node(users, "P别院"));

		// puser1 loses the other hospital but still sees both roles under P内科.
		Power_UserVo user = signIn("puser1", "pw");
		assertTrue(null == node(powerService.getUserPowerTreeBySysFlag("plis", user), "P别院"));
		assertEquals(set("P角色一", "P角色二"), childNames(powerService.getRolePowerTreeBySysFlag("phis", user), "P内科"));
	}

	@Test
	public void hospitalTree() {
		// The first node is the root 医院列表 (hospital list). Hospital and system nodes keep their
		// own ids as selfId, but department nodes carry the negated department id, so a department
		// with id 7 appears as -7.
		List<PowerTree> tree = powerService.getDictPowerTree(null);
		assertEquals("医院列表", tree.get(0).getName());
		assertEquals(set("权限系统P", "P内科", "P外科"), childNames(tree, "P医院"));
		assertEquals(hospital, node(tree, "P医院").getSelfId());
		assertEquals("权限系统", node(tree, "权限系统P").getSysType());
		assertEquals(powerSys, node(tree, "权限系统P").getSelfId());
		assertEquals(Integer.valueOf(-inner), node(tree, "P内科").getSelfId());
		assertEquals(set("PHIS"), childNames(tree, "P内科"));
		assertEquals(his, node(tree, "PHIS").getSelfId());
		// A name filter keeps only matching departments and their systems; dictService.selectAll
		// is expected to apply the same filter to its rows.
		assertEquals(set("PLIS"), childNames(powerService.getDictPowerTree("外科"), "P外科"));
		assertTrue(null == node(powerService.getDictPowerTree("外科"), "P内科"));
		List<Power_Sys_DictVo> rows = dictService.selectAll("外科");
		assertTrue(rows.stream().anyMatch(r -> "P外科".equals(r.getDeptName())));
		assertFalse(rows.stream().anyMatch(r -> "P内科".equals(r.getDeptName())));

		// Signed in as p8admin with role -100, the tree shows the whole of its own hospital but
		// still not the other one.
		addUser("p8admin", -100, outer.toString());
		addUser("p8norole", null, outer.toString());
		signIn("p8admin", "pw");
		tree = powerService.getDictPowerTree("");
		assertEquals(set("权限系统P", "P内科", "P外科"), childNames(tree, "P医院"));
		assertTrue(null == node(tree, "P别院"));

		// puser1 is in the inner department only, so it sees the power system and P内科 but not P外科.
		signIn("puser1", "pw");
		tree = powerService.getDictPowerTree("");
		assertEquals(set("权限系统P", "P内科"), childNames(tree, "P医院"));
		assertEquals(set("PHIS"), childNames(tree, "P内科"));
	}
}
