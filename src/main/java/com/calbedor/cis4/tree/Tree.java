/*
 * Turns a flat array of TreeNode records, linked by id and parent id with "0" marking the top,
 * into a browser script that builds a CTRSTree widget, or into a small XML list of one level.
 * Callers set the nodes, link target and display flags through the setters, then call draw or
 * drawTree. draw picks one of three modes: a full tree with every branch opened, a full tree
 * opened along one node's ancestors, or the first level only, optionally expanded down the first
 * child or toward expandTreeId. Every emitted node gets its label from appendTreename, its link
 * from checkBlankHref and its expand marker from hasChildren, and orderTree sorts each sibling
 * group by sortid. Node lookups are linear scans of allTree, and expandAllScript and parentids are
 * instance state filled during drawing.
 */
package com.calbedor.cis4.tree;

import com.calbedor.cis4.util.ExceptionUtil;
import com.calbedor.cis4.util.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * One instance holds one configuration; setters must run before drawing, and allTree must be
 * non-null for hasChildren and the methods built on it.
 */
public class Tree {
	private Logger log = Logger.getLogger(getClass());

	/**
	 * 最终返回的所有的子栏目节点的展开脚本
	 */
	public String expandAllScript = "";

	/**
	 * 分类树种类
	 */
	private int treeType = TreeConst.TREE_NORMAL;

	/**
	 * 分类树连接
	 */
	private String sHref = null;

	/**
	 * Nodes the viewer may browse; when set, nodes outside it get an empty link and its ids go to
	 * the script as canBrowseChannels. Null means every node keeps its link.
	 */
	private TreeNode[] browseTree = null;

	/**
	 * 所有栏目
	 */
	private TreeNode[] allTree = null;

	/**
	 * 绘制树根的父节点ID
	 */
	private String parentId = "0";

	/**
	 * 传递编号参数
	 */
	private String paramId = "id";

	/**
	 * 展开第一层
	 */
	private boolean expandFirst = false;

	/**
	 * ----获取所有的树的id--等同于全展开----
	 */
	private boolean expandAll = false;

	/**
	 * 树结构信息中是否显示编号信息
	 */
	private boolean showId = false;

	/**
	 * 树结构信息中是否显示分类属性信息
	 */
	private boolean showAttribute = false;

	/**
	 * 树结构信息中是否显示创建者信息
	 */
	private boolean showCreater = false;

	/**
	 * 需要展开的树的编号
	 */
	private String expandTreeId = "0";

	/**
	 * ---获取所有树的id,并且可以展开指定id的树----
	 */
	private boolean getAllTreesAndExpandTreeId = false;

	/**
	 * ----展开指定id的树----
	 */
	private String getAllTrees_ExpandTreeId = "0";

	/**
	 * 可选树，在树中显示哪些树可以被选中
	 */
	private String checkValues = "";

	/**
	 * True指树不能选中，False指树可以选中
	 */
	private boolean checkboxDisabled = false;

	/**
	 * 显示展开按钮
	 */
	private boolean showOpen = false;

	/**
	 * 显示选择按钮
	 */
	private boolean showSelect = false;

	/**
	 * Comma-led list of ids that have children, filled by countAllParentids; drawAll and
	 * drawAllAndExpandOneTree write this field into the script, so it is only current when they
	 * are reached through draw.
	 */
	private String parentids;

	/**
	 * Creates a new instance of Tree
	 */
	public Tree() {
	}

	/**
	 * Only builds and configures an instance; nothing is drawn or printed.
	 */
	public static void main(String s[]) {
		Tree t = new Tree();

		t.setHref("list.jsp");
		t.setTreeType(TreeConst.TREE_CHECKBOX);

	}

	/**
	 * Any runtime failure inside draw, such as a node whose parent id is null, surfaces as
	 * ExceptionUtil with code 1.
	 */
	public String drawTree() throws ExceptionUtil {
		try {
			return draw();
		} catch (Exception ex) {
			throw new ExceptionUtil(1, "分类树结构不完整！", ex);
		}
	}

	public String drawChildrenXML() throws ExceptionUtil {
		long t1 = System.currentTimeMillis();
		String returnXml = "";

		if (allTree == null)
			return "";

		// Only direct children of parentId are listed; deeper levels are not included, and
		// HASCHILD marks the nodes that have children of their own.
		TreeNode[] childrenChannel = getChildrenTree(parentId, allTree);

		if (childrenChannel == null)
			return "";

		// 排序
		childrenChannel = orderTree(childrenChannel);

		returnXml = "<SITES>";

		for (int i = 0; i < childrenChannel.length; i++) {
			TreeNode sysChannel = childrenChannel[i];

			String href = "";

			// With sHref "list.jsp" and paramId "id", node 5 links to "list.jsp?id=5"; with
			// "list.jsp?a=1" it becomes "list.jsp?a=1&amp;id=5", the ampersand written as an
			// entity for the markup.
			if (sHref != null) {
				if (sHref.indexOf("?") >= 0) {
					href = sHref + "&amp;" + paramId + "=" + sysChannel.getId();
				} else {
					href = sHref + "?" + paramId + "=" + sysChannel.getId();
				}
			}

			if (checkBlankHref(sysChannel)) {
				href = "";
			}

			returnXml += "<CHANNEL>";

			returnXml += "<PROPERTIES>";

			// With color true the name is HTML-escaped twice and markup is written as &lt; and
			// &gt;, so "A&B" becomes "A&amp;amp;B" in the XML text; one XML parse leaves
			// "A&amp;B", which renders as "A&B" when used as HTML.
			String chnlname = appendTreename(sysChannel, true);

			returnXml += "<CHNLNAME>" + chnlname + "</CHNLNAME>";

			returnXml += "<CHNLID>" + sysChannel.getId() + "</CHNLID>";

			returnXml += "<HASCHILD>" + hasChildren(sysChannel.getId()) + "</HASCHILD>";

			returnXml += "<URL>" + href + "</URL>";

			returnXml += "</PROPERTIES>";

			returnXml += "</CHANNEL>";
		}

		returnXml += "</SITES>";
		log.info("Tree.drawChildrenXml() cost :" + (System.currentTimeMillis() - t1));
		return returnXml;
	}

