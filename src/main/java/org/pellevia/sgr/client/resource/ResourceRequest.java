/*
 * Holds the key of one requested resource, built from a key or from a type and id.
 */
package org.pellevia.sgr.client.resource;

/**
 * リソースリクエストクラスです。リソースの種類とIDの組をキーとして保持します。
 */

public class ResourceRequest {
	public ResourceRequest(final ResourceKey k){key=k;}
	public ResourceRequest(final ResourceType type,final int locator){this(new ResourceKey(type,locator));}
	ResourceKey key;
}
