/*
 * Checks CollectionUtil with JUnit 3, whose runner calls each public method whose name starts with
 * test. Every method builds small lists or sets of strings, calls one helper, and asserts on size
 * and membership. The list and set cases share the same data, a, b, b against b, c, so their
 * expected counts line up.
 */
package com.calbedor.cis4.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

public class CollectionUtilTest extends TestCase {

    public void testFilterList() throws Exception {
    	List list = new ArrayList();
    	list.add("a");
    	list.add("b");
    	list.add("b");
    	List resultList = CollectionUtil.filterList(list);
    	assertEquals(2 , resultList.size());
    	assertTrue(resultList.contains("a"));
    	assertTrue(resultList.contains("b"));
    	
    	// Covers the null branch: the helper must return an empty collection, not null.
    	resultList = CollectionUtil.filterList(null);
    	assertNotNull(resultList);
    	assertTrue(resultList.isEmpty());
    }

    public void testFilterSet() throws Exception {
    	Set set = new HashSet();
    	set.add("a");
    	set.add("b");
    	// HashSet already drops the second b, so the input holds two elements and this case only
    	// checks that filterSet copies them.
    	set.add("b");
    	Set resultSet = CollectionUtil.filterSet(set);
    	assertEquals(2 , resultSet.size());
    	assertTrue(resultSet.contains("a"));
    	assertTrue(resultSet.contains("b"));
    	
    	resultSet = CollectionUtil.filterSet(null);
    	assertNotNull(resultSet);
    	assertTrue(resultSet.isEmpty());
    }

    public void testIntersectList() throws Exception {
		List list1 = new ArrayList();
    	list1.add("a");
    	list1.add("b");
    	list1.add("b");
    	List list2 = new ArrayList();
    	list2.add("b");
    	list2.add("c");
    	// Expected size 1 traces as [a, b, b] matched against [b, c], giving [b, b], which the
    	// final filter reduces to [b].
    	List resultList = CollectionUtil.intersectList(list1 , list2);
    	assertEquals(1 , resultList.size());
    	assertFalse(resultList.contains("a"));
    	assertTrue(resultList.contains("b"));
    	list1.clear();
    	list1.add("a");
    	list2.clear();
    	list2.add("b");
    	// Disjoint one-element lists must give an empty, non-null result.
    	resultList = CollectionUtil.intersectList(list1, list2);
    	assertNotNull(resultList);
    	assertTrue(resultList.isEmpty());
    }

    public void testIntersectSet() throws Exception {
		Set set1 = new HashSet();
    	set1.add("a");
    	set1.add("b");
    	set1.add("b");
    	Set set2 = new HashSet();
    	set2.add("b");
    	set2.add("c");
    	Set resultSet = CollectionUtil.intersectSet(set1 , set2);
    	assertEquals(1 , resultSet.size());
    	assertFalse(resultSet.contains("a"));
    	assertTrue(resultSet.contains("b"));
    	set1.clear();
    	set1.add("a");
    	set2.clear();
    	set2.add("b");
    	resultSet = CollectionUtil.intersectSet(set1, set2);
    	assertNotNull(resultSet);
    	assertTrue(resultSet.isEmpty());
    }

    public void testUnionList() throws Exception {
		List list1 = new ArrayList();
    	list1.add("a");
    	list1.add("b");
    	list1.add("b");
    	List list2 = new ArrayList();
    	list2.add("b");
    	list2.add("c");
    	// [a, b, b] plus [b, c] yields three distinct elements; only membership is checked here,
    	// not order.
    	List resultList = CollectionUtil.unionList(list1, list2);
    	assertEquals(3 , resultList.size());
    	assertTrue(resultList.contains("a"));
    	assertTrue(resultList.contains("b"));
    	assertTrue(resultList.contains("c"));
    }

    public void testUnionSet() throws Exception {
		Set set1 = new HashSet();
    	set1.add("a");
    	set1.add("b");
    	set1.add("b");
    	Set set2 = new HashSet();
    	set2.add("b");
    	set2.add("c");
    	Set resultSet = CollectionUtil.unionSet(set1, set2);
    	assertEquals(3 , resultSet.size());
    	assertTrue(resultSet.contains("a"));
    	assertTrue(resultSet.contains("b"));
    	assertTrue(resultSet.contains("c"));
    }

    public void testToArray() throws Exception {
    	Object[] items = {new Integer(1) , "abcd" , new Long(19820000L)};
    	List list = new ArrayList();
    	list.add(items[0]);
    	list.add(items[1]);
    	list.add(items[2]);
    	Object [] array = CollectionUtil.toArray(list);
    	// Comparing by index checks that toArray keeps the list's iteration order.
    	for (int i = 0; i < array.length; i++) {
			assertEquals(items[i] , array[i]);
		}
    }

}
