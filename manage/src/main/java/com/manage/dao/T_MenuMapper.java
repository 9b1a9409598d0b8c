/*
 * Fetches a single T_Menu row by its Integer id.
 */
package com.manage.dao;

import com.manage.entity.T_Menu;

public interface T_MenuMapper {
	T_Menu selectByPrimaryKey(Integer id);
}
