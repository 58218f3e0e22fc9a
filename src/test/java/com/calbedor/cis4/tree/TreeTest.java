/*
 * Builds a small fixed forest of TreeNodes and checks the script that Tree.drawTree writes for the
 * client tree, the XML for one level from drawChildrenXML, the parent lookups, and the list
 * helpers in TreeMethod. Each test starts from tree(), which gives new nodes with href list.jsp,
 * and then sets options: tree type, checked values, a branch to expand, a browse subset or extra
 * labels. The asserts match fragments of the generated text, so they fix the escaping, the sibling
 * order by sortid and which nodes are written at all.
 */
package com.calbedor.cis4.tree;

import static org.junit.Assert.*;

import com.calbedor.cis4.bean.SysUser;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

public class TreeTest {
	// id, parentid, sortid, name: 2 "A" (sortid 1) comes before the leaf 1 "Z"; 2 > 4 > 5 > 6, 3 a leaf under 2
	private static TreeNode[] nodes() {
		// Node 2's name holds <, > and a double quote to test escaping. Its description is
		// replaced below with one that holds quotes and angle brackets.
		String[][] d = { { "1", "0", "2", "Z" }, { "2", "0", "1", "A<b>\"" }, { "3", "2", "2", "A1" },
				{ "4", "2", "1", "A2" }, { "5", "4", "1", "A2x" }, { "6", "5", "1", "A2xy" } };
		TreeNode[] nodes = new TreeNode[d.length];
		SysUser admin = new SysUser();
		admin.setUserid("admin");
		for (int i = 0; i < d.length; i++) {
			nodes[i] = new TreeNode();
			nodes[i].setId(d[i][0]);
			nodes[i].setParentid(d[i][1]);
			nodes[i].setSortid(Integer.parseInt(d[i][2]));
			nodes[i].setName(d[i][3]);
			nodes[i].setDescription("d" + d[i][0]);
			nodes[i].setUpdateuser(admin);
		}
		nodes[1].setDescription("say \"hi\" <x>");
		return nodes;
	}

	private static Tree tree() {
		Tree t = new Tree();
		t.setAllTree(nodes());
		t.setHref("list.jsp");
		return t;
	}

	private static String item(String id, String parent, boolean hasChild) {
		// The expected end of an addItem call: id, description d plus id, link href?id=id, parent,
		// and ,true only for a node with children. item("3","2",false) gives "3", "d3",
		// "list.jsp?id=3", "2");.
		return "\"" + id + "\", \"d" + id + "\", \"list.jsp?id=" + id + "\", \"" + parent + "\"" + (hasChild ? ",true" : "") + ");";
	}

	@Test
	public void drawNormalTree() throws Exception {
		String s = tree().drawTree();
		assertTrue(s, s.indexOf("addItem(\"A&lt;b&gt;&quot;\", \"2\", \"say \\\"hi\\\" \\u003Cx\\u003E\", \"list.jsp?id=2\", \"Home_1\",true);") > 0);
		// Node 2 (sortid 1) is written before node 1 (sortid 2).
		assertTrue(s.indexOf("\"2\", ") < s.indexOf(item("1", "Home_1", false)));
		// Without expansion only top-level nodes are written: node 4 is absent, there is no
		// tree-type line and no open call. parentids still lists every node with children: 2, 4
		// and 5.
		assertFalse(s.contains("\"4\", ") || s.contains("TRSTREE_TYPE") || s.contains(".open("));
		assertTrue(s.contains("checkboxDisabled=false;") && s.contains("new CTRSTree();") && s.contains("var parentids = ',2,4,5'"));
	}

