/*
 * Orders sprites by the on-screen bottom edge of the first box in their hit shape for sortIndex.
 * Sprites lower on screen therefore sort later and, as a GroupSprite draw order, are drawn on top.
 * Sprites without such a box sort before all others.
 */
package org.pellevia.game.common.sprite;

import java.util.Comparator;

import org.pellevia.game.geom.Point;

/**
 * 指定されたスプライトの当たり判定ボックスの下辺を基準に+Yの方向を見て下を価値が大きい（描画の時に上に表示される）
 * とみなし、それに従いソートされる {@link Comparator} です。
 * 
 */
public class SpriteDepthComparator implements Comparator
{
	int sortIndex;

	public SpriteDepthComparator(int sortIndex)
	{
		this.sortIndex = sortIndex;
	}

	public int compareSpriteDepth(Sprite a, Sprite b)
	{
		HitShape as = a.getShape(this.sortIndex);
		HitShape bs = b.getShape(this.sortIndex);
		as = (as == null || as.boxes == null || as.boxes[0] == null)
				? null: as;
		bs = (bs == null || bs.boxes == null || bs.boxes[0] == null)
				? null: bs;
		
		int result;
		if(as == null){
			// a has not depth.
			result = (bs == null)?0:-1;
		}else if(bs == null){
			// b has not depth.
			result = +1;
		}else{
			// Example: a box with y 10 and height 20 has bottom 30; with an offset of 100 from
			// applyOffset it becomes 130, so against another sprite's 120 the result is +1.
			final int aHitBottom = as.boxes[0].y + as.boxes[0].height;
			final Point ad = (new Point(0, aHitBottom));
			a.applyOffset(ad);

			final int bHitBottom = bs.boxes[0].y + bs.boxes[0].height;
			final Point bd = (new Point(0, bHitBottom));
			b.applyOffset(bd);

			result = (ad.y < bd.y)
					? -1: 
					(ad.y > bd.y)
					? 1: 0;
		}
		return result;
	}

	@Override
	public int compare(Object object1, Object object2)
	{
		return this.compareSpriteDepth((Sprite)object1, (Sprite)object2);
	}
}
