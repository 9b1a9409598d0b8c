/*
 * Turns mapper rows into flat lists of tree nodes and saves which menus a role or user holds. In
 * each node list, every node gets a sequential id and points at its parent through parentId. The
 * tree builders first sort rows into buckets, either by a level field or by which columns are
 * filled, then walk hospitals, their departments or systems, and the roles or users under them,
 * numbering nodes from a local counter. Several methods read the logged-in user from the
 * "CURRENT_USER" session attribute through RequestContextHolder, so they must run on a servlet
 * request thread. The menu-saving methods delete the stored rows for a sysFlag before inserting
 * the new set.
 */
package com.manage.service.ipml;

import com.manage.dao.PowerMapper;
import com.manage.dao.Power_MenuMapper;
import com.manage.dao.Power_Role_MenuMapper;
import com.manage.dao.Power_Sys_DictMapper;
import com.manage.dao.Power_UserMapper;
import com.manage.dao.Power_User_MenuMapper;
import com.manage.entity.Power_Menu;
import com.manage.entity.Power_Role_Menu;
import com.manage.entity.Power_User;
import com.manage.entity.Power_User_Menu;
import com.manage.service.PowerService;
import com.manage.util.Constant;
import com.manage.vo.PowerTree;
import com.manage.vo.Power_Sys_DictVo;
import com.manage.vo.Power_UserAndRoleTree;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
@Transactional
public class PowerServiceImpl implements PowerService{

	@Autowired
	private Power_Sys_DictMapper sysDictMapper;
	
	@Autowired
	private Power_UserMapper userMapper;
	
	@Autowired
	private Power_MenuMapper menuMapper;

	@Autowired
	private Power_Role_MenuMapper roleMenuMapper;
	
	@Autowired
	private Power_User_MenuMapper userMenuMapper;
	
	/**
	 * Source of the level-tagged rows (levels 1 to 5) that getRolePowerTree and getUserPowerTree
	 * regroup into trees.
	 */
	@Autowired
	private PowerMapper powerMapper;
	
	@Override
	public List<Power_Sys_DictVo> selectAllSys() {
		return sysDictMapper.selectAllSys();
	}
	
	@Override
	public List<Power_Menu> getMethodByMenuIdPowerTree(Integer menuId) {
		return menuMapper.selectMethodByMenuIdPowerTree(menuId);
	}

