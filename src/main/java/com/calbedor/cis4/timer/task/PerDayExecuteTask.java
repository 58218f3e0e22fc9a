/*
 * Daily task whose only work is logging an info line stamped with the current time; it is reached
 * through BasicExecuteTask.execute calling internalExecute.
 */
package com.calbedor.cis4.timer.task;

import com.calbedor.cis4.util.DateTimeUtil;

import java.util.Date;

import org.apache.log4j.Logger;

public class PerDayExecuteTask extends BasicExecuteTask
{
  /**
   *
   * 说明：每天一次进行的定时任务。
   */
	
	private Logger log = Logger.getLogger(getClass());
	
	
	
	public synchronized void internalExecute()
	{
		 log.info(new StringBuffer("系统于")
		            .append(DateTimeUtil.getYMDHMSFromDate(new Date()))
		            .append("结束.").toString());
	}
	
}
