/*
 * Builds and runs HQL queries from the pieces held in an HqlData (select, from, where, group by,
 * order by, and positional parameters), and runs raw SQL over a JDBC connection taken from a
 * Hibernate session. getCountByQuery remembers the count and the query it counted in two instance
 * fields. getListByQuery reads those fields back so that a page number past the end rolls back to
 * the last page; call the count first for that to take effect. generalQuery is the one place where
 * HQL text becomes a Query with bound parameters, and the count, list, delete and update methods
 * all go through it. The raw SQL select and batch methods each open their own session and close it
 * before they return.
 */
package com.calbedor.cis4.rdb.impl;

import com.calbedor.cis4.bean.HqlData;
import com.calbedor.cis4.bean.HqlParamlist;
import com.calbedor.cis4.rdb.IStandardDAO;
import com.calbedor.cis4.util.ExceptionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * The two fields below hold state between calls on one instance, so paged counting and listing
 * depend on using the same object.
 */
public class StandardDAOImpl extends EntityDAOImpl implements IStandardDAO {

	//logger
	private Logger log = Logger.getLogger(this.getClass());
	
	/**
	 * Total row count from the latest getCountByQuery, or 0 if none has run.
	 */
	private int counts = 0;
	
	/**
	 * The HqlData last passed to getCountByQuery; getListByQuery compares its condition with the
	 * current one before it trusts counts.
	 */
	private HqlData hquery;


	private int getLastCounts() {
		return counts;
	}

	private void setLastCounts(int counts) {
		this.counts = counts;
	}

	private HqlData getLastHquery() {
		return hquery;
	}

	private void setLastHquery(HqlData hquery) {
		this.hquery = hquery;
	}
	
	/**
	 * 功能：Dao测试方法
	 * 
	 * @param args 命令行参数
	 */
	public static void main(String[] args) {
		
		//测试用查询数据模型
		HqlData hquery = new HqlData();
		// Counts first and lists second, matching the order getListByQuery relies on to clamp page
		// 2 against the stored count.
		hquery.setSelect("select users");
		hquery.setFrom("from Users as users");
		hquery.setWhere("where users.name=? and users.sex=?");
		hquery.setOrderBy("order by users.age desc");
		hquery.setCurPageCode(2);
		hquery.setPerPageCount(10);
		
		// The two parameters fill the two '?' placeholders in the where clause in list order:
		// index 0 gets the VARCHAR and index 1 the INTEGER.
		HqlParamlist paras1 = new HqlParamlist();
		paras1.setPName("testuser");
		paras1.setTypeNo(Types.VARCHAR);
		
		HqlParamlist paras2 = new HqlParamlist();
		paras2.setPName(new Integer(0));
		paras2.setTypeNo(Types.INTEGER);
		
		List paraslist = new ArrayList();
		paraslist.add(paras1);
		paraslist.add(paras2);
		
		hquery.setParamList(paraslist);
		
		try
		{
			StandardDAOImpl bdao = new StandardDAOImpl() ;
			
			int count = bdao.getCountByQuery(hquery);
			
			List list = bdao.getListByQuery(hquery) ;	 
			System.out.println(count);
			System.out.println(list.size());
		}
		catch (ExceptionUtil e)
		{
			System.out.println(e);
		}
	}

	/**
	 * 功能：根据查询语句取得总记录行数
	 * 
	 * @param hquery HQL语句和参数
	 * @return 返回的总记录行数
	 */
	 @SuppressWarnings("unchecked")
	public int getCountByQuery(HqlData hquery) throws ExceptionUtil {

		List list = null;

		String selectCondition = hquery.getSelect();
		// The check is case-sensitive and looks anywhere in the select text, so only lowercase
		// "distinct" switches to counting getDistinct() values.
		if(selectCondition!=null && selectCondition.indexOf("distinct")>= 0 ){
			  selectCondition = new StringBuffer().append("select count(distinct ").
			  		append(hquery.getDistinct()).append(")").toString();
		}else{
			selectCondition = "select count(*)";
		}
		// 返回查询的记录行数
		StringBuffer query_str = new StringBuffer(selectCondition);
		if (hquery.getFrom() != null) {
			query_str.append(new StringBuffer(" ").append(hquery.getFrom()).toString());
		} 
		if (hquery.getWhere() != null) {
			query_str.append(new StringBuffer(" ").append(hquery.getWhere()).toString());
		}
		// Order by is left out because it does not change a count.
		if (hquery.getGroupBy() != null) {
			query_str.append(new StringBuffer(" ").append(hquery.getGroupBy()).toString());
		}
		Query query = generalQuery(hquery,query_str);
		try {
			list = query.list();
		} catch (Exception e) {
			log.error(new StringBuffer("数据查询错误 ").append(e).append(" ").append(query_str.toString()).toString());
			throw new ExceptionUtil(0,"数据查询错误！",
					new StringBuffer().append(e).append(" ").append(query_str.toString()).toString());
		}
		// With group by there is one row per group, and the list pages over the groups.
		int counts = hquery.getGroupBy() != null ? list.size() : ((Long) list.get(0)).intValue();

		// These are stored only after a successful query, so a failed count leaves the previous
		// values in place.
		setLastCounts(counts);
		setLastHquery(hquery);
		return counts;
	}

