/*
 * Plays one raw resource through a MediaPlayer and tracks its state in an int that the error and
 * completion listeners also write. Every method and both listeners synchronize on this object,
 * since lock is set to this. State becomes started on play, completion at playback end, and error
 * and then unloaded during error recovery. Stop and release touch the player only in the started
 * or soundlink state.
 */
package org.pellevia.sgr.client.resource;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * android.media.MediaPlayerをsound,midiのインターフェースに
 * 合わせて再生可能オブジェクトとして実装したものです。
 *
 * @see MediaPlayer
 */

public class MediaPlayable implements MidiPlayable,SoundPlayable {
	protected MediaPlayer player;
	protected MediaPlayable lock;
	/**
	 * The raw resource played, which the error listener sets again after a reset.
	 */
	protected Context context;
	protected int locator;
	protected MediaPlayable(final Context c,final int locator){
		synchronized(this){
			lock=this;
			context=c;
			this.locator=locator;
			// MediaPlayer.create returns null when the resource can't be set up, which here
			// becomes a RuntimeException.
			player = MediaPlayer.create(c,locator);
			if(player==null){
				throw new RuntimeException();
			}
			player.setOnErrorListener(new MediaErrorListener(this));
			player.setOnCompletionListener(new MediaCompletionListener(this));
		}
	}
	protected int state=STATE_UNLOADED;
	static final int STATE_ERROR=4;
	static final int STATE_COMPLETION=3;
	static final int STATE_SOUNDLINK=2;
	static final int STATE_STARTED=1;
	static final int STATE_UNLOADED=0;

	@Override
	public void play(){
		playLooping(false);
	}

	public void playLooping(final boolean loop){
		synchronized(this){
			if(player.isPlaying()){
				stop();
			}
			player.setLooping(loop);
			state=STATE_STARTED;
			player.start();
		}
	}

	/**
	 * 先頭にシークし、再生中であれば一時停止します。
	 * 
	 * @see MediaPlayer
	 */

	@Override
	public void stop(){
		synchronized(this){
			if(state==STATE_STARTED||state==STATE_SOUNDLINK){
				player.seekTo(0);
				if(player.isPlaying()){
					player.pause();
				}
			}
		}
	}

	/**
	 * 再生中であれば停止してからMediaPlayerを解放します。
	 * 
	 * @see MediaPlayer#release()
	 */

	@Override
	public void release(){
		synchronized(this){
			if(state==STATE_STARTED||state==STATE_SOUNDLINK){
				player.stop();
			}
			player.release();
		}
	}
}
