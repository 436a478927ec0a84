/*
 * Ranks sprites by their place in a fixed list; unlisted sprites come last and rank equal to each
 * other.
 */
package org.pellevia.game.common.sprite;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 指定された順序通りにソートします。
 * 
 */
public class SpriteOrderComparator implements Comparator
{
	ArrayList sprites;

	public SpriteOrderComparator(Sprite[] order)
	{
		this.sprites = new ArrayList();
		
		// Nulls are dropped, so later entries move up: the order a, null, b ranks a as 0 and b as
		// 1.
		for(Sprite sp: order){
			if(sp != null){
				this.sprites.add(sp);
			}
		}
	}


	public int compareSprites(Sprite a, Sprite b)
	{
		// indexOf is a linear search by equals, and a sprite listed twice takes its first place.
		int va = this.sprites.indexOf(a);
		int vb = this.sprites.indexOf(b);
		if(va < 0){
			va = Integer.MAX_VALUE;
		}
		if(vb < 0){
			vb = Integer.MAX_VALUE;
		}
		return (va < vb)?-1: (va > vb)?+1: 0;
	}

	@Override
	public int compare(Object object1, Object object2)
	{
		return this.compareSprites((Sprite)object1, (Sprite)object2);
	}
}
