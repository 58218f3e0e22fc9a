/*
 * Turns raw paging input into everything a page view needs. getRequestParams builds a PageInfo
 * from the request's pageCode parameter, the last segment of the request URI and the logged-in
 * user's page size. calculationPageParams then clamps the page number and size, derives the page
 * count, previous and next pages, and the first and last record numbers. It also builds the list
 * of nearby page links and sets the show/hide flags. allRecords must be set on the PageInfo before
 * calculationPageParams runs, because every derived value depends on it.
 */
package com.calbedor.cis4.bean;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/*
 * 分页数据处理类
 */
public class PageData {
    /**
     * 页面参数计算
     * @param 分页数据实体<PageInfo> pageInfo
     * @return 计算好的PageInfo
     */
    public static PageInfo calculationPageParams(PageInfo pageInfo) {
        // 分页信息为空处理
        if (pageInfo == null) {
            // A null argument is replaced by a fresh PageInfo, which has zero records, so the
            // method still returns a usable object.
            pageInfo = new PageInfo();
        }
        // 默认显示分页参数
        pageInfo.setShowRecord(true); // 显示记录
        pageInfo.setShowPageCode(true); // 显示页码
        /** 基本参数处理开始 * */
        // 设置默认当前页
        if (pageInfo.getCurPageCode() < 1) {
            pageInfo.setCurPageCode(1);
        }
        // 设置默认每页显示的条数
        if (pageInfo.getPerPageCount() < 1) {
            // A size of 0 would make the division and modulo below throw ArithmeticException, so
            // any size below 1 is forced to 10.
            pageInfo.setPerPageCount(10);
        }
        // 总页数计算
        pageInfo.setAllPageCodes(pageInfo.getAllRecords() / pageInfo.getPerPageCount());
        // 有余数时总页数加一
        if (pageInfo.getAllRecords() % pageInfo.getPerPageCount() != 0) {
            // Ceiling division: 25 records at 10 per page give 25/10 = 2, plus 1 for the
            // remainder, so 3 pages.
            pageInfo.setAllPageCodes(pageInfo.getAllPageCodes() + 1);
        }
        // 总页数判断处理,当前页大于总页数的情况
        if (pageInfo.getCurPageCode() > pageInfo.getAllPageCodes()) {
            // Runs after the page count is known, so a requested page 5 of 3 becomes 3. With zero
            // records the page count is 0, so the current page becomes 0.
            pageInfo.setCurPageCode(pageInfo.getAllPageCodes());
        }
        // 上页页码计算
        pageInfo.setPrePageCode(pageInfo.getCurPageCode() - 1);
        // 上页页码合法判断
        if (pageInfo.getPrePageCode() < 1) {
            pageInfo.setPrePageCode(1);
        }
        // 下页页码计算
        pageInfo.setNextPageCode(pageInfo.getCurPageCode() + 1);
        // 下页页码合法判断
        if (pageInfo.getNextPageCode() > pageInfo.getAllPageCodes()) {
            // With 3 pages and the current page at 3, next would be 4 and is clamped back to 3.
            pageInfo.setNextPageCode(pageInfo.getAllPageCodes());
        }
        // 当前页的起始条数
        pageInfo.setStartRecord((pageInfo.getCurPageCode() * pageInfo.getPerPageCount()) - pageInfo.getPerPageCount() + 1);
        // 判断起始条数
        if (pageInfo.getStartRecord() < 0) {
            // With zero records the current page is 0, giving 0*10-10+1 = -9, which is raised to 0
            // here.
            pageInfo.setStartRecord(0);
        }
        // 当前页的结尾条数
        pageInfo.setEndRecord(pageInfo.getStartRecord() + pageInfo.getPerPageCount() - 1);
        // 判断结尾条数
        if (pageInfo.getEndRecord() > pageInfo.getAllRecords()) {
            // For page 3 of 25 records at 10 per page, the start is 21 and the end is 30, capped
            // here to 25.
            pageInfo.setEndRecord(pageInfo.getAllRecords());
        }
        // 当前页应该显示的总条数
        // 总条数为零
        if (pageInfo.getAllRecords() == 0) {
            // This is handled separately because start and end are both 0 when there are no
            // records, and end-start+1 would report 1.
            pageInfo.setCurRecords(0);
        } else {
            // 总条数不为零
            pageInfo.setCurRecords(pageInfo.getEndRecord() - pageInfo.getStartRecord() + 1);
        }
        // 显示的页码集合
        pageInfo.setPageCode(new ArrayList());
        // The window spans pageCodeLength pages on each side of the current page, clipped to
        // 1..allPageCodes. For page 5 of 20 with length 3 this gives pages 2 to 8.
        if (pageInfo.getPageCodeLength() > 0) {
            // 斜边开始
            int iStart = pageInfo.getCurPageCode() - pageInfo.getPageCodeLength();
            if (iStart < 1) {
                iStart = 1;
            }
            // 斜边结尾
            int iEnd = pageInfo.getCurPageCode() + pageInfo.getPageCodeLength();
            if (iEnd > pageInfo.getAllPageCodes()) {
                iEnd = pageInfo.getAllPageCodes();
            }
            // Makes the loop bound exclusive, so the last page of the window is included. With
            // zero pages, iEnd becomes 1 and the loop adds nothing.
            iEnd++;
            for (int i = iStart; i < iEnd; i++) {
                // Page numbers are stored as strings.
                pageInfo.getPageCode().add(String.valueOf(i));
            }
        }
        /** 基本参数处理结束 * */
        /** 分页参数是否显示设置开始 * */
        // 首页页码是否显示
        if (pageInfo.getCurPageCode() > 1) {
            // For an empty result the current page is 0, so neither this block nor the next one
            // sets any navigation flag.
            pageInfo.setHaveHomePageCode(true);
            // 上页页码是否显示
            pageInfo.setHavePrePageCode(true);
        }
        // 下页页码是否显示
        if (pageInfo.getCurPageCode() < pageInfo.getAllPageCodes()) {
            pageInfo.setHaveNextPageCode(true);
            // 末页页码是否显示
            pageInfo.setHaveEndPageCode(true);
        }
        // 中间页码是否显示
        if (pageInfo.getAllPageCodes() > 1) {
            pageInfo.setHaveMiddlePageCode(true);
        }
        // 跳页页是否显示
        if (pageInfo.getAllPageCodes() > 1) {
            pageInfo.setHaveGoPage(true);
        }
        /** 分页参数设置结束* */
        return pageInfo;
    }

