/*
 * Declares the play, stop and release calls shared by sounds and MIDI.
 */
package org.pellevia.sgr.client.resource;

/**
 * 再生可能客体インターフェースです。stopは再生を停止し、releaseはリソースを解放します。
 */

public interface Playable {
	void play();
	void stop();
	void release();
}