	/**
	 * Walks up from sc through acHashtable (id to node) and returns the chain starting with sc
	 * itself; it stops at parent id "0" or at a parent missing from the table, so for a non-null
	 * sc the result has at least one element.
	 */
	public TreeNode[] getAllParents(TreeNode sc, Hashtable acHashtable) {
		TreeNode[] returnChannel = null;

		Vector v = new Vector();

		// 循环获取父栏目信息
		String parentid = "";
		Object object;
		do {
			v.add(sc);

			parentid = sc.getParentid();

			if (parentid.equals("0"))
				break;

			object = acHashtable.get(parentid);
			if (object == null) {
				break;
			}
			sc = (TreeNode) object;
		} while (sc != null);

		if (v.size() > 0) {
			returnChannel = new TreeNode[v.size()];

			for (int i = 0; i < v.size(); i++) {
				returnChannel[i] = (TreeNode) v.get(i);
			}

			return returnChannel;
		} else {
			return returnChannel;
		}

	}

	/**
	 * Collects the ancestor chains of every given node, the nodes themselves included, into one
	 * array without duplicates in first-seen order, or null when nothing is collected. The
	 * id-to-node table is built once so each chain walk uses hash lookups instead of scans.
	 */
	public TreeNode[] getParentTrees(TreeNode[] _sysChannel) {
		TreeNode[] sysChannels = this.getAllTree();

		Hashtable acHashtable = new Hashtable();

		if (sysChannels != null && sysChannels.length > 0) {
			for (int i = 0; i < sysChannels.length; i++) {
				acHashtable.put(sysChannels[i].getId(), sysChannels[i]);
			}
		}

		TreeNode[] allChannel = null;

		Vector v = new Vector();

		if (_sysChannel != null) {
			for (int i = 0; i < _sysChannel.length; i++) {
				TreeNode[] aParentChannels = getAllParents(_sysChannel[i], acHashtable);

				if (aParentChannels != null) {
					for (int j = 0; j < aParentChannels.length; j++) {
						// Vector.contains uses equals, so a shared ancestor reached from two nodes
						// is kept once.
						if (!v.contains(aParentChannels[j]))
							v.add(aParentChannels[j]);
					}
				}
			}
		}

		try {
			if (v.size() > 0) {
				allChannel = new TreeNode[v.size()];

				for (int i = 0; i < v.size(); i++) {
					allChannel[i] = (TreeNode) v.get(i);
				}

				return allChannel;
			} else
				allChannel = null;
		} catch (Exception ex) {
			System.out.println(ex.toString() + " getParentChannels");
		}

		return allChannel;
	}

