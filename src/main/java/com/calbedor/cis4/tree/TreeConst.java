package com.calbedor.cis4.tree;

/**
 *
 * 说明：树类型约束常量。
 */
public class TreeConst
{
    //普通树
    public static int TREE_NORMAL = 1 ;
    //单选树
    public static int TREE_RADIO = 2 ;
    //多选树
    public static int TREE_CHECKBOX = 3 ;
}
