/*
 * Holds the game surface in an anchor layout and uses each layout pass to mark the surface ready
 * and try to start the game loop.
 */
package org.pellevia.game.common.sprite;

import android.content.Context;

import org.pellevia.game.common.AnchorLayout;

class GameView extends AnchorLayout{
	final GameActivity activity;
	
	GameView(GameActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		//停止中でなければ自動調整する。
		this.setAutoFit( activity.host == null
				|| ! activity.host.paused);
		
		// Every later pass calls startIfReady again, which does nothing once the loop exists.
		super.onLayout(changed, left, top, right, bottom);
		//ビューができた。
		activity.surfaceReady = true;
		//ゲームループ開始可否判定
		activity.startIfReady();
	}
}
