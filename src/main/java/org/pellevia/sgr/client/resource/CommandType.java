package org.pellevia.sgr.client.resource;

/**
 * コマンドタイプです。
 * @see ResourceCommand
 */

enum CommandType {
	/**
	 * Any value other than LOAD is processed as an unload.
	 */
	LOAD,UNLOAD
}
