/*
 * Drops expired sessions from the shared platform user map on each scheduled run. internalExecute
 * locks UserStatusData.class and passes the live map to checkUserStat. That method walks every
 * entry and works out each session's idle seconds. It marks a session for removal when the session
 * has run past its maximum lifetime, has a lifetime of -1, or throws IllegalStateException. Marked
 * keys are removed only after the walk ends, and then the count is logged.
 */
package com.calbedor.cis4.timer.task;

import com.calbedor.cis4.bean.SysUser;
import com.calbedor.cis4.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 *
 * 说明：定时检查用户状态的任务。
 */
public class UserStatusCheckTask extends BasicExecuteTask 
{
	
	private Logger log = Logger.getLogger(getClass());
	
	
	/*
	 * (non-Javadoc)
	 * @see com.calbedor.cis4.timer.task.BasicExecuteTask#internalExecute()
	 */
	public synchronized void internalExecute() 
	{
		// Only the platform map is checked. Runs on this instance take turns, and the map is locked
		// like UserStatusData's own methods, so logins and logouts wait for the check.
		synchronized (UserStatusData.class) {
			checkUserStat("平台", UserStatusData.getPlatformUsers());
		}
	}

	/**
	 * 方法：定时检查用户状态（删除无用的Session）
	 * @param showName：需显示的用户所在平台
	 * @param HashMap userMap：检查的Map数组
	 */
	public void checkUserStat(String showName, HashMap userMap)
	{
		Iterator iter ;
		Map.Entry entry ;
		// An empty map is skipped entirely, so no log lines are written for it.
		int origSize = userMap.size() ;
		if (origSize > 0)
		{
			log.info(new StringBuffer(String.valueOf(showName)).append("目前连接SESSION数：")
											   .append(origSize).toString()) ;
			List removeList = new ArrayList() ;
			iter = userMap.entrySet().iterator() ;
			String useridStr = "" ;
			while (iter.hasNext())
			{
				String sessionid = "";
				String userid = "";
				try
				{
					entry = (Map.Entry)iter.next();
					sessionid = (String)entry.getKey();
					User user = (User)entry.getValue() ;
					SysUser sysUser = user.getSysuser();
					userid = sysUser.getUserid();
					log.info(new StringBuffer("  检查用户:").append(userid)
														.append("的空闲时间")
														.toString()) ;
					
				   /**
				    * getMaxinactiveinterval ：SESSION的最大生存期，如果该用户在SESSION最大生存期内一直没有进行任何的操作，
				    * 那么该SESSION自动失效，此时抛出IllegalStateException异常。
				   */
				    long lMaxTime = user.getMaxinactiveinterval() ;
					long lLastTime = user.getLastaccessedtime();
					// Milliseconds since last access, truncated to whole seconds: a last access
					// 90,500 ms ago gives 90.
					int idletime = (int)((System.currentTimeMillis() - lLastTime) / 1000) ;// 空闲时间（秒）
					log.info(new StringBuffer("    SESSIONID:").append(sessionid).append(" ")
																 .append("SESSION最大生存期为：").append(lMaxTime).append("秒   ")
																 .append("目前已空闲：").append(idletime).append("秒")
																 .toString()) ;
					// 空闲时间未超过最大生存期且生存期不为-1时保留，否则删除Session
					if (idletime < lMaxTime && lMaxTime != -1)
					{
						if (useridStr.equals(""))
							useridStr = userid ;
						else
							useridStr = new StringBuffer(String.valueOf(useridStr)).append(",").append(userid).toString() ;
					}
					else
					{
						log.info(new StringBuffer("    用户:").append(userid)
							                    .append("已经失效！").toString()) ;
						// Removal is deferred because removing from the HashMap while its entrySet
						// iterator is live would make the next iter.next() throw
						// ConcurrentModificationException.
						removeList.add(sessionid) ; // 之后清除无效的Session
					}
				}
				catch (IllegalStateException e)
				{
					 log.info(new StringBuffer("    用户:").append(userid)
					                     .append("已经失效！！").toString()) ;
					 removeList.add(sessionid) ;
				}
			}
			
			// 清除无效的Session
			for (int i=0; i<removeList.size(); i++)
			{
				userMap.remove(removeList.get(i)) ;
			}
			log.info(new StringBuffer(String.valueOf(showName)).append("检测用户状态完成！清除无效SESSION数：")
			                         .append(removeList.size()).toString()) ;
		}
	}
}
