/*
 * Loads a sound effect into the factory's SoundPool as a SoundEffect, and on unload releases it
 * from the pool; a null resource is skipped.
 */
package org.pellevia.sgr.client.resource;

/**
 * SoundPoolで再生するsound effect用のリソースローダーです。
 */

public class SoundPoolLoader implements ResourceLoader {
	int resId;
	public SoundPoolLoader(final int locator){
		resId=locator;
	}
	@Override
	public Object load(final ResourceFactory factory){
		return new SoundEffect(factory,resId);
	}

	/**
	 * sound effectを解放します。
	 */

	@Override
	public void unload(final ResourceFactory factory,final Object resource){
		if(resource!=null){
			SoundPlayable s = (SoundPlayable)resource;
			s.release();
		}
	}
}
