/*
 * Tests the two layers of StandardDAOImpl on the seeded persons. HQL is assembled from HqlData
 * parts with typed positional parameters and used for count, paged list, update and delete, while
 * raw SQL goes through select and batchDB. Paging rolls a page past the end back to the last page
 * and writes that page number into the HqlData. The String[][] form of select turns null columns
 * into empty strings and returns null for no rows or a failed statement.
 */
package com.calbedor.cis4.rdb;

import static org.junit.Assert.*;

import com.calbedor.cis4.bean.HqlData;
import com.calbedor.cis4.bean.HqlParamlist;
import com.calbedor.cis4.util.ExceptionUtil;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class StandardDAOImplTest extends RdbBase {

	/** value, type, value, type, ... */
	static List params(Object... vt) {
		List list = new ArrayList();
		for (int i = 0; i < vt.length; i += 2) {
			HqlParamlist p = new HqlParamlist();
			p.setPName(vt[i]);
			// Arguments must alternate value, then Types constant; an odd count throws
			// ArrayIndexOutOfBoundsException, and a type that is not an Integer throws
			// ClassCastException.
			p.setTypeNo(((Integer) vt[i + 1]).intValue());
			list.add(p);
		}
		return list;
	}

	@Test
	public void countAndPagedList() throws Exception {
		HqlData h = new HqlData();
		h.setSelect("select distinct p.name");
		h.setDistinct("p.name");
		h.setFrom("from Person p");
		h.setWhere("where p.age >= ?");
		h.setParamList(params(25, Types.INTEGER));
		// All five ages are at least 25, but the distinct count skips the null name, leaving ann,
		// bob and cid: 3.
		assertEquals(3, dao.getCountByQuery(h));
		h.setSelect("select p");
		assertEquals(5, dao.getCountByQuery(h));
		h.setOrderBy("order by p.id");
		h.setPerPageCount(2);
		h.setCurPageCode(2);
		// Page 2 of size 2 is the third and fourth rows in id order.
		assertEquals("[3, 4]", ids(dao.getListByQuery(h)));
		// past the last page: rolls forward to the last one
		h.setCurPageCode(9);
		assertEquals("[5]", ids(dao.getListByQuery(h)));
		// Five rows at 2 per page make 3 pages, so page 9 becomes 3, and the HqlData now holds
		// that value.
		assertEquals(3, h.getCurPageCode());
		// group by: one row per group, none when nothing matches
		h.setSelect("select p.name, count(*)");
		h.setGroupBy("group by p.name");
		// The groups ann, bob, cid and null give 4 rows, so the count is of groups, not persons.
		assertEquals(4, dao.getCountByQuery(h));
		h.setParamList(params(99, Types.INTEGER));
		assertEquals(0, dao.getCountByQuery(h));
	}

	@Test
	public void parameterTypesInCountUpdateDelete() throws Exception {
		Person one = new Person();
		one.setId(1);
		HqlData h = new HqlData();
		h.setFrom("from Person p");
		h.setWhere("where p.name = ? and p.age = ? and p.score = ? and p.active = ? and p.born = ? and p = ?");
		// Each value is paired with the Types code it is bound with; JAVA_OBJECT passes an entity,
		// here a Person holding only id 1.
		h.setParamList(params("ann", Types.VARCHAR, 30, Types.INTEGER, 0.5, Types.DOUBLE, true, Types.BOOLEAN,
				day(1), Types.TIMESTAMP, one, Types.JAVA_OBJECT));
		assertEquals(1, dao.getCountByQuery(h));
		// from is cleared, so the update clause alone names the entity.
		h.setFrom(null);
		h.setUpdate("update Person p set p.score = ?, p.born = ?");
		h.setWhere("where p.born >= ? and p.active = ?");
		h.setParamList(params(9.5, Types.DOUBLE, day(9), Types.TIMESTAMP, day(3), Types.DATE, true, Types.BOOLEAN));
		// Active persons are ids 1, 3 and 5; those born on or after 3 Jan are ids 3, 4 and 5, so
		// ids 3 and 5 are updated.
		assertEquals(2, dao.updateByQuery(h));
		h.setDelete("delete");
		h.setFrom("from Person p");
		h.setWhere("where p.score = ? and p.born = ?");
		h.setParamList(params(9.5, Types.DOUBLE, day(9), Types.TIMESTAMP));
		// The two updated rows match score 9.5 and born 9 Jan, which leaves 3 persons.
		assertEquals(2, dao.deleteByQuery(h));
		h.setWhere(null);
		h.setParamList(null);
		assertEquals(3, dao.getCountByQuery(h));
	}

	@Test
	public void badHqlFails() throws Exception {
		HqlData h = new HqlData();
		h.setFrom("from Nothing n");
		h.setDelete("delete");
		h.setUpdate("update");
		h.setCurPageCode(1);
		// Each call must throw ExceptionUtil for the unknown entity; the empty catch accepts it,
		// and fail runs only when nothing was thrown.
		for (int i = 0; i < 4; i++) {
			try {
				if (i == 0) dao.getCountByQuery(h);
				if (i == 1) dao.getListByQuery(h);
				if (i == 2) dao.deleteByQuery(h);
				if (i == 3) dao.updateByQuery(h);
				fail("call " + i);
			} catch (ExceptionUtil e) {
			}
		}
	}

	@Test
	public void sqlSelect() throws Exception {
		String sql = "select id, name from person order by id";
		String[][] rows = dao.select(sql);
		assertEquals(5, rows.length);
		assertEquals("ann", rows[0][1]);
		// Person 5 has a null name, which comes back as an empty string.
		assertEquals("", rows[4][1]);
		// Skips the first row and stops after the third, returning ids 2 and 3.
		rows = dao.select(sql, 1, 3);
		assertEquals(2, rows.length);
		assertEquals("3", rows[1][0]);
		// A failing statement returns null instead of throwing.
		assertNull(dao.select("select nothing from nowhere"));
		sql = "select id, name, age, born from person order by id";
		// With a class name, each row becomes a new bean whose setters are matched to column names
		// or aliases.
		Person p = (Person) dao.select(sql, Person.class.getName()).get(0);
		assertEquals("1 ann 30 " + day(1).getTime(), p.getId() + " " + p.getName() + " " + p.getAge() + " " + p.getBorn().getTime());
		assertEquals("[4, 5]", ids(dao.select(sql, Person.class.getName(), 3, 5)));
		// null stays null, a decimal goes to its Long setter
		List list = dao.select("select id, nullif(age, 30) age, cast(nullif(score, 0.5) * 2 as decimal(5, 2)) cost from person order by id", Person.class.getName());
		p = (Person) list.get(0);
		Person p2 = (Person) list.get(1);
		// Row 1: nullif makes age 30 and score 0.5 null, so both stay null. Row 2: age 25, and
		// score 1.5 times 2 gives 3.00, stored as Long 3.
		assertEquals("null null 25 3", p.getAge() + " " + p.getCost() + " " + p2.getAge() + " " + p2.getCost());
	}

	@Test
	public void batchCommitsAllOrNothing() throws Exception {
		String names = "select name from person order by id";
		// Both statements succeed, so the batch commits: names are upper-cased and five tags are
		// inserted.
		assertTrue(dao.batchDB(new String[] {"update person set name = upper(name)", "insert into tag (code) select id from person"}));
		assertEquals("ANN", dao.select(names)[0][0]);
		assertEquals(5, dao.select("select code from tag").length);
		// batchDB also accepts a Vector or any other List of statements.
		assertTrue(dao.batchDB(new Vector(Arrays.asList(new String[] {"update person set name = lower(name)"}))));
		assertTrue(dao.batchDB(Arrays.asList(new String[] {"delete from tag"})));
		assertEquals("ann", dao.select(names)[0][0]);
		// An empty result comes back as null, not as an empty array.
		assertNull(dao.select("select code from tag"));
		// The second statement fails, so batchDB returns false and the first statement's
		// upper-casing is rolled back.
		assertFalse(dao.batchDB(new String[] {"update person set name = upper(name)", "insert into person select * from person"}));
		assertEquals("ann", dao.select(names)[0][0]);
	}
}
