/*
 * Holds the application-wide map from session ID to User that the status check task prunes. The
 * add and remove methods are static synchronized, so they lock UserStatusData.class, the same lock
 * the check task takes. Each removal collects matching keys during the scan and deletes them
 * afterwards.
 */
package com.calbedor.cis4.timer.task;

import com.calbedor.cis4.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserStatusData 
{
	private static HashMap platformUsers = new HashMap() ;

	/**
	 * 方法：取得WEB应用平台用户Map数组
	 * @return HashMap Map数组
	 */
	public static HashMap getPlatformUsers()
	{
		// Returns the live map, not a copy; code that iterates it while logins or logouts run
		// needs the UserStatusData.class lock, as the check task takes it.
		return platformUsers;
	}

	/**
	 * 方法：设置平台用户Map数组
	 * @param HashMap platformUsers Map数组
	 */
	public static void setPlatformUsers(HashMap platformUsers)
	{
		UserStatusData.platformUsers = platformUsers;
	}
	
	/**
	 * 方法：添加平台用户Map数组
	 * @param String sessionId SESSION的ID
	 * @param User user 登录用户对象
	 */
	public static synchronized void addPlatformUser(String sessionId, User user)
	{
		platformUsers.put(sessionId, user) ;
	}
	
	/**
	 * 方法：根据SESSIONID删除平台用户
	 * @param String sessionid SESSION的ID
	 */
	public static synchronized void removeUserBySessionid(String sessionid)
	{
		removeUserBySessionid(sessionid, platformUsers) ;
	}

	/**
	 * 方法：根据SESSIONID删除用户
	 * @param sessionid SESSION的ID
	 * param HashMap userMap：检查的Map数组
	 */
	private static synchronized void removeUserBySessionid(String sessionid, HashMap userMap)
	{
		if (userMap != null)
		{
		   Iterator iter ;
		   Map.Entry entry ;
		
		   List removeList = new ArrayList() ;
		   iter = userMap.entrySet().iterator() ;
		   while (iter.hasNext())
		   {
			  entry = (Map.Entry)iter.next() ;
			  String _sessionid = (String)entry.getKey();
			  // Keys are unique, so at most one session is collected; a null sessionid matches
			  // nothing.
			  if (_sessionid.equals(sessionid))
			  {
				   removeList.add(sessionid) ;
			  }
		   }
		   
		   for (int i=0; i<removeList.size(); i++)
			  userMap.remove(removeList.get(i)) ;	
		}
	}
	
	/**
	 * 方法：根据用户ID删除平台用户
	 * @param String userid 用户ID
	 */
	public static synchronized void removeUserByUserid(String userid)
	{
		removeUserByUserid(userid, platformUsers) ;
	}

	/**
	 * 方法：根据用户ID删除用户
	 * @param String userid 用户ID
	 * param HashMap userMap：检查的Map数组
	 */
	private static synchronized void removeUserByUserid(String userid, HashMap userMap)
	{
		if (userMap != null)
		{
		   Map.Entry entry ;
		
		   List removeList = new ArrayList() ;
		   Iterator iter = userMap.entrySet().iterator() ;
		   while (iter.hasNext())
		   {
			  entry = (Map.Entry)iter.next() ;
			  String sessionid = (String)entry.getKey();
			  User user = (User)entry.getValue() ;
			  // Every session whose user has this ID is collected, so one user logged in from two
			  // sessions loses both; a null userid matches nothing.
			  if (user.getSysuser().getUserid().equals(userid))
			  {
				   removeList.add(sessionid) ;
			  }
		   }
		   
		   for (int i=0; i<removeList.size(); i++)
			  userMap.remove(removeList.get(i)) ;	
		}
	}
}
