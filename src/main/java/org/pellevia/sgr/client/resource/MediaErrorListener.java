/*
 * Recovers a MediaPlayer after an error: it resets the player, sets the owner's raw resource again
 * as an android.resource URI, and prepares it. The error state is set first, so further errors are
 * ignored until a prepare succeeds.
 */
package org.pellevia.sgr.client.resource;

import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * MediaPlayerでエラーが発生した場合にリセットして再準備します。
 */

class MediaErrorListener implements MediaPlayer.OnErrorListener {
	final MediaPlayable owner;
	MediaErrorListener(final MediaPlayable mp){
		owner=mp;
	}

	@Override
	public boolean onError(final MediaPlayer mp,final int what,final int extra){
		synchronized(owner.lock){
			if(owner.state!=MediaPlayable.STATE_ERROR){
				owner.state=MediaPlayable.STATE_ERROR;
				owner.player.reset();
				try{
					// reset clears the data source, so it is set again before prepare.
					owner.player.setDataSource(owner.context,Uri.parse("android.resource://"
							+owner.context.getPackageName()+"/"+owner.locator));
					owner.player.prepare();
					owner.state=MediaPlayable.STATE_UNLOADED;
				}catch(IllegalStateException e){
					e.printStackTrace();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		// Returning false also makes MediaPlayer call its completion listener.
		return false;
	}
}
