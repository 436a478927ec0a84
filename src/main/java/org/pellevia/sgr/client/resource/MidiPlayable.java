package org.pellevia.sgr.client.resource;

/**
 * MIDIを再生可能なオブジェクトのインターフェースです。
 */

public interface MidiPlayable extends Playable {
}
