/*
 * Declares what a game offers the screen: start, restart, pause, undo and ending; state and score
 * queries; loadContent before use, then update, draw and drawRucku; and key, pointer and
 * double-touch input.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;

public interface IGame {

	public void Play();
	public void Restart();
	public void Pause(boolean pausa);
	public void Spat();
	public void Vysledok();

	public boolean JeStart();
	public boolean JeVybranaKarta();
	public boolean JeEnd();
	public boolean JeVitazstvo();

	public int Skore();
	public int Kroky();
	public String Time();

	public void loadContent();
	public void update(long lTick);
	public void draw(Graphics g);
	public void drawRucku(Graphics g);
	
	public void keyPressed(int keyCode);
	public void keyReleased(int keyCode);
	public void doubleTouch(int x, int y);
	public void pointerPressed(int x, int y);
	public void pointerMoved(int x, int y);
	public void pointerReleased(int x, int y);
}
