/*
 * A generic DAO base that resolves its entity type from the subclass's type argument and forwards
 * each call. HQL, SQL, Condition, count and id-delete calls go to the extended helper, while save,
 * update, delete, evict, get and example lists go straight to the HibernateTemplate. Results typed
 * T come from unchecked casts, so the query has to return entities of T.
 */
package commons.query.support;

import commons.query.criterion.Condition;
import commons.query.criterion.Page;
import commons.query.dao.GenericHibernateTemplateEx;
import commons.query.utils.ReflectionUtils;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

public class GenericDaoExSupport<T> extends DaoExSupport implements GenericHibernateTemplateEx<T> {
	/**
	 * Resolved once per instance from getClass() through ReflectionUtils, so it reflects the
	 * concrete subclass; find, get and deleteById depend on it.
	 */
	public final Class<T> entityClass = ReflectionUtils.getSuperClassGenericType(this.getClass());

	@Override
	public void saveList(List<T> list) {
		getHtEx().saveList(list);
	}

	@Override
	public List<?> findByHql(String hql, Object... params){
		return getHtEx().findByHql(hql, params);
	}
	
	@Override
	public T getFirstByHql(String hql, Object... params){
		// The cast to T is unchecked, so if the HQL selects columns rather than T, a
		// ClassCastException appears only at the caller's assignment.
		return (T) getHtEx().getFirst(hql, params);
	}

	@Override
	public BigInteger countByHql(String hql, Object... params) {
		return getHtEx().countByHql(hql, params);
	}

	@Override
	public List<?> findByHqlWithRange(String hql, int firstResult, int maxResults, Object... params){
		return getHtEx().findByHqlWithRange(hql, firstResult, maxResults, params);
	}

	@Override
	public List<T> find() {
		// Loads every row of entityClass without bounds.
		return getHtEx().find(entityClass);
	}

	@Override
	public T getFirstByExample(T exampleEntity) {
		return getHtEx().getFirstByExample(exampleEntity);
	}

	@Override
	public List<T> findByExample(T exampleEntity) {
		return getHt().findByExample(exampleEntity);
	}

	@Override
	public List<T> findByExample(String entityName, T exampleEntity) {
		return getHt().findByExample(entityName, exampleEntity);
	}

	@Override
	public List<T> findByExample(T exampleEntity, int firstResult, int maxResults) {
		return getHt().findByExample(exampleEntity, firstResult, maxResults);
	}
	
	@Override
	public BigInteger countByExample(String entityName, Object exampleEntity){
		// entityName may be null, in which case the example's class is used.
		return getHtEx().countByExample(entityName, exampleEntity);
	}

	@Override
	public T getFirstByCond(Condition condition) {
		return (T) getHtEx().getFirstByCond(condition);
	}

	@Override
	public T getFirstByCondWithoutOrders(Condition condition) {
		return (T) getHtEx().getFirstByCondWithoutOrders(condition);
	}

	@Override
	public List<T> findByCond(Condition condition) {
		return (List<T>) getHtEx().findByCond(condition);
	}

	@Override
	public List<T> findByCond(Condition condition, int firstResult, int maxResults) {
		return (List<T>) getHtEx().findByCond(condition, firstResult, maxResults);
	}

	@Override
	public List<T> findByCond(Condition cond, Page page) {
		// The helper writes the totals and any offset correction onto page.
		return (List<T>) getHtEx().findByCond(cond, page);
	}

	@Override
	public BigInteger count(Condition condition) {
		return getHtEx().count(condition);
	}

	@Override
	public void deleteById(Serializable id) {
		// Uses entityClass; a missing id is a no-op, and an existing row is locked before it is
		// deleted.
		getHtEx().deleteById(entityClass, id);
	}
	
	@Override
	public void save(T entity) {
		getHt().save(entity);
	}

	@Override
	public void update(T entity) {
		getHt().update(entity);
	}

	@Override
	public void delete(T entity) {
		getHt().delete(entity);
	}

	@Override
	public void evict(T entity) {
		getHt().evict(entity);
	}

	@Override
	public T get(Serializable id) {
		return getHt().get(entityClass, id);
	}
	
	@Override
	public T getFirstBySql(String sql, Object ... params){
		return (T) getHtEx().getFirstBySql(sql, params);
	}
	
	@Override
	public BigInteger countBySql(String sql, Object ... params){
		return getHtEx().countBySql(sql, params);
	}
	
}