	/**
	 * Builds the role tree: hospital nodes (level 1), each followed by its level-2 nodes with the
	 * hospital's roles under them, then its system nodes (level 4) with the roles of matching
	 * departments under them. Department rows (level 3) only steer which systems and roles are
	 * picked and are not emitted themselves. Node ids restart at 1 on each call, so they identify
	 * nodes within one result only.
	 */
	@Override
	public List<Power_UserAndRoleTree> getRolePowerTree(String key) {

		// getRequestAttributes returns null off a request thread, and the session attribute is
		// cast to Power_User, so this needs a live request whose session holds CURRENT_USER.
		ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		HttpServletRequest request = requestAttributes.getRequest();
		Power_User user = (Power_User)request.getSession().getAttribute("CURRENT_USER");
		List<Power_UserAndRoleTree> treeList = new ArrayList<Power_UserAndRoleTree>();
		List<Power_UserAndRoleTree> userTree = new ArrayList<Power_UserAndRoleTree>();
		// A role id of 0 passes null user and role ids to the mapper; any other role passes the
		// session user's ids. Both branches pass the search key unchanged.
		if(user.getRoleId().equals(0)) {
			userTree = powerMapper.getRoleTree(null, null, key);
		}else {
			userTree = powerMapper.getRoleTree(user.getUserId(), user.getRoleId(), key);
		}
		List<Power_UserAndRoleTree> hosList = new ArrayList<Power_UserAndRoleTree>();
		List<Power_UserAndRoleTree> powerList = new ArrayList<Power_UserAndRoleTree>();
		List<Power_UserAndRoleTree> deptList = new ArrayList<Power_UserAndRoleTree>();
		List<Power_UserAndRoleTree> sysList = new ArrayList<Power_UserAndRoleTree>();
		List<Power_UserAndRoleTree> roleList = new ArrayList<Power_UserAndRoleTree>();
		// Rows are bucketed by getLevel(); a row with a level outside 1 to 5 lands in no bucket
		// and is dropped from the result.
		if(null != userTree && !userTree.isEmpty()) {
			for(Power_UserAndRoleTree tree : userTree) {
				if(tree.getLevel().equals(1)) {
					hosList.add(tree);
				}
				if(tree.getLevel().equals(2)) {
					powerList.add(tree);
				}
				if(tree.getLevel().equals(3)) {
					deptList.add(tree);
				}
				if(tree.getLevel().equals(4)) {
					sysList.add(tree);
				}
				if(tree.getLevel().equals(5)) {
					roleList.add(tree);
				}
			}
		}
		// id is the next free node id. oneLevelId remembers the current hospital node and
		// twoLevelId the latest level-2 or system node; later nodes use these as their parentId.
		if(null != hosList && !hosList.isEmpty()) {
			int id = 1;
			int oneLevelId = 0;
			int twoLevelId = 0;
			for(Power_UserAndRoleTree hos : hosList) {
				Power_UserAndRoleTree tree1 = new Power_UserAndRoleTree();
				BeanUtils.copyProperties(hos, tree1);
				tree1.setId(id);
				oneLevelId = id;
				// The hospital's selfId is cleared on the output node only. The source row hos
				// keeps it, and the matching below compares child parentIds against
				// hos.getSelfId().
				tree1.setSelfId(null);
				treeList.add(tree1);
				
				id ++;
				
				// Keyed by the role's selfId, so level-5 rows under the same hospital with the
				// same selfId collapse to the last one seen.
				Map<Integer,Power_UserAndRoleTree> roleListByHosId = new HashMap<Integer,Power_UserAndRoleTree>();
				if(null != roleList && !roleList.isEmpty()) {
					for(Power_UserAndRoleTree powerRole : roleList) {
						if(null != powerRole.getParentId() && powerRole.getParentId().equals(hos.getSelfId())) {
							roleListByHosId.put(powerRole.getSelfId(), powerRole);
						}
					}
				}
				
				// Each level-2 row whose parentId is this hospital's selfId becomes a child of the
				// hospital node, with its old parentId replaced by the new node id.
				if(null != powerList && !powerList.isEmpty()) {
					for(Power_UserAndRoleTree powerSys : powerList) {
						if(powerSys.getParentId().equals(hos.getSelfId())) {
							Power_UserAndRoleTree tree2 = new Power_UserAndRoleTree();
							BeanUtils.copyProperties(powerSys, tree2);
							tree2.setId(id);
							twoLevelId = id;
							tree2.setParentId(oneLevelId);
							tree2.setSelfId(null);
							treeList.add(tree2);
							
							id ++;
							// Every role collected for the hospital is copied again under each
							// level-2 node, and each copy gets a fresh id. Example: one hospital
							// with two level-2 rows, three roles and no system rows gives 1 + 2 ×
							// (1 + 3) = 9 nodes, with ids 1 to 9. Role order follows HashMap
							// iteration over selfIds, not the order of the query rows.
							if(null != roleListByHosId && !roleListByHosId.isEmpty()) {
								for(Map.Entry<Integer, Power_UserAndRoleTree> entry : roleListByHosId.entrySet()) {
									if(entry.getValue().getParentId().equals(hos.getSelfId())) {
										Power_UserAndRoleTree tree3 = new Power_UserAndRoleTree();
										BeanUtils.copyProperties(entry.getValue(), tree3);
										// Unlike the hospital and level-2 nodes, the role copy
										// keeps its selfId, so the node still carries the role's
										// own id. Its sysFlag is overwritten with the fixed
										// "power" value.
										tree3.setId(id);
										tree3.setParentId(twoLevelId);
										tree3.setSysFlag("power");
										treeList.add(tree3);
										
										id ++;
									}
								}
							}
						}
					}
				}
				
				// Collects system rows for all departments of this hospital keyed by sysFlag. Two
				// system rows with the same flag therefore leave one entry, the last one found.
				Map<String,Power_UserAndRoleTree> sysListByHosDeptId = new HashMap<String,Power_UserAndRoleTree>();
				List<Power_UserAndRoleTree> tempRoleList = new ArrayList<Power_UserAndRoleTree>();
				if(null != deptList && !deptList.isEmpty()) {
					for(Power_UserAndRoleTree dept : deptList) {
						if(dept.getParentId().equals(hos.getSelfId())) {
							// A TreeSet keeps this department's system flags sorted and free of
							// duplicates, which fixes the order of the joined flag string built
							// below.
							Set<String> sysFlagSet = new TreeSet<String>();
							if(null != sysList && !sysList.isEmpty()) {
								for(Power_UserAndRoleTree sys : sysList) {
									// The system row is matched to the department by deptId alone;
									// its parentId is only checked for null here. The hospital
									// match happens later, when systems are emitted.
									if(null != sys.getParentId() && sys.getDeptId().equals(dept.getDeptId())) {
										sysListByHosDeptId.put(sys.getSysFlag(), sys);
										sysFlagSet.add(sys.getSysFlag());
									}
								}
							}
							if(null != roleList && !roleList.isEmpty()) {
								for(Power_UserAndRoleTree role : roleList) {
									String sysFlagStr = "";
									String deptId = role.getDeptId();
									// A role's deptId is either one department id or a
									// comma-separated list. The role is taken for this department
									// when the id equals it or appears as a non-blank list entry.
									if(StringUtils.isNotBlank(deptId)) {
										if(!deptId.contains(",")) {
											if(deptId.equals(dept.getDeptId())) {
												if(null != sysFlagSet && !sysFlagSet.isEmpty()) {
													for(String sysFlag : sysFlagSet) {
														// Joins the department's flags with a trailing
														// comma; for example, sorted flags {"a", "b"} give
														// "a,b,". The copy stores this string so the system
														// loop below can find which systems the role belongs
														// to.
														sysFlagStr += sysFlag + ",";
													}
												}
												// A department with no matching system rows yields
												// an empty string, so its roles are not carried into
												// tempRoleList.
												if(StringUtils.isNotBlank(sysFlagStr)) {
													Power_UserAndRoleTree tempRole = new Power_UserAndRoleTree();
													BeanUtils.copyProperties(role, tempRole);
													tempRole.setSysFlag(sysFlagStr);
													tempRoleList.add(tempRole);
												}
											}
										}else {
											String[] deptIds = deptId.split(",");
											for(String deptStr : deptIds) {
												if(StringUtils.isNotBlank(deptStr) && deptStr.equals(dept.getDeptId())) {
													if(null != sysFlagSet && !sysFlagSet.isEmpty()) {
														for(String sysFlag : sysFlagSet) {
															sysFlagStr += sysFlag + ",";
														}
													}
													if(StringUtils.isNotBlank(sysFlagStr)) {
														Power_UserAndRoleTree tempRole = new Power_UserAndRoleTree();
														BeanUtils.copyProperties(role, tempRole);
														tempRole.setSysFlag(sysFlagStr);
														tempRoleList.add(tempRole);
													}
												}
											}
										}
									}
								}
							}
						}
					}
					
					// Runs once per hospital, after all its departments were scanned. Only systems
					// whose parentId equals this hospital's selfId become children of the hospital
					// node, and each one resets twoLevelId for its role children.
					if(null != sysListByHosDeptId && !sysListByHosDeptId.isEmpty()) {
						for(Map.Entry<String, Power_UserAndRoleTree> sys : sysListByHosDeptId.entrySet()) {
							if(sys.getValue().getParentId().equals(hos.getSelfId())) {
								Power_UserAndRoleTree tree5 = new Power_UserAndRoleTree();
								BeanUtils.copyProperties(sys.getValue(), tree5);
								tree5.setId(id);
								tree5.setParentId(oneLevelId);
								tree5.setSelfId(null);
								treeList.add(tree5);
								twoLevelId = id;
								
								id ++;
								// Takes the role copies whose joined flag list contains this
								// system's flag. They are keyed by role selfId, so a role reached
								// through several departments of the hospital appears once per
								// system.
								Map<Integer,Power_UserAndRoleTree> roleListBySys = new HashMap<Integer,Power_UserAndRoleTree>();
								if(null != roleList && !roleList.isEmpty()) {
									for(Power_UserAndRoleTree role : tempRoleList) {
										String sysFlag = role.getSysFlag();
										if(StringUtils.isNotBlank(sysFlag)) {
											String[] sysFlags = sysFlag.split(",");
											for(String sysFlagStr : sysFlags) {
												if(StringUtils.isNotBlank(sysFlagStr) && sysFlagStr.equals(sys.getValue().getSysFlag())) {
													roleListBySys.put(role.getSelfId(), role);
												}
											}
										}
									}
								}
								if(null != roleListBySys && !roleListBySys.isEmpty()) {
									for(Map.Entry<Integer, Power_UserAndRoleTree> roleBySys : roleListBySys.entrySet()) {
										Power_UserAndRoleTree tree6 = new Power_UserAndRoleTree();
										BeanUtils.copyProperties(roleBySys.getValue(), tree6);
										tree6.setId(id);
										tree6.setParentId(twoLevelId);
										// The joined flag list from tempRoleList is replaced by
										// the single flag of the system this node hangs under.
										tree6.setSysFlag(sys.getValue().getSysFlag());
										treeList.add(tree6);
										
										id ++;
									}
								}
							}
						}
					}
				}
			}
		}
		return treeList;
	}

	
	/**
	 * Returns the effective menus of a system, with checked set to "true" on those the role holds.
	 * Menus the role does not hold keep whatever checked value the mapper returned.
	 */
	@Override
	public List<Power_Menu> getMenuBySysIdAndRoleIdPowerTree(String sysFlag, Integer roleId) {
		List<Power_Menu> menus = menuMapper.selectAll(sysFlag, Constant.EFFECTIVE_YES, roleId);
		// The null check runs first, so only a non-null roleId is unboxed for the != -100 test. A
		// null or any other id takes the role-menu marking path; -100 marks every menu as checked
		// without reading role menus.
		if(null == roleId || roleId != -100) {
			List<Power_Role_Menu> roleMenus = roleMenuMapper.selectRoleMenuByRoleId(roleId);
			if(null != menus && !menus.isEmpty() && null != roleMenus && !roleMenus.isEmpty()) {
				for(int i = 0; i < menus.size(); i++) {
					for(int j = 0; j < roleMenus.size(); j++) {
						// For each menu, scans the role's menus and stops at the first matching
						// menuId; equals compares the Integer values, not references.
						if(menus.get(i).getMenuId().equals(roleMenus.get(j).getMenuId())) {
							menus.get(i).setChecked("true");
							break;
						}
					}
				}
			}
		}else {
			if(null != menus && !menus.isEmpty()) {
				for(int i = 0; i < menus.size(); i++) {
					menus.get(i).setChecked("true");
				}
			}
		}
		
		return menus;
	}

