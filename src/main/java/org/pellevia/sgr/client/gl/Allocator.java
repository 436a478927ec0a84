/*
 * Base for pooled objects that build fresh instances of their own kind through create.
 */
package org.pellevia.sgr.client.gl;

public abstract class Allocator {
    public abstract Allocator create();
}
