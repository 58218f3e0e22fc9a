/*
 * Mutable node for a category tree: its own id, a parent id linking it upward, an order among
 * siblings, a depth level, display text, a flag for whether searches also cover its children, and
 * a SysUser reference.
 */
package com.calbedor.cis4.tree;

import com.calbedor.cis4.bean.SysUser;

/**
 * 树节点：分类树与树方法所用的节点属性。
 */
public class TreeNode {

	private String id; // 节点编号

	/**
	 * Nodes link only through this id string; the class holds no child references, so children are
	 * found by matching parentid.
	 */
	private String parentid; // 父节点编号

	/**
	 * Orders nodes that share a parentid; nothing here enforces uniqueness.
	 */
	private int sortid; // 同级排序号

	/**
	 * Stored rather than derived from parentid, so it must be kept consistent by hand when a node
	 * moves.
	 */
	private int level; // 层级

	private String name; // 名称

	private String description; // 描述

	private boolean searchincludechildren; // 检索是否包含子节点

	private SysUser updateuser; // 创建者

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public int getSortid() {
		return sortid;
	}

	public void setSortid(int sortid) {
		this.sortid = sortid;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isSearchincludechildren() {
		return searchincludechildren;
	}

	public void setSearchincludechildren(boolean searchincludechildren) {
		this.searchincludechildren = searchincludechildren;
	}

	public SysUser getUpdateuser() {
		return updateuser;
	}

	public void setUpdateuser(SysUser updateuser) {
		this.updateuser = updateuser;
	}
}
