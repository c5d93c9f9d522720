/*
 * Binds positional parameters, runs update and list queries with optional row bounds, and turns
 * count results and first rows into simple values. The subclass builds each Query and passes it to
 * these helpers.
 */
package commons.query.dao.impl;

import commons.query.dao.HibernateTemplateEx;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import org.hibernate.Query;

public abstract class AbstractHibernateTemplateEx implements HibernateTemplateEx {
	
	/**
	 * 为query设置params参数
	 * @param query
	 * @param params
	 */
	private void setParams(Query query, Object... params) {
		 // A null array binds nothing; element i goes to positional parameter i, counting from
		 // zero.
		 if (params != null) {
			for (int i = 0; i < params.length; i++) {
				query.setParameter(i, params[i]);
			}
		}
	}
	
	protected int executeUpdate(Query query, Object... params) {
		setParams(query, params);
		return query.executeUpdate();
	}
	
	protected List list(Query query, int firstResult, int maxResults, Object ... params) {
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				query.setParameter(i, params[i]);
			}
		}
		// A negative firstResult or a non-positive maxResults leaves that bound unset, so -1 means
		// no limit.
		if (firstResult >= 0)
			query.setFirstResult(firstResult);
		if (maxResults > 0)
			query.setMaxResults(maxResults);
		return query.list();
	}
	
	
	/**
	 * 把对象转换成BigInteger类型
	 * @param obj
	 * @return
	 */
	protected BigInteger toBigInteger(Object obj) {
		// Null counts as zero, so a missing count row reads as no rows.
		if (obj == null)
			return BigInteger.ZERO;

		if (obj instanceof Number) {
			if (obj instanceof BigInteger) {
				return (BigInteger) obj;
			} else if (obj instanceof Long) {
				return BigInteger.valueOf(((Long) obj).longValue());
			} else if (obj instanceof Integer) {
				return BigInteger.valueOf(((Integer) obj).intValue());
			} else if (obj instanceof BigDecimal) {
				// longValueExact throws ArithmeticException on a fraction or a value too large for
				// a long; other Number types fall through to the exception below.
				return BigInteger.valueOf(((BigDecimal) obj).longValueExact());
			}
		}
		throw new RuntimeException("the class [" + obj.getClass() + "] can not cast to " + BigInteger.class);
	}

	protected Object getFirstValue(List<?> list) {
		if (list == null) {
			return null;
		} else {
			return list.isEmpty() ? null : list.get(0);
		}
	}

	
}
