/*
 * Requests a switch to scene value on every update, with releaseOnEnd taken from flag.
 */
package org.pellevia.game.common.sprite;

public class FlagSprite extends Sprite
{
	int value;
	boolean flag;
	
	public FlagSprite(int value, boolean free)
	{
		this.value = value;
		this.flag = free;
	}
	
	@Override
	public void update(FrameState rc)
	{
		rc.nextSceneId = value;
		rc.releaseOnEnd = flag;
		rc.sceneChanged = true;
	}
	
}
