/*
 * Builds the loader for one resource type and id.
 */
package org.pellevia.sgr.client.resource;

/**
 * リソースファクトリインターフェースです。
 */

public interface ResourceFactory {
	ResourceLoader createLoader(final ResourceType type,final int locator);
}
