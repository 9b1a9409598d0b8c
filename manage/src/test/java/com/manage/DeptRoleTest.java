/*
 * Exercises the department and role services through helpers and fields inherited from BaseTest.
 * Each test builds its own hospitals, departments, menus, roles and users, then checks what the
 * services store, filter, count and export. It checks first for the default viewer and, after
 * signIn, for a created user whose role and department narrow the results. The shared request goes
 * to every viewer-dependent call, so a signIn changes what later calls in the same test are
 * expected to return. Exports go into a MockHttpServletResponse and come back from readXls as rows
 * of cells, header first.
 */
package com.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.manage.entity.Power_Dept;
import com.manage.entity.Power_Role;
import com.manage.vo.Power_DeptVo;
import com.manage.vo.Power_RoleVo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/** Departments and roles. */
public class DeptRoleTest extends BaseTest {
	/**
	 * Formatted once as yyyy-MM-dd when the class loads; stored create and update dates are
	 * compared to it as plain strings, so the services are expected to stamp dates in this same
	 * form.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/** Adds a role holding new power-system menus of the given methods. */
	private Integer addRoleWithMenus(String roleName, String... methods) {
		// Menu ids are joined with a trailing comma, so menus with ids 17 and 18 give "17,18,";
		// with no methods the string stays empty.
		String menuIds = "";
		for (String method : methods) {
			// Each menu uses the method string as both its name and its method, sits under the
			// power system flag and has no parent.
			menuIds += addMenu(method, method, "power", null, null).getMenuId() + ",";
		}
		return addRole(roleName, "power", menuIds);
	}

	/**
	 * Ids keep the list order, so assertions on these lists check both which rows came back and in
	 * what order.
	 */
	private static List<Integer> deptIds(List<? extends Power_Dept> depts) {
		return depts.stream().map(Power_Dept::getDeptId).collect(Collectors.toList());
	}

	private static List<Integer> roleIds(List<? extends Power_Role> roles) {
		return roles.stream().map(Power_Role::getRoleId).collect(Collectors.toList());
	}

	@Test
	public void addDepartment() {
		Power_Dept dept = new Power_Dept();
		dept.setDeptName("D1科");
		dept.setDeptCode("X1");
		// insertSelective is expected to blank the code and stamp creator, updater and create
		// date, unlike the plain insert below.
		deptService.insertSelective(dept);
		Power_Dept stored = deptService.selectByPrimaryKey(dept.getDeptId());
		assertEquals("", stored.getDeptCode());
		assertEquals("admin", stored.getCreater());
		assertEquals("admin", stored.getUpdater());
		assertEquals(TODAY, stored.getCreateDate());

		Power_Dept plain = new Power_Dept();
		plain.setDeptName("D1乙");
		plain.setDeptCode("X2");
		// Plain insert stores the fields as given: the code survives and no creator is filled in.
		deptService.insert(plain);
		assertEquals("X2", deptService.selectByPrimaryKey(plain.getDeptId()).getDeptCode());
		assertNull(deptService.selectByPrimaryKey(plain.getDeptId()).getCreater());
	}

	@Test
	public void showChangeDeleteDepartment() {
		Power_Dept dept = deptService.selectByPrimaryKey(addDept("D2科", null));
		Power_Dept change = new Power_Dept();
		change.setDeptId(dept.getDeptId());
		change.setDeptName("D2新");
		// Only the name is sent, so the selective update leaves the other columns, including
		// effective at 1, as they were.
		deptService.updateByPrimaryKeySelective(change, request);
		assertEquals("D2新", deptService.selectByPrimaryKey(dept.getDeptId()).getDeptName());
		assertEquals(1, (int) deptService.selectByPrimaryKey(dept.getDeptId()).getEffective());

		dept.setEffective(0);
		// The full update writes back the object loaded before the rename, restoring the old name
		// while setting effective to 0.
		deptService.updateByPrimaryKey(dept);
		assertEquals("D2科", deptService.selectByPrimaryKey(dept.getDeptId()).getDeptName());
		assertEquals(0, (int) deptService.selectByPrimaryKey(dept.getDeptId()).getEffective());
		// The delete returns the number of rows removed, one for an existing id.
		assertEquals(1, deptService.deleteByPrimaryKey(dept.getDeptId()));
		assertNull(deptService.selectByPrimaryKey(dept.getDeptId()));
	}

