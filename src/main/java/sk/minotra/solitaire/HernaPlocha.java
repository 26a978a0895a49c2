/*
 * Runs a started mode on a full-screen canvas. paint draws a green field, the mode, its hand, a
 * status line and a win or game-over banner. hrat stores the mode, unpauses it and replaces any
 * running Timer with one that passes the elapsed milliseconds to update every 50 ms and repaints.
 * Presses, drags and releases go to the mode, and two quick, close presses also count as a double
 * touch. Keys reach the mode through Keys, and commands come from the command bar or from the
 * soft-key list.
 */
package sk.minotra.solitaire;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

import sk.minotra.solitaire.game.IGame;
import sk.minotra.solitaire.util.Keys;

/**
 * The game screen: draws the mode, hands it the pointer and the keys, runs its clock and carries
 * the game commands.
 */
public class HernaPlocha extends Canvas implements CommandListener {
	// A second press within this time and distance of the first is a double touch.
	static final int DVOJITY_MS = 400, DVOJITY_PX = 10;

	SolitaireMIDlet midlet;
	/**
	 * Null until hrat; while it is null, paint draws only the green field.
	 */
	IGame hra;
	Timer timer;
	/**
	 * Time of the last tick, so each update gets the milliseconds since the one before, about 50.
	 */
	long posledny;
	/**
	 * Time of a press that waits for a second one; 0 after a double touch, so a third press starts
	 * a new pair.
	 */
	long stlacene;
	int stlaceneX, stlaceneY;
	// The key pressed on this screen; the release of a key pressed elsewhere (the menu's fire
	// key) does not reach the mode.
	int stlacenyKluc;

	Command cmdUndo = new Command("Undo", Command.SCREEN, 1);
	Command cmdRestart = new Command("Restart", Command.SCREEN, 2);
	Command cmdPause = new Command("Pause", Command.SCREEN, 3);
	Command cmdResume = new Command("Resume", Command.SCREEN, 3);
	Command cmdEnd = new Command("End", Command.SCREEN, 4);
	Command cmdMenu = new Command("Menu", Command.BACK, 5);
	// MicroEmulator gives a full-screen canvas its soft keys as key events and shows no commands,
	// so a soft key opens the commands as a list.
	static final int SOFT1 = -6, SOFT2 = -7;
	/**
	 * The soft-key list and commandAction index this array, so its order is the list's order; slot
	 * 2 holds Pause or Resume, whichever pauza last added.
	 */
	Command[] prikazy = { cmdUndo, cmdRestart, cmdPause, cmdEnd, cmdMenu };
	List zoznam = new List("Solitaire", List.IMPLICIT);

	HernaPlocha(SolitaireMIDlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		for (int i = 0; i < prikazy.length; i++) {
			addCommand(prikazy[i]);
		}
		setCommandListener(this);
		zoznam.setCommandListener(this);
	}

	/**
	 * pauza runs first so the new mode starts unpaused, and zastavit cancels the old clock so only
	 * one Timer ticks.
	 */
	void hrat(IGame hra) {
		this.hra = hra;
		pauza(false);
		zastavit();
		// Without this reset, the first update would also count the time spent in the menu.
		posledny = System.currentTimeMillis();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				long teraz = System.currentTimeMillis();
				HernaPlocha.this.hra.update(teraz - posledny);
				posledny = teraz;
				repaint();
			}
		}, 50, 50);
	}

	void zastavit() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Swaps the two commands: pauza(true) removes Pause and adds Resume, and stores Resume in
	 * prikazy[2] so the list shows it.
	 */
	void pauza(boolean pausa) {
		hra.Pause(pausa);
		removeCommand(pausa ? cmdPause : cmdResume);
		addCommand(prikazy[2] = pausa ? cmdResume : cmdPause);
	}

	protected void paint(Graphics g) {
		g.setColor(0x006000);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (hra == null) {
			return;
		}
		hra.draw(g);
		hra.drawRucku(g);
		g.setColor(0xffffff);
		g.drawString("Score " + hra.Skore() + "  Steps " + hra.Kroky() + "  " + hra.Time(), 2,
				getHeight() - g.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
		// A win takes the banner before game over.
		String sprava = hra.JeVitazstvo() ? "You win!" : hra.JeEnd() ? "Game over" : null;
		if (sprava != null) {
			int sirka = g.getFont().stringWidth(sprava) + 8;
			g.setColor(0x000000);
			// The box is 8 px wider than the text and 4 px taller, and it starts 2 px above the
			// text.
			g.fillRect((getWidth() - sirka) / 2, getHeight() / 2 - 2, sirka, g.getFont().getHeight() + 4);
			g.setColor(0xffffff);
			g.drawString(sprava, getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * Example: a press at (100,100) at 1000 ms, then one at (105,103) at 1300 ms, gives 300 < 400,
	 * 5 < 10 and 3 < 10, so doubleTouch follows the second pointerPressed.
	 */
	protected void pointerPressed(int x, int y) {
		hra.pointerPressed(x, y);
		long teraz = System.currentTimeMillis();
		if (teraz - stlacene < DVOJITY_MS && Math.abs(x - stlaceneX) < DVOJITY_PX
				&& Math.abs(y - stlaceneY) < DVOJITY_PX) {
			hra.doubleTouch(x, y);
			stlacene = 0;
		} else {
			stlacene = teraz;
			stlaceneX = x;
			stlaceneY = y;
		}
		repaint();
	}

	protected void pointerDragged(int x, int y) {
		hra.pointerMoved(x, y);
		repaint();
	}

	protected void pointerReleased(int x, int y) {
		hra.pointerReleased(x, y);
		repaint();
	}

	protected void keyPressed(int keyCode) {
		// Soft keys never reach the mode; they rebuild the list from prikazy and show it.
		if (keyCode == SOFT1 || keyCode == SOFT2) {
			zoznam.deleteAll();
			for (int i = 0; i < prikazy.length; i++) {
				zoznam.append(prikazy[i].getLabel(), null);
			}
			midlet.display.setCurrent(zoznam);
			return;
		}
		stlacenyKluc = keyCode;
		kluc(keyCode, true);
	}

	protected void keyReleased(int keyCode) {
		if (keyCode != stlacenyKluc) {
			return;
		}
		stlacenyKluc = 0;
		kluc(keyCode, false);
	}

	/**
	 * getGameAction throws for a code with no key, so akcia stays 0. Keys holds the code only
	 * while the mode's call runs.
	 */
	void kluc(int keyCode, boolean stlaceny) {
		int akcia = 0;
		try {
			akcia = getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			// not a key with a game action
		}
		Keys.set(keyCode, akcia);
		if (stlaceny) {
			hra.keyPressed(keyCode);
		} else {
			hra.keyReleased(keyCode);
		}
		Keys.clear();
		repaint();
	}

	public void commandAction(Command c, Displayable d) {
		if (d == zoznam) {
			// The chosen row becomes the command, and the canvas is shown again before the command
			// runs.
			c = prikazy[zoznam.getSelectedIndex()];
			midlet.display.setCurrent(this);
		}
		if (c == cmdUndo) {
			hra.Spat();
		} else if (c == cmdRestart) {
			hra.Restart();
			// Restart alone would leave a paused game paused.
			pauza(false);
		} else if (c == cmdPause || c == cmdResume) {
			pauza(c == cmdPause);
		} else if (c == cmdEnd) {
			hra.Vysledok();
		} else if (c == cmdMenu) {
			midlet.menu();
		}
		repaint();
	}
}
