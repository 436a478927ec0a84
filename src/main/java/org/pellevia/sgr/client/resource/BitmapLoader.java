package org.pellevia.sgr.client.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 画像用のリソースローダーです。
 * 
 * @see ResourceLoader
 * @see Image
 */

public class BitmapLoader implements ResourceLoader {

	/**
	 * コンストラクタです。このクラス生成の時点では実際に画像データをオンメモリ展開
	 * しないので要注意です。必ずload()メソッドを呼ぶ必要があります。
	 * 
	 * @param imageId　リソースID
	 */

	public BitmapLoader(final int imageId){
		resourceLocator=imageId;
	}
	// リソースID

	int resourceLocator;

	/**
	 * BitmapFactory.decodeResource()を使ってbitmapを読み込みます。読み込めない
	 * 場合にはResourceExceptionの例外ですがオブジェクト（例外）を戻します。
	 */

	@Override
	public Object load(final ResourceFactory factory){
		// Only AndroidResourceFactory is accepted, and its view must be set through setContext
		// before loading.
		AndroidResourceFactory f = (AndroidResourceFactory)factory;
		Bitmap bitmap = BitmapFactory.decodeResource(f.view.getResources(),resourceLocator);
		// A failure is returned, not thrown, so the pool stores the ResourceException object as
		// the resource.
		Object result;
		if(bitmap==null){
			// 読み込みできない場合はリソースエラーとします
			result = new ResourceException();
		}else{
			BitmapImage image = new BitmapImage(bitmap);
			result = image;
		}
		return result;
	}

	/**
	 * 画像を解放します。
	 */

	@Override
	public void unload(final ResourceFactory factory,final Object resource){
		// Only an Image is recycled: null, or the ResourceException of a failed load, is skipped.
		if(resource instanceof Image){
			Image img = (Image)resource;
			img.recycle();
		}
	}

}
