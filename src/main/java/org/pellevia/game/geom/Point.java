/*
 * Mutable integer point; the no-argument constructor leaves both coordinates at zero.
 */
package org.pellevia.game.geom;

public class Point {

	public int x;

	public int y;

	public Point() {
	}

	/**
	 * コンストラクタです。
	 * 
	 * @param x
	 * @param y
	 */
	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

}
