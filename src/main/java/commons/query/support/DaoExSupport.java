/*
 * Extends Spring's HibernateDaoSupport with the extended query helper, built from the configured
 * HibernateTemplate during initialization.
 */
package commons.query.support;

import commons.query.dao.HibernateTemplateEx;
import commons.query.dao.impl.HibernateTemplateExImpl;

import org.springframework.orm.hibernate5.HibernateTemplate;
import org.springframework.orm.hibernate5.support.HibernateDaoSupport;

public abstract class DaoExSupport extends HibernateDaoSupport {
	private HibernateTemplateExImpl htEx;
	
	public final HibernateTemplate getHt() {
		return super.getHibernateTemplate();
	}

	public HibernateTemplateEx getHtEx() {
		return this.htEx;
	}
	
	@Override
	protected void initDao() throws Exception {
		// htEx stays null until initDao runs, which happens during afterPropertiesSet once the
		// template has been checked.
		this.htEx = new HibernateTemplateExImpl(getHibernateTemplate());
		super.initDao();
	}
	
}
