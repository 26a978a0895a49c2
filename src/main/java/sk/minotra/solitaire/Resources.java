package sk.minotra.solitaire;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The sprites and layout sizes that every mode shares. load() must run before any mode loads.
 */
public class Resources {
	/**
	 * [4] the card faces, one frame a card (Karta.Frame); [5] the card back, whose size is every
	 * card's size; [9] the hand, frame 0 open and 1 holding.
	 */
	public static Spritka[] resSprs = new Spritka[10];
	/**
	 * The top of the columns, below the pile row that the modes put at card height / 5.
	 */
	public static int iTopCardsPosY;
	/**
	 * How far a card drawn at zoom 1.5 grows on each side.
	 */
	public static int sizeDiffX, sizeDiffY;

	public static void load() throws IOException {
		Image zadna = Image.createImage("/karta_zadna.png");
		int sirka = zadna.getWidth(), vyska = zadna.getHeight();
		// The faces are 13 frames a row, one row a suit.
		resSprs[4] = new Spritka(Image.createImage("/karty.png"), sirka, vyska);
		resSprs[5] = new Spritka(zadna, sirka, vyska);
		Image rucka = Image.createImage("/rucka.png");
		resSprs[9] = new Spritka(rucka, rucka.getWidth() / 2, rucka.getHeight());

		iTopCardsPosY = vyska / 5 + vyska + vyska / 5;
		sizeDiffX = (int) (sirka * 1.5 - sirka) / 2;
		sizeDiffY = (int) (vyska * 1.5 - vyska) / 2;
	}
}
