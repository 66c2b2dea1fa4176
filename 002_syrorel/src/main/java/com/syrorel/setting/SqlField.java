package com.syrorel.setting;

/**
 * SQL columns.
 */
public enum SqlField {

	/**
	 * No constants are declared, so values() returns an empty array.
	 */
	;

}
