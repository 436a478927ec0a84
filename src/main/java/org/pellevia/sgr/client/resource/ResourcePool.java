/*
 * Loads and unloads resources on its own thread. Callers register requests with addRequests and
 * queue ResourceTask commands with enqueueLoad or enqueueUnload. run then takes one command per
 * poll under poolLock and sleeps pollInterval milliseconds between polls. Each key's
 * LoadedResource is shared and reference-counted across tasks, so a resource is loaded on first
 * use and unloaded only when its count reaches zero. loadingTasks records which tasks are loaded,
 * which makes a repeated load, or an unload of a task that is not loaded, a logged no-op. Results
 * and errors reach the caller through the task's done and error fields.
 */
package org.pellevia.sgr.client.resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * リソースプールです。ロード/アンロード要求をキューに登録し、
 * 専用スレッドでキューをポーリングして処理します。
 */

public class ResourcePool implements Runnable {

	// キューをポーリングする間隔(ミリ秒)
	long pollInterval;
	/**
	 * Maps each ResourceKey to its ResourceRequest. A key that a task loads must be registered
	 * here first; otherwise the lookup yields null, the command throws, and the task gets an
	 * error.
	 */
	Map requests;
	/**
	 * Maps each ResourceKey to a LoadedResource, which is shared by every task using that key.
	 * The game's threads read it while the pool thread writes it.
	 */
	Map loaded;

	/**
	 * Tasks whose load succeeded and has not yet been unloaded; only the pool thread changes this
	 * set.
	 */
	Set loadingTasks;
	/**
	 * run holds this lock for its whole life, so stop can take it to wait for the thread to leave.
	 */
	Object runLock = new Object();
	/**
	 * Guards thread so that start and the end of run don't race.
	 */
	Object threadLock = new Object();

	/**
	 * Held while a command runs, and by addRequests and releaseAll, so those never overlap a
	 * command.
	 */
	Object poolLock = new Object();
	org.pellevia.log.Logger logger;
	ResourceFactory factory;

	public ResourcePool(org.pellevia.log.Logger logger,final ResourceFactory factoryObj){
		requests = new HashMap();
		runLock = new Object();
		threadLock = new Object();
		poolLock = new Object();
		pollInterval = 20;
		loaded = new ConcurrentHashMap();
		queueLock = new Object();
		queue = new ArrayList();
		loadingTasks = new HashSet();
		// A null logger is replaced by a NoOpLogger, while a null factory is rejected.
		if(logger==null){logger=new org.pellevia.log.NoOpLogger();}
		if(factoryObj==null){throw new NullPointerException();}
		this.logger = logger;
		factory = factoryObj;
	}
	Object queueLock;

	List queue;
	ResourceCommand currentCommand;

/**
 * キューから次のLOAD/UNLOADコマンドを1つ取り出して処理します。
 */

	private void processNextCommand(){
		try{
			currentCommand=null;
			// Commands are taken first in, first out. Only this queue access holds queueLock, so
			// enqueueing never waits for a running load.
			synchronized(queueLock){
				if(queue.size()>0){
					currentCommand = (ResourceCommand)queue.get(0);
					queue.remove(0);
				}
			}
			if(currentCommand!=null){
				// Locking the task makes its await loop, which briefly takes the same lock, wait
				// while a command on that task is in progress.
				synchronized(currentCommand.task){
					if(currentCommand.type==CommandType.LOAD){
						if(loadingTasks.contains(currentCommand.task)){
							logger.debug("resourcePool","LoadSkip");
						}else{
							int resIndex=0;
							ResourceKey resPt=null;
							try{
								Iterator itr = currentCommand.task.getKeys().iterator();
								while(itr.hasNext()){
									resPt=(ResourceKey)itr.next();
									LoadedResource lres = (LoadedResource)loaded.get(resPt);
									// A key already loaded by another task only gains a reference.
									// Otherwise a new loader loads it and the entry starts at zero
									// before the increment; two tasks sharing an image leave
									// refCount at 2.
									if (lres == null) {
										ResourceRequest req = (ResourceRequest) requests.get(resPt);
										lres = new LoadedResource();
										ResourceLoader loader = factory.createLoader(req.key.type, req.key.id);
										Object resource = loader.load(factory);
										lres.resource = resource;
										loaded.put(resPt, lres);
									}
									lres.refCount++;
									resIndex++;
								}
								// done is set only after every key has loaded; on failure done
								// stays false and error is set, so await throws that error.
								currentCommand.task.done=true;
								loadingTasks.add(currentCommand.task);
							}catch(Exception e){
								ResourceException re = new ResourceException("resource load error resIndex="+resIndex+","+resPt,e);
								currentCommand.task.error=re;
								logger.error("ResourcePool","Loder Exception",re);
							}
						}
					}else{
						if(loadingTasks.contains(currentCommand.task)){
							ResourceKey resPt=null;
							try{
								Iterator itr = currentCommand.task.getKeys().iterator();
								while(itr.hasNext()){
									resPt=(ResourceKey)itr.next();
									LoadedResource lres = (LoadedResource)loaded.get(resPt);
									if(lres!=null){
										lres.refCount--;
										// At zero, the resource is unloaded by a new loader for
										// its type and its entry is removed, so a later load
										// builds it again.
										if(lres.refCount<=0){
											ResourceRequest req = (ResourceRequest)requests.get(resPt);
											ResourceLoader loader=factory.createLoader(req.key.type,req.key.id);
											loader.unload(factory,lres.resource);
											loaded.remove(resPt);
										}
									}
								}
								currentCommand.task.done=false;
								loadingTasks.remove(currentCommand.task);
							}catch(Exception e){
								ResourceException re = new ResourceException("resource unload error resIndex=0,"+resPt,e);
								currentCommand.task.error=re;
								logger.error("ResourcePool","Unloder Exception",re);
							}
						}else{
							logger.debug("resourcePool","UnloadSkip");
						}
					}
				}
			}
		}catch(Exception e){
			logger.error("ResourcePool","Loder Exception",e);
		}
	}