	@Test
	public void drawRadioAndCheckboxTrees() throws Exception {
		Tree t = tree();
		t.setTreeType(TreeConst.TREE_RADIO);
		assertTrue(t.drawTree().contains("oTRSTree.nType = TRSTREE_TYPE_RADIOBOX;"));
		t.setTreeType(TreeConst.TREE_CHECKBOX);
		// The checked ids go into the tree constructor, and the disabled flag is written as
		// checkboxDisabled=true.
		t.setCheckValues("3,4");
		t.setCheckboxDiabled(true);
		String s = t.drawTree();
		assertTrue(s, s.contains("TRSTREE_TYPE_CHECKBOX") && s.contains("new CTRSTree(\"3,4\",null)") && s.contains("checkboxDisabled=true;"));
	}

	@Test
	public void drawExpanded() throws Exception {
		Tree t = tree();
		t.setExpandFirst(true);
		String s = t.drawTree();
		// expandFirst opens the first branch down its first children, so 2, 4 and 5 are opened.
		// Under 2, node 4 (sortid 1) comes before 3 (sortid 2).
		assertTrue(s, s.indexOf(item("4", "2", true)) < s.indexOf(item("3", "2", false)));
		assertTrue(s, s.contains(item("6", "5", false)) && s.contains("open(\"2\");\r\nm_arTRSTrees[0].open(\"4\");\r\nm_arTRSTrees[0].open(\"5\");"));

		t = tree();
		// Expanding to 6 writes the path 2, 4, 5 together with siblings such as 3. Each ancestor
		// is opened, but 6 itself is not.
		t.setExpandTreeId("6");
		s = t.drawTree();
		assertTrue(s, s.contains(item("4", "2", true)) && s.contains(item("3", "2", false)) && s.contains(item("5", "4", true)) && s.contains(item("6", "5", false)));
		assertTrue(s, s.contains("open(\"2\");\r\nm_arTRSTrees[0].open(\"4\");\r\nm_arTRSTrees[0].open(\"5\");") && !s.contains("open(\"6\")"));

		t = tree();
		t.setExpandAll(true);
		s = t.drawTree();
		assertTrue(s, s.contains(item("1", "Home_1", false)) && s.contains(item("3", "2", false)) && s.contains(item("6", "5", false)));
		assertTrue(s, s.contains("open(\"2\");\r\nm_arTRSTrees[0].open(\"4\");\r\nm_arTRSTrees[0].open(\"5\");") && s.contains("var parentids = ',2,4,5'"));

		t = tree();
		// Writes every node and opens the path down to 5. The var declarations follow the last
		// open directly.
		t.setGetAllTreesAndSetExpandTreeId("5");
		s = t.drawTree();
		assertTrue(s, s.contains(item("3", "2", false)) && s.contains(item("6", "5", false)));
		assertTrue(s, s.contains("open(\"2\");\r\nm_arTRSTrees[0].open(\"4\");\r\nm_arTRSTrees[0].open(\"5\");\r\nvar"));
		// 空链接基址：展开路径上的同级节点没有链接
		t = tree();
		t.setHref("");
		t.setExpandTreeId("6");
		s = t.drawTree();
		// With an empty href, the sibling 3 gets an empty link instead of ?id=3.
		assertTrue(s, s.contains("\"3\", \"d3\", \"\", \"2\");"));
	}

	@Test
	public void browseTreeAndShowInfo() throws Exception {
		Tree t = tree();
		TreeNode[] all = t.getAllTree();
		// The browse subset 2, 4, 5, 6 appears in canBrowseChannels. Nodes 1 and 3, outside it,
		// get empty links, while browsable nodes keep theirs.
		t.setBrowseTree(new TreeNode[] { all[1], all[3], all[4], all[5] });
		t.setExpandTreeId("5");
		// Each label gets the updater's userid and the id in black font tags, script-escaped and
		// separated by full-width spaces.
		t.setShowId(true);
		t.setShowCreater(true);
		String s = t.drawTree();
		assertTrue(s, s.contains("canBrowseChannels='2,4,5,6';"));
		assertTrue(s, s.contains("\"1\", \"d1\", \"\", \"Home_1\");") && s.contains("\"3\", \"d3\", \"\", \"2\");"));
		assertTrue(s, s.contains(item("4", "2", true)) && s.contains(item("5", "4", true)));
		assertTrue(s, s.contains("addItem(\"A2x　(\\u003Cfont color=black\\u003Eadmin\\u003C/font\\u003E)　[\\u003Cfont color=black\\u003E5\\u003C/font\\u003E]\""));
	}

