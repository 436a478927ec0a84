/*
 * Pairs an on/off state with an integer value.
 */
package org.pellevia.game.common.sprite;

public class KeyState
{
	public OnOff state;
	public int value;
}
