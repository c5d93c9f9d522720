/*
 * Implements the extended query operations over a Spring HibernateTemplate. Native SQL and HQL run
 * on the current Session through the base class helpers, while Criteria, Example and Condition
 * queries go through the template's findByCriteria. Counts wrap or project the query and read back
 * one value; the hasRecord checks compare those counts with zero. The two paged finders count
 * first, store the totals on the Page, then reject or clamp the page offset before fetching one
 * page of rows.
 */
package commons.query.dao.impl;

import commons.query.criterion.Condition;
import commons.query.criterion.Page;
import commons.query.criterion.annotation.view.ViewCondition;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Projections;
import org.springframework.orm.hibernate5.HibernateTemplate;
import org.springframework.util.Assert;

public class HibernateTemplateExImpl extends AbstractHibernateTemplateEx {
	private HibernateTemplate ht;

	
	public HibernateTemplateExImpl(HibernateTemplate ht) {
		this.ht = ht;
	}
	
	/**
	 * getCurrentSession needs a session bound to the current context, such as one opened by a
	 * transaction, or Hibernate throws.
	 */
	private Session getSession() {
		return ht.getSessionFactory().getCurrentSession();
	}

	@Override
	public int executeUpdateBySql(String sql, Object ... params) {
		return executeUpdate(getSession().createSQLQuery(sql), params);
	}

	@Override
	public int executeUpdate(String hql, Object ... params) {
		return executeUpdate(getSession().createQuery(hql), params);
	}
	
	@Override
	public Object getFirstBySql(String sql, Object... params) {
		// The range 0,1 fetches at most one row, and the first row or null is returned.
		return getFirstValue(findBySqlWithRange(sql, 0, 1, params));
	}

	@Override
	public List<?> findBySql(String sql, Object... params) {
		// With -1,-1 neither bound is set in list, so every matching row comes back.
		return findBySqlWithRange(sql, -1, -1, params);
	}

	
	@Override
	public List<?> findBySql(Page page, String sql, Object... params) {
		int capacity = page.getCapacity();
		int recAmt = 0;
		int pageAmt = 0;

		// Counting is optional; without it recAmt and pageAmt stay 0 and only the lower offset
		// bound is checked.
		if (page.isCount()) {
			BigInteger tmpCount = countBySql(sql, params);
			if (tmpCount.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) > 0) {
				throw new RuntimeException("BigInteger[" + tmpCount + "] bigger than Integer.MAX_VALUE(" + Integer.MAX_VALUE
						+ ").");
			}
			recAmt = tmpCount.intValue();
			// Ceiling division done in long so a count near Integer.MAX_VALUE cannot overflow: 25
			// rows with capacity 10 gives (25+9)/10 = 3 pages. Capacity is expected to be
			// positive.
			pageAmt = (int) ((recAmt + (long) capacity - 1) / capacity);
		}

		page.setRecAmt(recAmt);
		page.setPageAmt(pageAmt);

		// An out-of-range offset either returns an empty list with size 0 and the requested
		// recOffset, or with autoFix is clamped: -2 becomes 0, and 5 with 3 pages becomes 2.
		if (page.getPageOffset() < 0) {
			if (!page.isAutoFix()) {
				page.setSize(0);
				page.setRecOffset(page.getPageOffset() * page.getCapacity());
				return new ArrayList<>(0);
			} else {
				page.setPageOffset(0);
			}
		} else if (page.isCount() && page.getPageOffset() >= pageAmt) {
			if (!page.isAutoFix()) {
				page.setSize(0);
				page.setRecOffset(page.getPageOffset() * capacity);
				return new ArrayList<>(0);
			} else {
				page.setPageOffset(Math.max(pageAmt - 1, 0));
			}
		}

		// Example: page 2 with capacity 10 reads rows 20 to 29.
		int offset = page.getPageOffset() * capacity;
		page.setRecOffset(offset);

