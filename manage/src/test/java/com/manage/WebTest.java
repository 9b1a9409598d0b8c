/*
 * Loads the full web context, the application XML plus the MVC XML, to check StartFilter and the
 * login controller. The first test drives a WebSocket client and then calls the filter directly
 * with mock servlet objects, once with the /power context path and once with an empty one. The
 * second test sends requests to /login through MockMvc and checks the model message, the session
 * user and today's login count for admin.
 */
package com.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import com.manage.service.cache.CacheManager;
import com.manage.service.webSocket.StartFilter;
import com.manage.service.webSocket.WsPool;
import com.manage.vo.Power_UserVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/** StartFilter and the sign-in page through spring-mvc.xml. */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:applicationContext.xml"), @ContextConfiguration("classpath:spring-mvc.xml") })
public class WebTest {
	// The context built from both XML files; each test that needs MockMvc builds it from this
	// context.
	@Autowired
	private WebApplicationContext context;

	@Test
	public void startFilterServesWebSocketAndForwardsToLogin() throws Exception {
		// A client connected under power_1 should receive what sendMessageToAll sends to that
		// name. poll waits up to 5 seconds and returns null on timeout, which fails the check.
		BlockingQueue<String> messages = BaseTest.connect("power_1");
		WsPool.sendMessageToAll("power_1", "hello");
		assertEquals("hello", messages.poll(5, TimeUnit.SECONDS));

		MockServletContext servletContext = new MockServletContext();
		// With context path /power, the filter forwards the request to /login instead of passing
		// it on.
		servletContext.setContextPath("/power");
		MockHttpServletResponse response = new MockHttpServletResponse();
		new StartFilter().doFilter(new MockHttpServletRequest(servletContext, "GET", "/power/any"), response, new MockFilterChain());
		assertEquals("/login", response.getForwardedUrl());

		// With an empty context path, the same filter passes the request down the chain, and the
		// chain records it.
		servletContext.setContextPath("");
		MockFilterChain chain = new MockFilterChain();
		new StartFilter().doFilter(new MockHttpServletRequest(servletContext, "GET", "/any"), response, chain);
		assertNotNull(chain.getRequest());
	}

	@Test
	public void loginPage() throws Exception {
		MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
		mvc.perform(get("/login")).andExpect(forwardedUrl("/WEB-INF/views/login.jsp"));
		// A blank password gets the prompt 请输入用户名和密码 (enter user name and password); a wrong one
		// gets 用户名或密码错误 (wrong user name or password).
		mvc.perform(post("/login").param("userName", "admin").param("userPwd", " "))
				.andExpect(model().attribute("message", "请输入用户名和密码"));
		mvc.perform(post("/login").param("userName", "admin").param("userPwd", "wrong"))
				.andExpect(model().attribute("message", "用户名或密码错误"));

		// Today's admin count is read first because CacheManager's static state keeps sign-ins
		// from earlier tests in the JVM; a successful login adds exactly one.
		String day = new SimpleDateFormat("yyyy-M-d").format(new Date());
		Map<String, Integer> counts = CacheManager.getCurrentDayCount(day);
		int logins = null == counts || null == counts.get("admin") ? 0 : counts.get("admin");
		MvcResult result = mvc.perform(post("/login").param("userName", "admin").param("userPwd", BaseTest.ADMIN_PWD))
				.andExpect(model().attribute("message", "欢迎，admin")).andReturn();
		// A successful login stores the signed-in user under the session attribute CURRENT_USER.
		assertEquals("admin", ((Power_UserVo) result.getRequest().getSession().getAttribute("CURRENT_USER")).getUserName());
		assertEquals(logins + 1, (int) CacheManager.getCurrentDayCount(day).get("admin"));
	}
}