	 /**
	 * 功能：根据查询语句取得hql格式的List的结果列表
	 * 
	 * @param hquery HQL语句、参数及分页信息
	 * @return list 返回一个list
	 */
	@SuppressWarnings("unchecked")
	public List getListByQuery(HqlData hquery) throws ExceptionUtil{
		// The clamp applies only when this query's condition equals the last counted one and the
		// page is beyond the first. Otherwise the requested page is used as given, even if it is
		// empty.
		if(getLastHquery() != null && hquery.getCondition().equals(getLastHquery().getCondition()) && hquery.getCurPageCode()>1){
			int lastCount = getLastCounts();
			// perPageCount must be non-zero here. Example: lastCount 23, 10 per page, page 4 gives
			// 30 >= 23, so lastPage = (23+9)/10 = 3 and page 3 is fetched instead.
			if((hquery.getCurPageCode()-1)*hquery.getPerPageCount()>=lastCount){
				int lastPage = (lastCount + hquery.getPerPageCount() - 1)/hquery.getPerPageCount();
				log.error(new StringBuffer("The page is blank at search ，page auto roll forward ").append(lastPage).append(" page！").append(hquery.getCondition()).toString());
				// A count of 0 gives lastPage 0, which would make the first result negative, so it
				// is raised to page 1.
				if(lastPage == 0){
					lastPage = 1;
				}
				// The change is written back into the caller's HqlData, so the caller sees the
				// page actually fetched.
				hquery.setCurPageCode(lastPage);
			}
		}
		List list = null;

		StringBuffer query_str = new StringBuffer("");
		if(hquery.getSelect()!=null){
			query_str.append(new StringBuffer(hquery.getSelect()).append(" ").toString());
		}
		if (hquery.getFrom() != null){
			// No leading space is added because the select part already ends with one; if select
			// is null, the query starts at from.
			query_str = query_str.append(hquery.getFrom());
		}
		if (hquery.getWhere() != null) {
			query_str.append(new StringBuffer(" ").append(hquery.getWhere()).toString());
		}
		if (hquery.getGroupBy() != null) {
			query_str.append(new StringBuffer(" ").append(hquery.getGroupBy()).toString());
		}
		if (hquery.getOrderBy() != null) {
			query_str.append(new StringBuffer(" ").append(hquery.getOrderBy()).toString());
		}
		
		Query query = generalQuery(hquery, query_str);
		
		// Page 0 means no paging, and every row is returned. Example: page 3 with 10 per page
		// returns rows 20 to 29.
		if (hquery.getCurPageCode() != 0) {// 分页显示
			int pageno = hquery.getCurPageCode();
			query.setFirstResult((pageno - 1) * hquery.getPerPageCount());
			query.setMaxResults(hquery.getPerPageCount());
		}

		try {
			list = query.list();
		} catch (Exception e) {
			
			log.error(new StringBuffer("取查询列表数时错误 ").append(e).append(" ").append(query_str).toString());
			throw new ExceptionUtil(0,"数据查询时错误！",
					new StringBuffer().append(e).append(" ").append(query_str).toString());
		}

		return list;
	}
	
