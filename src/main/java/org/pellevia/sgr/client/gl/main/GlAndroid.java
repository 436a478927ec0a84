/*
 * Activity that shows a GL host view without a title bar and hands it a DemoPainter to draw.
 * onCreate builds the host, attaches the painter, refreshes, and then shows the host's view. Arrow
 * keys shift a canvas view's offsets by 10 only when one is set.
 */
package org.pellevia.sgr.client.gl.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import org.pellevia.sgr.client.gl.GlHostView;

public class GlAndroid extends Activity {
	ShapeCanvasView canvasView;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        GlHostView host = new GlHostView(this);
        host.setListener(new DemoPainter(this));
        host.refresh();
        setContentView(host.getView());
    }
    
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// this activity shows the GL host view, so no canvas view may exist
		if (canvasView == null)
			return super.onKeyDown(keycode, event);
		
		if (keycode == KeyEvent.KEYCODE_DPAD_UP)
			canvasView.offsetY -= 10;
		else if (keycode == KeyEvent.KEYCODE_DPAD_DOWN)
			canvasView.offsetY += 10;
		else if (keycode == KeyEvent.KEYCODE_DPAD_LEFT)
			canvasView.offsetX -= 10;
		else if (keycode == KeyEvent.KEYCODE_DPAD_RIGHT)
			canvasView.offsetX += 10;
		
		canvasView.invalidate();
		return true;
	}
}
