/*
 * Creates the loader that matches each resource type, and holds the Activity, View and SoundPool
 * those loaders use. setContext must be called before any loader runs, since loaders cast the
 * factory to this class and read its activity, view or shared SoundPool. A type with no matching
 * case yields a null loader.
 */
package org.pellevia.sgr.client.resource;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;

/**
 * AndroidResourceFactoryです。利用にはActivityとViewの設定が必要です
 */

public class AndroidResourceFactory implements ResourceFactory {
	Activity activity;
	View view;
	SoundPool soundPool = new SoundPool(50,AudioManager.STREAM_MUSIC,100);
	public AndroidResourceFactory(){
	}

	/**
	 * リソースの種類に応じたローダーを生成します。
	 */

	@Override
	public ResourceLoader createLoader(final ResourceType type,final int locator){
		ResourceLoader result;
		switch(type){
			case IMAGE:
				result = new BitmapLoader(locator);
				break;
			case SOUND:
				result= new SoundPoolLoader(locator);
				break;
			case SOUND_STREAM:
				result= new MediaLoader(locator);
				break;
			case MIDI:
				result= new MidiLoader(locator);
				break;
			case STRING:
				result= new StringLoader(locator);
				break;
			default:
				result=null;
				break;
		}
		return result;
	}

	public void setContext(final Activity a,final View v){
		if(v==null){throw new NullPointerException();}
		if(a==null){throw new NullPointerException();}
		view=v;activity=a;
	}

}