	/**
	 * 功能：选择性条件删除Bean数据 
	 * 
	 * @param hquery HQL语句和参数
	 * @return 删除的记录数
	 */
	@SuppressWarnings("unused")
	public int deleteByQuery(HqlData hquery) throws ExceptionUtil{

		StringBuffer query_str = new StringBuffer("");
		if(hquery.getDelete()!=null){
			// The delete clause, from and where are joined in that order; executeUpdate returns
			// the number of rows affected.
			query_str = query_str.append(new StringBuffer(hquery.getDelete()).append(" ").toString());
		}
		if (hquery.getFrom() != null){
			query_str = query_str.append(hquery.getFrom());
		}
		if (hquery.getWhere() != null) {
			query_str.append(new StringBuffer(" ").append(hquery.getWhere()).toString());
		}
		Query query = generalQuery(hquery, query_str);
		try {
			return query.executeUpdate();
		} catch (Exception e) {
			log.error(new StringBuffer("条件删除发生异常 ").append(e).toString());
			throw new ExceptionUtil(0, "条件删除发生异常！",e);
		}	
	}

	
	/**
	 * 功能：选择性条件更新 
	 * 
	 * @param hquery HQL语句和参数
	 * @return 更新的记录数
	 */
	@SuppressWarnings("unused")
	public int updateByQuery(HqlData hquery) throws ExceptionUtil {			
	
		StringBuffer query_str = new StringBuffer("");
		if(hquery.getUpdate()!=null){
			// The from clause is appended after the update clause exactly as HqlData holds it, so
			// its text must complete the update statement.
			query_str = query_str.append(new StringBuffer(hquery.getUpdate()).append(" ").toString());
		}
		if (hquery.getFrom() != null){
			query_str = query_str.append(hquery.getFrom());
		}
		if (hquery.getWhere() != null) {
			query_str.append(new StringBuffer(" ").append(hquery.getWhere()).toString());
		}
		
		Query query = generalQuery(hquery, query_str);
		try {
			return query.executeUpdate();
		} catch (Exception e) {
			log.error(new StringBuffer("条件更新发生异常 ").append(e).toString());
			throw new ExceptionUtil(0, "条件更新发生异常！",e);
		}	
	}

	/**
	 * (根据HQL语句和参数构造Query对象)
	 * 
	 * @param hquery HQL语句和参数
	 * @param query_str    查询字符
	 * @return 返回Query对象，出错时抛出ExceptionUtil
	 */
	@SuppressWarnings("unchecked")
	private Query generalQuery(HqlData hquery,StringBuffer query_str) throws ExceptionUtil {

		Query query = null;
		Session session = null;
		
		try {
			session = getSession();
			// Any failure while creating the query or binding parameters, including a cast to the
			// wrong boxed type, is wrapped in an ExceptionUtil.
			query = session.createQuery(query_str.toString());
			if (hquery.getParamList() !=null) {
				HqlParamlist param = null;
				List list = hquery.getParamList();
				// The list position becomes the zero-based '?' position, so the parameter list
				// order must match the placeholders.
				for (int i = 0; i < list.size(); i++) {
					param = (HqlParamlist) list.get(i);
					// A type code not listed here is skipped silently, and its placeholder is left
					// unbound.
					switch (param.getTypeNo()) {

					case Types.VARCHAR: //字符串参数
						// Only VARCHAR converts with toString; every other case casts the value
						// and needs exactly the matching Java type.
						query.setString(i, param.getPName().toString());
						break;
					case Types.CHAR:   //单个字符参数
						query.setCharacter(i, (Character) param.getPName());																																	
						break;
					case Types.DOUBLE: //双精度数值参数
						query.setDouble(i, (Double) param.getPName());																																	
						break;
					case Types.INTEGER: //整数参数
						query.setInteger(i, (Integer) param.getPName());																																	
						break;
					case Types.BOOLEAN: //布尔参数
						query.setBoolean(i, (Boolean) param.getPName());																																	
						break;
					case Types.DATE:
						query.setDate(i, (Date) param.getPName());
						break;
						
					case Types.TIME:
						query.setTime(i, (Date) param.getPName());
						break;
						
					case Types.TIMESTAMP:
						query.setTimestamp(i, (Date) param.getPName());
						break;
					case Types.JAVA_OBJECT:   //实体对象参数
						// JAVA_OBJECT binds the value as a mapped entity, for comparing with an
						// association.
						query.setEntity(i, param.getPName());																																	
						break;
					}
				}
				return query;
			}

		} catch (Exception e) {
			
			log.error(new StringBuffer("generalQuery ").append(e).toString());
			throw new ExceptionUtil(0, "构造查询时错误！", e);
		}
		return query;

	}
	
