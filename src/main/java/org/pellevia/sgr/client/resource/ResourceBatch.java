/*
 * Collects resource requests in insertion order and starts a ResourceTask holding each request's
 * key. Because ResourceRequest does not override equals, the set drops only the same object added
 * twice.
 */
package org.pellevia.sgr.client.resource;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 複数のリソースリクエストを一括処理します。
 * 
 * @see ResourceRequest
 * @see ResourceTask
 */

public class ResourceBatch {
	Set requests = new LinkedHashSet();
	public Set getRequests(){return requests;}
	public ResourceBatch(){
	}

	/**
	 * 配列から複数のリクエストを作る場合
	 */

	public ResourceBatch(final ResourceRequest[] reqs){
		for(int i=0;i<reqs.length;i++){
			requests.add(reqs[i]);
		}
	}

	public ResourceTask start(final ResourcePool pool){
		ResourceTask result = new ResourceTask(pool);
		Iterator itr = requests.iterator();
		while(itr.hasNext()){
			ResourceRequest r = (ResourceRequest)itr.next();
			// The task keeps only keys, so the pool needs these requests registered through
			// addRequests before it can load them.
			result.addKey(r.key);
		}
		return result;
	}
}
