/*
 * Two-valued on/off state, used by KeyState.
 */
package org.pellevia.game.common.sprite;

public enum OnOff
{
	ON,
	OFF;
}