	/**
	 * Replaces a role's menus within one system: the role's rows for sysFlag are deleted first,
	 * then one row per menu id in the comma list is inserted. A blank menus string leaves the role
	 * with no menus for that system.
	 */
	@Override
	public void addRoleMenu(Integer roleId, String sysFlag, String menus) {
		roleMenuMapper.deleteRoleMenuByRoleAndSysFlag(sysFlag, roleId);
		if(StringUtils.isNotBlank(menus)) {
			ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
			HttpServletRequest request = requestAttributes.getRequest();
			Power_User user = (Power_User)request.getSession().getAttribute("CURRENT_USER");
			String userName = user.getUserName();
			// Blank tokens are skipped, so "3,,5," inserts menus 3 and 5. Duplicates are kept:
			// "3,3" yields two rows for menu 3.
			String[] menu = menus.split(",");
			List<Power_Role_Menu> list = new ArrayList<Power_Role_Menu>();
			for(String m : menu) {
				if(StringUtils.isNotBlank(m)) {
					Power_Role_Menu roleMenu = new Power_Role_Menu();
					roleMenu.setCreater(userName);
					roleMenu.setUpdater(userName);
					// Create and update dates are stored as day-precision "yyyy-MM-dd" strings in
					// the default time zone, and both are set to today.
					SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
					roleMenu.setCreateDate(fmt.format(new Date()));
					roleMenu.setUpdateDate(fmt.format(new Date()));
					roleMenu.setRoleId(roleId);
					// A non-numeric token throws NumberFormatException here, which rolls back the
					// delete above under the class-level transaction.
					roleMenu.setMenuId(Integer.valueOf(m));
					list.add(roleMenu);
				}
			}
			roleMenuMapper.simpleInsertRoleMenu(list);
		}
		
	}

