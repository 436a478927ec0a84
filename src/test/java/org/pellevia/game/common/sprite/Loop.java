package org.pellevia.game.common.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.pellevia.host.Host;
import org.pellevia.sgr.client.gl.CanvasGraphics;

import java.util.ArrayList;
import java.util.List;

/** Test helper: the game activity's sprite manager, held still, and the text of its newest frame. */
public final class Loop {
	public static SpriteManager of(Host host) {
		return ((GameActivity) host.activity).gameLoop;
	}

	/** Pauses the loops and lets frames pass until no update runs any more (one may follow a pause). */
	public static SpriteManager quiet(Host host) {
		SpriteManager sm = of(host);
		sm.pause();
		long n;
		do {
			n = sm.updateState.frameCount;
			host.frames(3);
		} while (n != sm.updateState.frameCount);
		return sm;
	}

	/** The strings the newest recorded frame draws, replayed as the draw loop would. */
	public static List<String> texts(Host host) {
		SpriteManager sm = quiet(host);
		List<String> texts = new ArrayList<>();
		FrameSlot slot = sm.acquireLatestFrame();
		if (slot != null) {
			slot.replay(new CanvasGraphics(new Canvas(Bitmap.createBitmap(480, 295, Bitmap.Config.ARGB_8888))) {
				@Override
				public void drawText(int x, int y, String text) {
					texts.add(text);
				}
			});
		}
		sm.resume();
		return texts;
	}
}
