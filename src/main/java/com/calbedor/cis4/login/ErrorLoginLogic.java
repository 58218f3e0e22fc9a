package com.calbedor.cis4.login;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录错误信息类
 */
public class ErrorLoginLogic {
    //允许登录的最大错误数
    private static int maxErrorCount = 10;
    //允许登录的最大时间周期（例如：3分钟）
    private static long maxErrorLastTime = 3 * 60 * 1000;

    /**
     * Shared by all callers, so check, add and clean lock the class. It holds at most one entry
     * per userid and loginip pair, because add updates a matching entry instead of appending.
     */
    private static List errorLogins = new ArrayList();

    /**
     * 登录错误验证
     *
     * @param userid  登录ID
     * @param loginip 登录IP
     * @return
     */
    public static synchronized boolean check(String userid, String loginip) {
        for (int i = errorLogins.size() - 1; i >= 0; --i) {
            ErrorLoginBean bean = (ErrorLoginBean) errorLogins.get(i);
            if (bean.getUserid().equals(userid) && bean.getLoginip().equals(loginip)) {
                long difftime = System.currentTimeMillis() - bean.getLasttime();
                // Once the last failure is older than the window, login is allowed again, and the
                // next add starts a new count.
                if (difftime >= maxErrorLastTime) return true;
                else {
                    // Blocks only after maxErrorCount failures inside the window. With the default
                    // of 10, the tenth recorded failure blocks the following check.
                    if (bean.getCount() >= maxErrorCount) return false;
                    else return true;
                }
            }
        }
        // A pair with no recorded failures is always allowed.
        return true;
    }

    /**
     * 新增登录错误帐户
     *
     * @param userid
     * @param loginip
     */
    public static synchronized void add(String userid, String loginip) {
        //更新用户次数
        for (int i = errorLogins.size() - 1; i >= 0; --i) {
            ErrorLoginBean bean = (ErrorLoginBean) errorLogins.get(i);
            if (bean.getUserid().equals(userid) && bean.getLoginip().equals(loginip)) {
                // Every failure refreshes lasttime, so the window restarts from the most recent
                // failure; failures older than the window no longer count.
                bean.setCount(System.currentTimeMillis() - bean.getLasttime() >= maxErrorLastTime ? 1 : bean.getCount() + 1);
                bean.setLasttime(System.currentTimeMillis());
                return;
            }
        }
        ErrorLoginBean bean = new ErrorLoginBean();
        bean.setUserid(userid);
        bean.setCount(1);
        bean.setLoginip(loginip);
        bean.setLasttime(System.currentTimeMillis());
        errorLogins.add(bean);
    }

    /**
     * 清除帐户登录错误信息
     *
     * @param userid
     * @param loginip
     */
    public static synchronized void clean(String userid, String loginip) {
        for (int i = errorLogins.size() - 1; i >= 0; --i) {
            ErrorLoginBean bean = (ErrorLoginBean) errorLogins.get(i);
            if (bean.getUserid().equals(userid) && bean.getLoginip().equals(loginip)) {
                errorLogins.remove(i);
                // Only one entry per pair can exist, so stopping at the first match removes it
                // fully.
                break;
            }
        }
    }

    public static void setMaxErrorCount(int maxErrorCount) {
        ErrorLoginLogic.maxErrorCount = maxErrorCount;
    }

    public static void setMaxErrorLastTime(long maxErrorLastTime) {
        ErrorLoginLogic.maxErrorLastTime = maxErrorLastTime;
    }
}
