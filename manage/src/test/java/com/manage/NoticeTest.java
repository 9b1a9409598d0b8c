/*
 * Exercises the notice service: types, sending, push messages, receiver and system lookups, export
 * and unread counts. Types and notices are both Power_Notice rows: a type carries a flag and a
 * name, and a notice points to its type through parentId. The service's update both creates and
 * changes rows. Stored notices are read back through the mapper, where a comma-separated receiver
 * list has become one row per receiver. Queues from BaseTest's connect collect the messages pushed
 * under a key, so sending and editing can be checked as they reach receivers.
 */
package com.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.manage.dao.Power_NoticeMapper;
import com.manage.entity.Power_Notice;
import com.manage.entity.Power_User;
import com.manage.service.ipml.Power_NoticeServiceImpl;
import com.manage.vo.PowerTree;
import com.manage.vo.Power_NoticeVo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.ui.ExtendedModelMap;

/** Notices. */
public class NoticeTest extends BaseTest {
	/**
	 * The implementation class is injected, and the mapper reads stored rows directly.
	 */
	@Autowired
	private Power_NoticeServiceImpl noticeService;
	@Autowired
	private Power_NoticeMapper noticeMapper;

	/** Creates a notice type (a row with a flag and a name, receiver all) through the service. */
	private Integer addType(String flag, String name) {
		Power_Notice type = new Power_Notice();
		type.setNoticeTypeFlag(flag);
		type.setNoticeTypeName(name);
		type.setNoticeReceive("all");
		// With no id the update creates the type; its id is then looked up by name, with the flag
		// left null.
		noticeService.update(type, request);
		return noticeService.checkTypeSysFlagOrTypeSysName(null, name).getNoticeId();
	}

	/** Sends a notice of a type to the receivers through the service; gives the stored rows. */
	private List<Power_NoticeVo> send(Integer typeId, String title, String receivers) {
		Power_Notice notice = new Power_Notice();
		notice.setParentId(typeId);
		notice.setNoticeTitle(title);
		notice.setNoticeContent(title + "内容");
		notice.setNoticeReceive(receivers);
		noticeService.update(notice, request);
		Power_NoticeVo filter = new Power_NoticeVo();
		filter.setNoticeTitle(title);
		// Null for the first two arguments and a title filter fetch every stored row of this
		// notice, one per receiver.
		return noticeMapper.selectAllByPowerWithExport(null, null, filter);
	}

	private static List<Integer> ids(List<? extends Power_Notice> notices) {
		return notices.stream().map(Power_Notice::getNoticeId).collect(Collectors.toList());
	}

	@Test
	public void noticeTypes() {
		Integer first = addType("n1a", "N1甲类");
		Integer second = addType("n1b", "N1乙类");
		assertTrue(ids(noticeService.selectNoticeTypeList(null)).containsAll(Arrays.asList(first, second)));
		Power_NoticeVo byId = new Power_NoticeVo();
		byId.setNoticeId(second);
		// Filtering by noticeId returns that one type.
		assertEquals(Arrays.asList(second), ids(noticeService.selectNoticeTypeList(byId)));
		List<PowerTree> tree = noticeService.getNoticeTypeTree();
		// The tree starts with a root node of id 0, and each type hangs under it with its flag
		// carried in sysType.
		assertEquals(0, (int) tree.get(0).getId());
		assertEquals("通知类别列表", tree.get(0).getName());
		PowerTree node = tree.stream().filter(n -> first.equals(n.getId())).findFirst().get();
		assertEquals("N1甲类", node.getName());
		assertEquals("n1a", node.getSysType());
		assertEquals(0, (int) node.getParentId());
		// A match on either the flag or the name finds the type; a match on neither gives null.
		assertEquals(first, noticeService.checkTypeSysFlagOrTypeSysName("n1a", "x").getNoticeId());
		assertEquals(second, noticeService.checkTypeSysFlagOrTypeSysName("x", "N1乙类").getNoticeId());
		assertNull(noticeService.checkTypeSysFlagOrTypeSysName("x", "y"));
	}

