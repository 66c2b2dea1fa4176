/*
 * Package-private enum with no constants; WildernessEvent takes it as a parameter, so only null
 * can be passed.
 */
package com.syrorel.osrs.world;

enum Type {

	;

}
