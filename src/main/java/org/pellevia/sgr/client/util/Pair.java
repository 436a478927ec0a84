/*
 * Holds two Number values, set together by the constructor or by setValues; the no-argument
 * constructor leaves both null.
 */
package org.pellevia.sgr.client.util;

/**
 * 2つのNumber値を保持するペアです。
 */

public class Pair {
	public Number f;
	public Number s;

	public Pair(final Number first,final Number second){
		f = first;
		s = second;
	}

	public Pair(){
	}

	public Number getFirst(){
		return f;
	}

	public void setValues(final Number first,final Number second){
		f = first;
		s = second;
	}

	public Number getSecond(){
		return s;
	}
}
