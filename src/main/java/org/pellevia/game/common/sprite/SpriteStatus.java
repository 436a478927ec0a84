package org.pellevia.game.common.sprite;

public class SpriteStatus
{
	public StatusKind kind;
	public int index;
	public int x;
	public int y;

	/**
	 * Marks the slot empty with kind NULL and index -1; InputManager reads x and y as the point.
	 */
	void reset(){
		this.kind = StatusKind.NULL;
		this.index = -1;
		this.x = 0;
		this.y = 0;
	}
	
	public void copyFrom(SpriteStatus p)
	{
		this.kind = p.kind;
		this.index = p.index;
		this.x = p.x;
		this.y = p.y;
	}
	
	public void set(StatusKind kind, int index, int x, int y)
	{
		this.kind = kind;
		this.index = index;
		this.x = x;
		this.y = y;
	}
}