	public String draw() {
		long t1 = System.currentTimeMillis();
		// Computed before the mode checks so drawAll and drawAllAndExpandOneTree find the
		// parentids field already set; this local shadows that field.
		String parentids = this.countAllParentids();

		// expandAll wins over getAllTreesAndExpandTreeId when both are set.
		if (expandAll) {
			return drawAll();
		}

		// 获取所有的树的id,并且可以展开指定id的树----
		if (getAllTreesAndExpandTreeId) {
			return drawAllAndExpandOneTree();
		}

		String returnValue = "";

		// 用于展开脚本
		String expandScript = "";

		if (allTree == null)
			return "";

		// 树结构下的所有的子节点
		TreeNode[] firstChannels = getChildrenTree(parentId, allTree);

		// 排序
		firstChannels = orderTree(firstChannels);

		returnValue += "<script language=\"javascript\">\r\n";

		// canBrowseChannels is only emitted when checkboxes are enabled.
		if (checkboxDisabled) {
			returnValue += "checkboxDisabled=true;\r\n";
		} else {
			returnValue += "checkboxDisabled=false;\r\n";
			returnValue += "canBrowseChannels='" + getCanBrowseChannels() + "';\r\n";
		}

		// 可选栏目，在树中显示哪些树可以被选中
		if (checkValues != null && checkValues.length() > 0)
			returnValue += "var oTRSTree = new CTRSTree(\"" + checkValues + "\",null);\r\n";
		else
			returnValue += "var oTRSTree = new CTRSTree();\r\n";

		// Any other treeType leaves nType at whatever CTRSTree sets by default.
		if (treeType == TreeConst.TREE_RADIO) {
			returnValue += "oTRSTree.nType = TRSTREE_TYPE_RADIOBOX;\r\n";
		} else if (treeType == TreeConst.TREE_CHECKBOX) {
			returnValue += "oTRSTree.nType = TRSTREE_TYPE_CHECKBOX;\r\n";
		}

		// Home_1 is the id of the synthetic root; first-level items name it as their parent.
		returnValue += "oTRSTree.addRootItem(\"分类树\", \"Home_1\", \"提示信息\", \"\");\r\n";

		// 如果有第一层记录，则加入到树中
		if (firstChannels != null && firstChannels.length > 0) {
			// 获取跟节点,此处实际为真正的根节点的子节点
			for (int i = 0; i < firstChannels.length; i++) {
				TreeNode sysChannel = firstChannels[i];

				String href = "";

				if (sHref != null) {
					if (sHref.indexOf("?") >= 0) {
						href = sHref + "&amp;" + paramId + "=" + sysChannel.getId();
					} else {
						href = sHref + "?" + paramId + "=" + sysChannel.getId();
					}
				}

				if (checkBlankHref(sysChannel)) {
					href = "";
				}


				String treename = jsString(appendTreename(sysChannel, false));
				String description = sysChannel.getDescription();
				description = jsString(StringUtil.replaceString(description, "\r\n", ""));
				
				// 向页面中添加树
				returnValue += "oTRSTree.addItem(\"" + treename + "\", \""

				+ sysChannel.getId() + "\", \"" + description + "\", \"" + href + "\", \"Home_1\"";

				if (hasChildren(sysChannel.getId())) {
					returnValue += ",true";
				}

				returnValue += ");\r\n";
			}

			// 沿第一个节点逐层展开
			if (expandFirst) {
				// 获取跟节点
				TreeNode aChannel = firstChannels[0];

				// Descends along the first sorted child at each level: each level's children are
				// added under their parent and an open call for that parent is queued, until a
				// node with no children is reached. Example: first node A with children B, C and B
				// with child D adds B, C under A, then D under B, and queues open(A) then open(B).
				while (true) {
					// 获取父节点的所有的子节点
					TreeNode[] nextChannels = getChildrenTree(aChannel.getId(), allTree);

					// 排序
					nextChannels = orderTree(nextChannels);

					// 如果有第一层记录，则加入到树中
					if (nextChannels != null && nextChannels.length > 0) {
						for (int i = 0; i < nextChannels.length; i++) {
							TreeNode sysChannel = nextChannels[i];

							String href = "";

							if (sHref != null) {
								if (sHref.indexOf("?") >= 0) {
									href = sHref + "&amp;" + paramId + "=" + sysChannel.getId();
								} else {
									href = sHref + "?" + paramId + "=" + sysChannel.getId();
								}
							}

							if (checkBlankHref(sysChannel)) {
								href = "";
							}

							String treename = jsString(appendTreename(sysChannel, false));
							String description=sysChannel.getDescription();
							description = jsString(StringUtil.replaceString(description, "\r\n", ""));
							returnValue += "oTRSTree.addItem(\"" + treename + "\", \""

							+ sysChannel.getId() + "\", \"" + description + "\", \"" + href + "\", \""

							+ aChannel.getId() + "\"";

							if (hasChildren(sysChannel.getId())) {
								returnValue += ",true";
							}

							returnValue += ");\r\n";
						}

						// 获取展开脚本
						expandScript += "m_arTRSTrees[0].open(\"" + aChannel.getId() + "\");\r\n";

						// 获取父节点
						aChannel = nextChannels[0];
					} else {
						break;
					}
				}
			}

			if (!expandTreeId.equals("0")) {
				// The chain runs from the target up to its top-level ancestor, e.g. [C, B, A]. The
				// loop starts just below the top and walks down, so A is only used as a parent: B
				// and its siblings are added under A with open(A), then C and its siblings under B
				// with open(B), leaving C visible but not opened.
				TreeNode[] parentChannels = getAllParents(expandTreeId);
				TreeNode parentChannel;
				if (parentChannels != null) {
					parentChannel = parentChannels[parentChannels.length - 1];
					for (int i = parentChannels.length - 2; i >= 0; i--) {
						TreeNode sysChannel = parentChannels[i];

						String href = "";

						if (sHref != null) {
							if (sHref.indexOf("?") >= 0) {
								href = sHref + "&amp;" + paramId + "=" + sysChannel.getId();
							} else {
								href = sHref + "?" + paramId + "=" + sysChannel.getId();
							}
						}
						if (checkBlankHref(sysChannel)) {
							href = "";
						}
						String treename = jsString(appendTreename(sysChannel, false));
						String description = sysChannel.getDescription();
						description = jsString(StringUtil.replaceString(description, "\r\n", ""));
						// 向页面中添加树
						String expandItem = "oTRSTree.addItem(\"" + treename + "\", \""

						+ sysChannel.getId() + "\", \"" + description + "\", \"" + href + "\", \""

						+ parentChannel.getId() + "\"";

						// For i > 1 the node has chain nodes below it, so the expand marker is
						// forced; at i == 1 the target is its child, and at i == 0 the marker
						// depends on the target's own children.
						if (i > 1) {
							expandItem += ",true";
						} else if (hasChildren(sysChannel.getId())) {
							expandItem += ",true";
						}

						expandItem += ");\r\n";

						// 获取展开脚本
						expandScript += "m_arTRSTrees[0].open(\"" + parentChannel.getId() + "\");\r\n";
						
						// 收集与当前节点同级的节点
						Vector sameLevelV = new Vector();

						// Siblings share the parent id; the node itself is excluded by reference
						// and appended afterwards, so after sorting it takes its sortid place
						// among them.
						for (int j = 0; j < allTree.length; j++) {
							// 与指定分类id同级
							if (allTree[j].getParentid().equals(sysChannel.getParentid()) && allTree[j] != sysChannel) {
								sameLevelV.add(allTree[j]);
							}

						}
						sameLevelV.add(sysChannel);

						TreeNode[] sameLevelChannels = new TreeNode[sameLevelV.size()];

						for (int k = 0; k < sameLevelV.size(); k++) {
							sameLevelChannels[k] = (TreeNode) sameLevelV.get(k);
						}

						sameLevelChannels = orderTree(sameLevelChannels);
						
						TreeNode sameLevelChannel;
						for (int m = 0; m < sameLevelChannels.length; m++) {
							sameLevelChannel = sameLevelChannels[m];

							// 以便生成树脚本
							if (sameLevelChannel.equals(sysChannel)) {
								returnValue += expandItem;
							} else {
								href = "";
								// Unlike the other link builders, this one also treats an empty
								// sHref as no link.
								if (sHref != null && !sHref.equals("")) {
									if (sHref.indexOf("?") >= 0) {
										href = sHref + "&amp;" + paramId + "=" + sameLevelChannel.getId();
									} else {
										href = sHref + "?" + paramId + "=" + sameLevelChannel.getId();
									}
								}
								if (checkBlankHref(sameLevelChannel)) {
									href = "";
								}

								treename = jsString(appendTreename(sameLevelChannel, false));
								String sameLevelDescription=sameLevelChannel.getDescription();
								sameLevelDescription = jsString(StringUtil.replaceString(sameLevelDescription, "\r\n", ""));
								returnValue += "oTRSTree.addItem(\"" + treename + "\", \""

								+ sameLevelChannel.getId() + "\", \"" + sameLevelDescription + "\", \"" + href + "\", \""

								+ parentChannel.getId() + "\"";
								
								if (hasChildren(sameLevelChannel.getId())) {
									returnValue += ",true";
								}

								returnValue += ");\r\n";
								
							}
						}
						parentChannel = sysChannel;
					}
				}
			}
		}

		returnValue += "oTRSTree.draw();\r\n";
		// Open calls come after oTRSTree.draw() and are only written when one of the expansion
		// modes could have queued them.
		if (expandFirst || !expandTreeId.equals("0")) {
			returnValue += expandScript;
			returnValue += "\r\n";
		}
		returnValue += "var parentids = '" + parentids + "'\r\n";
		returnValue += "</script>";
		
		log.info("Tree.draw() cost :" + (System.currentTimeMillis() - t1));
		return returnValue;
	}