	/**
	 * 以数组形式返回sql语句查询结果,主要用于复杂语句查询
	 * 如果出现问题或没有结果则返回null
	 * 利用Connection自己的方法进行数据的获取和格式的转换
	 * @param sql String 例如："select objectid ,originalid ,channelid ,createdate ,title  from lunwen order by id desc"
	 * @return String[][] 
	 * @throws ExceptionUtil 
	 */
	public String[][] select(String sql) throws ExceptionUtil {
		// A negative start makes the range check pass for every row, so endpos is ignored.
		int startpos = -1;
		int endpos = 0;
		//startpos为负数时取全部记录
		return select(sql, startpos, endpos);
	}

	/**
	 * @功能：以数组形式返回sql语句查询结果,主要用于复杂语句查询
	 * @参数：sql String 例如:"select objectid ,originalid ,channelid ,createdate ,title  from lunwen order by id desc";
	 * @参数: startpos 开始取数的初始位置，为负数时取全部记录
	 * @参数: endpos  结束位置（不包含）
	 * @返回：二维数组，对应要取的数据库字段,如["1,2,3,11,abc"],["1,2,3,11,abc"]，如果没有结果就返回空。
	 * @throws ExceptionUtil 
	 */
	public String[][] select(String sql, int startpos, int endpos) throws ExceptionUtil 
	{
		String[][] str_d = null;	//结果集数组初始为空
		Vector vTempDataTable = new Vector();
		int iColumnCount = 0;
		int iRecordCount = 0;
	
		Session session = null;
		Connection conn = null;
		
		Statement st = null;
		ResultSet rs = null;
		
		try 
		{
			// A separate session is opened rather than the current one and is closed in finally,
			// so these reads run outside any current Hibernate transaction.
			session = getHibernateTemplate().getSessionFactory().openSession();
			conn = session.connection() ;
			conn.setAutoCommit (true);
			
			st = conn.createStatement();
			rs = st.executeQuery(sql);
			iColumnCount = rs.getMetaData().getColumnCount();
			
			int curpos = 0;
			while (rs.next())		// 生成二维表格
			{
				// Every row is read from the database, and only those whose zero-based position is
				// in [startpos, endpos) are kept. Example: 10 and 20 keep rows 10 to 19.
				if( startpos<0 || (curpos>=startpos && curpos<endpos) )
				{
					String[] arr_TempDataRow = new String[iColumnCount];
					
					for (int i = 0;i < iColumnCount; i++)
					{
						arr_TempDataRow[i] = rs.getString(i+1);
						if (arr_TempDataRow[i] == null)
						{
							// SQL NULL becomes an empty string, so callers cannot tell NULL apart
							// from an empty value.
							arr_TempDataRow[i] = "";
						}
					}
					vTempDataTable.add(arr_TempDataRow);
					iRecordCount++;
					
				}
				curpos++;
			}
			
			// 将vector的数据变换到str_d中去
			if (iRecordCount > 0) 
			{
				str_d = new String[iRecordCount][iColumnCount];
				for (int i = 0; i < iRecordCount; i++)
				{
					for (int j = 0; j < iColumnCount; j++)
					{
						str_d[i][j] = ((String[]) vTempDataTable.elementAt(i))[j];
					}
				}
			}
	  	}
		catch (Exception e)
		{
			log.error(new StringBuffer("select Error1.").append(e).append(".").append(sql).toString());
		}
		finally 
		{
			try
			{
				if (rs!=null)
					rs.close();
				if (st!=null)
					st.close();
			}
			catch (Exception e)
			{
				log.error(new StringBuffer("select Error2.").append(e).append(".").append(sql).toString());
			}
			if (session!=null)
			{
				session.close();
			}
		}
		
		return str_d;
	}
	
	/**
	 * 
	 * 以对象列表形式返回sql语句查询结果,主要用于复杂语句查询，返回类需要有与列名对应的set方法
	 * 如果出现问题则返回已取得的列表
	 * 利用Connection自己的方法进行数据的获取和格式的转换
	 * @param sSql String
	 * @param className String 类的详细名字
	 * @return List 返回约定类型数据的列表，根据不同的类名进行强转
	 * @throws ExceptionUtil 
	 */
	public List select(String sSql, String className) throws ExceptionUtil 
	{
		int startpos = -1;
		int endpos = 0;
		return select(sSql, className, startpos, endpos);
	}
	
