/*
 * Checks the two steps of PageData. getRequestParams reads the page number, page size and link
 * from the request and the session user, and calculationPageParams derives page totals,
 * neighbouring pages, the record range, the flags and a window of page codes from the record
 * count. The nums and flags helpers flatten a PageInfo into one string, so each case needs only
 * one assertion.
 */
package com.calbedor.cis4.bean;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class PageDataTest {
	private static PageInfo calc(int allRecords, int curPage, int perPage) {
		PageInfo p = new PageInfo();
		p.setAllRecords(allRecords);
		p.setCurPageCode(curPage);
		p.setPerPageCount(perPage);
		return PageData.calculationPageParams(p);
	}

	private static String nums(PageInfo p) {
		// Order: total pages, current, previous, next, first-last record, records on this page,
		// list of page codes.
		return p.getAllPageCodes() + " " + p.getCurPageCode() + " " + p.getPrePageCode() + " " + p.getNextPageCode()
				+ " " + p.getStartRecord() + "-" + p.getEndRecord() + " " + p.getCurRecords() + " " + p.getPageCode();
	}

	private static String flags(PageInfo p) {
		// Order of flags: home, previous, next, end, middle, go-to-page.
		return "" + p.isHaveHomePageCode() + p.isHavePrePageCode() + p.isHaveNextPageCode() + p.isHaveEndPageCode()
				+ p.isHaveMiddlePageCode() + p.isHaveGoPage();
	}

	@Test
	public void requestToHqlData() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/news/list.do");
		request.addParameter("pageCode", "3");
		SysUser sysUser = new SysUser();
		sysUser.setNumperpage(25);
		User user = new User();
		user.setSysuser(sysUser);
		request.getSession().setAttribute("user", user);
		PageInfo p = PageData.getRequestParams(request);
		// The link is the last segment of the request URI, and the page size comes from the
		// SysUser of the session user.
		assertEquals("list.do", p.getLinkAddress());
		assertEquals(3, p.getPageCodeLength());
		p.setAllRecords(60);
		HqlData hql = new HqlData(PageData.calculationPageParams(p));
		assertEquals(3, hql.getCurPageCode());
		assertEquals(25, hql.getPerPageCount());
		// 60 records at 25 per page make 3 pages; page 3 covers records 51-60, which is 10
		// records.
		assertEquals("3 3 2 3 51-60 10 [1, 2, 3]", nums(p));
	}

	@Test
	public void requestFallbacks() {
		// A URI with no slash gives an empty link, a non-numeric pageCode falls back to page 1,
		// and a missing user or a user without a SysUser gives 10 per page.
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "nopath");
		request.addParameter("pageCode", "x");
		PageInfo p = PageData.getRequestParams(request);
		assertEquals(1, p.getCurPageCode());
		assertEquals(10, p.getPerPageCount());
		assertEquals("", p.getLinkAddress());
		request = new MockHttpServletRequest("GET", "/a/b.do");
		request.getSession().setAttribute("user", new User());
		p = PageData.getRequestParams(request);
		assertEquals(1, p.getCurPageCode());
		assertEquals(10, p.getPerPageCount());
		assertEquals("b.do", p.getLinkAddress());
	}

	@Test
	public void calculation() {
		PageInfo p = calc(45, 2, 10);
		assertEquals("5 2 1 3 11-20 10 [1, 2, 3, 4, 5]", nums(p));
		assertEquals("truetruetruetruetruetrue", flags(p));
		// past the last page; page size below 1 falls back to 10
		p = calc(45, 9, 0);
		// Page 9 is clamped to the last page, 5, and size 0 becomes 10: records 41-45, with the
		// window starting at 2, three pages before 5.
		assertEquals("5 5 4 5 41-45 5 [2, 3, 4, 5]", nums(p));
		assertEquals("truetruefalsefalsetruetrue", flags(p));
		// no records; current page below 1
		p = calc(0, -2, 10);
		assertEquals("0 0 1 0 0-0 0 []", nums(p));
		assertEquals("falsefalsefalsefalsefalsefalse", flags(p));
		// one page only
		assertEquals("falsefalsefalsefalsefalsefalse", flags(calc(7, 1, 10)));
		// page-code window: 3 on each side of the current page
		assertEquals("[2, 3, 4, 5, 6, 7, 8]", calc(100, 5, 10).getPageCode().toString());
	}
}