	/**
	 * Emits every node through getAllChildScript and then the open calls that call collected, so
	 * every branch is shown opened; expandAllScript must be read after getAllChildScript has run,
	 * since that call fills it.
	 */
	public String drawAll() {
		String returnValue = "";

		if (allTree == null)
			return "";

		returnValue += "<script language=\"javascript\">\r\n";

		if (checkboxDisabled) {
			returnValue += "checkboxDisabled=true;\r\n";
		} else {
			returnValue += "checkboxDisabled=false;\r\n";
			returnValue += "canBrowseChannels='" + getCanBrowseChannels() + "';\r\n";
		}

		// 可选栏目，在树中显示哪些树可以被选中
		if (checkValues != null && checkValues.length() > 0)
			returnValue += "var oTRSTree = new CTRSTree(\"" + checkValues + "\",null);\r\n";
		else
			returnValue += "var oTRSTree = new CTRSTree();\r\n";

		if (treeType == TreeConst.TREE_RADIO) {
			returnValue += "oTRSTree.nType = TRSTREE_TYPE_RADIOBOX;\r\n";
		} else if (treeType == TreeConst.TREE_CHECKBOX) {
			returnValue += "oTRSTree.nType = TRSTREE_TYPE_CHECKBOX;\r\n";
		}

		// 把具有唯一指定编号(parentId)的树作为生成树进行遍历
		// 首先获取该编号的树
		returnValue += "oTRSTree.addRootItem(\"分类树\", \"Home_1\", \"提示信息\", \"\");\r\n";
		// 获取所有的子节点
		returnValue += getAllChildScript(parentId);

		returnValue += "oTRSTree.draw();\r\n";
		returnValue += expandAllScript;

		returnValue += "var parentids = '" + parentids + "'\r\n";
		returnValue += "</script>";
		return returnValue;
	}