	/**
	 * 
	 * 以对象列表形式返回sql语句查询结果,主要用于复杂语句查询，返回类需要有与列名对应的set方法
	 * 如果出现问题则返回已取得的列表
	 * 利用Connection自己的方法进行数据的获取和格式的转换
	 * @param sSql String
	 * @param className String 类的详细名字
	 * @param startpos 开始取数的初始位置，为负数时取全部记录
	 * @param endpos 结束位置（不包含）
	 * @return List 返回约定类型数据的列表，根据不同的类名进行强转
	 * @throws ExceptionUtil 
	 */
	public List select(String sSql, String className, int startpos, int endpos) throws ExceptionUtil 
	{
		long lStartExec = System.currentTimeMillis();
		
		Session session = null ;
		Connection conn = null ;
		PreparedStatement stmt = null ;
		ResultSet rs = null ;
		ArrayList resultList = new ArrayList();

		try
		{
			session = getHibernateTemplate().getSessionFactory().openSession();
		
			conn = session.connection();
			stmt = conn.prepareStatement(sSql);
			rs = stmt.executeQuery();
			
			Object classInstance = null;
			
			resultList = new ArrayList();
			ResultSetMetaData rsmd = rs.getMetaData() ;
			
			int columnCount = rsmd.getColumnCount();
		
			int curpos = 0;
			
			while (rs.next()) 
			{
				if( startpos<0 || (curpos>=startpos && curpos<endpos) )
				{
					// A new instance is made for each kept row by reflection, so the class needs
					// an accessible no-argument constructor.
					classInstance = Class.forName( className ).newInstance();
					for (int i = 1; i <= columnCount; i++) 
					{		
						String columnClassName = rs.getMetaData().getColumnClassName(i);
						String columnName = rsmd.getColumnName(i).toLowerCase();
						// The setter name comes from the lowercased column name with its first
						// letter raised. Example: USER_NAME gives setUser_name.
						String setterName = new StringBuffer("set").append(columnName.substring(0, 1).toUpperCase()).append(columnName.substring(1, columnName.length())).toString();
		
						// NUMERIC and DECIMAL columns reach a setter taking Long. longValue drops
						// any fraction, so 12.9 is stored as 12.
						if (columnClassName.indexOf("BigDecimal") >= 0) 
						{
							BigDecimal decimalValue = rs.getBigDecimal(rsmd.getColumnName(i));
							if (decimalValue != null) 
							{
								Long recordValue = new Long(decimalValue.longValue());	
								Method method = classInstance.getClass().getMethod(setterName, new Class[]{recordValue.getClass()});
								method.invoke(classInstance, new Object[]{recordValue});	
							}
						}
						else if (columnClassName.indexOf("Timestamp") >= 0) 
						{
							// Timestamp columns are passed to a setter declared with
							// java.util.Date, so a setter taking Timestamp is not found.
							if (rs.getTimestamp(rsmd.getColumnName(i)) != null) 
							{
								java.util.Date recordValue = rs.getTimestamp(rsmd.getColumnName(i));	
								Method method = classInstance.getClass().getMethod(setterName, new Class[]{Date.class});
								method.invoke(classInstance, new Object[]{recordValue});	
							}
						}
						else if (columnClassName.indexOf("Integer") >= 0) 
						{
							// getObject tests for NULL first because getInt would turn NULL into
							// 0.
							if (rs.getObject(rsmd.getColumnName(i)) != null) 
							{
								Integer recordValue = new Integer(rs.getInt(rsmd.getColumnName(i)));	
								Method method = classInstance.getClass().getMethod(setterName, new Class[]{recordValue.getClass()}); 
								method.invoke(classInstance, new Object[]{recordValue});
							}
						}
						else 
						{
							// Any other column type is passed as a String. A null value in any
							// branch skips the setter, and the field keeps its default.
							if ( rs.getString(rsmd.getColumnName(i)) != null )
							{
								String recordValue = rs.getString(rsmd.getColumnName(i));	
								Method method = classInstance.getClass().getMethod(setterName, new Class[]{recordValue.getClass()});
								method.invoke(classInstance, new Object[]{recordValue});	
							}
						}	
					}
					resultList.add(classInstance);
				}
				curpos++;
		   }
		} 
		catch (java.sql.SQLException ex) 
		{
			// These exceptions are printed and not thrown, so the caller gets the objects built
			// before the failure.
			ex.printStackTrace();
		} 
		catch (ClassNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		} 
		catch (InvocationTargetException e) 
		{
			e.printStackTrace();
		} 
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} 
		catch (InstantiationException e) 
		{
			e.printStackTrace();
		} 
		finally
		{
			try 
			{
				if (rs!=null) 
				{
					rs.close();	
				}
				if (stmt!=null) 
				{
					stmt.close();
				}
			}
			catch (Throwable e)
			{
				log.error(new StringBuffer("Select Error.").append(e).toString());
			}
			if (session !=null)
				session.close();
			final long lEndExec = System.currentTimeMillis();
			// The elapsed time is logged on every path, including failures, together with the SQL.
			log.info(new StringBuffer(String.valueOf(lEndExec-lStartExec)).append("(ms)").append(" ").append(sSql).toString());
		}
		return resultList;
	}
	
	/**
	 * 批量执行多条sql
	 * @param sqls SQL集合
	 * @return <b>true</b> 批量更新成功<br><b>false</b>批量更新失败
	 * @throws ExceptionUtil 
	 */
	public boolean batchDB(String[] sqls) throws ExceptionUtil {
		return DBExecuteBatch(sqls);
	}
	
	/**
	 * 批量执行多条sql
	 * @param vector SQL集合
	 * @return <b>true</b> 批量更新成功<br><b>false</b>批量更新失败
	 * @throws ExceptionUtil 
	 */
	public boolean batchDB(Vector vector) throws ExceptionUtil {
		// Each element is cast to String, so a non-String element throws ClassCastException before
		// any SQL runs.
		String[] sqls = new String[vector.size()];
		for(int i=0;i<vector.size();i++){
			sqls[i]=(String)vector.get(i);
		}
		return DBExecuteBatch(sqls);
	}
	
	/**
	 * 批量执行多条sql
	 * @param list SQL集合
	 * @return <b>true</b> 批量更新成功<br><b>false</b>批量更新失败
	 * @throws ExceptionUtil 
	 */
	public boolean batchDB(List list) throws ExceptionUtil {
		String[] sqls = new String[list.size()];
		for(int i=0;i<list.size();i++){
			sqls[i]=(String)list.get(i);
		}
		return DBExecuteBatch(sqls);
	}
	 
    /**
     * Runs all statements in one transaction and returns true only if the whole batch commits. It
     * returns false after a rollback or a connection error and does not throw.
     */
    private boolean DBExecuteBatch(String sqls[]) throws ExceptionUtil {
        
    	Connection _conn=null;
    	Session session = null;
        Statement statement = null;
        try {
        	
        	session = getHibernateTemplate().getSessionFactory().openSession();
        	_conn = session.connection();
        	statement = _conn.createStatement();
        	// The previous auto-commit mode is saved and restored in finally, whether the batch
        	// succeeds or fails.
        	boolean oldAutoCommit = _conn.getAutoCommit();
        	try {
        		_conn.setAutoCommit(false);
        		for (int i = 0; i < sqls.length; i++) 
        			statement.addBatch(sqls[i]);
        		
        		statement.executeBatch();
        		_conn.commit();
        		return true;
        	} catch (Exception e) {
        		log.error(new StringBuffer("通过jdbc批量执行sql语句时发生错误！").append(e).toString());
        		// If rollback itself fails, its SQLException reaches the outer catch, which also
        		// returns false.
        		_conn.rollback();
        		return false;
        	} finally {
        		_conn.setAutoCommit(oldAutoCommit);
        	}

        } catch (SQLException e) {
        	log.error(new StringBuffer("通过jdbc访问数据库时发生错误！").append(e).toString());
        	return false;
        }finally{
        	try {    
            	if (statement != null)
            		statement.close();   
            } catch (SQLException e) {
            	log.error(new StringBuffer("关闭jdbc Statement时发生错误！").append(e).toString());
            }
    		if(session!=null)
    	    	session.close();
        }
	}

    /**
     * Uses the session from getSession rather than opening one. The executed HQL is not
     * parameterised, and the affected-row count is discarded.
     */
    public void execute(String hql) throws ExceptionUtil {
        getSession().createQuery(hql).executeUpdate();
    }
}
