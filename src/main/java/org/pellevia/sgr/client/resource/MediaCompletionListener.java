/*
 * At playback end, marks the owning MediaPlayable completed and rewinds its player, under the same
 * lock its play and stop methods hold.
 */
package org.pellevia.sgr.client.resource;

import android.media.MediaPlayer;

/**
 * 再生完了時に状態を更新し、先頭にシークします。
 */

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	final MediaPlayable owner;
	MediaCompletionListener(final MediaPlayable mp){
		owner=mp;
	}

	@Override
	public void onCompletion(final MediaPlayer mp){
		synchronized(owner.lock){
			owner.state=MediaPlayable.STATE_COMPLETION;
			owner.player.seekTo(0);
		}
	}
}
