package org.pellevia.game.geom;

/**
 * Integer rectangle with public fields.
 */
public class Rect2 {
	
	public int x;

	public int y;

	public int width;

	public int height;
	
	public Rect2() {
	}

	/**
	 * コンストラクタです。
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public Rect2(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * 初期化します。
	 */
	public void reset() {
		x = y = width = height = 0;
	}

	/**
	 * 指定された座標を、この矩形に収まるようクランプします。
	 * 
	 * @param p
	 *            座標
	 */
	public void clampTo(Point p) {
		if (p.x < x) {
			p.x = x;
		} else if (p.x > x + width) {
			p.x = x + width;
		}
		if (p.y < y) {
			p.y = y;
		} else if (p.y > y + height) {
			p.y = y + height;
		}
	}

	/**
	 * 指定された矩形と .intersects します。
	 * 
	 * @param other
	 *            他の矩形
	 * @param tx
	 *            矩形の左上 X 座標
	 * @param ty
	 *            矩形の左上 Y 座標
	 * @param ox
	 *            指定された矩形の左上 X 座標
	 * @param oy
	 *            指定された矩形の左上 Y 座標
	 * @return
	 */
	public boolean intersects(Rect2 other, int tx, int ty,
			int ox, int oy) {
		int l = x + tx;
		int t = y + ty;
		int r = l + width;
		int b = t + height;
		int ol = other.x + ox;
		int ot = other.y + oy;
		int or = ol + other.width;
		int ob = ot + other.height;
		return (r >= ol) && (or >= l) && (b >= ot) && (ob >= t);
	}

	/**
	 * 指定された座標がこの矩形に含まれる場合に true を、含まれない場合に false を返します。
	 * 
	 * @param x
	 * @param y
	 * @return ブール値
	 */
	public boolean contains(int x, int y) {
		return contains(x, y, 0, 0);
	}

	/**
	 * 指定された座標がこの矩形に含まれる場合に true を、含まれない場合に false を返します。
	 * 
	 * @param x
	 *            X 座標
	 * @param y
	 *            Y 座標
	 * @param ox
	 *            オフセット X
	 * @param oy
	 *            オフセット Y
	 * @return ブール値
	 */
	public boolean contains(int x, int y, int ox, int oy) {
		return x >= this.x + ox && y >= this.y + oy && x <= this.x + ox
				+ width && y <= this.y + oy + height;
	}

	/**
	 * この矩形サイズでの座標 (x, y) を、与えられた矩形サイズにマッピングした際の座標を返します。
	 * @param width
	 * @param height
	 * @param x 
	 * @param y
	 * @return
	 */
	public Point scale(int width, int height, int x, int y) {
		Point p = new Point();
		p.x = (int) ((long) width * x / this.width);
		p.y = (int) ((long) height * y / this.height);
		return p;
	}
	
	/**
	 * 位置をこのエリアの中央に合わせた、幅 w 高さ h のエリアを返します。
	 * 
	 * @param w 幅
	 * @param h 高さ
	 * @return エリア
	 */
	public Rect2 centered(int w, int h) {
		return new Rect2(x + width / 2 - w / 2, y + height / 2 - h / 2, w, h);
	}

	/**
	 * 収まる場合は中央に合わせたエリアを、収まらない場合は縦横比を保って縮小したエリアを返します。
	 * 
	 * @param w 幅 
	 * @param h 高さ
	 */
	public Rect2 fitInside(int w, int h) {
		return (w <= width && h <= height) ? centered(w, h) : letterbox(w, h);
	}

	/**
	 * 縦横比を保ったまま、このサイズに収まる最大のエリアを中央に配置して返します。
	 */
	public Rect2 letterbox(int w, int h) {
		if ((width > 0) && (height > 0)) {
			// Non-positive source sizes become 1 so the ratio and the divisions below never divide
			// by zero.
			if (w <= 0)
				w = 1;
			if (h <= 0)
				h = 1;
			float srcRatio = (float) w / (float) h;
			float destRatio = (float) width / (float) height;
			boolean wFill = srcRatio > destRatio;
			Rect2 r = new Rect2();
			if (wFill) {
				r.width = width;
				r.height = (h * width) / w;
			} else {
				r.width = (w * height) / h;
				r.height = height;
			}
			r.x = x + (width - r.width) / 2;
			r.y = y + (height - r.height) / 2;
			return r;
		} else {
			// A zero or negative area yields an empty rectangle at this origin.
			return new Rect2(x, y, 0, 0);
		}
	}

	@Override
	public String toString() {
		return "" + x + "," + y + "," + width + "," + height;
	}
	
}
