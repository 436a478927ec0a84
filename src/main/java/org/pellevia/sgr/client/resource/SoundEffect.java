/*
 * Plays a sound effect loaded into the factory's shared SoundPool, keeping the sound id from the
 * load and the stream id of the last successful play.
 */
package org.pellevia.sgr.client.resource;

/**
 * android SoundPoolのsound effectを再生可能オブジェクトとして
 * 実装したものです。
 */

public class SoundEffect implements SoundPlayable {
	protected SoundEffect(final ResourceFactory factory,final int locator){
		f = (AndroidResourceFactory)factory;
		soundId = f.soundPool.load(f.activity,locator,1);
	}
	static long retryDelay=200;
	static long maxRetries=50;
	AndroidResourceFactory f;
	float leftVolume = 1.0f;
	float rightVolume = 1.0f;
	int soundId;
	/**
	 * The stream of the last successful play, which stop stops.
	 */
	int streamId;
	@Override
	public void play(){
		playLooping(false);
	}

	public void playLooping(final boolean loop){
		synchronized(this){
			for(int i=0;i<maxRetries;i++){
				// SoundPool.play returns 0 when it fails. A failed play is retried up to 50 times,
				// 200 ms apart, so one call can block about 10 seconds. A loop value of -1 repeats
				// forever, and 0 plays once.
				int result = f.soundPool.play(soundId,leftVolume,rightVolume,1,loop?-1:0,1.0f);
				if(result==0){
					// 再生できなかった場合は待ってから再試行します
					try{Thread.sleep(retryDelay);}
					catch(InterruptedException e){
						e.printStackTrace();
					}
				}else{
					streamId=result;
					break;
				}
			}
		}
	}

	@Override
	public void stop(){
		synchronized(this){
			f.soundPool.stop(streamId);
		}
	}

/**
 * @see android.media.SoundPool#unload(int)
 */

	@Override
	public void release(){
		synchronized(this){
			f.soundPool.unload(soundId);
		}
	}
}
