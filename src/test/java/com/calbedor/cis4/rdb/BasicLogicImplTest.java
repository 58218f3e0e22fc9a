/*
 * Drives BasicLogicImpl through two Spring beans, one per entity, against the five persons RdbBase
 * seeds: CRUD with an Integer key and a String key, counts and lists with order-by strings, raw
 * HQL through find and execute, and rejection of invalid field and order names. Each nested
 * subclass names its entity only by overriding getEntityClass.
 */
package com.calbedor.cis4.rdb;

import static org.junit.Assert.*;

import com.calbedor.cis4.rdb.impl.BasicDAOImpl;
import com.calbedor.cis4.rdb.impl.BasicLogicImpl;
import com.calbedor.cis4.util.ExceptionUtil;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.TransactionStatus;

public class BasicLogicImplTest extends RdbBase {

	public static class PersonLogic extends BasicLogicImpl {
		public Class getEntityClass() {
			return Person.class;
		}
	}

	public static class TagLogic extends BasicLogicImpl {
		public Class getEntityClass() {
			return Tag.class;
		}
	}

	IBasicLogic persons = (IBasicLogic) ctx.getBean("personLogic");
	IBasicLogic tags = (IBasicLogic) ctx.getBean("tagLogic");

	@Test
	public void crud() throws Exception {
		Tag t = new Tag();
		t.setCode("k1");
		t.setName("one");
		tags.save(t);
		assertEquals("one", ((Tag) tags.get("k1")).getName());
		Person p = (Person) persons.get(new Integer(2));
		p.setName("amy");
		persons.update(p);
		assertEquals("amy", ((Person) persons.get(new Integer(2))).getName());
		t.setName("uno");
		// saveOrUpdate updates the existing k1 and inserts the new k2, so the count becomes 2.
		tags.saveOrUpdate(t);
		Tag t2 = new Tag();
		t2.setCode("k2");
		tags.saveOrUpdate(t2);
		assertEquals("uno", ((Tag) tags.get("k1")).getName());
		assertEquals(2, tags.count());
		tags.delete("k1");
		assertNull(tags.get("k1"));
		// contains: true for what the session of the caller's transaction loaded
		HibernateTransactionManager tm = new HibernateTransactionManager((SessionFactory) ctx.getBean("sessionFactory"));
		TransactionStatus tx = tm.getTransaction(null);
		assertTrue(persons.contains(persons.get(new Integer(1))));
		assertFalse(persons.contains(p));
		tm.commit(tx);
	}

	@Test
	public void countAndList() throws Exception {
		assertEquals(5, persons.count());
		assertEquals(2, persons.count("name", "bob"));
		assertEquals(5, persons.gets().size());
		// Order strings allow several comma-separated fields with asc or desc; ages 40, 35, 30,
		// 30, 25, with id breaking the tie between ids 1 and 3.
		assertEquals("[4, 5, 1, 3, 2]", ids(persons.gets("age desc, id")));
		assertEquals("[2, 3, 1, 5, 4]", ids(persons.gets("age asc,id desc")));
		assertEquals(2, persons.gets("name", "bob").size());
		assertEquals("[4, 2]", ids(persons.gets("name", "bob", "age desc")));
		assertEquals("[40]", persons.find("select max(p.age) from Person p").toString());
		persons.execute("update Person set name = upper(name)");
		// The field name may carry the entity prefix, as in Person.name; after upper() both bobs
		// match BOB.
		assertEquals(2, persons.count("Person.name", "BOB"));
	}

	@Test
	public void rejectsBadNamesAndMissingEntity() throws Exception {
		// Each order string breaks the accepted shape: a semicolon, extra words, an unknown
		// direction, an empty string, an empty item or a doubled dot.
		String[] orders = {"name;drop", "name desc x", "name up", "", "name,", "name,,age", "a..b"};
		for (int i = 0; i < orders.length; i++) {
			try {
				persons.gets(orders[i]);
				fail(orders[i]);
			} catch (ExceptionUtil e) {
				assertTrue(e.getMyMessage().indexOf("不合法") > 0);
			}
		}
		try {
			persons.count("name;drop", "x");
			fail();
		} catch (ExceptionUtil e) {
			assertEquals("字段名称不合法：name;drop", e.getMyMessage());
		}
		try {
			// A DAO created outside Spring has no entity set, so gets fails before any query runs.
			new BasicDAOImpl().gets();
			fail();
		} catch (ExceptionUtil e) {
			assertEquals("注意：实体对象classValue为空！", e.getMyMessage());
		}
	}
}
