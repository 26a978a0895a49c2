package sk.minotra.solitaire;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import sk.minotra.solitaire.game.IGame;

/**
 * The MIDlet started once in MicroEmulator without a window, as the host starts it (the device is
 * set up and the MIDlet loads the resources), and the host's events for the tests.
 */
public class Zariadenie {
	static synchronized SolitaireMIDlet midlet() throws Exception {
		if (MIDletBridge.getCurrentMIDlet() == null) {
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] { "--appclassloader", "system", SolitaireMIDlet.class.getName() });
		}
		SolitaireMIDlet midlet = (SolitaireMIDlet) MIDletBridge.getCurrentMIDlet();
		for (int i = 0; i < 100 && midlet.menu == null; i++) {
			Thread.sleep(50);
		}
		return midlet;
	}

	/**
	 * Back to the menu, where no game screen paints while a test plays a mode itself. Gives the
	 * width of the game screen, which the MIDlet lays the modes out by.
	 */
	public static int naMenu() throws Exception {
		midlet().menu();
		pockat();
		return midlet().plocha.getWidth();
	}

	public static DisplayAccess host() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/**
	 * Runs r on the host's event thread, after every event put before it, and waits for it and for
	 * the events that it puts, such as showing a screen.
	 */
	public static void naHoste(final Runnable r) throws InterruptedException {
		vPoradi(r);
		pockat();
	}

	static void vPoradi(final Runnable r) throws InterruptedException {
		final Object hotovo = new Object();
		synchronized (hotovo) {
			host().getDisplay().callSerially(() -> {
				r.run();
				synchronized (hotovo) {
					hotovo.notify();
				}
			});
			hotovo.wait(5000);
		}
	}

	/**
	 * Waits until the host has handled the events put so far and those that they put.
	 */
	public static void pockat() throws InterruptedException {
		for (int i = 0; i < 2; i++) {
			vPoradi(() -> {
			});
		}
	}

	/**
	 * Chooses the mode at index in the menu, as the player does, and gives the mode started.
	 */
	public static IGame vybrat(int index) throws Exception {
		SolitaireMIDlet midlet = midlet();
		naMenu();
		midlet.menu.setSelectedIndex(index, true);
		naHoste(() -> host().commandAction(List.SELECT_COMMAND, midlet.menu));
		return midlet.plocha.hra;
	}

	/**
	 * Chooses the mode at index in the menu with the fire key, pressed and then released.
	 */
	public static IGame ohnomVybrat(int index) throws Exception {
		naMenu();
		midlet().menu.setSelectedIndex(index, true);
		host().keyPressed(-5);
		pockat();
		host().keyReleased(-5);
		pockat();
		return midlet().plocha.hra;
	}

	/**
	 * Gives the game screen the command with this label, as the host does.
	 */
	public static void prikaz(String label) throws Exception {
		HernaPlocha plocha = midlet().plocha;
		for (int i = 0; i < plocha.prikazy.length; i++) {
			Command c = plocha.prikazy[i];
			if (c.getLabel().equals(label)) {
				naHoste(() -> host().commandAction(c, plocha));
			}
		}
	}

	/**
	 * Stops the game screen's clock, so that nothing paints while a test lays cards.
	 */
	public static void ticho() throws Exception {
		midlet().plocha.zastavit();
		pockat();
	}

	/**
	 * What the game screen paints.
	 */
	public static Image obraz() throws Exception {
		HernaPlocha plocha = midlet().plocha;
		Image obraz = Image.createImage(plocha.getWidth(), plocha.getHeight());
		plocha.paint(obraz.getGraphics());
		return obraz;
	}

	public static boolean jeMenu() throws Exception {
		return host().getCurrent() == midlet().menu;
	}

	public static boolean jeHra() throws Exception {
		return host().getCurrent() == midlet().plocha;
	}

	public static List zoznamPrikazov() throws Exception {
		return midlet().plocha.zoznam;
	}
}