	/**
	 * Builds the user tree from level-tagged rows: hospitals, their level-2 nodes with
	 * hospital-level users, and their departments with system nodes and the department's users.
	 * User nodes are emitted only when key is non-blank. Without a key the tree stops at systems,
	 * and isParent records whether users exist beneath.
	 */
	@Override
	public List<Power_UserAndRoleTree> getUserPowerTree(String key) {
		ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		HttpServletRequest request = requestAttributes.getRequest();
		Power_User user = (Power_User)request.getSession().getAttribute("CURRENT_USER");
		List<Power_UserAndRoleTree> treeList = new ArrayList<Power_UserAndRoleTree>();
		List<Power_UserAndRoleTree> userTree = new ArrayList<Power_UserAndRoleTree>();
		// Same split as in getRolePowerTree, but only the user id is passed on; role 0 passes
		// null.
		if(user.getRoleId().equals(0)) {
			userTree = powerMapper.getUserTree(null, key);
		}else {
			userTree = powerMapper.getUserTree(user.getUserId(), key);
		}
		List<Power_UserAndRoleTree> hosList = new ArrayList<Power_UserAndRoleTree>();
		List<Power_UserAndRoleTree> powerList = new ArrayList<Power_UserAndRoleTree>();
		List<Power_UserAndRoleTree> deptList = new ArrayList<Power_UserAndRoleTree>();
		List<Power_UserAndRoleTree> sysList = new ArrayList<Power_UserAndRoleTree>();
		List<Power_UserAndRoleTree> userList = new ArrayList<Power_UserAndRoleTree>();
		if(null != userTree && !userTree.isEmpty()) {
			for(Power_UserAndRoleTree tree : userTree) {
				if(tree.getLevel().equals(1)) {
					hosList.add(tree);
				}
				if(tree.getLevel().equals(2)) {
					powerList.add(tree);
				}
				if(tree.getLevel().equals(3)) {
					deptList.add(tree);
				}
				if(tree.getLevel().equals(4)) {
					sysList.add(tree);
				}
				if(tree.getLevel().equals(5)) {
					userList.add(tree);
				}
			}
		}
		// threeLevelId holds the current system node id, which user nodes under that system use as
		// their parentId.
		if(null != hosList && !hosList.isEmpty()) {
			int id = 1;
			int oneLevelId = 0;
			int twoLevelId = 0;
			int threeLevelId = 0;
			for(Power_UserAndRoleTree hos : hosList) {
				Power_UserAndRoleTree tree1 = new Power_UserAndRoleTree();
				BeanUtils.copyProperties(hos, tree1);
				tree1.setId(id);
				tree1.setSelfId(hos.getSelfId());
				oneLevelId = id;
				treeList.add(tree1);
				
				id ++;
				if(null != powerList && !powerList.isEmpty()) {
					for(Power_UserAndRoleTree powerSys : powerList) {
						if(powerSys.getParentId().equals(hos.getSelfId())) {
							Power_UserAndRoleTree tree2 = new Power_UserAndRoleTree();
							BeanUtils.copyProperties(powerSys, tree2);
							tree2.setId(id);
							twoLevelId = id;
							tree2.setParentId(oneLevelId);
							tree2.setSysFlag(powerSys.getSysFlag());
							// Set to true when any level-5 row belongs to this hospital, even when
							// key is blank and no user node is emitted.
							Boolean isParent = false;
							
							id ++;
							if(null != userList && !userList.isEmpty()) {
								for(Power_UserAndRoleTree powerUser: userList) {
									if(null != powerUser.getParentId() && powerUser.getParentId().equals(hos.getSelfId())) {
										// With a blank key no ids are consumed for users, so nodes
										// after this level-2 node get consecutive ids.
										if(StringUtils.isNotBlank(key)) {
											Power_UserAndRoleTree tree3 = new Power_UserAndRoleTree();
											BeanUtils.copyProperties(powerUser, tree3);
											tree3.setId(id);
											tree3.setParentId(twoLevelId);
											if(StringUtils.isNotBlank(powerUser.getRealName())) {
												// The label joins name and realName with "-": name
												// "u1" and realName "R" give "u1-R", while a blank
												// realName leaves just "u1".
												tree3.setName(powerUser.getName() + "-" + powerUser.getRealName());
												tree3.setNewName(powerUser.getName() + "-" + powerUser.getRealName());
											}else {
												tree3.setName(powerUser.getName());
												tree3.setNewName(powerUser.getName());
											}
											tree3.setSysFlag("power");
											treeList.add(tree3);
											
											id ++;
										}
										isParent = true;
									}
								}
							}
							tree2.setIsParent(isParent);
							// The level-2 node is added after its user children, so in the
							// returned list children can precede their parent. The parent still
							// holds the lower id, since its id was taken before theirs.
							treeList.add(tree2);
							
						}
					}
				}
				
				if(null != deptList && !deptList.isEmpty()) {
					for(Power_UserAndRoleTree dept : deptList) {
						// Department nodes hang under the hospital and reset twoLevelId, which the
						// system nodes below use as their parentId.
						if(dept.getParentId().equals(hos.getSelfId())) {
							Power_UserAndRoleTree tree4 = new Power_UserAndRoleTree();
							BeanUtils.copyProperties(dept, tree4);
							tree4.setId(id);
							twoLevelId = id;
							tree4.setParentId(oneLevelId);
							// deptId is a string in the row but must parse as an integer here, or
							// Integer.valueOf throws NumberFormatException.
							tree4.setSelfId(Integer.valueOf(dept.getDeptId()));
							treeList.add(tree4);
							
							id ++;
						}
						// This loop runs for every department row, not only those of the current
						// hospital. The condition below keeps only systems whose deptId and
						// parentId match this department and hospital, and they hang under
						// twoLevelId, the latest department node.
						if(null != sysList && !sysList.isEmpty()) {
							for(Power_UserAndRoleTree sys : sysList) {
								if(null != sys.getParentId() && sys.getDeptId().equals(dept.getDeptId()) && sys.getParentId().equals(hos.getSelfId())) {
									Power_UserAndRoleTree tree5 = new Power_UserAndRoleTree();
									BeanUtils.copyProperties(sys, tree5);
									tree5.setId(id);
									tree5.setParentId(twoLevelId);
									tree5.setSysFlag(sys.getSysFlag());
									threeLevelId = id;
									
									id ++;
									Boolean isParent = false;
									if(null != userList && !userList.isEmpty()) {
										for(Power_UserAndRoleTree users : userList) {
											String deptId = users.getDeptId();
											if(StringUtils.isNotBlank(deptId)) {
												// Users are matched to the department by deptId
												// only, either as an exact single id or as an entry
												// in a comma-separated list; the user row's hospital
												// is not compared.
												if(!deptId.contains(",")) {
													if(deptId.equals(dept.getDeptId())) {
														isParent = true;
														if(StringUtils.isNotBlank(key)) {
															// In this single-department branch, id advances both
															// before and after the node, so one id is left
															// unused per user. Example: with threeLevelId 5 and
															// id 6, the user gets 7 and the next node gets 8.
															// Ids stay unique but not contiguous; the comma-list
															// branch below skips none.
															id ++;
															Power_UserAndRoleTree tree6 = new Power_UserAndRoleTree();
															BeanUtils.copyProperties(users, tree6);
															tree6.setId(id);
															tree6.setParentId(threeLevelId);
															if(StringUtils.isNotBlank(users.getRealName())) {
																tree6.setName(users.getName() + "-" + users.getRealName());
																tree6.setNewName(users.getName() + "-" + users.getRealName());
															}else {
																tree6.setName(users.getName());
																tree6.setNewName(users.getName());
															}
															tree6.setSysFlag(sys.getSysFlag());
															treeList.add(tree6);
															
															id ++;
														}
													}
												}else {
													String[] deptIds = deptId.split(",");
													for(String deptStr : deptIds) {
														if(StringUtils.isNotBlank(deptStr) && deptStr.equals(dept.getDeptId())) {
															if(StringUtils.isNotBlank(key)) {
																Power_UserAndRoleTree tree7 = new Power_UserAndRoleTree();
																BeanUtils.copyProperties(users, tree7);
																tree7.setId(id);
																tree7.setParentId(threeLevelId);
																if(StringUtils.isNotBlank(users.getRealName())) {
																	tree7.setName(users.getName() + "-" + users.getRealName());
																	tree7.setNewName(users.getName() + "-" + users.getRealName());
																}else {
																	tree7.setName(users.getName());
																	tree7.setNewName(users.getName());
																}
																tree7.setSysFlag(sys.getSysFlag());
																treeList.add(tree7);
																
																id ++;
															}
															isParent = true;
														}
													}
												}
											}
										}
									}
									// As with level-2 nodes, the system node is added after its
									// users but holds the lower id.
									tree5.setIsParent(isParent);
									treeList.add(tree5);
								}
							}
						}
					}
				}
			}
		}
		return treeList;
	}

