package sk.minotra.solitaire;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator without a window, as the host starts it: the device is
 * set up and the MIDlet loads the resources.
 */
public class Zariadenie {
	public static synchronized SolitaireMIDlet midlet() throws Exception {
		if (MIDletBridge.getCurrentMIDlet() == null) {
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] { "--appclassloader", "system", SolitaireMIDlet.class.getName() });
		}
		SolitaireMIDlet midlet = (SolitaireMIDlet) MIDletBridge.getCurrentMIDlet();
		for (int i = 0; i < 100 && midlet.menu == null; i++) {
			Thread.sleep(50);
		}
		// Back to the menu: no game screen paints while a test plays a mode itself.
		midlet.menu();
		pockat();
		return midlet;
	}

	/**
	 * The width of the game screen, which the MIDlet lays the modes out by.
	 */
	public static int sirka() throws Exception {
		return midlet().plocha.getWidth();
	}

	public static DisplayAccess host() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/**
	 * Waits until the host has handled every event put before this call.
	 */
	public static void pockat() throws InterruptedException {
		final Object hotovo = new Object();
		synchronized (hotovo) {
			host().getDisplay().callSerially(new Runnable() {
				public void run() {
					synchronized (hotovo) {
						hotovo.notify();
					}
				}
			});
			hotovo.wait(5000);
		}
	}
}