	@Test
	public void sendChangeDelete() throws Exception {
		Integer type = addType("power", "N2类");
		// The keys pair the type flag power with a receiver id, or with all.
		BlockingQueue<String> twelve = connect("power_12");
		BlockingQueue<String> thirteen = connect("power_13");
		List<Power_NoticeVo> rows = send(type, "N2主题", "12,13");
		// Receivers 12 and 13 become two rows in list order, each marked sent and unread, with a
		// 19-character timestamp.
		assertEquals(Arrays.asList("12", "13"), rows.stream().map(Power_Notice::getNoticeReceive).collect(Collectors.toList()));
		assertEquals("1", rows.get(0).getNoticeSend());
		assertEquals(0, (int) rows.get(0).getReadFlag());
		assertEquals(19, rows.get(0).getNoticeDate().length());
		// Each receiver is pushed the title, the content and its own row id, joined by &&.
		assertEquals("N2主题&&N2主题内容&&" + rows.get(0).getNoticeId(), twelve.poll(5, TimeUnit.SECONDS));
		assertEquals("N2主题&&N2主题内容&&" + rows.get(1).getNoticeId(), thirteen.poll(5, TimeUnit.SECONDS));

		BlockingQueue<String> all = connect("power_all");
		// The all receiver stays a single row.
		assertEquals(1, send(type, "N2全体", "all").size());
		Power_Notice change = noticeMapper.selectByPrimaryKey(rows.get(0).getNoticeId());
		change.setNoticeTitle("N2新");
		change.setReadFlag(1);
		// Editing the first row pushes a changed-title message with the unchanged content to
		// receiver 12 only; the all queue stays empty for 100 ms.
		noticeService.update(change, request);
		assertEquals("'N2新'主题修改&&N2主题内容&&" + change.getNoticeId(), twelve.poll(5, TimeUnit.SECONDS));
		assertNull(all.poll(100, TimeUnit.MILLISECONDS));

		noticeService.delete(change.getNoticeId());
		assertNull(noticeMapper.selectByPrimaryKey(change.getNoticeId()));
	}

	@Test
	public void systemsAndReceivers() {
		Integer hospital = addHospital("N医院");
		// The power system sits on the hospital itself and nhis on the internal department, while
		// the other hospital's department carries nlis and nhis with no hospital link.
		addSystem(hospital, null, "power", "N权限");
		Integer inner = addDept("N内科", hospital);
		Integer outer = addDept("N外科", hospital);
		addSystem(hospital, inner, "nhis", "NHIS");
		Integer otherDept = addDept("N别科", addHospital("N别院"));
		addSystem(null, otherDept, "nlis", "NLIS");
		addSystem(null, otherDept, "nhis", "NHIS");
		Power_User a = addUser("nuserA", 7, inner.toString());
		Power_User b = addUser("nuserB", 7, outer.toString());
		// nlead shares nuserB's department but holds a different role, which the system checks
		// below tell apart.
		Power_User lead = addUser("nlead", -100, outer.toString());
		Power_User c = addUser("nuserC", 7, otherDept.toString());
		Integer power = addType("power", "N权限类");
		Integer his = addType("nhis", "NHIS类");

		// The default viewer sees all three system flags.
		assertTrue(systems().containsAll(Arrays.asList("power", "nhis", "nlis")));
		// Receivers of the power type include all four users, and user id 1 is not among them.
		List<Integer> receivers = userIds(noticeService.getUserNameListByNoticeTypeId(power, request));
		assertTrue(receivers.containsAll(userIds(Arrays.asList(a, b, lead, c))));
		assertTrue(!receivers.contains(1));
		// Receivers of the nhis type are the two users whose departments carry an nhis system.
		assertEquals(userIds(Arrays.asList(a, c)), userIds(noticeService.getUserNameListByNoticeTypeId(his, request)));

		signIn("nlead", "pw");
		// Each signed-in user sees a different set of systems: nlead both flags in this order,
		// nuserB none, nuserA only the system of its department.
		assertEquals(Arrays.asList("nhis", "power"), systems());
		signIn("nuserB", "pw");
		assertTrue(systems().isEmpty());
		signIn("nuserA", "pw");
		assertEquals(Arrays.asList("nhis"), systems());
		// For nuserA the power receivers shrink to the two users of the other department in its
		// hospital, and the nhis receivers to nuserA itself.
		assertEquals(userIds(Arrays.asList(b, lead)), userIds(noticeService.getUserNameListByNoticeTypeId(power, request)));
		assertEquals(userIds(Arrays.asList(a)), userIds(noticeService.getUserNameListByNoticeTypeId(his, request)));
	}

