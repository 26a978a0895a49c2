package sk.minotra.solitaire.util;

import javax.microedition.lcdui.Canvas;

/**
 * The key that is being pressed or released while a mode's keyPressed or keyReleased runs. The
 * start sets it before it calls the mode and clears it after.
 */
public class Keys {
	// Game actions in the modes' numbering: 1 up, 2 down, 3 left, 4 right, 5 fire
	private static final int[] AKCIE = { 0, Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT, Canvas.FIRE };

	static int kod = 0;
	static int akcia = 0;

	public static void set(int keyCode, int gameAction) {
		kod = keyCode;
		akcia = gameAction;
	}

	public static void clear() {
		set(0, 0);
	}

	public static boolean isActionPressed(int action) {
		return akcia != 0 && AKCIE[action] == akcia;
	}

	/**
	 * Key n is the keypad digit n - 7, so 9 is '2' and 12 is '5'.
	 */
	public static boolean isKeyPressed(int key) {
		return kod == Canvas.KEY_NUM0 + key - 7;
	}
}