	@Override
	public List<Power_UserAndRoleTree> getUserTreeByHospitalId(Integer hospitalId) {
		List<Power_User> userList = userMapper.getUserTreeByHospitalId(hospitalId);
		List<Power_UserAndRoleTree> treeList = new ArrayList<Power_UserAndRoleTree>();
		if(null != userList && !userList.isEmpty()) {
			for(Power_User users : userList) {
				Power_UserAndRoleTree tree6 = new Power_UserAndRoleTree();
				if(StringUtils.isNotBlank(users.getName())) {
					tree6.setName(users.getUserName() + "-" + users.getName());
					tree6.setNewName(users.getUserName() + "-" + users.getName());
				}else {
					tree6.setName(users.getUserName());
					tree6.setNewName(users.getUserName());
				}
				tree6.setSelfId(users.getUserId());
				treeList.add(tree6);
			}
		}
		return treeList;
	}

	@Override
	public List<Power_UserAndRoleTree> getUserTreeByDeptId(Integer deptId) {
		List<Power_User> userList = userMapper.getUserTreeByDeptId(deptId);
		List<Power_UserAndRoleTree> treeList = new ArrayList<Power_UserAndRoleTree>();
		if(null != userList && !userList.isEmpty()) {
			for(Power_User users : userList) {
				Power_UserAndRoleTree tree6 = new Power_UserAndRoleTree();
				if(StringUtils.isNotBlank(users.getName())) {
					tree6.setName(users.getUserName() + "-" + users.getName());
					tree6.setNewName(users.getUserName() + "-" + users.getName());
				}else {
					tree6.setName(users.getUserName());
					tree6.setNewName(users.getUserName());
				}
				tree6.setSelfId(users.getUserId());
				treeList.add(tree6);
			}
		}
		return treeList;
	}
	
	@Override
	public List<Power_Menu> getMenuBySysIdAndUerIdPowerTree(String sysFlag, Integer userId) {
		// userId must name an existing user, because the next line reads the result's role id.
		Power_User user = userMapper.selectByPrimaryKey(userId);
		List<Power_Menu> menus = menuMapper.selectAll(sysFlag, Constant.EFFECTIVE_YES, user.getRoleId());
		// A user whose role id is -100 gets every menu checked; a null or other role id goes
		// through the per-menu match below.
		if(null == user.getRoleId() || user.getRoleId() != -100) {
			List<Power_User_Menu> userMenus = userMenuMapper.selectUserAndRoleMenuPower(sysFlag, userId);
			if(null != menus && !menus.isEmpty() && null != userMenus && !userMenus.isEmpty()) {
				for(int i = 0; i < menus.size(); i++) {
					for(int j = 0; j < userMenus.size(); j++) {
						if(menus.get(i).getMenuId().equals(userMenus.get(j).getMenuId())) {
							menus.get(i).setChecked("true");
							break;
						}
					}
				}
			}
		}else {
			if(null != menus && !menus.isEmpty()) {
				for(int i = 0; i < menus.size(); i++) {
					menus.get(i).setChecked("true");
				}
			}
		}
		
		return menus;
	}

	@Override
	public void addUserMenu(Integer userId,  String sysFlag, String menus) {
		ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		HttpServletRequest request = requestAttributes.getRequest();
		Power_User user = (Power_User)request.getSession().getAttribute("CURRENT_USER");
		String userName = user.getUserName();
		
		// Deleting before the inserts keeps them from stacking on rows left by a previous call for
		// the same system.
		userMenuMapper.deleteUserMenuByUserIdAndSysFlag(sysFlag, userId);
		
		Power_User power_user = userMapper.selectByPrimaryKey(userId);
		// The target user's role, not the session user's, decides the baseline set of menus.
		List<Power_Role_Menu> rolePowers = roleMenuMapper.selectRoleMenuPower(sysFlag, power_user.getRoleId());
		if(null != rolePowers && !rolePowers.isEmpty()) {
			// With nothing submitted, each role menu is stored with flag 0, so every role menu
			// counts as left out.
			if(StringUtils.isBlank(menus)) {
				List<Power_User_Menu> list = new ArrayList<Power_User_Menu>();
				for(int i = 0; i < rolePowers.size(); i++) {
					list.add(addUserFunction(userName, userId, rolePowers.get(i).getMenuId().toString(),0));
				}
				userMenuMapper.simpleInsertUserMenu(list);
			}else {
				List<String> roles = new ArrayList<String>();
				List<String> users = new ArrayList<String>();
				for(int i = 0; i < rolePowers.size(); i++) {
					roles.add(rolePowers.get(i).getMenuId().toString());
				}
				
				String[] menu = menus.split(",");
				users = Arrays.asList(menu); 
				
				// Arrays.asList gives a fixed-size list whose removeAll throws
				// UnsupportedOperationException when it has something to remove, hence the copy.
				// Comparison is by exact string. Example: role menus {"1","2","3"} and submission
				// "2,3,4" give inserts {"4"} and deletes {"1"}; "04" would not match "4".
				Collection<String> inserts = new ArrayList<String>(users);
		        inserts.removeAll(roles);
		        if(null != inserts && !inserts.isEmpty()) {
		        	
		        	List<Power_User_Menu> list = new ArrayList<Power_User_Menu>();
		        	for(String insertMenu : inserts) {
		        		if(StringUtils.isNotBlank(insertMenu)) {
		        			list.add(addUserFunction(userName, userId, insertMenu,1));
		        		}
		        	}
		        	userMenuMapper.simpleInsertUserMenu(list);
		        }
				
				// Role menus absent from the submission are stored with flag 0; menus present in
				// both lists get no row.
				Collection<String> deletes = new ArrayList<String>(roles);
				deletes.removeAll(users);
		        if(null != deletes && !deletes.isEmpty()) {
		        	
		        	List<Power_User_Menu> list = new ArrayList<Power_User_Menu>();
		        	for(String deleteMenu : deletes) {
		        		if(StringUtils.isNotBlank(deleteMenu)) {
		        			list.add(addUserFunction(userName, userId, deleteMenu,0));
		        		}
		        	}
		        	userMenuMapper.simpleInsertUserMenu(list);
		        }
			}
			
		}else {
			// A role with no menus for the system leaves nothing to compare against, so each
			// non-blank submitted id is stored with flag 1. A blank submission stores nothing.
			if(StringUtils.isNotBlank(menus)) {
				
				String[] menu = menus.split(",");
				List<Power_User_Menu> list = new ArrayList<Power_User_Menu>();
				for(String insertMenu : menu) {
					if(StringUtils.isNotBlank(insertMenu)) {
						list.add(addUserFunction(userName, userId, insertMenu,1));
		        			
					}
				}
				userMenuMapper.simpleInsertUserMenu(list);
			}
		}
	}
	