	/**
	 * Same full listing as drawAll, but without the collected open calls; only the ancestors of
	 * getAllTrees_ExpandTreeId and that node itself are opened.
	 */
	public String drawAllAndExpandOneTree() {
		String returnValue = "";

		if (allTree == null)
			return "";

		returnValue += "<script language=\"javascript\">\r\n";

		if (checkboxDisabled) {
			returnValue += "checkboxDisabled=true;\r\n";
		} else {
			returnValue += "checkboxDisabled=false;\r\n";
			returnValue += "canBrowseChannels='" + getCanBrowseChannels() + "';\r\n";
		}

		// 可选栏目，在树中显示哪些树可以被选中
		if (checkValues != null && checkValues.length() > 0)
			returnValue += "var oTRSTree = new CTRSTree(\"" + checkValues + "\",null);\r\n";
		else
			returnValue += "var oTRSTree = new CTRSTree();\r\n";

		if (treeType == TreeConst.TREE_RADIO) {
			returnValue += "oTRSTree.nType = TRSTREE_TYPE_RADIOBOX;\r\n";
		} else if (treeType == TreeConst.TREE_CHECKBOX) {
			returnValue += "oTRSTree.nType = TRSTREE_TYPE_CHECKBOX;\r\n";
		}

		// 把具有唯一指定编号(parentId)的树作为生成树进行遍历
		// 首先获取该编号的树
		returnValue += "oTRSTree.addRootItem(\"分类树\", \"Home_1\", \"提示信息\", \"\");\r\n";

		// 获取所有的子节点
		returnValue += getAllChildScript(parentId);
		returnValue += "oTRSTree.draw();\r\n";

		String expandScript = "";
		if (!getAllTrees_ExpandTreeId.equals("0")) {
			// 加载成树之后，展开指定id的树
			// 需要展开的树的父节点
			TreeNode[] parentChannels = getAllParents(getAllTrees_ExpandTreeId);

			if (parentChannels != null) {
				// The chain is target-first, so iterating from the end opens the top-level
				// ancestor first; e.g. [C, B, A] gives open(A), open(B), open(C).
				for (int i = parentChannels.length - 1; i >= 0; i--) {
					// 获取展开脚本
					expandScript += "m_arTRSTrees[0].open(\"" + parentChannels[i].getId() + "\");\r\n";
				}
			}
		}
		returnValue += expandScript;
		returnValue += "var parentids = '" + parentids + "'\r\n";
		returnValue += "</script>";

		return returnValue;
	}

	/**
	 * Only nodes whose parent id is "0" start a walk, regardless of parentId. Example: top node A
	 * with children B (which has child D) and leaf C gives ",A,B"; the result begins with a comma,
	 * or is empty when no top node has children. The value is also stored in the parentids field.
	 */
	public String countAllParentids() {
		String parentids = "";
		TreeNode[] scs = this.getAllTree();
		if (scs != null && scs.length > 0) {
			for (int i = 0; i < scs.length; i++) {
				TreeNode sysChannel = scs[i];
				if (this.hasChildren(sysChannel.getId()) && sysChannel.getParentid().equals("0")) {
					parentids += "," + getTreeIdsByParentid(sysChannel.getId());
				}
			}
		}
		setParentids(parentids);
		return parentids;
	}

	/**
	 * Returns parentid followed by every descendant that has children, depth first and
	 * comma-separated; a childless parentid yields just itself. hasChildren scans allTree, so it
	 * must be non-null.
	 */
	public String getTreeIdsByParentid(String parentid) {
		String ids = "";
		TreeNode[] scs = this.getAllTree();
		if (this.hasChildren(parentid)) {
			ids = parentid;
			for (int i = 0; i < scs.length; i++) {
				TreeNode sysChannel = scs[i];
				if (sysChannel.getParentid().equals(parentid) && this.hasChildren(sysChannel.getId())) {
					ids += "," + getTreeIdsByParentid(sysChannel.getId());
				}
			}
		} else {
			ids = parentid;
		}
		return ids;
	}

	/**
	 * 获取指定编号的所有子节点
	 * 
	 * @param parentid
	 * @return
	 */
	public String getAllChildScript(String parentid) {
		String returnValue = "";

		// 循环添加所有的子节点
		TreeNode[] aChannel = getChildrenTree(parentid, allTree);
		aChannel = orderTree(aChannel);

		if (aChannel != null && aChannel.length > 0) {
			for (int i = 0; i < aChannel.length; i++) {
				TreeNode sysChannel = aChannel[i];

				String href = "";
				if (sHref != null) {
					if (sHref.indexOf("?") >= 0) {
						href = sHref + "&amp;" + paramId + "=" + sysChannel.getId();
					} else {
						href = sHref + "?" + paramId + "=" + sysChannel.getId();
					}
				}

				if (checkBlankHref(sysChannel)) {
					href = "";
				}

				String chnlname = jsString(appendTreename(sysChannel, false));
				String	description =sysChannel.getDescription();
				description= jsString(StringUtil.replaceString(description, "\r\n", ""));
				// 向页面中添加树
				returnValue += "oTRSTree.addItem(\"" + chnlname + "\", \"" + sysChannel.getId() + "\", " + "\"" + description + "\", \"" + href + "\", \""

				+ (parentid.equals(parentId) ? "Home_1" : parentid) + "\"";

				// The open call is queued before recursing, so expandAllScript opens parents
				// before their descendants.
				if (hasChildren(sysChannel.getId())) {
					returnValue += ",true);\r\n";

					// 获取展开脚本
					expandAllScript += "m_arTRSTrees[0].open(\"" + sysChannel.getId() + "\");\r\n";

					returnValue += getAllChildScript(sysChannel.getId());
				} else {
					returnValue += ");\r\n";
				}
			}
		} else {
			return returnValue;
		}

		return returnValue;
	}

