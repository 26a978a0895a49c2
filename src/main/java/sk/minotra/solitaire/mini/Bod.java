/*
 * A point on the screen, with public, mutable X and Y.
 */
package sk.minotra.solitaire.mini;

/**
 * Bod na obrazovke.
 */
public class Bod {
	public int X;
	public int Y;

	public Bod(int x, int y) {
		this.X = x;
		this.Y = y;
	}
}
