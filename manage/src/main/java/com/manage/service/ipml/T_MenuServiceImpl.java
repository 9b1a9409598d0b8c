/*
 * Gives menu services a lookup that always reads the T_Menu row with primary key 1.
 */
package com.manage.service.ipml;

import com.manage.dao.T_MenuMapper;
import com.manage.entity.T_Menu;
import com.manage.service.T_MenuService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class T_MenuServiceImpl implements T_MenuService {
	@Autowired
	private T_MenuMapper t_menuMapper;

	@Override
	public T_Menu getRole() {
		// Returns that row whatever the caller wants.
		return t_menuMapper.selectByPrimaryKey(1);
	}

}
