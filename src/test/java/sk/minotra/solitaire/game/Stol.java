package sk.minotra.solitaire.game;

import java.lang.reflect.Field;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.Zariadenie;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;

/**
 * A mode dealt as the MIDlet deals it, with cards laid by hand and the pointer moves of a player.
 * A card is given as Farba * 13 + Hodnota; suits 1 and 3 are red.
 */
class Stol {
	static final Class[] HRY = { Game.class, Game1.class, Game2.class, Game3.class, Game4.class, Game5.class,
			Game7.class };

	final IGame hra;
	final Balicek balicek = new Balicek(0, 0);

	Stol(Class trieda) throws Exception {
		P.WIDTH = Zariadenie.naMenu();
		P.CENTER_WIDTH = P.WIDTH / 2;
		hra = (IGame) trieda.newInstance();
		hra.loadContent();
		hra.Play();
	}

	/**
	 * A mode that the MIDlet started.
	 */
	Stol(IGame hra) {
		this.hra = hra;
	}

	Object pole(String meno) throws Exception {
		Field f = hra.getClass().getDeclaredField(meno);
		f.setAccessible(true);
		return f.get(hra);
	}

	Stlpec[] stlpce() throws Exception {
		return (Stlpec[]) pole("stlpce");
	}

	Kopka[] kopky() throws Exception {
		return (Kopka[]) pole("kopky");
	}

	/**
	 * Replaces what the column holds with these cards, face up.
	 */
	Stlpec uloz(int stlpec, int... karty) throws Exception {
		Stlpec s = stlpce()[stlpec];
		s.VymazatVsetkyKarty();
		for (int i = 0; i < karty.length; i++) {
			s.PridatKartu(balicek.DatNovuKartu(true, karty[i]));
		}
		return s;
	}

	Kopka ulozNaKopku(int kopka, int... karty) throws Exception {
		Kopka k = kopky()[kopka];
		while (k.PocetKariet > 0) {
			k.OdobratPoslednuKartu();
		}
		for (int i = 0; i < karty.length; i++) {
			k.PridatKartu(balicek.DatNovuKartu(true, karty[i]));
		}
		return k;
	}

	/**
	 * The table as laid becomes the first step of a new history.
	 */
	void zaznamenat() throws Exception {
		Historia h = new Historia(5, stlpce(), kopky());
		h.ZaznamenatKtoraKopka(1);
		h.ZaznamenatTah(stlpce(), kopky());
		Field f = hra.getClass().getDeclaredField("historia");
		f.setAccessible(true);
		f.set(hra, h);
	}

	static int sirka() {
		return Resources.resSprs[5].getWidth();
	}

	static int vyska() {
		return Resources.resSprs[5].getHeight();
	}

	/**
	 * The middle of the column's top card, or of its place when empty.
	 */
	static int[] na(Stlpec s) {
		Bod p = s.PocetKariet > 0 ? s.Karty[s.PocetKariet - 1].Poloha : s.Poloha;
		return new int[] { p.X + sirka() / 2, p.Y + vyska() / 2 };
	}

	static int[] na(Kopka k) {
		return new int[] { k.Poloha.X + sirka() / 2, k.Poloha.Y + vyska() / 2 };
	}

	void tahat(int[] odkial, int[] kam) {
		hra.pointerPressed(odkial[0], odkial[1]);
		hra.pointerMoved(kam[0], kam[1]);
		hra.pointerReleased(kam[0], kam[1]);
	}

	void klik(int[] kde) {
		hra.pointerPressed(kde[0], kde[1]);
		hra.pointerReleased(kde[0], kde[1]);
	}

	int kroky() {
		hra.update(1);
		return hra.Kroky();
	}

	static int[] hodnoty(Stlpec s) {
		int[] h = new int[s.PocetKariet];
		for (int i = 0; i < h.length; i++) {
			h[i] = s.Karty[i].IndexVBalicku;
		}
		return h;
	}
}
