/*
 * Ties one virtual key id to its physical key codes, the raw pressed flag for this frame, and the
 * edge state InputManager derives.
 */
package org.pellevia.game.common.sprite;

import java.util.HashSet;
import java.util.Set;

public class KeyBinding
{
	int id;
	Set codes;
	boolean pressed;
	KeyPressState keyState;
	
	public KeyBinding(int key, int[] keyCodes)
	{
		this.codes = new HashSet();
		this.keyState = new KeyPressState();
		
		this.id = key;
		// keyCodes must be non-null; duplicate codes collapse in the set.
		for(int code: keyCodes){
			this.codes.add(code);
		}
	}
	
	public Set getCodes()
	{
		return this.codes;
	}
	
	/**
	 * 指定したキーコードが含まれるか判定します。
	 * @param code キーコードです。
	 * @return 含む場合に<code>true</code>を、含まない場合に<code>false</code>を返します。
	 */
	public boolean containsCode(int code)
	{
		return this.codes.contains(code);
	}
	
}
