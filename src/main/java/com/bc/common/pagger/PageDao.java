package com.bc.common.pagger;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 列表分页的DAO 该类在处理分页时会自动加入分页参数 方法: queryForCount:取查询记录数量 queryForList:查询记录
 */
@Repository
public class PageDao<T> {

	@Autowired
	private SqlSession sqlSession;

	protected SqlSession getSqlSession() {
		return sqlSession;
	}

	/**
	 * 方法功能描述：查询数据库记录数
	 * 
	 * @method: queryForCount 用法：queryForCount(String statement,Map paramMap)
	 * @param statement
	 *            sql位置
	 * @param paramMap
	 *            查询参数
	 * @return long
	 */
	public long queryForCount(String statement, Map paramMap) {
		return (Long) sqlSession.selectOne(statement, paramMap);
	}

	/**
	 * 方法功能描述：查询数据
	 * 
	 * @method: queryForList 用法：queryForList(String
	 *          statement,Map paramMap,long startRow,long pageSize)
	 * @param statement
	 *            sql位置
	 * @param paramMap
	 *            查询参数
	 * @param startRow
	 *            开始记录数
	 * @param pageSize
	 *            每次查询数量
	 * @return List
	 */
	public List queryForList(String statement, Map paramMap, long startRow, long pageSize) {

		paramMap.put("startRow", new Long(startRow));
		paramMap.put("endRow", new Long(pageSize + startRow));

		return sqlSession.selectList(statement, paramMap);
	}

	/**
	 * @param statement
	 *            删除语句位置
	 * @param paramMap
	 *            删除参数
	 * @return
	 */
	public boolean commonDelete(String statement, Map paramMap) {
		sqlSession.delete(statement, paramMap);
		return true;
	}

}
