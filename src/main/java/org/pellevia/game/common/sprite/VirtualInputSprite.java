/*
 * Places one child sprite between the two halves of an InputManager frame: prepareFrame runs
 * before the child updates and updateKeys after. This way, presses made by buttons inside the
 * child appear in the key states.
 */
package org.pellevia.game.common.sprite;

import java.util.Set;

/**
 * 擬似ユーザ入力スプライト
 * 
 */
public class VirtualInputSprite extends Sprite
{
	InputManager input;
	Sprite child;
	
	public VirtualInputSprite(int layer, int x, int y, InputManager manager, Sprite child)
	{
		super(layer, x, y);
		if(manager == null){
			throw new NullPointerException();
		}
		if(child != null){
			child.parent = this;
		}
		this.child = child;
		this.input = manager;
	}

	/**
	 * The child's images and sounds are requested with the scene, as a group does for its children.
	 */
	@Override
	public void collectResources(Set target)
	{
		if(this.child != null){
			this.child.collectResources(target);
		}
	}

	@Override
	public void draw(FrameState rc)
	{
		if(this.visible && this.child != null){
			this.child.draw(rc);
		}
	}

	@Override
	public void update(FrameState rc)
	{
		this.input.prepareFrame(rc);
		// An exception from the child is logged and dropped, so updateKeys still runs and the key
		// edges stay in step.
		try{
			if(this.child != null){
				this.child.update(rc);
			}
		}catch(Exception e){
			rc.logger.error("SpriteVirtualUserInput", "update()", e);
		}
		this.input.updateKeys(rc);
	}


	@Override
	public void reset(FrameState rc)
	{
		if(this.child != null){
			this.child.reset(rc);
		}
	}
}
