/*
 * Runs the injected user-status check and logs any Exception it throws, with the current time,
 * instead of letting it escape.
 */
package com.calbedor.cis4.timer;

import com.calbedor.cis4.timer.task.UserStatusCheckTask;
import com.calbedor.cis4.util.DateTimeUtil;

import java.util.Date;

import org.apache.log4j.Logger;

public class UserStatusCheckSuite
{
	
	private Logger log = Logger.getLogger(getClass());
	
	/**
	 *
	 * 说明：定时器调用的类,检查用户状态。
	 */
    private UserStatusCheckTask userStatusCheckTask ;
    
    /**
     * 方法：设置用户状态检测对象
     * @param userStatusCheckTask userStatusCheckTask 用户状态检测对象
     */
    public void setUserStatusCheckTask(UserStatusCheckTask userStatusCheckTask) {
        this.userStatusCheckTask = userStatusCheckTask;
    }

    /**
     * 方法：获取用户状态检测对象
     * @return UserStatusCheckTask userStatusCheckTask 用户状态检测对象
     */
    public UserStatusCheckTask getUserStatusCheckTask() {
        return userStatusCheckTask;
    }

    /**
     * 方法：执行用户状态检测任务
     */
    public void execute ()
    {
    	try
		{
			// The task handles IllegalStateException from individual sessions itself, so what
			// reaches this catch is any other failure, including a NullPointerException when no
			// task was set.
			userStatusCheckTask.execute();
		}
    	catch (Exception e)
		{
    		log.error(new StringBuffer("执行于")
					.append(DateTimeUtil.getYMDHMSFromDate(new Date()))
					.append("失败.").append(e).toString());
		}
    }
}
