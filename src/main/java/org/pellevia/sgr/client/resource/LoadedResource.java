/*
 * Pairs one loaded resource with how many loaded tasks share it.
 */
package org.pellevia.sgr.client.resource;

/**
 * 読み込んだリソースの実体と参照数を保持するクラスです。
 */

class LoadedResource {
	Object resource;

	int refCount;
}
