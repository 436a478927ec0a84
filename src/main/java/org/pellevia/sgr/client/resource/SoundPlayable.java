/*
 * Marks playables loaded as sounds; it adds nothing to Playable.
 */
package org.pellevia.sgr.client.resource;

public interface SoundPlayable extends Playable {
}
