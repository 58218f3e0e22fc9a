/*
 * Timed task that, when run, only logs an info line with the current time.
 */
package com.calbedor.cis4.timer.task;

import com.calbedor.cis4.util.DateTimeUtil;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 *
 * 类名：TimerExecuteTask
 * 说明：定时执行的任务类。
 *
 */
public class TimerExecuteTask extends BasicExecuteTask
{
	   private Logger log = Logger.getLogger(getClass());
	   
	/* (non-Javadoc)
	 * @see com.calbedor.cis4.timer.task.BasicExecuteTask#internalExecute()
	 */
	 public synchronized void internalExecute ()
		{
		 // Synchronized on this instance, so overlapping runs of the same task object log one
		 // after another.
		 log.info(new StringBuffer("系统于")
		            .append(DateTimeUtil.getYMDHMSFromDate(new Date()))
		            .append("结束.").toString());
		}

}
