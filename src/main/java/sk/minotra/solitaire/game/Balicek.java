package sk.minotra.solitaire.game;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;

/**
 * The deck of 52 cards that a mode deals from, and the pile held in hand (VybStlpec), which the
 * statics keep between calls.
 */
public class Balicek {
	/**
	 * The pile being dragged; it keeps its source's Id. PustitVybranyStlpec leaves it set.
	 */
	public static Stlpec	VybStlpec			= null;
	public static boolean	JeVybStlpec			= false;
	public static boolean	JeVybKopka			= false;
	/**
	 * Where the pointer grabbed the first held card, from that card's corner.
	 */
	public static Bod		RozdielVybStlpec	= new Bod(0, 0);
	/**
	 * How many cards Stlpec.VybratKarty_4 may take at once (Game4).
	 */
	public static int		MozePremiestnit		= 5;

	public int				PocetRozdanychKariet	= 0;
	Bod						Poloha;
	boolean[]				rozdana				= new boolean[52];
	Random					random				= new Random();

	public Balicek(int x, int y) {
		Poloha = new Bod(x, y);
		// A new deal starts with nothing in hand.
		VybStlpec = null;
		JeVybStlpec = false;
		JeVybKopka = false;
	}

	/**
	 * Game5 passes n = 7; nothing in the code says what it means, and the deck does not use it.
	 */
	public Balicek(int x, int y, int n) {
		this(x, y);
	}

	/**
	 * A card not dealt yet, face up (Stav 1) when odkryta, else face down. Null when all 52 are
	 * out.
	 */
	public Karta DatNovuNahodnuKartu(boolean odkryta) {
		if (PocetRozdanychKariet == 52) {
			return null;
		}
		int kolka = random.nextInt(52 - PocetRozdanychKariet);
		int index = 0;
		while (rozdana[index] || kolka-- > 0) {
			index++;
		}
		rozdana[index] = true;
		PocetRozdanychKariet++;
		return DatNovuKartu(odkryta, index);
	}

	/**
	 * The card with IndexVBalicku index: suit index / 13, value index % 13 (0 the ace, 12 the
	 * king). Suits 1 and 3 are red. The face frame is the index itself.
	 */
	public Karta DatNovuKartu(boolean odkryta, int index) {
		int farba = index / 13;
		return new Karta(index, index % 13, farba % 2 == 1, farba, index, odkryta ? 1 : 0, Poloha.X, Poloha.Y);
	}

	public void MoveVybranyStlpec(int x, int y, int posunY) {
		if (VybStlpec != null) {
			VybStlpec.MoveStlpec(x, y + posunY);
		}
	}

	/**
	 * Ends the hold. VybStlpec stays, since the callers put its cards down after this.
	 */
	public void PustitVybranyStlpec(int x, int y) {
		JeVybStlpec = false;
		JeVybKopka = false;
	}

	/**
	 * Paints the held pile over everything; Stlpec.Draw zooms it to 1.5. The zoom is set back
	 * after, so the card size that Karta reads between paints stays the same.
	 */
	public void Draw(Graphics g) {
		if ((JeVybStlpec || JeVybKopka) && VybStlpec != null) {
			VybStlpec.Draw(g);
			Resources.resSprs[4].setZoomRatio(1.0);
			Resources.resSprs[5].setZoomRatio(1.0);
		}
	}
}