	/**
	 * Comma-joins the ids of browseTree, e.g. ids 3 and 7 give "3,7"; empty when browseTree is
	 * null or empty.
	 */
	public String getCanBrowseChannels() {
		TreeNode[] scs = this.getBrowseTree();
		if (scs == null) {
			return "";
		}
		String ret = "";
		for (int i = 0; i < scs.length; i++) {
			if (i == 0) {
				ret = scs[i].getId().toString();
			} else {
				ret += "," + scs[i].getId();
			}
		}
		return ret;
	}

	/**
	 * 获取指定编号的所有上级
	 * 
	 * @param channelid
	 * @return
	 */
	public TreeNode[] getAllParents(String channelid) {
		// Returns [node, parent, ..., top] by linear scans of allTree, or null when channelid is
		// "0" or matches no node. The walk stops at parent id "0" or at a parent id that matches
		// no node, returning the chain found so far.
		TreeNode[] returnChannel = null;

		Vector v = new Vector();

		// 首先获取该编号的栏目
		TreeNode sc = null;

		// 循环获取父栏目信息
		String parentid = "";
		String nchannelid = channelid;

		while (!nchannelid.equals("0")) {
			for (int i = 0; i < allTree.length; i++) {
				if (allTree[i].getId().equals(nchannelid)) {
					sc = allTree[i];
					break;
				}
			}
			if (sc == null)
				break;

			v.add(sc);

			parentid = sc.getParentid();

			if (parentid.equals("0"))
				break;

			boolean parentFound = false;
			for (int i = 0; i < allTree.length; i++) {
				if (allTree[i].getId().equals(parentid)) {
					sc = allTree[i];
					nchannelid = sc.getId();
					parentFound = true;
					break;
				}
			}
			// 上级节点不存在时停止查找
			if (!parentFound)
				break;
		}

		if (v.size() > 0) {
			returnChannel = new TreeNode[v.size()];

			for (int i = 0; i < v.size(); i++) {
				returnChannel[i] = (TreeNode) v.get(i);
			}

			return returnChannel;
		} else {
			return returnChannel;
		}
	}

	/**
	 * 从栏目数组中找到上级栏目为指定编号的栏目
	 * 
	 * @param _parentId
	 * @param _allChannel
	 * @return
	 */
	public TreeNode[] getChildrenTree(String _parentId, TreeNode[] _allChannel) {
		// Returns the direct children in array order, or null rather than an empty array when
		// there are none or _allChannel is null, so callers must check for null.
		TreeNode[] childrenChannel = null;

		if (_allChannel != null) {
			Vector vChannel = new Vector();

			for (int i = 0; i < _allChannel.length; i++) {
				if (_allChannel[i].getParentid().equals(_parentId)) {
					vChannel.add(_allChannel[i]);
				}
			}

			if (vChannel.size() > 0) {
				childrenChannel = new TreeNode[vChannel.size()];

				for (int i = 0; i < vChannel.size(); i++) {
					childrenChannel[i] = (TreeNode) vChannel.get(i);
				}

				return childrenChannel;
			} else {
				return childrenChannel;
			}
		} else {
			return childrenChannel;
		}
	}

	/**
	 * 重新排列栏目
	 * 
	 * @param beforeOrder
	 * @return
	 */
	public TreeNode[] orderTree(TreeNode[] beforeOrder) {
		// Bubble sort by ascending sortid that reorders the given array in place and returns the
		// same reference; equal sortids keep their relative order because only strictly smaller
		// values swap. Example: sortids [3,1,2] become [1,3,2] after the first pass and [1,2,3]
		// after the second.
		if (beforeOrder == null)
			return null;

		TreeNode[] afterOrder = beforeOrder;

		for (int i = 1; i < afterOrder.length; i++) {
			for (int j = afterOrder.length - 2; j >= i - 1; j--) {
				if (afterOrder[j + 1].getSortid() < afterOrder[j].getSortid()) {
					TreeNode sc = afterOrder[j + 1];
					afterOrder[j + 1] = afterOrder[j];
					afterOrder[j] = sc;
				}
			}
		}

		return afterOrder;
	}