	/**
	 * Builds one unsaved user-menu row with the audit name, today's date as "yyyy-MM-dd" for both
	 * create and update, and the given flag.
	 */
	private Power_User_Menu addUserFunction(String userName, Integer userId, String menu, Integer flag) {
		Power_User_Menu userMenu = new Power_User_Menu();
		userMenu.setCreater(userName);
		userMenu.setUpdater(userName);
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		userMenu.setCreateDate(fmt.format(new Date()));
		userMenu.setUpdateDate(fmt.format(new Date()));
		userMenu.setUserId(userId);
		// A non-numeric menu string throws NumberFormatException here, rolling back the earlier
		// delete in addUserMenu.
		userMenu.setMenuId(Integer.valueOf(menu));
		userMenu.setFlag(flag);
		return userMenu;
	}

	/**
	 * Builds a three-level tree for one system: hospitals, then departments that have a row for
	 * sysFlag, then role entries taken from rows without a dictId. Hospital nodes carry no
	 * parentId. Ids start at 1 because the counter is incremented before each use.
	 */
	@Override
	public List<PowerTree> getRolePowerTreeBySysFlag(String sysFlag, Power_User user) {
		List<Power_Sys_DictVo> dicts = new ArrayList<Power_Sys_DictVo>();
		// roleId is unboxed for this comparison, so it must not be null. Role 0 reads through
		// selectAllByAdmin; other roles pass their user and role ids to selectAllByHosRoleId.
		if(user.getRoleId() == 0){
			dicts = sysDictMapper.selectAllByAdmin();
		}else {
			dicts = sysDictMapper.selectAllByHosRoleId(user.getUserId(), user.getRoleId(), null);
		}
		
		List<Power_Sys_DictVo> userList = new ArrayList<Power_Sys_DictVo>();
		List<PowerTree> treeList = new ArrayList<PowerTree>();
		int id = 0;
		int oneLevel = 0;
		int twoLevel = 0;
		// Hospitals are rows with a non-blank hospitalName, keyed by dictId, so rows sharing a
		// dictId give one node. The same pass sets aside rows with a null dictId, which supply the
		// role entries.
		Map<Integer, String> hospitalNameSet = new HashMap<Integer, String>();
		if(null != dicts && !dicts.isEmpty()) {
			for(int i = 0; i < dicts.size(); i++) {
				if(StringUtils.isNotBlank(dicts.get(i).getHospitalName())) {
					hospitalNameSet.put(dicts.get(i).getDictId(), dicts.get(i).getHospitalName());
				}
				if(null == dicts.get(i).getDictId()) {
					userList.add(dicts.get(i));
				}
			}
		}
		if(null != hospitalNameSet && !hospitalNameSet.isEmpty()) {
			for(Integer hosKey : hospitalNameSet.keySet()) {
				Map<String, String> deptNameSet = new HashMap<String, String>();
				Set<Integer> deptIds = new TreeSet<Integer>();
				id ++;
				oneLevel = id;
				PowerTree tree1 = new PowerTree();
				tree1.setId(id);
				tree1.setName(hospitalNameSet.get(hosKey));
				treeList.add(tree1);
				// A department qualifies when some row of this hospital carries sysFlag and a
				// non-null dictDeptId; the TreeSet drops duplicate ids.
				for(int i = 0; i < dicts.size(); i++) {
					if(StringUtils.isNotBlank(dicts.get(i).getSysFlag()) && dicts.get(i).getSysFlag().equals(sysFlag) && dicts.get(i).getParentId().equals(hosKey) && null != dicts.get(i).getDictDeptId()) {
						deptIds.add(dicts.get(i).getDictDeptId());
					}
				}
				if(null != deptIds && !deptIds.isEmpty()) {
					for(Integer deptId : deptIds) {
						for(int i = 0; i < dicts.size(); i++) {
							// The department's name comes from rows whose deptIds string equals
							// the id in decimal form, so department 12 matches deptIds "12" but
							// not "12,13". A department with no such named row gets no node.
							if(StringUtils.isNotBlank(dicts.get(i).getDeptIds()) && dicts.get(i).getDeptIds().equals(deptId.toString()) && StringUtils.isNotBlank(dicts.get(i).getDeptName())) {
								deptNameSet.put(dicts.get(i).getDeptIds(), dicts.get(i).getDeptName());
							}
						}
					}
					if(null != deptNameSet && !deptNameSet.isEmpty()) {
						for(String key : deptNameSet.keySet()) {
							Map<Integer,String> roleMap = new HashMap<Integer,String>();
							id ++;
							twoLevel = id;
							PowerTree tree2 = new PowerTree();
							tree2.setId(id);
							tree2.setParentId(oneLevel);
							tree2.setName(deptNameSet.get(key));
							treeList.add(tree2);
							
							if(null != userList && !userList.isEmpty()) {
								for(int j = 0; j < userList.size(); j++) {
									// Role rows are those with a non-blank sysType whose deptIds,
									// single or comma-separated, include this department. The map
									// key is the row's parentId and the label is its sysType, so
									// rows with the same parentId leave one entry.
									if(StringUtils.isNoneBlank(userList.get(j).getSysType())) {
										String deptIdss = userList.get(j).getDeptIds();
										if(StringUtils.isNotBlank(deptIdss)) {
											if(!deptIdss.contains(",")) {
												if(deptIdss.equals(key)) {
													roleMap.put(userList.get(j).getParentId(), userList.get(j).getSysType());
												}
											}else {
												String[] deptIdsss = deptIdss.split(",");
												for(String deptId : deptIdsss) {
													if(StringUtils.isNotBlank(deptId) && deptId.equals(key)) {
														roleMap.put(userList.get(j).getParentId(), userList.get(j).getSysType());
													}
												}
											}
											
										}
										
									}
								}
							}
							
							// Each role node takes the map key as its selfId and the department
							// node as its parent.
							for(Integer roleId : roleMap.keySet()) {
								id ++;
								PowerTree tree3 = new PowerTree();
								tree3.setId(id);
								tree3.setParentId(twoLevel);
								tree3.setName(roleMap.get(roleId));
								tree3.setSelfId(roleId);
								treeList.add(tree3);
							}
						}
					}
				}
			}
		}
		return treeList;
		
	}

