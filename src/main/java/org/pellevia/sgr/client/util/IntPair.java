package org.pellevia.sgr.client.util;

/**
 * int値で生成する値ペアです。
 * 
 * @see Pair
 */

public class IntPair extends Pair {
	/**
	 * The first argument is stored in f and read by getFirst; the second goes to s.
	 */
	public IntPair(final int last,final int first){
		super(last,first);
	}

	public IntPair(){
		this(0,0);
	}
}
