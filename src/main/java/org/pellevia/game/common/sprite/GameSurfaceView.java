package org.pellevia.game.common.sprite;

import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.pellevia.game.geom.Point;
import org.pellevia.game.geom.Rect2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Surface view that turns key and touch input into events queued on the sprite manager, and
 * reports when its drawing surface is ready.
 */
public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	GameActivity activity;
	SpriteStatus[] touchPoints;
	public SurfaceHolder holder;
	
	public GameSurfaceView(GameActivity activity) {
		super(activity);
		this.activity = activity;
		// Two slots, matching the two pointers the manager stores per touch event. The same array
		// is refilled and passed on for every event.
		touchPoints = new SpriteStatus[2];
		for (int i = 0; i < touchPoints.length; i++) {
			touchPoints[i] = new SpriteStatus();
		}
		
		setFocusable(true);
		setFocusableInTouchMode(true);

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		holder = getHolder();
		holder.addCallback(this);
		// The surface buffer stays at the game's logical size. Touch coordinates are scaled back
		// to that size below.
		holder.setFixedSize(activity.game.screenWidth, activity.game.screenHeight);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returns whether the current scene claims the key, so unclaimed keys fall through to
		// default handling, as do keys before the loop is created.
		return activity.gameLoop != null && activity.gameLoop.queueKey(keyCode, OnOff.ON);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return activity.gameLoop != null && activity.gameLoop.queueKey(keyCode, OnOff.OFF);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (Integer.parseInt(Build.VERSION.SDK) >= 5)
	    {
			// Multi-touch methods are looked up by reflection so older platforms still load this class.
			try {
				Method pointerCountMethod = event.getClass().getMethod("getPointerCount");
				int pointerCount = (Integer)pointerCountMethod.invoke(event);
				if (pointerCount > 0) {
					// At most 30 pointers are read, and only the first two are ever queued.
					if (pointerCount > 30) {
						pointerCount = 30;
					}
					Method xMethod = event.getClass().getMethod("getX", int.class);
					Method yMethod = event.getClass().getMethod("getY", int.class);
					// Clears both slots so that a slot with no pointer in this event carries no
					// stale touch.
					for (int i = 0; i < 2; i++) {
						touchPoints[i].reset();
					}
					StatusKind kind;
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: kind = StatusKind.ON; break;
					case MotionEvent.ACTION_UP: kind = StatusKind.OFF; break;
					case MotionEvent.ACTION_MOVE: kind = StatusKind.MOVE; break;
					// Any other action value is consumed without queuing anything.
					default: return true;
					}
					Rect2 bounds = activity.host.gameView.getBounds();
					// Without scene bounds there is nothing to map to, so the event is consumed
					// and dropped.
					if (bounds == null) { return true; }
					for (int i = 0; i < pointerCount && i < touchPoints.length; i++) {
						float x = (Float)xMethod.invoke(event, i);
						float y = (Float)yMethod.invoke(event, i);
						// Maps view pixels into game coordinates through the scene bounds.
						Point point = bounds.scale(activity.game.screenWidth, activity.game.screenHeight, (int)x, (int)y);
						touchPoints[i].set(kind, i, point.x, point.y);
					}
					if (activity.gameLoop != null) activity.gameLoop.queueTouches(touchPoints);
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
	    } else {
			StatusKind kind;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: kind = StatusKind.ON; break;
			case MotionEvent.ACTION_UP: kind = StatusKind.OFF; break;
			case MotionEvent.ACTION_MOVE: kind = StatusKind.MOVE; break;
			default: return true;
			}
			Rect2 bounds = activity.host.gameView.getBounds();
			if (bounds != null) {
				Point point = bounds.scale(activity.game.screenWidth, activity.game.screenHeight, (int)event.getX(), (int)event.getY());
				touchPoints[0].set(kind, 0, point.x, point.y);
				// On this path only slot 0 carries a touch.
				touchPoints[1].reset();
				if (activity.gameLoop != null) activity.gameLoop.queueTouches(touchPoints);
			}
	    }
		// The event is always reported as consumed, even when nothing was queued.
		return true;
	}
	
	/* Callback invoked when the surface dimensions change. */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/*
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		// Marks the surface as ready. The activity decides whether everything else is ready to
		// start.
		activity.gameReady = true;
		activity.startIfReady();
	}

	/*
	 * Callback invoked when the Surface has been destroyed and must no longer
	 * be touched.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
