/*
 * Static helpers that remove duplicates from raw Lists and Sets, intersect them, union them, and
 * copy a Collection into an array. The list operations build a new ArrayList using contains
 * checks, so element order follows the inputs and equals decides what counts as a duplicate.
 * Intersection and union finish by passing their result through the matching filter method. The
 * set operations repeat the same steps over HashSets. Null inputs yield the shared immutable empty
 * collections from Collections.
 */
package com.calbedor.cis4.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Collection集合的通用工具函数
 */
public class CollectionUtil {
    /**
     * 去除集合列表中的重复元素
     * @param list 要进行过滤的集合列表
     * @return 去除重复后的集合列表
     */
    public static List filterList(List list) {
        // A null list gives Collections.EMPTY_LIST, which is immutable, so callers must not add to
        // this result.
        if(list == null) {
            return Collections.EMPTY_LIST;
        }
        List newList = new ArrayList();
        // Keeps the first occurrence of each element in input order, so [a, b, b, a] becomes [a,
        // b]; contains makes the pass quadratic in the list size.
        for(Iterator it = list.iterator(); it.hasNext(); ) {
            Object obj = it.next();
            if(!newList.contains(obj)) {
                newList.add(obj);
            }
        }
        return newList;
    }
    
    /**
     * 计算两个集合列表的交集
     * @param list1 集合1
     * @param list2 集合2
     * @return 两个集合的交集
     */
    public static List intersectList(List list1, List list2) {
        if(list1 == null || list2 == null) {
            return Collections.EMPTY_LIST;
        }
        List retList = new ArrayList();
        // Walks list1 so the result keeps its order; duplicates in list1 pass through here, so [a,
        // b, b] with [b, c] gives [b, b], which filterList reduces to [b].
        for(Iterator it = list1.iterator(); it.hasNext(); ) {
            Object obj = it.next();
            if(list2.contains(obj)) {
                retList.add(obj);
            }
        }
        return filterList(retList);
    }
    
    /**
     * 计算两个集合列表的并集
     * @param list1 集合1
     * @param list2 集合2
     * @return 两个集合的并集
     */
    public static List unionList(List list1, List list2) {
        if(list1 == null && list2 == null) {
            return Collections.EMPTY_LIST;
        } else if(list1 == null || list1.isEmpty()) {
            return list2;
        }
        if(list2 == null || list2.isEmpty()) {
            return list1;
        }
        
        // Starts from a copy of list1 and appends unseen elements of list2; the final filterList
        // removes duplicates that list1 itself held, so [a, b, b] and [b, c] give [a, b, b, c] and
        // then [a, b, c].
        List newList = new ArrayList(list1);
        for(Iterator it = list2.iterator(); it.hasNext(); ) {
            Object obj = it.next();
            if(!newList.contains(obj)) {
                newList.add(obj);
            }
        }
        return filterList(newList);
    }
    
    /**
     * 去除集合对象列表中的重复元素
     * @param set 要进行过滤的集合列表
     * @return 去除重复后的集合列表
     */
    public static Set filterSet(Set set) {
        if(set == null) {
            return Collections.EMPTY_SET;
        }
        // Copying into a new HashSet means the result relies on equals and hashCode and drops any
        // ordering or comparator of the input set.
        Set newset = new HashSet();
        for(Iterator it = set.iterator(); it.hasNext(); ) {
            Object obj = it.next();
            if(!newset.contains(obj)) {
                newset.add(obj);
            }
        }
        return newset;
    }
    
    /**
     * 计算两个集合列表的交集
     * @param set1 集合1
     * @param set2 集合2
     * @return 两个集合对象的交集
     */
    public static Set intersectSet(Set set1, Set set2) {
        if(set1 == null || set2 == null) {
            return Collections.EMPTY_SET;
        }
        Set retSet = new HashSet();
        for(Iterator it = set1.iterator(); it.hasNext(); ) {
            Object obj = it.next();
            if(set2.contains(obj)) {
                retSet.add(obj);
            }
        }
        return filterSet(retSet);
    }
    
    /**
     * 计算两个集合列表的并集
     * @param set1 集合1
     * @param set2 集合2
     * @return 两个集合对象的并集
     */
    public static Set unionSet(Set set1, Set set2) {
        if(set1 == null && set2 == null) {
            return Collections.EMPTY_SET;
        } else if(set1 == null || set1.isEmpty()) {
            return set2;
        }
        if(set2 == null || set2.isEmpty()) {
            return set1;
        }
        
        Set newSet = new HashSet(set1);
        for(Iterator it = set2.iterator(); it.hasNext(); ) {
            Object obj = it.next();
            if(!newSet.contains(obj)) {
                newSet.add(obj);
            }
        }
        return filterSet(newSet);
    }
    
    /**
     * 将集合对象转换成数组
     * @param coll 要转换的集合对象
     * @return 数组
     */
    public static Object[] toArray(Collection coll) {
        // coll must be non-null because size is called on it directly; the array is sized to
        // match, so toArray fills that array and returns it in iteration order.
        Object[] objs = new Object[coll.size()];
        return coll.toArray(objs);
    }
    
    /**
     * The private constructor keeps the class static-only.
     */
    private CollectionUtil() {
    } 
}
