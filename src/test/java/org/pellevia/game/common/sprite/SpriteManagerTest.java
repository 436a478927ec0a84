/*
 * Runs SpriteManager against a test platform whose surface is a dynamic-proxy SurfaceHolder. Each
 * lockCanvas draws into a new 480 by 295 bitmap, and unlockCanvasAndPost publishes it to the
 * screen field that the test thread polls. Two scenes are built from anonymous RectSprites whose
 * update reads volatile flags and writes nextSceneId into the frame state, so the test steers
 * scene changes from outside the loop threads. The checks follow which scenes are loaded, where
 * the second scene's rect lands, and how queued keys become a scene's virtual key.
 */
package org.pellevia.game.common.sprite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.app.kuikuma.R;
import org.pellevia.log.NoOpLogger;
import org.pellevia.sgr.client.gl.GlPlatform;
import org.pellevia.sgr.client.gl.GlSurfaceFactory;
import org.pellevia.sgr.client.resource.AndroidResourceFactory;
import org.pellevia.sgr.client.resource.ResourceRequest;
import org.pellevia.sgr.client.resource.ResourceType;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The engine runs a scene, switches to the next on request and posts its frames. */
@RunWith(RobolectricTestRunner.class)
public class SpriteManagerTest {
	static final int VK_LEFT = 1;
	/**
	 * Written by the drawing thread when a frame is posted and read by the test thread, hence
	 * volatile.
	 */
	volatile Bitmap screen;
	/**
	 * Set by the test thread and read by the scenes' update on the loop thread.
	 */
	volatile boolean switchNow, switchBack;

	/** The platform side, as AndroidSprite is for the game: a surface whose posted frame is kept. */
	class Platform extends SpriteBase {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		/**
		 * Holds the bitmap from the latest lockCanvas. It reaches screen only when that frame is
		 * posted, so a half-drawn frame is never sampled.
		 */
		Bitmap drawing;

		Platform() {
			logger = new NoOpLogger();
		}

		@Override
		protected void initRenderer() {
			AndroidResourceFactory factory = new AndroidResourceFactory();
			factory.setContext(activity, new View(activity));
			resourceFactory = factory;
			// The proxy handles only lockCanvas and unlockCanvasAndPost; every other SurfaceHolder
			// method returns null.
			SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
						if (method.getName().equals("lockCanvas")) {
							drawing = Bitmap.createBitmap(480, 295, Bitmap.Config.ARGB_8888);
							return new Canvas(drawing);
						}
						if (method.getName().equals("unlockCanvasAndPost")) {
							screen = drawing;
						}
						return null;
					});
			glContext = GlPlatform.createMediaCanvas(holder, 480, 295);
		}

		@Override
		protected String getString(int id) {
			return activity.getString(id);
		}

		@Override
		protected void setPrimaryVisible(boolean visible) {
		}

		@Override
		protected void setSecondaryVisible(boolean visible) {
		}
	}

	/**
	 * Samples the centre pixel (240, 147) of the latest posted frame. Before the first post,
	 * screen is null and the answer is false.
	 */
	boolean shows(int color) {
		Bitmap frame = screen;
		return frame != null && frame.getPixel(240, 147) == color;
	}

	/**
	 * Polls every 20 ms, up to 1500 times (about 30 s), then evaluates once more so the result
	 * reflects the final state.
	 */
	static boolean until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	@Test
	public void switchesScenesAndPostsTheirFrames() throws Exception {
		new GlSurfaceFactory();
		// scene 1: red, holds an image, asks for scene 2 when told
		Sprite first = new RectSprite(0, 0, 0, 480, 295, 255, 0, 0) {
			@Override
			public void collectResources(Set target) {
				target.add(new ResourceRequest(ResourceType.IMAGE, R.drawable.apple1));
			}

			@Override
			public void update(FrameState frame) {
				if (switchNow) {
					// Requested on every frame while the flag stays set.
					frame.nextSceneId = 2;
				}
			}
		};
		// scene 2 (not preloaded): blue from (100, 50), with a virtual left key on the D-pad; asks
		// for scene 1 when told, and to be kept loaded
		InputManager keys = new InputManager(new KeyBinding[] {new KeyBinding(VK_LEFT, new int[] {KeyEvent.KEYCODE_DPAD_LEFT})}, null);
		// The 380 by 245 rect sits inside a VirtualInputSprite at (100, 50), so it covers x 100 to
		// 479 and y 50 to 294. That is why (479, 294) is blue and (50, 20) is not.
		Sprite second = new RectSprite(0, 0, 0, 380, 245, 0, 0, 255) {
			@Override
			public void update(FrameState frame) {
				if (switchBack) {
					frame.nextSceneId = 1;
					frame.releaseOnEnd = false;
				}
			}
		};
		// The first scene is loaded at start and the second is not, as the asserts right after
		// init show.
		SpriteController scene1 = new SpriteController(1, true, first);
		SpriteController scene2 = new SpriteController(2, false, new VirtualInputSprite(0, 100, 50, keys, second));
		// Registers the scene's input manager so that keys queued while scene 2 runs are matched
		// against its bindings.
		scene2.inputManagers.add(keys);
		SpriteManager manager = new SpriteManager(new Platform(),
				new SpriteTemplate(30, 480, 295, new HashMap(), 1, new SpriteController[] {scene1, scene2}));
		// init starts the loops, and the finally block stops them so their threads end even when
		// an assert fails.
		manager.init();
		try {
			assertTrue(until(() -> shows(0xffff0000)));
			assertTrue(scene1.isLoaded());
			assertFalse(scene2.isLoaded());

			switchNow = true;
			assertTrue(until(() -> shows(0xff0000ff)));
			// the rect is drawn where its parent places it
			assertTrue(screen.getPixel(50, 20) != 0xff0000ff && screen.getPixel(479, 294) == 0xff0000ff);
			assertTrue(scene2.isLoaded());
			// Leaving scene 1 released its resources.
			assertFalse(scene1.isLoaded());

			// a key the scene binds is claimed and becomes the virtual key; others are not
			assertFalse(manager.queueKey(KeyEvent.KEYCODE_A, OnOff.ON));
			// queueKey reports whether the key was claimed. KEYCODE_A has no binding in the
			// current scene.
			assertTrue(manager.queueKey(KeyEvent.KEYCODE_DPAD_LEFT, OnOff.ON));
			// The virtual key changes only once an update frame takes the queued key, hence the
			// wait.
			assertTrue(until(() -> keys.getKeyState(VK_LEFT).isDown()));
			manager.queueKey(KeyEvent.KEYCODE_DPAD_LEFT, OnOff.OFF);
			assertTrue(until(() -> !keys.getKeyState(VK_LEFT).isDown()));

			switchNow = false;
			// switchNow is cleared first; otherwise scene 1 would ask for scene 2 again right
			// after it returns.
			switchBack = true;
			assertTrue(until(() -> shows(0xffff0000)));
			// Scene 2 set releaseOnEnd to false when it asked to leave, so it stays loaded after
			// scene 1 is back.
			assertTrue(scene2.isLoaded());
		} finally {
			manager.stop();
		}
	}
}
