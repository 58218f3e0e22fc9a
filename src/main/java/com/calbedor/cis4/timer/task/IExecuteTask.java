package com.calbedor.cis4.timer.task;

/**
 *
 * 类名：IExecuteTask
 * 说明：定时任务接口。
 *
 */
public interface IExecuteTask
{
	/**
	 * 方法：执行定时任务。
	 */
    public void execute ();
}
