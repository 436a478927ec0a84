/*
 * Kinds of resource that a resource request names.
 */
package org.pellevia.sgr.client.resource;

/**
 * リソースの種類です。AndroidResourceFactoryは種類ごとに別のローダーを生成します。
 */

public enum ResourceType {
	IMAGE,SOUND,SOUND_STREAM,MIDI,STRING
}
