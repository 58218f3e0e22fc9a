package com.calbedor.cis4.rdb;

import com.calbedor.cis4.rdb.impl.BasicDAOImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** Opens the caller's context rdb/rdb-context.xml and puts five persons in the database before each test. */
public abstract class RdbBase {
	static ClassPathXmlApplicationContext ctx;
	BasicDAOImpl dao;

	@BeforeClass
	public static void open() {
		ctx = new ClassPathXmlApplicationContext("rdb/rdb-context.xml");
	}

	@AfterClass
	public static void close() {
		ctx.close();
	}

	/** ids 1-5: names ann, bob, cid, bob, null; ages 30, 25, 30, 40, 35; scores 0.5-4.5; active odd ids; born Jan i 2020 08:00. */
	@Before
	public void seed() throws Exception {
		dao = (BasicDAOImpl) ctx.getBean("basicDAO");
		dao.execute("delete from Person");
		dao.execute("delete from Tag");
		String[] names = {"ann", "bob", "cid", "bob", null};
		int[] ages = {30, 25, 30, 40, 35};
		for (int i = 0; i < 5; i++) {
			Person p = new Person();
			p.setId(i + 1);
			p.setName(names[i]);
			p.setAge(ages[i]);
			p.setScore(i + 0.5);
			p.setActive(i % 2 == 0);
			p.setBorn(day(i + 1));
			dao.save(p);
		}
	}

	static Date day(int d) {
		return new GregorianCalendar(2020, 0, d, 8, 0).getTime();
	}

	static String ids(List persons) {
		List ids = new ArrayList();
		for (int i = 0; i < persons.size(); i++) {
			ids.add(((Person) persons.get(i)).getId());
		}
		return ids.toString();
	}
}
