/*
 * Package-private enum with no constants, so null is its only possible value.
 */
package com.syrorel.osrs.world;

enum EventState {

	;

}
