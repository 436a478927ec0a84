/*
 * Boots MainActivity through the test Host and follows start-up. The sprite manager is already in
 * PLAY, and scene 1 paints a white screen with the loading text. Scene 2 then takes over, showing
 * the title image and a button, while the ad view spans the top. Screen pixels are compared with
 * bitmaps decoded from the same resources, so the test checks what is actually posted, not only
 * the scene numbers.
 */
package org.pellevia.game.common.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.admob.android.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.app.kuikuma.MainActivity;
import org.pellevia.game.app.kuikuma.R;
import org.pellevia.host.Host;
import org.robolectric.RobolectricTestRunner;

/** MainActivity starts its loops, the white loading layer preloads the scenes, the title shows under the ad bar. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void loadingLayerHandsOverToTheTitle() {
		Host host = new Host(MainActivity.class);
		SpriteManager sm = Loop.of(host);
		assertEquals(LoopState.PLAY, sm.state);

		// The scene id alone is not enough: the wait also needs a posted frame whose corner pixel
		// is white, within the given bound.
		assertTrue("loading layer", host.until(() -> sm.sceneId == 1 && host.screen() != null
				&& host.screen().getPixel(5, 5) == Color.WHITE, 150));
		Bitmap loading = host.screen();
		// Scans the 80 by 28 box ending at x 420 for any non-white pixel. That proves some text
		// was drawn without depending on how the font renders.
		boolean text = false; // "loading", right-aligned at x 420 from y 257
		for (int x = 340; x < 420; x++) {
			for (int y = 257; y < 285; y++) {
				text |= loading.getPixel(x, y) != Color.WHITE;
			}
		}
		assertTrue("loading text", text);

		assertTrue("title", host.until(() -> sm.sceneId == 2, 300));
		assertTrue(sm.isSceneLoaded(2) && sm.isSceneLoaded(3)); // menu and game scenes preloaded
		Bitmap title = BitmapFactory.decodeResource(host.activity.getResources(), R.drawable.title_l);
		Bitmap button = BitmapFactory.decodeResource(host.activity.getResources(), R.drawable.btn_active);
		// The title is compared at the same point on screen and in the bitmap. The button's pixel
		// (10, 6) must appear at screen (20, 100), which places the button's top-left corner at
		// (10, 94).
		assertTrue("title frame", host.until(() -> host.screen().getPixel(300, 20) == title.getPixel(300, 20)
				&& host.screen().getPixel(20, 100) == button.getPixel(10, 6), 60));
		// Rules out a white title pixel, which would let the previous wait pass while the loading
		// layer was still showing.
		assertNotEquals(Color.WHITE, host.screen().getPixel(300, 20));

		View ad = ((GameActivity) host.activity).contentView;
		assertTrue(ad instanceof AdView);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(0, ad.getTop());
		// The ad bar is 54 pixels high, starts at the top and spans the whole root view's width.
		assertEquals(54, ad.getHeight());
		assertEquals(host.gameView.getRootView().getWidth(), ad.getWidth());
	}
}
