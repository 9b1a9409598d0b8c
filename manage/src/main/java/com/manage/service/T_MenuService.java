/*
 * Declares one operation, getRole, that returns a T_Menu without arguments.
 */
package com.manage.service;

import com.manage.entity.T_Menu;

public interface T_MenuService {
    T_Menu getRole();
}