	/**
	 * 该栏目链接是否为空
	 * 
	 * @param sysChannel
	 *            TreeNode
	 * @return boolean true空连接 false 带连接
	 */
	public boolean checkBlankHref(TreeNode sysChannel) {
		// True means the node gets no link: browseTree is set and the node's id is not in it. A
		// null browseTree or node leaves the link alone.
		TreeNode[] scs = this.getBrowseTree();
		if (scs == null || sysChannel == null) {
			return false;
		}
		for (int i = 0; i < scs.length; i++) {
			if (scs[i].getId().equals(sysChannel.getId())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * color true yields entities, so markup stays text inside the XML output; false yields literal
	 * brackets for the script output.
	 */
	public String getLeftChar(boolean color) {
		if (color) {
			return "&lt;";
		} else {
			return "<";
		}
	}

	/**
	 * Closing-bracket counterpart of getLeftChar, chosen the same way.
	 */
	public String getRightChar(boolean color) {
		if (color) {
			return "&gt;";
		} else {
			return ">";
		}
	}

	/**
	 * Escapes the five HTML-special characters; null passes through as null.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Escapes for a JavaScript string literal in either quote style; < and > become unicode
	 * escapes so a name cannot close the script element, and U+2028 and U+2029 are escaped because
	 * older JavaScript treats them as line ends.
	 */
	private static String jsString(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\'': sb.append("\\'"); break;
			case '\r': sb.append("\\r"); break;
			case '\n': sb.append("\\n"); break;
			case '<': sb.append("\\u003C"); break;
			case '>': sb.append("\\u003E"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 拼栏目名称
	 * 
	 * @param sysChannel
	 * @return
	 */
	public String appendTreename(TreeNode sysChannel, boolean color) {
		// Escaped once for HTML; in color mode it is escaped again because the XML output is
		// itself decoded once before use.
		String treename = escapeHtml(sysChannel.getName());
		if (color) {
			treename = escapeHtml(treename);
		}

		// 检索包含子节点的栏目加粗显示
		if (sysChannel.isSearchincludechildren()) {
			// This markup and all below is built with getLeftChar and getRightChar, so it becomes
			// entity text in XML mode and real tags in script mode.
			treename = getLeftChar(color) + "b" + getRightChar(color) + treename + getLeftChar(color) + "/b" + getRightChar(color);
		}

		// 是否显示栏目创建者
		if (showCreater) {
			// getUpdateuser() must return non-null for every node when showCreater is set.
			treename += "　(" + getLeftChar(color) + "font color=black" + getRightChar(color) + sysChannel.getUpdateuser().getUserid() + getLeftChar(color) + "/font" + getRightChar(color)
					+ ")";
		}

		// 是否显示栏目编号
		if (showId) {
			treename += "　[" + getLeftChar(color) + "font color=black" + getRightChar(color) + sysChannel.getId() + getLeftChar(color) + "/font" + getRightChar(color) + "]";
		}

		if (showAttribute) {
			String channelAttribute = getTreeAttribute(sysChannel);
			if (!channelAttribute.equals("")) {
				treename += "　| " + getLeftChar(color) + "font color=black" + getRightChar(color) + channelAttribute + getLeftChar(color) + "/font" + getRightChar(color) + " |";
			}
		}

		if (showSelect || showOpen) {
			// 全部选择
			String allSelect = "";

			// 获取所有子节点
			String scsid = "";
			// scsid holds ";"-led ids of all descendants, depth first; e.g. A with children B
			// (child D) and C gives ";B;D;C", and parentids keeps those with children, here ",B".
			// Nodes without descendants get neither link.
			scsid = this.getAllChilds(sysChannel.getId());
			if (!scsid.equals("")) {
				String parentids = "";
				try {
					String[] tmpStrArr = scsid.split(";");
					String sysC = "";
					for (int j = 0; j < tmpStrArr.length; j++) {
						if (tmpStrArr[j] != null && tmpStrArr[j].length() > 0) {
							sysC = tmpStrArr[j];
							if (this.hasChildren(sysC)) {
								parentids += "," + tmpStrArr[j];
							}
						}
					}
				} catch (Exception e) {
					System.out.println("sysC " + e);
				}

				if (showOpen) {
					allSelect = "　" + getLeftChar(color) + "a href=#" + sysChannel.getId() + " onclick=multiOpen(" + sysChannel.getId() + ",'" + scsid + "','" + parentids + "')" + getRightChar(color)
							+ "展开" + getLeftChar(color) + "/a" + getRightChar(color);
					treename += allSelect;
				}

				if (showSelect) {
					allSelect = "　" + getLeftChar(color) + "a href=#" + sysChannel.getId() + " onclick=multiSelect(" + sysChannel.getId() + ",'" + scsid + "','" + parentids + "')"
							+ getRightChar(color) + "选择" + getLeftChar(color) + "/a" + getRightChar(color);
					treename += allSelect;
				}
			}
		}

		String bookmark = "";
		// Without a link target each label gets a named anchor with the node id, which the
		// href=#id links built above point at.
		if (sHref == null || sHref.length() == 0) {
			bookmark = "　" + getLeftChar(color) + "a name=" + sysChannel.getId() + getRightChar(color) + getLeftChar(color) + "/a" + getRightChar(color);
		}

		return treename + bookmark;
	}

	/**
	 * 显示属性
	 * 
	 * @param sysChannel
	 * @return
	 */
	public String getTreeAttribute(TreeNode sysChannel) {

		String channelAttribute = "";

		return channelAttribute;
	}

	/**
	 * @param parentid
	 *            String
	 * @return Vector
	 */
	public Vector getChildren(String parentid) {
		// Direct children as a Vector; unlike getChilds it does not guard against a null allTree.
		Vector v = new Vector();
		TreeNode[] scs = this.getAllTree();
		for (int i = 0; i < scs.length; i++) {
			if (scs[i].getParentid().equals(parentid)) {
				v.add(scs[i]);
			}
		}
		return v;
	}

	public Vector getChildrens(String id) {
		Vector v = new Vector();
		this.getAllChild(v, id);
		return v;

	}

	/**
	 * Joins the depth-first descendants from getAllChild as ";"-led ids, empty when there are
	 * none; the node itself is not included.
	 */
	public String getAllChilds(String id) {
		Vector v = new Vector();
		this.getAllChild(v, id);
		String scsid = "";
		TreeNode sc;
		for (int i = 0; i < v.size(); i++) {
			sc = (TreeNode) v.get(i);
			scsid += ";" + sc.getId();
		}
		return scsid;
	}

	/**
	 * @param v
	 *            Vector
	 * @param id
	 *            String
	 */
	public void getAllChild(Vector v, String id) {
		// Appends descendants in preorder: each child, then its whole subtree, before the next
		// child.
		List children = this.getChilds(id);
		TreeNode sc;
		for (int i = 0; i < children.size(); i++) {
			sc = (TreeNode) children.get(i);
			v.add(sc);
			getAllChild(v, sc.getId());
		}
	}

	/**
	 * @param id
	 *            String
	 * @return List
	 */
	public List getChilds(String id) {
		List list = new ArrayList();
		TreeNode[] scs = this.getAllTree();
		if(null == scs || scs.length<=0){
			return list;
		}
		for (int i = 0; i < scs.length; i++) {
			if (scs[i].getParentid().equals(id)) {
				list.add(scs[i]);
			}
		}
		return list;
	}

	/**
	 * Scans all of allTree for a node naming id as its parent; since it runs for almost every
	 * emitted item, drawing time grows with the square of the node count.
	 */
	public boolean hasChildren(String id) {
		for (int i = 0; i < allTree.length; i++) {
			if (allTree[i].getParentid().equals(id)) {
				return true;
			}
		}
		return false;

	}

	public void setCheckboxDiabled(boolean disabled) {
		checkboxDisabled = disabled;
	}

	/**
	 * Also turns on the mode flag, which no setter here turns off; draw only uses this mode when
	 * expandAll is false.
	 */
	public void setGetAllTreesAndSetExpandTreeId(String id) {
		getAllTreesAndExpandTreeId = true;
		getAllTrees_ExpandTreeId = id;
	}

	/**
	 * 获得所有树
	 * 
	 * @return TreeNode[]
	 */
	public TreeNode[] getAllTree() {
		return allTree;
	}

	/**
	 * 设置所有树
	 * 
	 * @param allTree
	 *            TreeNode[]
	 */
	public void setAllTree(TreeNode[] allTree) {
		this.allTree = allTree;
	}

	public void setShowOpen(boolean showOpen) {
		this.showOpen = showOpen;
	}

	public TreeNode[] getBrowseTree() {
		return browseTree;
	}

	/**
	 * 设置浏览权限树
	 * 
	 * @param browseTree
	 *            TreeNode[]
	 */
	public void setBrowseTree(TreeNode[] browseTree) {
		this.browseTree = browseTree;
	}

	/**
	 * A non-empty value is passed to the CTRSTree constructor as its first argument.
	 */
	public void setCheckValues(String ids) {
		this.checkValues = ids;
	}

	public void setExpandAll(boolean bool) {
		this.expandAll = bool;
	}

	/**
	 * Any id other than "0" makes draw add that node's ancestors and their siblings to the
	 * first-level tree.
	 */
	public void setExpandTreeId(String id) {
		this.expandTreeId = id;
	}

	public void setExpandFirst(boolean bool) {
		this.expandFirst = bool;
	}

	public void setParamId(String _paramId) {
		this.paramId = _paramId;
	}

	/**
	 * The node id whose children form the first level; the default "0" selects top-level nodes.
	 */
	public void setParentId(String id) {
		this.parentId = id;
	}

	public void setShowCreater(boolean bool) {
		this.showCreater = bool;
	}

	public void setShowId(boolean bool) {
		this.showId = bool;
	}

	public void setShowAttribute(boolean bool) {
		this.showAttribute = bool;
	}

	/**
	 * A null or empty value also makes appendTreename add named anchors to every label.
	 */
	public void setHref(String _href) {
		this.sHref = _href;
	}

	public void setTreeType(int _treeType) {
		this.treeType = _treeType;
	}

	public String getParentids() {
		return parentids;
	}

	public void setParentids(String parentids) {
		this.parentids = parentids;
	}

	public void setShowSelect(boolean showSelect) {
		this.showSelect = showSelect;
	}
}
