/*
 * Turns raw per-frame input into virtual key states. prepareFrame loads the touch and button slots
 * from the frame and sets each binding's pressed flag from its physical key codes. During the
 * frame, sprites call hitTest and press to add presses from the screen. updateKeys then turns
 * pressed into down, pressed and released edges. Button events that land inside a listener
 * rectangle are kept out of hitTest.
 */
package org.pellevia.game.common.sprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.pellevia.game.geom.Rect2;

/**
 * 衝突判定を処理し、物理キーの入力をバーチャルキー(あるいはアクションキー)に入れ替える処理を行います。
 * 
 */
public class InputManager
{
	/**
	 * Maps key id to KeyBinding; a later binding with the same id replaces an earlier one.
	 */
	HashMap bindings;
	List listeners;

	/**
	 * Two touch slots, and button slots sized 30 by 2; touchCount from the frame must not exceed
	 * 30, or load indexes past buttonStates.
	 */
	TouchState[] touchStates;
	SpriteStatus[][] buttonStates;
	int count;

	public  InputManager(KeyBinding[] bindings, Rect2[] listeners)
	{
		this.bindings = new HashMap();
		this.listeners = new ArrayList();
		this.touchStates = new TouchState[2];
		this.buttonStates = new SpriteStatus[30][2];
		// bindings must be non-null; listeners may be null, and null rectangles are dropped.
		for(KeyBinding kb: bindings){
			this.bindings.put(kb.id, kb);
		}
		if(listeners != null){
			for(Rect2 r: listeners){
				if(r != null){
					this.listeners.add(r);
				}
			}
		}
	}
	
	public void press(int key)
	{
		// Unknown keys are ignored. This must be called after prepareFrame, which resets every
		// pressed flag, and before updateKeys reads them.
		KeyBinding binding = (KeyBinding)this.bindings.get(key);
		if(binding != null){
			binding.pressed = true;
		}
	}

	
	public void prepareFrame(FrameState rc)
	{
		// Logs only when there is touch input and profiling is on.
		if(rc.touchCount > 0 && SpriteManager.flags.profilingEnabled){
			rc.logger.debug(this.getClass().getSimpleName(), "framePrepairStart()");
		}
		this.load(rc.touches, rc.touchCount, rc.touchEvents);
		for(Iterator iter = this.bindings.values().iterator(); iter.hasNext(); ){
			KeyBinding binding = (KeyBinding)iter.next();
			// pressed starts false each frame; the first bound code that is down or just pressed
			// sets it and ends the scan.
			binding.pressed = false;
			if(binding.codes != null && binding.codes.size() > 0){
				for(Iterator keys = binding.codes.iterator(); keys.hasNext(); ){
					int code = ((Integer)keys.next()).intValue();
					KeyPressState st = rc.getKeyState(code);
					if(st.down || st.pressed){
						binding.pressed = true;
						break;
						
					}
				}
			}
		}
	}
	

	protected void load(TouchState[] status, int touchCount, SpriteStatus[][] buttons)
	{
		// Both touch slots are copied as references, so status needs at least two entries.
		for(int i = 0; i < 2; i++){
			this.touchStates[i] = status[i];
		}

		this.count = touchCount;
		for(int t = 0; t < touchCount; t++){
			for(int i = 0; i < 2; i++){
				// イベントのボタンがリスナ対象のときはイベントスプライトとして処理する。
				SpriteStatus event = buttons[t][i];
				boolean isSpriteEvent = false;
				// Example: an ON event whose point lies in a listener rectangle is stored as null
				// and hitTest never sees it; a NULL-kind event is stored unchanged.
				if(event.kind != null && event.kind != StatusKind.NULL){
					for(Iterator iter = this.listeners.iterator(); iter.hasNext(); ){
						if(((Rect2)iter.next()).contains(event.x, event.y)){
							isSpriteEvent = true;
							break;
						}
					}
				}
				// A skipped slot is cleared, so no earlier frame's event is left in it.
				this.buttonStates[t][i] = isSpriteEvent ? null : buttons[t][i];
			}
		}
	}

	
	/**
	 * True on the first touch that is down or just pressed, or the first button that is neither
	 * NULL nor OFF, whose point collides with shape placed at x, y. touchStates must already have
	 * been loaded by prepareFrame.
	 */
	public boolean hitTest(HitShape shape, int x, int y)
	{
		// Check touch panel events.
		for(int i = 0; i < 2; i++){
			TouchState touch = this.touchStates[i];
			if(touch.pressed || touch.justPressed){
				if(shape.collides(touch.touchX, touch.touchY, x, y)){
					// 当たっていれば押されているとみなす。
					return true;
				}
			}
		}
		// Check virtual button events.
		for(int t = 0; t < this.count; t++){
			for(int i = 0; i < 2; i++){
				SpriteStatus button = this.buttonStates[t][i];
				// ON and MOVE count as pressed, while OFF and NULL do not; a null slot is an event
				// claimed by a listener.
				if(button != null && button.kind != null && button.kind != StatusKind.NULL && button.kind != StatusKind.OFF){
					if(shape.collides(button.x, button.y, x, y)){
						// 当たっていれば押されているとみなす。
						return true;
					}
				}
			}
		}
		return false;
	}

	
	/**
	 * バーチャルキーの状態を取得します。
	 * @param key バーチャルキーを指定します。
	 * @return キーの状態を格納したオブジェクトです。
	 */
	public KeyPressState getKeyState(int key)
	{
		// key must be bound, because for an unbound id the map yields null and this throws
		// NullPointerException. The returned object is the binding's own state, which updateKeys
		// changes in place.
		return ((KeyBinding)this.bindings.get(key)).keyState;
	}
	
	/**
	 * バーチャルキーの状態を更新します。
	 * @param rc
	 */
	public void updateKeys(FrameState rc)
	{
		for(Iterator iter = this.bindings.values().iterator(); iter.hasNext(); ){
			KeyBinding binding = (KeyBinding)iter.next();
			//前回のキー状態をリセットする。
			binding.keyState.pressed = false;
			binding.keyState.released = false;

			// Example: the first frame with pressed true gives pressed and down; a second such
			// frame keeps only down; a later frame with pressed false gives released and clears
			// down.
			if(binding.keyState.down){
				if(!binding.pressed){
					//キー押下状態だった物が離された場合
					binding.keyState.released = true;
					if(SpriteManager.flags.profilingEnabled){
						rc.logger.debug(this.getClass().getSimpleName(), "vkey:" + binding.id + "=release");
					}
				}
			}else if(binding.pressed){
				//キー再押下されていない物が押された場合。
				binding.keyState.pressed = true;
				if(SpriteManager.flags.profilingEnabled){
					rc.logger.debug(this.getClass().getSimpleName(), "vkey:" + binding.id + "=push");
				}
			}
			binding.keyState.down = binding.pressed;
		}
	}

	/**
	 * 指定したキーコードがいずれかのバインディングに割り当てられているか判定します。
	 * @param keyCode
	 * @return 割り当てられている場合に<code>true</code>を、そうでない場合に<code>false</code>を
	 * それぞれ返します。
	 */
	public boolean isCodeBound(int keyCode)
	{
		// Linear scan over all bindings; a code may belong to more than one key.
		for(Iterator iter = this.bindings.values().iterator(); iter.hasNext(); ){
			KeyBinding binding = (KeyBinding)iter.next();
			if(binding.containsCode(keyCode)){
				return true;
			}
		}
		return false;
	}

}
