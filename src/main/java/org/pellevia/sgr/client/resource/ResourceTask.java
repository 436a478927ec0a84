package org.pellevia.sgr.client.resource;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * タスク実行クラスです。複数のリソースキーをまとめてプールにロード/アンロードを要求します。
 */

public class ResourceTask {

	Exception error;
	ResourcePool pool;

	public ResourceTask(final ResourcePool p){pool=p;}

	/**
	 * プールからロード済のリソースを取得します。ロードされていなければnullが戻ります。
	 *  @see #getImage(int)
	 */

	public Object get(final ResourceType r,final int locator){
		return pool.getResource(new ResourceKey(r,locator));
	}

	/**
	 * getの画像バージョンです。getと同様にリソースタスクオブジェクト上からリソースにアクセスします。
	 */

	public Image getImage(final int locator){
		Object result = get(ResourceType.IMAGE,locator);
		return result==null?null:(Image)result;
	}

	/**
	 * タスクの終了を待ち合わせます。
	 */

	public void await() throws Exception{
		// Polls every millisecond until the pool thread marks the task done or sets an error.
		while(!done&&error==null){
			synchronized(this){}
			try{Thread.sleep(1);}
			catch(InterruptedException e){
				e.printStackTrace();
			}
		}
		// A load or unload error is rethrown to the waiting caller.
		if(error!=null){
			throw error;
		}
	}

	boolean done;
	public void addKey(final ResourceKey k){keys.add(k);}
	public Set getKeys(){return keys;}
	public SoundPlayable getSound(final int id){
		Object result = get(ResourceType.SOUND,id);
		return result==null?null:(SoundPlayable)result;
	}

	Set keys = new LinkedHashSet();
	public boolean isDone(){return done;}

	/**
	 * Ignored when already done. An earlier error is cleared before queueing.
	 */
	public void load(){
		if(!done){
			error=null;
			pool.enqueueLoad(this);
		}
	}

	/**
	 * Only a done task is queued for unload. It stops counting as done at once, so a load asked for
	 * before the pool has unloaded it is queued behind the unload instead of being ignored.
	 */
	public void unload(){
		if(done){
			done=false;
			error=null;
			pool.enqueueUnload(this);
		}
	}
}
