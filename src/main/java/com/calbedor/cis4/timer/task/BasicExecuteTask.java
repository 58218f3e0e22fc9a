/*
 * Template base for scheduled tasks: execute does nothing but delegate to internalExecute, which
 * each subclass supplies.
 */
package com.calbedor.cis4.timer.task;

/**
 *服务器定时线程基类。
 *
 */
public abstract class BasicExecuteTask implements IExecuteTask
{
    /* (non-Javadoc)
     * @see com.calbedor.cis4.timer.task.IExecuteTask#execute()
     */
    public void execute ()
    {
        internalExecute () ;
    }
    /**
     * 方法：各定时执行要做的业务都在此方法中
     */
    public abstract void internalExecute ();
}
