/*
 * Logging and profiling switches, both off by default.
 */
package org.pellevia.game.common.sprite;

public class Flags {
	  public boolean logEnabled = false;
	  public boolean profilingEnabled = false;
}
