/*
 * Mutable holder for three ints with public fields; the no-argument constructor leaves all three
 * at 0.
 */
package org.pellevia.game.common;

public class IntTriple {
    public int x;
    public int y;
    public int z;

    public IntTriple() { }
    
    public IntTriple(int x, int y, int z) {
        set(x, y, z);
    }
    
    public void set(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
