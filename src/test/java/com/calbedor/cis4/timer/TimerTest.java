/*
 * Tests the timer suites and the static online-user registry in UserStatusData. The status check
 * drops sessions whose idle time has reached their limit, and it must keep working while users log
 * in and out. The Spring context must run it more than once. Each suite must log a failing task
 * rather than pass the exception on. users is the registry's own map, so tests read and clear it
 * directly.
 */
package com.calbedor.cis4.timer;

import static org.junit.Assert.*;

import com.calbedor.cis4.bean.SysUser;
import com.calbedor.cis4.bean.User;
import com.calbedor.cis4.timer.task.PerDayExecuteTask;
import com.calbedor.cis4.timer.task.TimerExecuteTask;
import com.calbedor.cis4.timer.task.UserStatusCheckTask;
import com.calbedor.cis4.timer.task.UserStatusData;

import java.io.StringWriter;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TimerTest {
	private Map users = UserStatusData.getPlatformUsers();

	/**
	 * The last access is set idleMillis in the past, and the limit is maxSeconds. Idle 5000 ms
	 * with a limit of 1 has therefore already expired.
	 */
	private static User user(String userid, long idleMillis, long maxSeconds) {
		SysUser sysUser = new SysUser();
		sysUser.setUserid(userid);
		User user = new User();
		user.setSysuser(sysUser);
		user.setLastaccessedtime(System.currentTimeMillis() - idleMillis);
		user.setMaxinactiveinterval(maxSeconds);
		return user;
	}

	@After
	public void clear() {
		users.clear();
	}

	@Test
	public void contextSchedulesSuites() throws Exception {
		UserStatusData.addPlatformUser("s1", user("u1", 5000, 1));
		// Set before the context is created so the context can read it, and cleared in finally so
		// other tests do not see it.
		System.setProperty("cis4.userstatus.delay", "20");
		ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("cis4-context.xml");
		try {
			// Polls up to 100 times at 20 ms, about 2 s, for the scheduled check to empty the
			// registry. The second user added afterwards shows the check runs again and not just
			// once.
			for (int i = 0; i < 100 && !users.isEmpty(); i++)
				Thread.sleep(20);
			assertTrue(users.isEmpty());
			UserStatusData.addPlatformUser("s2", user("u2", 5000, -1));
			for (int i = 0; i < 100 && !users.isEmpty(); i++)
				Thread.sleep(20);
			assertTrue("second run after the set delay", users.isEmpty());
		} finally {
			ctx.close();
			System.clearProperty("cis4.userstatus.delay");
		}
	}

	@Test
	public void userStatusCheckRemovesExpired() {
		// a, idle 10 s with a 3600 s limit, is kept. b, idle 100 s, has reached its 100 s limit.
		// c, with limit -1, is removed even at zero idle. d, idle 30 days, is far past its limit.
		UserStatusData.addPlatformUser("keep", user("a", 10000, 3600));
		UserStatusData.addPlatformUser("reached", user("b", 100000, 100));
		UserStatusData.addPlatformUser("never", user("c", 0, -1));
		UserStatusData.addPlatformUser("month", user("d", 30L * 24 * 3600 * 1000, 3600));
		new UserStatusCheckTask().execute();
		assertEquals("[keep]", users.keySet().toString());
	}

	@Test
	public void userStatusCheckWhileUsersLogInAndOut() throws Exception {
		// 50 fixed sessions. The thread adds n(i%10) and removes n((i+5)%10) on every step. In the
		// last ten steps, n0 to n4 are removed after their last add and n5 to n9 are added after
		// their last removal, so five stay: 55 in all.
		for (int i = 0; i < 50; i++)
			UserStatusData.addPlatformUser("s" + i, user("u" + i, 0, 3600));
		Thread logins = new Thread() {
			public void run() {
				for (int i = 0; i < 20000; i++) {
					UserStatusData.addPlatformUser("n" + i % 10, user("n", 0, 3600));
					UserStatusData.removeUserBySessionid("n" + (i + 5) % 10);
				}
			}
		};
		logins.start();
		UserStatusCheckTask task = new UserStatusCheckTask();
		// 检查中途有登录登出也不出错（ConcurrentModificationException）
		while (logins.isAlive())
			task.execute();
		assertEquals(55, users.size());
	}

	@Test
	public void removeUserByUseridRemovesEverySession() {
		UserStatusData.addPlatformUser("s1", user("u1", 0, 60));
		UserStatusData.addPlatformUser("s2", user("u2", 0, 60));
		UserStatusData.addPlatformUser("s3", user("u1", 0, 60));
		UserStatusData.removeUserByUserid("u1");
		// Removal goes by the SysUser's userid, so both sessions of u1, s1 and s3, are gone.
		assertEquals("[s2]", users.keySet().toString());
	}

	@Test
	public void suiteLogsFailingTask() {
		StringWriter out = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), out);
		Logger.getLogger("com.calbedor.cis4.timer").addAppender(appender);
		try {
			TimerExecuteSuite timer = new TimerExecuteSuite();
			timer.setTimerExecuteTask(new TimerExecuteTask() {
				public void internalExecute() {
					throw new IllegalStateException("t-fail");
				}
			});
			timer.execute();
			PerDayExecuteSuite perDay = new PerDayExecuteSuite();
			perDay.setPerDayExecuteTask(new PerDayExecuteTask() {
				public void internalExecute() {
					throw new IllegalStateException("p-fail");
				}
			});
			perDay.execute();
			UserStatusCheckSuite status = new UserStatusCheckSuite();
			status.setUserStatusCheckTask(new UserStatusCheckTask());
			users.put("bad", new User()); // no SysUser: the task throws
			status.execute();
		} finally {
			Logger.getLogger("com.calbedor.cis4.timer").removeAppender(appender);
		}
		String log = out.toString();
		// Each failure is expected in the timer package's log with the exception type and message,
		// not thrown to the caller.
		assertTrue(log, log.contains("ERROR - 执行于") && log.contains("IllegalStateException: t-fail"));
		assertTrue(log, log.contains("IllegalStateException: p-fail"));
		assertTrue(log, log.contains("NullPointerException"));
	}
}
