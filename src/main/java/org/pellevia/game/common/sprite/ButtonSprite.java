/*
 * A sprite with one hit shape that marks a virtual key pressed in its InputManager on each update.
 * It does so when any touch or button point falls on that shape at the sprite's position. It must
 * run between the manager's prepareFrame and updateKeys, as it does inside VirtualInputSprite, so
 * that the press reaches the key states.
 */
package org.pellevia.game.common.sprite;

import org.pellevia.game.geom.Point;
import org.pellevia.game.geom.Rect2;

/**
 * ボタンスプライト。
 *
 */
public class ButtonSprite extends Sprite
{
	InputManager keyManager;
	int index;
	Point tmpOffset;
	
	public ButtonSprite(int layer, int x, int y, InputManager im, int index, Rect2 bound)
	{
		this(layer, x, y, im, index, new Rect2[]{ bound} );
	}
	

	/**
	 * im and bounds must be non-null and bounds must be non-empty; all the rectangles together
	 * form a single shape under key 0, which update looks up.
	 */
	public ButtonSprite(int layer, int x, int y, InputManager im, int index, Rect2[] bounds)
	{
		super(layer, x, y);
		this.tmpOffset = new Point(0, 0);

		if(im == null){
			throw new NullPointerException();
		}
		if(bounds == null){
			throw new NullPointerException();
		}
		if(bounds.length <= 0){
			throw new RuntimeException();
		}
		this.index = index;
		this.keyManager = im;
		this.hitShapes = new HitShapeList(new HitShape(0, bounds));
	}

	public ButtonSprite(InputManager im, int index, Rect2 bound)
	{
		this(0, 0, 0, im, index, bound);
	}

	@Override
	public void update(FrameState rc)
	{
		HitShape shape = this.hitShapes.findShape(0);
		if(shape != null){
			//Check if virtual key is pressed.
			tmpOffset.setPosition(0, 0);
			this.applyOffset(tmpOffset);
			if(this.keyManager.hitTest(shape, tmpOffset.x, tmpOffset.y)){
				this.keyManager.press(index);
			}
		}
	}
}
