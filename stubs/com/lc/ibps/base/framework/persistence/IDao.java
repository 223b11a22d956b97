// Stand-in for the platform's IDao (not available here).
package com.lc.ibps.base.framework.persistence;

public interface IDao<PK, P extends AbstractPo<PK>> {
	void create(P po);

	void update(P po);

	void deleteById(PK id);
}