	/**
	 * loadSys fills the model's dicts entry with Power_Notice rows whose type flag holds a system
	 * flag.
	 */
	private List<String> systems() {
		ExtendedModelMap model = new ExtendedModelMap();
		noticeService.loadSys(request, model);
		@SuppressWarnings("unchecked")
		List<Power_Notice> dicts = (List<Power_Notice>) model.get("dicts");
		return dicts.stream().map(Power_Notice::getNoticeTypeFlag).collect(Collectors.toList());
	}

	private static List<Integer> userIds(List<? extends Power_User> users) {
		return users.stream().map(Power_User::getUserId).collect(Collectors.toList());
	}

	@Test
	public void exportNotices() throws Exception {
		Integer type = addType("n5", "N5类");
		List<Power_NoticeVo> rows = send(type, "N5主题", "12,13");
		MockHttpServletResponse response = new MockHttpServletResponse();
		// Export by a comma-separated id list gives a header plus one row per notice; the sender
		// cell is 1 and the date matches the stored one.
		noticeService.export(null, rows.get(0).getNoticeId() + "," + rows.get(1).getNoticeId(), response, request);
		List<List<String>> sheet = readXls(response);
		assertEquals(Arrays.asList("类型名称", "通知主题", "通知内容", "通知人", "接收人", "通知时间", "已读否", "有效否"), sheet.get(0));
		assertEquals(Arrays.asList("N5类", "N5主题", "N5主题内容", "1", "12", rows.get(0).getNoticeDate(), "未读", "是"), sheet.get(1));
		assertEquals(3, sheet.size());

		noticeService.updateNoticeReadFlag(rows.get(1).getNoticeId());
		Power_NoticeVo filter = new Power_NoticeVo();
		filter.setParentId(type);
		response = new MockHttpServletResponse();
		// With a null id list the type filter picks the rows, and the read flag set just before
		// shows in the seventh column.
		noticeService.export(filter, null, response, request);
		sheet = readXls(response);
		assertEquals(3, sheet.size());
		assertEquals("已读", sheet.get(2).get(6));

		addUser("n5user", 7, "");
		signIn("n5user", "pw");
		response = new MockHttpServletResponse();
		// For the new user, with an empty id list, only the header remains.
		noticeService.export(filter, "", response, request);
		assertEquals(1, readXls(response).size());
	}

	@Test
	public void readFlagAndUnreadCount() {
		Integer type = addType("n6", "N6类");
		// The count is taken first because rows for receiver 61 may already exist.
		int before = noticeService.getUnReadCount(61);
		// The repeated 61 yields two rows for that receiver, so the unread count rises by 2, and
		// reading one lowers it by 1.
		List<Power_NoticeVo> rows = send(type, "N6主题", "61,61,62");
		assertEquals(before + 2, noticeService.getUnReadCount(61));
		noticeService.updateNoticeReadFlag(rows.get(0).getNoticeId());
		assertEquals(1, (int) noticeMapper.selectByPrimaryKey(rows.get(0).getNoticeId()).getReadFlag());
		assertEquals(before + 1, noticeService.getUnReadCount(61));
	}
}
