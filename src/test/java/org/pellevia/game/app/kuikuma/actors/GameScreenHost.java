package org.pellevia.game.app.kuikuma.actors;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.pellevia.game.app.kuikuma.MainActivity;
import org.pellevia.game.app.kuikuma.R;
import org.pellevia.game.common.sprite.GameActivity;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.SpriteTemplate;
import org.pellevia.game.common.sprite.TextSprite;
import org.pellevia.game.geom.Point;
import org.pellevia.host.Host;

/** MainActivity in the host, its running GameScreen, and the few moves the game tests share. */
final class GameScreenHost {
	final Host host = new Host(MainActivity.class);
	final GameScreen game;

	/** Builds the activity (once per JVM) and waits for the title menu. */
	GameScreenHost() throws Exception {
		// The template and its scenes are protected engine fields: nothing else reaches the scene.
		game = (GameScreen) ((Map<?, ?>) field(SpriteTemplate.class, "spritesById")
				.get(field(GameActivity.class, "game").get(host.activity))).get(3);
		assertTrue("title menu", host.until(() -> shows(20, 100, R.drawable.btn_active), 900));
	}

	static Field field(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** Whether the last frame has the (solid) placeholder image's colour at x, y. */
	boolean shows(int x, int y, int drawable) {
		Bitmap frame = host.screen();
		Bitmap image = BitmapFactory.decodeResource(host.activity.getResources(), drawable);
		return frame != null && frame.getPixel(x, y) == image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
	}

	int state() {
		return game.stageSprite.getSelectedIndex();
	}

	boolean until(BooleanSupplier condition) {
		return host.until(condition, 400);
	}

	void newGame() {
		host.touch(85, 119, 1);
		assertTrue("game started", until(() -> state() == 2 && !game.paused));
	}

	/** Waits for an update with no move input: the bear stands (body 1) and stays where it is. */
	void still() {
		assertTrue("bear still", until(() -> game.kumaBodySprite.getSelectedIndex() == 1));
	}

	void key(int code, boolean down) {
		host.activity.dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, code));
	}

	/** Presses the attack key, waits for the hit it should make, then for the swing to end. */
	void swing(BooleanSupplier hit) {
		host.hold(KeyEvent.KEYCODE_DPAD_CENTER, 1);
		assertTrue("swing hit", until(hit));
		assertTrue("swing over", until(() -> game.kumaBodySprite.getSelectedIndex() < 3));
	}

	/** Puts an apple, or a bee's home point, at dx, dy from the bear (both groups share the origin). */
	void place(Sprite s, int dx, int dy) {
		Point k = game.kuma.getPosition();
		if (s instanceof BeeSprite) {
			((BeeSprite) s).posX = k.x + dx;
			((BeeSprite) s).posY = k.y + dy;
		} else {
			s.setPosition(k.x + dx, k.y + dy);
		}
	}

	/** Moves the bees out of the play area, so the bear's walk cannot touch one by chance. */
	void parkBees() {
		for (BeeSprite b : game.bees) {
			b.posX = GameScreen.doubleWidth;
			b.posY = GameScreen.doubleHeight;
		}
	}

	/** The HUD texts: score, stage, apples left/apples, lives. */
	String hud() throws Exception {
		Field text = field(TextSprite.class, "text");
		return text.get(game.scoreText) + " " + text.get(game.stageText) + " " + text.get(game.appleText) + " "
				+ text.get(game.lifeText);
	}

	/** The saved run as SQLite holds it: type lives stage score. */
	static String savedRun() {
		RankingStore s = new RankingStore();
		s.loadSummary();
		return s.summary.getType() + " " + s.summary.getLives() + " " + s.summary.getStage() + " " + s.summary.getScore();
	}
}
