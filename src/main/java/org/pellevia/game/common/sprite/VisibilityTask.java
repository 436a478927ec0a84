/*
 * Sets its view visible or invisible by its flag, when the handler runs it.
 */
package org.pellevia.game.common.sprite;

import android.view.View;

class VisibilityTask implements Runnable {
	boolean visible;
	final AndroidSprite owner;
	View view;

	VisibilityTask(AndroidSprite owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}