	@Override
	public List<PowerTree> getUserPowerTreeBySysFlag(String sysFlag, Power_User user) {
		List<Power_Sys_DictVo> dicts = new ArrayList<Power_Sys_DictVo>();
		if(user.getRoleId() == 0){
			dicts = sysDictMapper.selectAllByAdmin();
		}else {
			dicts = sysDictMapper.selectAllByHosRoleId(user.getUserId(), null, null);
		}
		
		List<Power_Sys_DictVo> userList = new ArrayList<Power_Sys_DictVo>();
		List<PowerTree> treeList = new ArrayList<PowerTree>();
		int id = 0;
		int oneLevel = 0;
		int twoLevel = 0;
		Map<Integer, String> hospitalNameSet = new HashMap<Integer, String>();
		if(null != dicts && !dicts.isEmpty()) {
			for(int i = 0; i < dicts.size(); i++) {
				if(StringUtils.isNotBlank(dicts.get(i).getHospitalName())) {
					hospitalNameSet.put(dicts.get(i).getDictId(), dicts.get(i).getHospitalName());
				}
				if(null == dicts.get(i).getDictId()) {
					userList.add(dicts.get(i));
				}
			}
		}
		if(null != hospitalNameSet && !hospitalNameSet.isEmpty()) {
			for(Integer hosKey : hospitalNameSet.keySet()) {
				Map<String, String> deptNameSet = new HashMap<String, String>();
				Set<Integer> deptIds = new TreeSet<Integer>();
				id ++;
				oneLevel = id;
				PowerTree tree1 = new PowerTree();
				tree1.setId(id);
				tree1.setName(hospitalNameSet.get(hosKey));
				treeList.add(tree1);
				for(int i = 0; i < dicts.size(); i++) {
					if(StringUtils.isNotBlank(dicts.get(i).getSysFlag()) && dicts.get(i).getSysFlag().equals(sysFlag) && dicts.get(i).getParentId().equals(hosKey) && null != dicts.get(i).getDictDeptId()) {
						deptIds.add(dicts.get(i).getDictDeptId());
					}
				}
				if(null != deptIds && !deptIds.isEmpty()) {
					for(Integer deptId : deptIds) {
						for(int i = 0; i < dicts.size(); i++) {
							if(StringUtils.isNotBlank(dicts.get(i).getDeptIds()) && dicts.get(i).getDeptIds().equals(deptId.toString()) && StringUtils.isNotBlank(dicts.get(i).getDeptName())) {
								deptNameSet.put(dicts.get(i).getDeptIds(), dicts.get(i).getDeptName());
							}
						}
					}
					if(null != deptNameSet && !deptNameSet.isEmpty()) {
						for(String key : deptNameSet.keySet()) {
							Map<Integer,Power_Sys_DictVo> roleMap = new HashMap<Integer,Power_Sys_DictVo>();
							id ++;
							twoLevel = id;
							PowerTree tree2 = new PowerTree();
							tree2.setId(id);
							tree2.setParentId(oneLevel);
							tree2.setName(deptNameSet.get(key));
							treeList.add(tree2);
							
							if(null != userList && !userList.isEmpty()) {
								for(int j = 0; j < userList.size(); j++) {
									// User rows are those without a dictId and with a non-blank
									// dictArea; they are matched to departments as in the role
									// version.
									if(StringUtils.isNoneBlank(userList.get(j).getDictArea())) {
										String deptIdss = userList.get(j).getDeptIds();
										if(StringUtils.isNotBlank(deptIdss)) {
											if(!deptIdss.contains(",")) {
												if(deptIdss.equals(key)) {
													// sysName must parse as an integer here. The parsed
													// value keys the map, so rows with the same sysName
													// keep only the last, and it later becomes the
													// node's selfId.
													roleMap.put(Integer.valueOf(userList.get(j).getSysName()), userList.get(j));
												}
											}else {
												String[] deptIdsss = deptIdss.split(",");
												for(String deptId : deptIdsss) {
													if(StringUtils.isNotBlank(deptId) && deptId.equals(key)) {
														roleMap.put(Integer.valueOf(userList.get(j).getSysName()), userList.get(j));
													}
												}
											}
											
										}
										
									}
								}
								
								for(Map.Entry<Integer,Power_Sys_DictVo> map : roleMap.entrySet()) {
									id ++;
									PowerTree tree4 = new PowerTree();
									tree4.setId(id);
									tree4.setParentId(twoLevel);
									// The label is userName, "-", dictArea, then hospitalTel in
									// parentheses when present, e.g. "u-A(1)" or "u-A".
									if(StringUtils.isNotBlank(map.getValue().getHospitalTel())) {
										tree4.setName(map.getValue().getUserName() + "-" + map.getValue().getDictArea() + "(" + map.getValue().getHospitalTel() + ")");
									}else {
										tree4.setName(map.getValue().getUserName() + "-" + map.getValue().getDictArea());
									}
									tree4.setSelfId(map.getKey());
									// The row's parentId is stored as roleId on the node.
									tree4.setRoleId(map.getValue().getParentId());
									treeList.add(tree4);
								}
							}
							
							
							
						}
					}
				}
			}
		}
		return treeList;
	}

