// Stand-in for the platform's AbstractDomain (not available here).
package com.lc.ibps.base.framework.domain;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.AbstractPo;
import com.lc.ibps.base.framework.persistence.IDao;

public abstract class AbstractDomain<PK, P extends AbstractPo<PK>> implements InitializingBean {
	protected Logger logger = LoggerFactory.getLogger(getClass());
	private IDao<PK, P> dao;
	private P data;

	protected abstract void init();

	@Override
	public void afterPropertiesSet() {
		init();
	}

	protected void setDao(IDao<PK, P> dao) {
		this.dao = dao;
	}

	public P getData() {
		return data;
	}

	public void setData(P data) {
		this.data = data;
	}

	public PK getId() {
		return data.getId();
	}

	public void save() {
		if (BeanUtils.isEmpty(getId())) {
			dao.create(data);
		} else {
			dao.update(data);
		}
	}

	public void deleteByIds(PK[] ids) {
		for (PK id : ids) {
			dao.deleteById(id);
		}
	}
}
