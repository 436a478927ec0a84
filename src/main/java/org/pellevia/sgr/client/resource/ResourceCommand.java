package org.pellevia.sgr.client.resource;

/**
 * リソースコマンドです。キューの1単位分のオブジェクトです。
 * 
 * @see ResourceTask
 * @see ResourcePool
 */

class ResourceCommand {
	/**
	 * The task whose keys this command loads or unloads.
	 */
	ResourceTask task;
	CommandType type;
}
