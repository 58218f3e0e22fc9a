/*
 * Wraps the daily task so that a failure in it is logged with the current time instead of escaping
 * to the caller. The task is injected through the setter and must be set before execute runs; if
 * it is not, the resulting NullPointerException is caught and logged like any other failure.
 */
package com.calbedor.cis4.timer;

import com.calbedor.cis4.timer.task.PerDayExecuteTask;
import com.calbedor.cis4.util.DateTimeUtil;

import java.util.Date;

import org.apache.log4j.Logger;

public class PerDayExecuteSuite
{
	
	private Logger log = Logger.getLogger(getClass());
	/**
	 *
	 * 说明：定时器调用的类,每一天运行一次。
	 */
    private PerDayExecuteTask perDayExecuteTask ;
    
    /**
     * 方法：设置定时每天执行任务对象
     * @param PerDayExecuteTask perDayExecuteTask 每天执行任务对象
     */
    public void setPerDayExecuteTask(PerDayExecuteTask perDayExecuteTask) {
        this.perDayExecuteTask = perDayExecuteTask;
    }

    /**
     * 方法：获取定时每天执行任务对象
     * @return PerDayExecuteTask 每天执行任务对象
     */
    public PerDayExecuteTask getPerDayExecuteTask() {
        return perDayExecuteTask;
    }

    /**
     * 方法：执行每天执行的任务
     */
    public void execute ()
    {
    	try
		{
			perDayExecuteTask.execute();
		}
    	catch (Exception e)
		{
    		log.error(new StringBuffer("执行于")
					.append(DateTimeUtil.getYMDHMSFromDate(new Date()))
					.append("失败.").append(e).toString());
		}
    }
}
