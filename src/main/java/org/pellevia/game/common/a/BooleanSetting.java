/*
 * Answers whether an on/off setting is enabled, given its string key.
 */
package org.pellevia.game.common.a;

public interface BooleanSetting
{
	public boolean isEnabled(String key);
}
