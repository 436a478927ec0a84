package org.pellevia.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import org.pellevia.game.common.sprite.GameSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device's part for an activity under Robolectric: builds and lays it out, gives a game
 * view a surface whose posted frames are kept, idles the main looper while the game's own loops
 * run, and delivers keys, touches and the options menu as the window would.
 */
public class Host {
	public static final int FRAME_MS = 1000 / 30;

	public final Activity activity;
	public GameSurfaceView gameView;
	volatile Bitmap frame;

	public Host(Class<? extends Activity> type) {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
		activity = controller.get();
		gameView = find(activity.getWindow().getDecorView());
		if (gameView != null) {
			gameView.requestFocus();
			gameView.surfaceCreated(new FrameHolder());
		}
		idle();
	}

	static GameSurfaceView find(View view) {
		if (view instanceof GameSurfaceView) {
			return (GameSurfaceView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				GameSurfaceView found = find(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets n frames of 30 per second pass, idling the main looper as they go. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			try {
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		idle();
	}

	/** Lets frames pass until the condition holds, at most n of them; answers whether it held. */
	public boolean until(java.util.function.BooleanSupplier condition, int n) {
		for (int i = 0; i < n; i++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			frames(1);
		}
		return condition.getAsBoolean();
	}

	public void hold(int code, int n) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		frames(n);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(1);
	}

	/** A touch at game coordinates (480 x 295), held for n frames, mapped through the letterbox. */
	public void touch(int x, int y, int n) {
		float vx = (float) x * gameView.getWidth() / 480;
		float vy = (float) y * gameView.getHeight() / 295;
		long down = SystemClock.uptimeMillis();
		gameView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, vx, vy, 0));
		frames(n);
		gameView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, vx, vy, 0));
		frames(1);
	}

	/** Opens the options menu, selects the item titled by the given string id, closes it. */
	public void menu(int titleId) {
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
		idle();
		String title = activity.getString(titleId);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.contentEquals(item.getTitle())) {
				activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
			}
		}
		activity.onPanelClosed(Window.FEATURE_OPTIONS_PANEL, menu);
		idle();
	}

	/** The activities started since the last call, as component, action and data. */
	public List<String> started() {
		List<String> list = new ArrayList<>();
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			list.add(intent.getComponent() + " " + intent.getAction() + " " + intent.getData());
		}
		return list;
	}

	/** The last frame the game posted, or the activity's content drawn into a bitmap. */
	public Bitmap screen() {
		if (gameView != null) {
			return frame;
		}
		View content = activity.findViewById(android.R.id.content);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, content.getHeight()), Bitmap.Config.ARGB_8888);
		content.draw(new Canvas(bitmap));
		return bitmap;
	}

	public File shot(String name) throws IOException {
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		Bitmap bitmap = screen();
		if (bitmap != null) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		return file;
	}

	/** The surface a device would hand the game view: each posted canvas becomes the frame. */
	class FrameHolder implements SurfaceHolder {
		Bitmap drawing;

		@Override
		public Canvas lockCanvas() {
			drawing = Bitmap.createBitmap(480, 295, Bitmap.Config.ARGB_8888);
			return new Canvas(drawing);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			frame = drawing;
		}

		@Override
		public void addCallback(Callback callback) {
		}

		@Override
		public void removeCallback(Callback callback) {
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Surface getSurface() {
			return null;
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, 480, 295);
		}
	}
}
