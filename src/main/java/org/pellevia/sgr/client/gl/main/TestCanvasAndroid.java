package org.pellevia.sgr.client.gl.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

public class TestCanvasAndroid extends Activity {
	ShapeCanvasView canvasView;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		// Created before any key event arrives, since onKeyDown dereferences it without a null
		// check.
		canvasView = new ShapeCanvasView(this);
		setContentView(canvasView);
    }
    
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		if (keycode == KeyEvent.KEYCODE_DPAD_UP)
			canvasView.offsetY -= 10;
		else if (keycode == KeyEvent.KEYCODE_DPAD_DOWN)
			canvasView.offsetY += 10;
		else if (keycode == KeyEvent.KEYCODE_DPAD_LEFT)
			canvasView.offsetX -= 10;
		else if (keycode == KeyEvent.KEYCODE_DPAD_RIGHT)
			canvasView.offsetX += 10;
		else
			return super.onKeyDown(keycode, event);
		
		canvasView.invalidate();
		// The arrows are handled here; other keys, such as back, take their default handling.
		return true;
	}
}
