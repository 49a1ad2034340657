package com.j256.ormlite.support;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Stand-in for the maker's ORMLite addition: picks the DAO class that {@code DaoManager} builds for an
 * entity whose {@link DatabaseTable#daoClassSelector()} names a selector.
 */
public interface DaoClassSelector {

	Class<?> select(DatabaseTable databaseTable, Class<?> dataClass);

	/**
	 * The DAO class for an entity: its selector's choice, or {@link DatabaseTable#daoClass()} where it names none.
	 */
	static Class<?> daoClassOf(DatabaseTable databaseTable, Class<?> dataClass) {
		Class<? extends DaoClassSelector> selectorClass = databaseTable.daoClassSelector();
		if (selectorClass == DaoClassSelector.class) {
			return databaseTable.daoClass();
		}
		try {
			return selectorClass.getDeclaredConstructor().newInstance().select(databaseTable, dataClass);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Could not create DAO class selector " + selectorClass, e);
		}
	}
}
