/*
 * Runs the injected timed task and turns any Exception it throws into an error log entry stamped
 * with the current time, so the caller never sees the failure.
 */
package com.calbedor.cis4.timer;

import com.calbedor.cis4.timer.task.TimerExecuteTask;
import com.calbedor.cis4.util.DateTimeUtil;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 *
 * 类名：TimerExecuteSuite
 * 说明：定时器调用的类。
 *
 */
public class TimerExecuteSuite
{
    private Logger log = Logger.getLogger(getClass());
	
	private TimerExecuteTask timerExecuteTask;

    /**
     * 方法：设置定时执行任务对象
     * @param timerExecuteTask 定时执行任务对象
     */
    public void setTimerExecuteTask(TimerExecuteTask timerExecuteTask) {
        this.timerExecuteTask = timerExecuteTask;
    }

    /**
     * 方法：获取定时执行任务对象
     * @return TimerExecuteTask 定时执行任务对象
     */
    public TimerExecuteTask getTimerExecuteTask() {
        return timerExecuteTask;
    }

    /**
     * 方法：执行定时执行的任务
     */
    public void execute ()
    {
    	try
		{
			// There is no null check here: if setTimerExecuteTask was never called, the
			// NullPointerException lands in the catch below and is logged as a failure.
			timerExecuteTask.execute() ;
		}
    	catch (Exception e)
		{
    		 log.error(new StringBuffer("执行于")
			            .append(DateTimeUtil.getYMDHMSFromDate(new Date()))
			            .append("失败.").append(e).toString());
		}
    }
}