	@Test
	public void searchDepartments() {
		// The role's only menu is /dept/update, which later decides the per-row update and delete
		// flags for d3user.
		Integer roleId = addRoleWithMenus("D3角色", "/dept/update");
		signIn("admin", ADMIN_PWD);
		Integer first = addHospital("D3甲");
		Integer inner = addDept("D3内科", first);
		Integer outer = addDept("D3外科", first);
		// Same name under a second hospital, so the name filter below must span hospitals for the
		// default viewer.
		Integer other = addDept("D3内科", addHospital("D3乙"));
		Power_Dept filter = new Power_Dept();
		filter.setDeptName("D3内");
		List<Power_DeptVo> rows = deptService.findSomeByMore(filter, request);
		// The partial name D3内 matches both internal departments, in creation order, but not D3外科.
		assertEquals(Arrays.asList(inner, other), deptIds(rows));
		assertEquals("D3甲", rows.get(0).getHospitalName());
		assertEquals(1, (int) rows.get(0).getIsUpdate());
		assertEquals(2, deptService.getTotal(filter));
		// Adding the hospital id narrows the count from 2 to 1, and also requiring effective 0
		// drops it to 0.
		filter.setDictId(first);
		assertEquals(1, deptService.getTotal(filter));
		filter.setEffective(0);
		assertEquals(0, deptService.getTotal(filter));

		addUser("d3user", roleId, inner.toString());
		signIn("d3user", "pw");
		Power_Dept mine = new Power_Dept();
		mine.setDeptName("D3");
		// As d3user, whose department is inner, the broader name D3 is expected to return only the
		// two departments of the first hospital, leaving out the one under D3乙.
		rows = deptService.findSomeByMore(mine, request);
		assertEquals(Arrays.asList(inner, outer), deptIds(rows));
		// The flags follow the role's menus: it holds the update method but no delete method.
		assertEquals(1, (int) rows.get(0).getIsUpdate());
		assertEquals(0, (int) rows.get(0).getIsDelete());
	}

	@Test
	public void departmentLookUps() {
		Integer hospital = addHospital("D4医院");
		Integer first = addDept("D4甲", hospital);
		Integer second = addDept("D4乙", hospital);
		// containsAll rather than equality, because departments made by other tests may also be
		// present.
		assertTrue(deptIds(deptService.getDeptList()).containsAll(Arrays.asList(first, second)));
		// Both lookups take a comma-separated list, of ids or of names, and here return the two
		// departments.
		assertEquals(Arrays.asList(first, second), deptIds(deptService.selectByPrimaryKeys(first + "," + second)));
		assertEquals(Arrays.asList(first, second), deptIds(deptService.selectDeptByDeptName("D4甲,D4乙")));
		// The name check is scoped to a parent id: the same name under another id, or an unknown
		// name, gives an empty list.
		assertEquals(Arrays.asList(first), deptIds(deptService.checkDeptName("D4甲", hospital)));
		assertTrue(deptService.checkDeptName("D4甲", hospital + 1).isEmpty());
		assertTrue(deptService.checkDeptName("D4无", hospital).isEmpty());
		// Links a system with flag d4his to the first department only, so the lookup by hospital
		// and flag returns just that department.
		addSystem(hospital, first, "d4his", "HIS");
		assertEquals(Arrays.asList(first), deptIds(deptService.selectDeptByDictId(hospital, "d4his")));
		// Before any signIn in this test, the request's user is expected to see every department
		// of the hospital.
		assertTrue(deptIds(deptService.selectDeptByUserId(request)).containsAll(Arrays.asList(first, second)));

		addUser("d4user", 5, first.toString());
		signIn("d4user", "pw");
		// After signing in as a user assigned to the first department, only that department is
		// returned.
		assertEquals(Arrays.asList(first), deptIds(deptService.selectDeptByUserId(request)));
	}

	@Test
	public void exportDepartments() throws Exception {
		Integer hospital = addHospital("D5医院");
		Integer dept = addDept("D5科", hospital);
		Power_DeptVo filter = new Power_DeptVo();
		filter.setDeptName("D5科");
		MockHttpServletResponse response = new MockHttpServletResponse();
		deptService.export(filter, request, response);
		List<List<String>> rows = readXls(response);
		// The department export has a hospital column; creator and updater are admin because the
		// rows were made before any signIn.
		assertEquals(Arrays.asList("科室名称", "所属医院", "是否有效", "创建时间", "创建人", "修改时间", "修改人"), rows.get(0));
		assertEquals(Arrays.asList("D5科", "D5医院", "是", TODAY, "admin", TODAY, "admin"), rows.get(1));

		addUser("d5user", 5, dept.toString());
		signIn("d5user", "pw");
		response = new MockHttpServletResponse();
		// exportBlood, run as d5user, gives the same row without the hospital column.
		deptService.exportBlood(filter, request, response);
		rows = readXls(response);
		assertEquals(Arrays.asList("部门名称", "是否有效", "创建时间", "创建人", "修改时间", "修改人"), rows.get(0));
		assertEquals(Arrays.asList("D5科", "是", TODAY, "admin", TODAY, "admin"), rows.get(1));
	}

