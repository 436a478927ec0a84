/*
 * Loads a sound stream or MIDI resource as a MediaPlayable built from the factory's activity, and
 * releases that player on unload; a null resource is skipped.
 */
package org.pellevia.sgr.client.resource;

/**
 * MediaPlayerで再生するリソース用のローダーです。
 * 
 * @see MediaPlayable
 */

public class MediaLoader implements ResourceLoader {
	int resId;
	public MediaLoader(final int locator){
		resId=locator;
	}

	@Override
	public Object load(final ResourceFactory factory){
		AndroidResourceFactory fac = (AndroidResourceFactory)factory;
		return new MediaPlayable(fac.activity,resId);
	}

	@Override
	public void unload(final ResourceFactory factory,final Object resource){
		if(resource!=null){
			MediaPlayable s = (MediaPlayable)resource;
			s.release();
		}
	}
}
