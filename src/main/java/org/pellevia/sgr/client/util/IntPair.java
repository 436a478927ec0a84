/*
 * Pair whose values are boxed ints, defaulting to 0 and 0.
 */
package org.pellevia.sgr.client.util;

/**
 * int値で生成する値ペアです。
 * 
 * @see Pair
 */

public class IntPair extends Pair {
	public IntPair(final int first,final int second){
		super(first,second);
	}

	public IntPair(){
		this(0,0);
	}
}
