package org.pellevia.game.common.sprite;

public class SpriteStatus
{
	public StatusKind kind;
	public int x;
	public int y;
	public int z;

	/**
	 * Marks the slot empty with kind NULL and x -1; InputManager reads y and z as the point.
	 */
	void reset(){
		this.kind = StatusKind.NULL;
		this.x = -1;
		this.y = 0;
		this.z = 0;
	}
	
	public void copyFrom(SpriteStatus p)
	{
		this.kind = p.kind;
		this.x = p.x;
		this.y = p.y;
		this.z = p.z;
	}
	
	public void set(StatusKind kind, int x, int y, int z)
	{
		this.kind = kind;
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
