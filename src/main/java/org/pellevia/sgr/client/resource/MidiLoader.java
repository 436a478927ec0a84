/*
 * Loads MIDI exactly as MediaLoader does, as a MediaPlayable.
 */
package org.pellevia.sgr.client.resource;

/**
 * MIDIリソース用のローダーです。MediaLoaderと同じくMediaPlayerで再生します。
 */

public class MidiLoader extends MediaLoader {
	public MidiLoader(final int rlocator){super(rlocator);}
}
