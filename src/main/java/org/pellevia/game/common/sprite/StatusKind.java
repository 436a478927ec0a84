/*
 * Kind of a button event slot; NULL marks an empty slot.
 */
package org.pellevia.game.common.sprite;

public enum StatusKind
{
	NULL,
	ON,
	OFF,
	MOVE;
}