		List list = findBySqlWithRange(sql, offset, capacity, params);
		page.setSize(list.size());
		return list;
	}
	
	@Override
	public List<?> findByViewCondition(ViewCondition condition, Page page) {
		ViewCondition.Sql sql = condition.genSql();
		return findBySql(page, sql.sqlStr, sql.params);
	}

	@Override
	public List<?> findBySqlWithRange(String sql, int firstResult, int maxResults, Object... params) {
		return list(getSession().createSQLQuery(sql), firstResult, maxResults, params);
	}

	@Override
	public BigInteger countBySql(String sql, Object... params) {
		// The caller's query becomes a derived table, so it must be a full select the database
		// accepts inside from; the parameters keep their positions.
		sql = "select count(*) from ( " + sql + " ) as total";
		return toBigInteger(getFirstBySql(sql, params));
	}
	
	@Override
	public Object getFirst(String hql, Object... params) {
		return getFirstValue(findByHqlWithRange(hql, 0, 1, params));
	}
	
	@Override
	public BigInteger countByHql(String hql, Object... params) {
		// Trimming lets leading blanks still match the "from " prefix, e.g. "from Foo f" becomes
		// "select count(*) from Foo f". HQL has no subquery in from, so other forms are run and
		// their rows counted.
		hql = hql.trim();

		if (StringUtils.startsWithIgnoreCase(hql, "from ")) {
			hql = "select count(*) " + hql;
		} else {
			return BigInteger.valueOf(findByHql(hql, params).size());
		}

		return toBigInteger(getFirst(hql, params));
	}

	@Override
	public List<?> findByHqlWithRange(String hql, int firstResult, int maxResults, Object... params) {
		return list(getSession().createQuery(hql), firstResult, maxResults, params);
	}

	@Override
	public List<?> findByHql(String hql, Object... params) {
		return list(getSession().createQuery(hql), 0, -1, params);
	}
	
	@Override
	public Object getFirstByDetachedCriteria(DetachedCriteria detachedCriteria) {
		return getFirstValue(ht.findByCriteria(detachedCriteria, 0, 1));
	}
	
	@Override
	public BigInteger count(DetachedCriteria detachedCriteria) {
		// The projection is set on the caller's criteria, so afterwards that object yields a row
		// count, not entities.
		detachedCriteria.setProjection(Projections.rowCount());
		return toBigInteger(getFirstByDetachedCriteria(detachedCriteria));
	}

	@Override
	public <T> T getFirstByExample(T exampleEntity) {
		return (T) getFirstValue(ht.findByExample(exampleEntity, 0, 1));
	}

	@Override
	public BigInteger countByExample(final String entityName, final Object example) {
		Assert.notNull(example, "Example entity must not be null");
		// A null entityName falls back to the example's runtime class.
		Criteria criteria = entityName != null ? getSession().createCriteria(entityName) : getSession().createCriteria(
				example.getClass());
		criteria.add(Example.create(example));
		criteria.setProjection(Projections.rowCount());
		return toBigInteger(getFirstValue(criteria.list()));
	}
	
	@Override
	public Object getFirstByCond(Condition condition) {
		return getFirstValue(ht.findByCriteria(condition.getDetachedCriteria(), 0, 1));
	}
	
	@Override
	public Object getFirstByCondWithoutOrders(Condition condition) {
		return getFirstValue(ht.findByCriteria(condition.getDetachedCriteriaWithoutOrders(), 0, 1));
	}

	@Override
	public List<?> findByCond(Condition condition) {
		return ht.findByCriteria(condition.getDetachedCriteria());
	}

	@Override
	public List<?> findByCond(Condition condition, int firstResult, int maxResults) {
		return ht.findByCriteria(condition.getDetachedCriteria(), firstResult, maxResults);
	}

	@Override
	public List<?> findByCond(Condition cond, Page page) {
		// Follows the same paging steps as findBySql with a Page, but counts through
		// count(Condition), which drops orders, and reads the page with the ordered criteria.
		int capacity = page.getCapacity();
		int recAmt = 0;
		int pageAmt = 0;
		
		if (page.isCount()) {
			BigInteger tmpCount = count(cond);
			if (tmpCount.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) > 0){
				throw new RuntimeException("BigInteger["+tmpCount+"] bigger than Integer.MAX_VALUE(" + Integer.MAX_VALUE + ").");
			}
			recAmt = tmpCount.intValue();
			pageAmt = (int) ((recAmt + (long) capacity - 1) / capacity);
		}
		
		page.setRecAmt(recAmt);
		page.setPageAmt(pageAmt);

		if (page.getPageOffset() < 0) {
			if (!page.isAutoFix()) {
				page.setSize(0);
				page.setRecOffset(page.getPageOffset() * page.getCapacity());
				return new ArrayList<>(0);
			} else {
				page.setPageOffset(0);
			}
		} else if (page.isCount() && page.getPageOffset() >= pageAmt) {
			if (!page.isAutoFix()) {
				page.setSize(0);
				page.setRecOffset(page.getPageOffset() * capacity);
				return new ArrayList<>(0);
			} else {			
				page.setPageOffset(Math.max(pageAmt - 1, 0));
			}
		}
		
		int offset = page.getPageOffset() * capacity;
		page.setRecOffset(offset);
		
		List list = ht.findByCriteria(cond.getDetachedCriteria(), offset, capacity);
		page.setSize(list.size());
		return list;
	}

	@Override
	public BigInteger count(Condition condition) {
		// Counts with the Condition's criteria minus its orders.
		return count(condition.getDetachedCriteriaWithoutOrders());
	}

	@Override
	public void deleteById(String entityName, Serializable id) {
		// The row is loaded under a PESSIMISTIC_WRITE lock before deletion; an unknown id is
		// ignored.
		Object obj = ht.get(entityName, id, LockMode.PESSIMISTIC_WRITE);
		if (obj != null) {
			ht.delete(entityName, obj);
		}
	}

	@Override
	public void deleteById(Class<?> entityClass, Serializable id) {
		Object obj = ht.get(entityClass, id, LockMode.PESSIMISTIC_WRITE);
		if (obj != null) {
			ht.delete(obj);
		}
	}

	@Override
	public void saveList(List<?> list) {
		// Each element is saved in the current session in list order; nothing is flushed here.
		for (Object object : list) {
			getSession().save(object);
		}
	}
	
	@Override
	public boolean hasRecordByExample(Object exampleEntity){
		return countByExample(null, exampleEntity).compareTo(BigInteger.ZERO) > 0;
	}
	
	@Override
	public boolean hasRecord(String hql, Object... params){
		// Goes through countByHql, so HQL not starting with "from " loads every matching row to
		// count it.
		return countByHql(hql, params).compareTo(BigInteger.ZERO) > 0;
	}
	
	@Override
	public boolean hasRecordBySql(String sql, Object... params){
		return countBySql(sql, params).compareTo(BigInteger.ZERO) > 0;
	}
	
	@Override
	public boolean hasRecordByCond(Condition condition){
		return count(condition).compareTo(BigInteger.ZERO) > 0;
	}
	
	@Override
	public <T> List<T> find(Class<T> entityClass){
		DetachedCriteria dc = DetachedCriteria.forClass(entityClass);
		// The values 0 and -1 give no offset and no limit, so all rows of the class are returned.
		return (List<T>) ht.findByCriteria(dc, 0, -1);
	}

}
