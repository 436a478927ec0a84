/*
 * Loads and unloads one resource against a given factory.
 */
package org.pellevia.sgr.client.resource;

/**
 * リソースローダーです。1つのリソースをロード/アンロードします。
 */

public interface ResourceLoader {
	Object load(ResourceFactory factory);
	void unload(ResourceFactory factory,Object resource);
}