	@Override
	public List<PowerTree> getDictPowerTree(String content) {
		ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		HttpServletRequest request = requestAttributes.getRequest();
		Power_User user = (Power_User)request.getSession().getAttribute("CURRENT_USER");
		List<Power_Sys_DictVo> dicts = new ArrayList<Power_Sys_DictVo>();
		
		if(user.getRoleId() == 0) {
			dicts = sysDictMapper.selectAll(content);
		}else if(user.getRoleId() == -100) {
			dicts = sysDictMapper.selectAllByHosRoleId(user.getUserId(), null, content);
		
		}else {
			dicts = sysDictMapper.selectAllByUserId(user.getUserId(), content);
		}
		
		List<PowerTree> treeList = new ArrayList<PowerTree>();
		// Root node with id 1 and selfId 0; every hospital node points to it through parentId 1.
		PowerTree tree = new PowerTree();
		tree.setId(1);
		tree.setSelfId(0);
		tree.setName("医院列表");
		treeList.add(tree);
		// Starts at 1 because the root took id 1, so the first hospital gets 2.
		int id = 1;
		int oneLevel = 0;
		int twoLevel = 0;
		Map<Integer, String> hospitalNameSet = new HashMap<Integer, String>();
		if(null != dicts && !dicts.isEmpty()) {
			for(int i = 0; i < dicts.size(); i++) {
				if(StringUtils.isNotBlank(dicts.get(i).getHospitalName())) {
					// Hospitals come from rows with a non-blank hospitalName, keyed by dictId;
					// that dictId becomes the hospital node's selfId.
					hospitalNameSet.put(dicts.get(i).getDictId(), dicts.get(i).getHospitalName());
				}
			}
		}
		if(null != hospitalNameSet && !hospitalNameSet.isEmpty()) {
			for(Integer hosKey : hospitalNameSet.keySet()) {
				Map<Integer, String> deptNameSet = new HashMap<Integer, String>();
				// Per hospital, collects the system rows whose sysType equals the fixed literal,
				// keyed by dictId. These hang directly under the hospital, ahead of its
				// departments.
				Map<Integer, Power_Sys_DictVo> powerSysNameSet = new HashMap<Integer, Power_Sys_DictVo>();
				id ++;
				oneLevel = id;
				PowerTree tree1 = new PowerTree();
				tree1.setId(id);
				tree1.setParentId(1);
				tree1.setSelfId(hosKey);
				tree1.setName(hospitalNameSet.get(hosKey));
				treeList.add(tree1);
				for(int i = 0; i < dicts.size(); i++) {
					// A row with a null getParentId() belongs to no hospital.
					if(hosKey.equals(dicts.get(i).getParentId())) {
						String deptName = dicts.get(i).getDeptName();
						if(StringUtils.isNoneBlank(deptName)) {
							// Department names are keyed by getDeptId(), while the system lookup
							// below matches getDictDeptId() against that same key.
							deptNameSet.put(dicts.get(i).getDeptId(), dicts.get(i).getDeptName());
						}
					}
					if(dicts.get(i).getParentId() != null && StringUtils.isNotBlank(dicts.get(i).getSysFlag()) && dicts.get(i).getParentId().equals(hosKey) && "权限系统".equals(dicts.get(i).getSysType())) {
						powerSysNameSet.put(dicts.get(i).getDictId(), dicts.get(i));
					}
					
				}
				
				// Each such system node carries the row's sysType and uses sysName for both name
				// and newName.
				if(null != powerSysNameSet && !powerSysNameSet.isEmpty()) {
					for(Integer key : powerSysNameSet.keySet()) {
						id ++;
						twoLevel = id;
						PowerTree tree20 = new PowerTree();
						tree20.setId(id);
						tree20.setParentId(oneLevel);
						tree20.setSelfId(key);
						tree20.setSysType(powerSysNameSet.get(key).getSysType());
						tree20.setName(powerSysNameSet.get(key).getSysName());
						tree20.setNewName(powerSysNameSet.get(key).getSysName());
						treeList.add(tree20);
					}
				}
				
				if(null != deptNameSet && !deptNameSet.isEmpty()) {
					for(Integer key : deptNameSet.keySet()) {
						Map<Integer, String> sysNameSet = new HashMap<Integer, String>();
						id ++;
						twoLevel = id;
						PowerTree tree2 = new PowerTree();
						tree2.setId(id);
						tree2.setParentId(oneLevel);
						tree2.setName(deptNameSet.get(key));
						// department nodes use the negated department id to avoid clashing with dict ids
						tree2.setSelfId(0 - key);
						treeList.add(tree2);
						for(int i = 0; i < dicts.size(); i++) {
							// A system row belongs to the department when its dictDeptId equals
							// the department key and its parentId is this hospital. Rows with a
							// blank sysName are skipped.
							if(dicts.get(i).getDictDeptId() != null && dicts.get(i).getDictDeptId().equals(key) && dicts.get(i).getParentId() != null && dicts.get(i).getParentId().equals(hosKey) ) {
								String sysName = dicts.get(i).getSysName();
								if(StringUtils.isNoneBlank(sysName)) {
									sysNameSet.put(dicts.get(i).getDictId(), sysName);
								}
							}
						}
						if(null != sysNameSet && !sysNameSet.isEmpty()) {
							for(Integer dictId : sysNameSet.keySet()) {
								id ++;
								PowerTree tree3 = new PowerTree();
								tree3.setId(id);
								tree3.setParentId(twoLevel);
								tree3.setName(sysNameSet.get(dictId));
								// selfId is the row's dictId, while the department parent carries
								// the negated department id; for example, department 7 has selfId
								// -7.
								tree3.setSelfId(dictId);
								treeList.add(tree3);
							}
						}
					}
				}
			}
		}
		return treeList;
	}
}
