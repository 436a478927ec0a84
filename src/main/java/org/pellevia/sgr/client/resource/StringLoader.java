/*
 * Loads a string resource as a String through the factory's activity; unload does nothing, because
 * a String holds nothing to release.
 */
package org.pellevia.sgr.client.resource;

/**
 * 文字列のロード系の実装です。
 */

public class StringLoader implements ResourceLoader {
	public StringLoader(final int resId){resourceLocator=resId;}
	int resourceLocator;
	@Override
	public Object load(final ResourceFactory factory){
		AndroidResourceFactory af = (AndroidResourceFactory)factory;
		return af.activity.getString(resourceLocator);
	}

	@Override
	public void unload(final ResourceFactory factory,final Object resource){
		// 文字列のアンロードは何もしない
	}
}
