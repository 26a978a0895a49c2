/*
 * Loads the resources, builds the game screen and the menu once, and starts the mode that the menu
 * row names. A selection builds that mode, sets P's width from the game screen, runs loadContent
 * and Play, and then hands the mode to the screen, which starts its clock. pauseApp pauses a
 * running mode, and leaving for the menu or closing stops the clock.
 */
package sk.minotra.solitaire;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import sk.minotra.solitaire.game.Game;
import sk.minotra.solitaire.game.Game1;
import sk.minotra.solitaire.game.Game2;
import sk.minotra.solitaire.game.Game3;
import sk.minotra.solitaire.game.Game4;
import sk.minotra.solitaire.game.Game5;
import sk.minotra.solitaire.game.Game7;
import sk.minotra.solitaire.game.IGame;
import sk.minotra.solitaire.mini.P;

/**
 * The MIDlet: loads the resources, shows the menu of modes and starts the chosen one on the game
 * screen.
 */
public class SolitaireMIDlet extends MIDlet implements CommandListener {
	/**
	 * Menu labels, in the order of the cases in hrat.
	 */
	static final String[] HRY = { "Game", "Game1", "Game2", "Game3", "Game4", "Game5", "Game7" };

	Display display;
	List menu;
	HernaPlocha plocha;
	Command cmdExit = new Command("Exit", Command.EXIT, 1);

	protected void startApp() throws MIDletStateChangeException {
		// A later startApp, after a pause, keeps the screens and the game as they are.
		if (menu != null) {
			return;
		}
		try {
			Resources.load();
		} catch (IOException e) {
			// A resource that fails to load stops the start.
			throw new MIDletStateChangeException(e.toString());
		}
		display = Display.getDisplay(this);
		plocha = new HernaPlocha(this);
		menu = new List("Solitaire", List.IMPLICIT, HRY, null);
		menu.addCommand(cmdExit);
		menu.setCommandListener(this);
		display.setCurrent(menu);
	}

	protected void pauseApp() {
		// Before any mode is chosen there is nothing to pause.
		if (plocha.hra != null) {
			plocha.pauza(true);
		}
	}

	protected void destroyApp(boolean unconditional) {
		plocha.zastavit();
	}

	public void commandAction(Command c, Displayable d) {
		if (c == cmdExit) {
			destroyApp(true);
			notifyDestroyed();
		} else if (c == List.SELECT_COMMAND) {
			hrat(menu.getSelectedIndex());
		}
	}

	void hrat(int index) {
		IGame hra;
		switch (index) {
		case 0: hra = new Game(); break;
		case 1: hra = new Game1(); break;
		case 2: hra = new Game2(); break;
		case 3: hra = new Game3(); break;
		case 4: hra = new Game4(); break;
		case 5: hra = new Game5(); break;
		// Index 6, and any index past it, gives Game7.
		default: hra = new Game7(); break;
		}
		// The mode lays its cards out by P.WIDTH in loadContent, so the width must be set first.
		P.WIDTH = plocha.getWidth();
		P.CENTER_WIDTH = P.WIDTH / 2;
		hra.loadContent();
		hra.Play();
		plocha.hrat(hra);
		display.setCurrent(plocha);
	}

	void menu() {
		plocha.zastavit();
		display.setCurrent(menu);
	}
}