    /*
     * 得到请求参数中的分页参数并返回相应的PageInfo实体 HttpServletRequest request
     */
    public static PageInfo getRequestParams(HttpServletRequest request) {
        // Page 1, 10 rows and a window of 3 are the fallbacks. The window length is never read
        // from the request.
        int curPageNo = 1, perPageItem = 10, pageCodeLength = 3;
        String requestUrl = "";
        try {
            String pageCodeTmp = request.getParameter("pageCode");
            // A missing or non-numeric pageCode makes parseInt throw, which falls back to page 1.
            // Negative or oversized values pass through here and are clamped later by
            // calculationPageParams.
            curPageNo = Integer.parseInt(pageCodeTmp);
        } catch (Exception e) {
            curPageNo = 1;
        }
        try {
            String requestUrlTmp = request.getRequestURI();
            // Keeps the text after the final slash, so "/app/list.do" gives "list.do". A URI with
            // no slash makes substring(-1) throw, which yields "".
            requestUrl = requestUrlTmp.substring(requestUrlTmp.lastIndexOf("/"), requestUrlTmp.length()).substring(1);
        } catch (Exception e) {
            requestUrl = "";
        }
        try {
            // Any failure in this chain, such as no "user" session attribute or a null SysUser,
            // falls back to 10 rows per page.
            perPageItem = ((User) request.getSession().getAttribute("user")).getSysuser().getNumperpage();
        } catch (Exception e) {
            perPageItem = 10;
        }
        PageInfo pageInfo = new PageInfo();
        pageInfo.setCurPageCode(curPageNo);
        pageInfo.setLinkAddress(requestUrl);
        pageInfo.setPerPageCount(perPageItem);
        pageInfo.setPageCodeLength(pageCodeLength);
        return pageInfo;
    }
}
