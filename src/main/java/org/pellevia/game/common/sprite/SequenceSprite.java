/*
 * Shows one of several child sprites at a time and steps to the next when the current one signals
 * a scene change during its update. The mode decides what happens past the last frame. ROOP wraps
 * to the first frame, RETURNFIRST goes back to it, and NORMAL stays on the last. In those last two
 * cases, the frame's sceneId is set to nextState. Drawing, shapes and hit tests all go through the
 * current frame.
 */
package org.pellevia.game.common.sprite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.pellevia.game.geom.Rect2;

/**
 * Spritelist
 * 
 */
public class SequenceSprite extends Sprite
{
	SequenceMode mode;
	int nextState;

	private int index;
	private List frames;
	private Sprite current;

	public SequenceSprite(int layer, int x, int y, SequenceMode mode, int nextState,
			Sprite[] frameList)
	{
		super(layer, x, y);
		this.mode = mode;
		this.nextState = nextState;
		
		index = 0;
		frames = new ArrayList();
		// frameList must be non-null, non-empty and free of nulls, because each frame gets this
		// sprite as parent and setIndex(0) reads the first entry.
		for(Sprite sp: frameList){
			frames.add(sp);
			sp.parent = this;
		}
		this.setIndex(0);
	}

	/**
	 * Returns true only when a non-ROOP sequence runs past its end. Example with three frames in
	 * NORMAL mode: index 2 becomes 3, which is out of range, so index returns to 2 and true is
	 * returned.
	 */
	private boolean advance()
	{
		if(mode == SequenceMode.ROOP){
			//循環の場合
			this.index++;
			if(this.index >= this.frames.size()){
				this.index = 0;
			}
			this.setIndex(this.index);
		}else{
			if(this.index >= 0){
				this.index++;
			}
			if(this.index >= frames.size()){
				if(mode == SequenceMode.RETURNFIRST){
					this.index = 0;	
				}else{
					this.index = this.frames.size() - 1;
				}
				this.setIndex(this.index);
				return true;
			}
			this.setIndex(this.index);
		}
		return false;
	}

	@Override
	public HitShape getShape(int key)
	{
		Sprite frame = this.getCurrent();
		return (frame == null)?null: frame.getShape(key);
	}
	
	public Sprite getCurrent()
	{
		// An out-of-range index gives null; otherwise current is filled from frames if it is not
		// already set.
		return (this.index < 0 || this.index >= this.frames.size())?null:
				(this.current != null)?this.current:
					(this.current = (Sprite)this.frames.get(this.index));
	}


	@Override
	public void collectResources(Set set)
	{
		for(Iterator iter = this.frames.iterator(); iter.hasNext(); ){
			Sprite sp = (Sprite)iter.next();
			sp.collectResources(set);
		}
	}


	@Override
	public void draw(FrameState rc)
	{
		if(this.visible){
			Sprite frame = this.getCurrent();
			if(frame != null){
				frame.draw(rc);
			}
		}
	}


	@Override
	public boolean hitTest(int key, int x, int y)
	{
		Sprite frame = this.getCurrent();
		return (frame == null)?false: super.hitTest(key, x, y);
	}
	
	@Override
	public boolean hitTest(int key, HitShape shape, int x, int y)
	{
		Sprite frame = this.getCurrent();
		return (frame == null)?false: super.hitTest(key, shape, x, y);
	}
	
	@Override
	public boolean hitTest(int key, Sprite t, int level)
	{
		Sprite frame = this.getCurrent();
		return (frame == null)?false:  frame.hitTest(key, t, level);
	}


	@Override
	public boolean hitTest(int key, Rect2[] rects, int offx, int offy)
	{
		Sprite frame = this.getCurrent();
		return (frame == null)?false:  super.hitTest(key, rects, offx, offy);
	}


	@Override
	public boolean hitTestAll(final int key, final Sprite[] targets, final int level, Object arg, SpriteListener listener)
	{
		Sprite frame = this.getCurrent();
		return (frame == null)?false: frame.hitTestAll(key, targets, level, arg, listener);
	}


	/**
	 * index must lie within frames; setting current here keeps getCurrent from returning the
	 * previous frame.
	 */
	public void setIndex(int index)
	{
		this.index = index;
		this.current = (Sprite)this.frames.get(index);
	}


	@Override
	public void update(FrameState rc)
	{
		super.update(rc);
		Sprite frame = this.getCurrent();
		if(frame != null){
			// Cleared first, so sceneChanged afterwards comes only from this frame's update.
			rc.clearSceneChange();
			frame.update(rc);
			if(rc.sceneChanged){
				rc.sceneChanged = false;
				if(this.advance()){
					//全パターンが終わったので次に変化する。
					rc.sceneId = this.nextState;
				}else{
					Sprite nextframe = this.getCurrent();
					if(nextframe != null){
						nextframe.reset(rc);
						// The new frame is reset and updated within this same tick, and it may
						// advance again if it signals at once.
						this.update(rc);
					}
				}
			}
		}
	}


	@Override
	public void reset(FrameState rc)
	{
		super.reset(rc);
		// Reset always goes back to the first frame and resets only that frame.
		this.setIndex(0);
		Sprite frame = this.getCurrent();
		if(frame != null){
			frame.reset(rc);
		}
	}

}
