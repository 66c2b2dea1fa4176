package com.syrorel.setting;

/**
 * Columns of a user's row that the relay sends with a login (the keys of the login's MySQL file,
 * upper-cased).
 */
public enum SqlUserField {

	/**
	 * The user's groups: SqlUserRank IDs, comma-separated.
	 */
	USERGROUPS;

}
