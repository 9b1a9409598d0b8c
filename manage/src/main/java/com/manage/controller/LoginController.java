/*
 * Serves the login page: a GET only renders the "login" view, and a POST checks the submitted name
 * and password and, on a match, stores the user in the HTTP session and registers a timed entry
 * with CacheManager. Every path renders the same "login" view, and only the "message" model
 * attribute tells blank input, a failed lookup and a welcome apart.
 */
package com.manage.controller;

import com.manage.entity.Power_User;
import com.manage.service.Power_UserService;
import com.manage.service.cache.Cache;
import com.manage.service.cache.CacheManager;
import com.manage.vo.Power_UserVo;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * 登录页：StartFilter 把每个请求转到这里
 */
@Controller
public class LoginController {
	/** 登录缓存的有效时间：30 分钟 */
	private static final long TIMEOUT = 30 * 60 * 1000L;

	@Autowired
	private Power_UserService powerUserService;

	@GetMapping("/login")
	public String login() {
		return "login";
	}

	/**
	 * Spring binds request parameters onto powerUser by property name; the checks below read only
	 * userName and userPwd.
	 */
	@PostMapping("/login")
	public String login(Power_User powerUser, HttpSession session, Model model) {
		// Null, empty and whitespace-only values all count as blank, so the database lookup is
		// skipped for them.
		if (StringUtils.isAnyBlank(powerUser.getUserName(), powerUser.getUserPwd())) {
			model.addAttribute("message", "请输入用户名和密码");
			return "login";
		}
		// A null result is the only signal of a failed login; the submitted password is passed on
		// exactly as it was bound from the form.
		Power_UserVo user = powerUserService.findPowerUserByUserNameAndUserPwd(powerUser);
		if (null == user) {
			model.addAttribute("message", "用户名或密码错误");
			return "login";
		}
		// LogServiceImpl.autoInsert reads this same "CURRENT_USER" attribute to fill in the log
		// author.
		session.setAttribute("CURRENT_USER", user);
		// The key is whatever generateUUID returns for the user id. putCache then removes cached
		// entries under other keys with the same user name and adds one to today's login count.
		// TIMEOUT works out to 1,800,000 ms and counts from this login time, not from the last
		// access.
		CacheManager.putCache(powerUserService.generateUUID(user.getUserId()), new Cache(user, System.currentTimeMillis(), TIMEOUT));
		model.addAttribute("message", "欢迎，" + user.getUserName());
		return "login";
	}
}