	/**
	 * ロード済のリソースを取得します。ロードされていなければnullを戻します。
	 */

	public Object getResource(final ResourceKey key){
		// Reads the concurrent map without poolLock, so game threads can fetch resources while a
		// command runs.
		LoadedResource lres = (LoadedResource)loaded.get(key);
		Object obj;
		if(lres==null){
			obj = null;
			logger.error("ResourcePool","requiared resource is not loaded. type="+key.type.name()+", id="+key.id);
		}else{
			obj = lres.resource;
		}
		return obj;
	}

	/**
	 * 参照されているMIDIとサウンドのリソースを停止して解放します。
	 */

	public void releaseAll(){
		synchronized(poolLock){
			Iterator itr = loaded.entrySet().iterator();
			while(itr.hasNext()){
				Map.Entry e = (Map.Entry)itr.next();
				// Only referenced MIDI and sound entries are stopped and released; the entries
				// stay in the map with their counts.
				if(((LoadedResource)e.getValue()).refCount>0){
					ResourceKey key = (ResourceKey)e.getKey();
					ResourceType type = key.type;
					if(type==ResourceType.MIDI){
						((MidiPlayable)((LoadedResource)e.getValue()).resource).stop();
						((MidiPlayable)((LoadedResource)e.getValue()).resource).release();
					}else if(type==ResourceType.SOUND){
						((SoundPlayable)((LoadedResource)e.getValue()).resource).stop();
						((SoundPlayable)((LoadedResource)e.getValue()).resource).release();
					}
				}
			}
		}
	}

	/**
	 * リクエストをキーごとに登録します。
	 */

	public void addRequests(final ResourceBatch requestsObj){
		// A null or empty batch is ignored; a key registered twice keeps its last request.
		if(requestsObj!=null&&requestsObj.requests.size()>0){
			synchronized(poolLock){
				Iterator itr = requestsObj.getRequests().iterator();
				while(itr.hasNext()){
					ResourceRequest r = (ResourceRequest)itr.next();
					requests.put(r.key,r);
				}
			}
		}
	}

	/**
	 * ロード処理を要求します。
	 */

	public void enqueueLoad(final ResourceTask t){
		synchronized(queueLock){
			ResourceCommand cmd = new ResourceCommand();
			cmd.type=CommandType.LOAD;
			cmd.task=t;
			queue.add(cmd);
		}
	}

	public void stop(){
		// Clearing running ends the loop after the current poll; the empty block on runLock then
		// waits until run has left its loop.
		running=false;
		synchronized(runLock){
		}
	}

	/**
	 * アンロード処理を要求します。
	 */

	public void enqueueUnload(final ResourceTask t){
		synchronized(queueLock){
			ResourceCommand cmd = new ResourceCommand();
			cmd.type=CommandType.UNLOAD;
			cmd.task=t;
			queue.add(cmd);
		}
	}
	volatile boolean running;
	Thread thread;

/**
 * ポーリングスレッドを開始します。スレッドが動作中なら何もしません。
 */

	public void start(){
		synchronized(threadLock){
			if(thread==null){
				// Set before the thread runs, so a stop that comes first ends it.
				running=true;
				thread=new Thread(this);
				thread.start();
			}
		}
	}

	@Override
	public void run(){
		synchronized(runLock){
			try{
				while(running){
					synchronized(poolLock){
						try{
							processNextCommand();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					try{Thread.sleep(pollInterval);}catch(InterruptedException e){
						e.printStackTrace();
					}
				}
			}finally{
				// The finally block clears thread even after an uncaught error, so start can
				// launch a new thread once the loop has ended.
				running=false;
				synchronized(threadLock){
					thread=null;
				}
			}
		}
	}
}