	@Test
	public void childrenXmlAndParents() throws Exception {
		Tree t = tree();
		t.setHref("list.jsp?a=1");
		// Lists the children of 0 in sortid order, 2 before 1. A name that is already HTML-escaped
		// is escaped again for XML (&amp;lt;). The id is joined to an href that already has a
		// query with &amp;.
		t.setParentId("0");
		String s = t.drawChildrenXML();
		assertTrue(s, s.startsWith("<SITES><CHANNEL><PROPERTIES><CHNLNAME>A&amp;lt;b&amp;gt;&amp;quot;</CHNLNAME><CHNLID>2</CHNLID><HASCHILD>true</HASCHILD><URL>list.jsp?a=1&amp;id=2</URL>"));
		assertTrue(s, s.endsWith("<CHNLID>1</CHNLID><HASCHILD>false</HASCHILD><URL>list.jsp?a=1&amp;id=1</URL></PROPERTIES></CHANNEL></SITES>"));
		t.setHref(null);
		t.setParentId("4");
		assertEquals("<SITES><CHANNEL><PROPERTIES><CHNLNAME>A2x　&lt;a name=5&gt;&lt;/a&gt;</CHNLNAME><CHNLID>5</CHNLID><HASCHILD>true</HASCHILD><URL></URL></PROPERTIES></CHANNEL></SITES>", t.drawChildrenXML());

		TreeNode[] all = t.getAllTree();
		// Gives the node itself followed by its ancestors, nearest first: for 5 that is 5, 4, 2.
		// An unknown id gives null. The overload that takes a prebuilt id map gives 4, 2 for node
		// 4.
		assertEquals(Arrays.asList(new TreeNode[] { all[4], all[3], all[1] }), Arrays.asList(t.getAllParents("5")));
		assertNull(t.getAllParents("99"));
		Hashtable byId = new Hashtable();
		for (int i = 0; i < all.length; i++)
			byId.put(all[i].getId(), all[i]);
		assertEquals(Arrays.asList(new TreeNode[] { all[3], all[1] }), Arrays.asList(t.getAllParents(all[3], byId)));
	}

	private static String ids(List list) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			TreeNode n = (TreeNode) list.get(i);
			// The level is printed only when above 0, so nodes straight from nodes() show as bare
			// ids.
			sb.append(n.getId()).append(n.getLevel() > 0 ? ":" + n.getLevel() : "").append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void treeMethod() throws Exception {
		List list = Arrays.asList(nodes());
		// getChildren gives direct children in sortid order. getAllChildren goes depth-first, each
		// child followed by its subtree, and a leaf has none.
		assertEquals("4 3", ids(TreeMethod.getChildren(list, "2")));
		assertEquals("4 5 6 3", ids(TreeMethod.getAllChildren(list, "2")));
		assertEquals("", ids(TreeMethod.getAllChildren(list, "3")));
		// Starting from root 0 at level 1, order gives the depth-first list with levels set: 2:1
		// 4:2 5:3 6:4 3:2 1:1.
		assertEquals("2:1 4:2 5:3 6:4 3:2 1:1", ids(TreeMethod.order(list, "0", 1)));
		// The highest sortid among the parent's children, or 0 for a leaf. getMaxid gives the
		// largest id, here "6".
		assertEquals(2, TreeMethod.getMaxSortid(list, "2"));
		assertEquals(0, TreeMethod.getMaxSortid(list, "3"));
		assertEquals("6", TreeMethod.getMaxid(list));
	}
}
