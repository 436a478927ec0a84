/*
 * Consistency levels that are passed to session calls; the SQLite session's find and store do not
 * read them.
 */
package org.pellevia.cache;

public enum Consistency {
	ZERO, ANY, ONE, QUORUM, ALL
}