	@Test
	public void roleAddShowChangeDelete() {
		// No methods, so the role is created with an empty menu id string.
		Integer roleId = addRoleWithMenus("R1角色");
		Power_Role role = roleService.selectByPrimaryKey(roleId);
		assertEquals("R1角色", role.getRoleName());
		assertEquals("admin", role.getCreater());
		assertEquals(TODAY, role.getUpdateDate());

		Power_Role change = new Power_Role();
		change.setRoleId(roleId);
		change.setRemark("备注");
		// The selective update sets only the remark; the full update below writes every field, so
		// its null remark clears the stored one.
		roleService.updateByPrimaryKeySelective(change, request);
		assertEquals("备注", roleService.selectByPrimaryKey(roleId).getRemark());
		role.setRoleName("R1新");
		role.setRemark(null);
		roleService.updateByPrimaryKey(role);
		assertNull(roleService.selectByPrimaryKey(roleId).getRemark());

		Power_Role plain = new Power_Role();
		plain.setRoleName("R1乙");
		// Plain insert leaves the creator empty, unlike the helper-made role.
		roleService.insert(plain);
		assertNull(roleService.selectByPrimaryKey(plain.getRoleId()).getCreater());
		roleService.deleteByPrimaryKey(roleId);
		assertNull(roleService.selectByPrimaryKey(roleId));
	}

	@Test
	public void searchRoles() {
		// This role carries both the update and delete methods, which drive the per-row flags
		// checked after signIn.
		Integer mine = addRoleWithMenus("R2甲", "/role/update", "/role/delete");
		Integer others = addRoleWithMenus("R2乙");
		Integer hospital = addHospital("R2医院");
		// The two users sit in departments of different hospitals.
		addUser("r2user", mine, addDept("R2科", hospital).toString());
		addUser("r2other", others, addDept("R2科", addHospital("R2别院")).toString());
		Power_RoleVo filter = new Power_RoleVo();
		filter.setRoleName("R2");
		// The default viewer sees both roles in creation order, and the total agrees with the
		// list.
		assertEquals(Arrays.asList(mine, others), roleIds(roleService.findSomeByMore(filter, request)));
		assertEquals(2, roleService.getTotal(filter, request));
		assertTrue(roleIds(roleService.selectList()).containsAll(Arrays.asList(mine, others)));
		assertTrue(roleIds(roleService.selectListByPower(request)).containsAll(Arrays.asList(mine, others)));
		// checkRoleName matches the exact name and gives null when none exists.
		assertEquals(mine, roleService.checkRoleName("R2甲").getRoleId());
		assertNull(roleService.checkRoleName("R2无"));

		signIn("r2user", "pw");
		List<Power_RoleVo> rows = roleService.findSomeByMore(filter, request);
		// Signed in as r2user, the listing, the total and selectListByPower all shrink to that
		// user's own role, which its menus mark as updatable and deletable.
		assertEquals(Arrays.asList(mine), roleIds(rows));
		assertEquals(1, (int) rows.get(0).getIsUpdate());
		assertEquals(1, (int) rows.get(0).getIsDelete());
		assertEquals(1, roleService.getTotal(filter, request));
		assertEquals(Arrays.asList(mine), roleIds(roleService.selectListByPower(request)));
	}

	@Test
	public void exportRoles() throws Exception {
		addRoleWithMenus("R3角色");
		Power_RoleVo filter = new Power_RoleVo();
		filter.setRoleName("R3角色");
		MockHttpServletResponse response = new MockHttpServletResponse();
		roleService.export(filter, response, request);
		List<List<String>> rows = readXls(response);
		assertEquals(Arrays.asList("角色名称", "备注", "是否可预览", "是否可下载", "是否有效", "创建时间", "创建人"), rows.get(0));
		// The remark cell is empty because the role has none, and the two flag columns after it
		// read differently.
		assertEquals(Arrays.asList("R3角色", "", "是", "否", "是", TODAY, "admin"), rows.get(1));

		response = new MockHttpServletResponse();
		// exportNotDown drops the two columns that sit between the remark and the effective flag.
		roleService.exportNotDown(filter, response, request);
		rows = readXls(response);
		assertEquals(Arrays.asList("角色名称", "备注", "是否有效", "创建时间", "创建人"), rows.get(0));
		assertEquals(Arrays.asList("R3角色", "", "是", TODAY, "admin"), rows.get(1));
	}
}
