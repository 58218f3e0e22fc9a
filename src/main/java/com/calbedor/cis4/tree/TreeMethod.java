package com.calbedor.cis4.tree;

import com.calbedor.cis4.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 类名：TreeMethod
 * 说明：树的相关操作方法集合。
 */
public class TreeMethod 
{
	/**
	 * 方法：得到给定父ID下的最大Sortid。
	 * @param list TreeNode对象队列
	 * @param id 父ID 
	 * @return int 结果Sortid
	 * @throws ExceptionUtil
	 */
	 public static int getMaxSortid(List list, String id) throws ExceptionUtil
	 {
		  TreeNode treeNode ;
		  // Returns 0 when the parent has no children or their sortids are all 0 or less. E.g.
		  // sortids 3, 7, 5 give 7.
		  int maxid = 0 ;
		  for (int i=0; i<list.size(); i++)
		  {
			  treeNode = (TreeNode)list.get(i) ;
			  if (treeNode.getParentid().equals(id))
			  {
			  	int sortid = treeNode.getSortid() ;
			  	if (maxid < sortid)
			  		maxid = sortid ;
			  }
		  }
		  return maxid ;
	 }
	 
	 /**
	  * 方法：得到最大的ID数。
	  * @param list TreeNode对象队列
	  * @return String 最大ID数
	  * @throws ExceptionUtil
	  */
	 public static String getMaxid(List list) throws ExceptionUtil
	 {
		  TreeNode treeNode ;
		  long maxid = 0 ;
		  for (int i=0; i<list.size(); i++)
		  {
			  treeNode = (TreeNode)list.get(i) ;
			  // Each id must be a decimal within int range, or NumberFormatException is thrown. An
			  // empty list gives "0".
			  long id = Integer.parseInt(treeNode.getId()) ;
			  if (maxid < id)
				  maxid = id ; 
		  }
		  return String.valueOf(maxid) ;
	 }
	 
	 /**
	  * 方法：得到给定id下的所有节点队列。
	  * @param list TreeNode对象队列
	  * @param id 当前ID 
	  * @return List 结果集合
	  * @throws ExceptionUtil
	  */
	 public static List getAllChildren(List list, String id) throws ExceptionUtil
	 {
	     List resultList = new ArrayList() ; 
	     getAllChildren(list, resultList, id) ;
	     return resultList ;
	 }

	 /**
	  * 方法：得到给定id下的所有节点队列。
	  * @param list TreeNode对象队列
	  * @param resultList TreeNode对象结果队列
	  * @param id 当前ID
	  * @throws ExceptionUtil
	  */
	 private static void getAllChildren(List list, List resultList, String id) throws ExceptionUtil
	 {
	   // Pre-order depth first: each child is followed by its whole subtree, with siblings in
	   // sortid order. Parent links must not form a cycle, or the recursion never ends.
	   List children = getChildren(list, id) ;
	   TreeNode treeNode ;
	  
	   for (int i=0; i<children.size(); i++)
	   {
	   	  treeNode = (TreeNode)children.get(i) ;
	   	  resultList.add(treeNode) ;
	   	  getAllChildren(list, resultList, treeNode.getId()) ;
	   }
	 }
	 
	/**
	 * 方法：得到给定id的一层子队列。
	 * @param list TreeNode对象队列
	 * @param id 当前ID
	 * @return List 结果集合
	 */
	public static List getChildren(List list, String id) 
	{
		// Scans the whole list on each call, so a full walk costs one scan per visited node.
		List children = new ArrayList() ;
		TreeNode treeNode;
		
		for (int i = 0; i < list.size(); i++)
		{
			treeNode = (TreeNode)list.get(i) ;
			if (treeNode.getParentid().equals(id))
				children.add(treeNode) ;
		}
		sortid(children) ;
		return children ;
	}

	/**
	 * 方法：得到1个树结点的OrderList(DFS深度优先)。
	 * @param inlist TreeNode对象队列
	 * @param id 父ID
	 * @param level 开始层
	 * @return List orderList 结果队列
	 */
	public static List order(List inlist, String id, int level)
	{
		List orderList = new ArrayList();
		List children = getChildren(inlist, id);
		TreeNode treeNode;
		for (int i = 0; i < children.size(); i++)
		{
			treeNode = (TreeNode)children.get(i);
			// Overwrites the level on the caller's nodes. E.g. order(list, "0", 1) gives children
			// of "0" level 1 and their children level 2.
			treeNode.setLevel(level);
			orderList.add(treeNode);
			int newlevel = level + 1;
			List childrenList = order(inlist, treeNode.getId(),	newlevel);
			if (childrenList.size() > 0)
				orderList.addAll(childrenList);
		}

		return orderList;
	}
   
	/**
     * 方法：得到排序的结构树
     * @param List list TreeNode对象队列
     */
    public static void sortid(List list) 
    {  //collection排序
      // Ascending by sortid. The sort is stable, so equal sortids keep their input order.
      Collections.sort(list, new Comparator()
      {
     	    public int compare(Object object1, Object object2)
         {
     	     TreeNode treeNode1 = (TreeNode)object1;
     	     TreeNode treeNode2 = (TreeNode)object2;
     	     int sortid1 = treeNode1.getSortid();
     	     int sortid2 = treeNode2.getSortid();
     	     if (sortid1 < sortid2) 
     	     	return -1 ;
     	     else if (sortid1 == sortid2)
     	     	return 0 ;
     	     else
     	    	return 1 ;
     	   }
      });
    }
}
