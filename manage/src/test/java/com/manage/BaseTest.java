package com.manage;

import com.manage.entity.Power_Dept;
import com.manage.entity.Power_Menu;
import com.manage.entity.Power_Role;
import com.manage.entity.Power_Sys_Dict;
import com.manage.entity.Power_User;
import com.manage.service.PowerService;
import com.manage.service.Power_DeptService;
import com.manage.service.Power_MenuService;
import com.manage.service.Power_RoleService;
import com.manage.service.Power_Sys_DictService;
import com.manage.service.Power_UserService;
import com.manage.service.webSocket.StartFilter;
import com.manage.vo.Power_UserVo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Runs each test in the program's own context on the database power_test, rolled back afterwards, signed in as the
 * seed admin. The bound MockHttpServletRequest stands in for the servlet container.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public abstract class BaseTest {
	protected static final String ADMIN_PWD = "admin123";

	private static boolean webSocketStarted;

	@Autowired
	protected Power_UserService userService;
	@Autowired
	protected Power_Sys_DictService dictService;
	@Autowired
	protected Power_DeptService deptService;
	@Autowired
	protected Power_MenuService menuService;
	@Autowired
	protected Power_RoleService roleService;
	@Autowired
	protected PowerService powerService;

	protected MockHttpServletRequest request;

	@Before
	public void signInAdmin() {
		signIn("admin", ADMIN_PWD);
	}

	/** Signs in through the service and binds a request whose session holds the user. */
	protected Power_UserVo signIn(String userName, String userPwd) {
		Power_UserVo user = userService.findPowerUserByUserNameAndUserPwd(user(userName, userPwd));
		request = new MockHttpServletRequest();
		request.getSession().setAttribute("CURRENT_USER", user);
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		return user;
	}

	protected static Power_User user(String userName, String userPwd) {
		Power_User user = new Power_User();
		user.setUserName(userName);
		user.setUserPwd(userPwd);
		return user;
	}

	/** Adds an effective user with password "pw" through the service, as the signed-in user. */
	protected Power_User addUser(String userName, Integer roleId, String deptId) {
		Power_User user = user(userName, "pw");
		user.setRoleId(roleId);
		user.setDeptId(deptId);
		user.setEffective(1);
		userService.insertSelective(user);
		return user;
	}

	/** Starts the WebSocket server as the web application does (once), and connects a client under key. */
	protected static BlockingQueue<String> connect(String key) throws Exception {
		synchronized (BaseTest.class) {
			if (!webSocketStarted) {
				new StartFilter().init(null);
				webSocketStarted = true;
			}
		}
		BlockingQueue<String> messages = new LinkedBlockingQueue<>();
		WebSocketClient client = new WebSocketClient(new URI("ws://localhost:8088/" + key)) {
			public void onOpen(ServerHandshake handshake) {
			}

			public void onMessage(String message) {
				messages.add(message);
			}

			public void onClose(int code, String reason, boolean remote) {
			}

			public void onError(Exception ex) {
			}
		};
		boolean open = client.connectBlocking();
		for (int i = 0; !open && i < 20; i++) {
			Thread.sleep(100);
			open = client.reconnectBlocking();
		}
		// The server files the connection just after it answers the handshake.
		Thread.sleep(200);
		return messages;
	}

	protected Power_Menu addMenu(String menuName, String method, String sysFlag, Integer parentId, String sysName) {
		Power_Menu menu = new Power_Menu();
		menu.setMenuName(menuName);
		menu.setMethod(method);
		menu.setSysFlag(sysFlag);
		menu.setParentId(parentId);
		menu.setEffective(1);
		menuService.addMenu(menu, sysName);
		return menu;
	}

	/** Adds an effective role (preview yes, download no) that holds the given menus (a comma list) of a system. */
	protected Integer addRole(String roleName, String sysFlag, String menuIds) {
		Power_Role role = new Power_Role();
		role.setRoleName(roleName);
		role.setEffective(1);
		role.setShowRecord(1);
		role.setDownloadRecord(0);
		roleService.insertSelective(role);
		powerService.addRoleMenu(role.getRoleId(), sysFlag, menuIds);
		return role.getRoleId();
	}

	protected Integer addHospital(String hospitalName) {
		Power_Sys_Dict dict = new Power_Sys_Dict();
		dict.setHospitalName(hospitalName);
		dict.setParentId(0);
		dictService.insertSelective(dict, request);
		return dict.getDictId();
	}

	protected Integer addDept(String deptName, Integer dictId) {
		Power_Dept dept = new Power_Dept();
		dept.setDeptName(deptName);
		dept.setDictId(dictId);
		dept.setEffective(1);
		deptService.insertSelective(dept);
		return dept.getDeptId();
	}

	/** Adds a system of a hospital: its power system (type 权限系统) when deptId is null, else one a department uses. */
	protected Integer addSystem(Integer hospitalId, Integer deptId, String sysFlag, String sysName) {
		Power_Sys_Dict dict = new Power_Sys_Dict();
		dict.setParentId(hospitalId);
		dict.setDeptId(deptId);
		dict.setSysFlag(sysFlag);
		dict.setSysName(sysName);
		dict.setSysType(null == deptId ? "权限系统" : "业务系统");
		dictService.insertSelective(dict, request);
		return dict.getDictId();
	}

	protected static List<List<String>> readXls(MockHttpServletResponse response) throws IOException {
		List<List<String>> rows = new ArrayList<>();
		try (HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()))) {
			for (Row row : workbook.getSheetAt(0)) {
				List<String> cells = new ArrayList<>();
				for (Cell cell : row) {
					cells.add(cell.getStringCellValue());
				}
				rows.add(cells);
			}
		}
		return rows;
	}
}
