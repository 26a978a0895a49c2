/*
 * Builds a table for each mode through Stol, lays chosen cards in columns and piles, and plays
 * them through the mode's own pointer handlers with drags, clicks and double touches. Each test
 * then checks card counts, face-up states, score and steps. Cards are given by their deck index
 * from k, so every test sets exactly the cards a rule needs. The tests cover the deal, moves onto
 * columns and foundations, undo and its depth, the stock, free cells, each mode's win, double
 * touches and the zoomed held card.
 */
package sk.minotra.solitaire.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.P;

/**
 * Every mode played through its own pointer handling, on cards laid where a test needs them.
 */
public class HryTest {
	/**
	 * The deck index that Balicek.DatNovuKartu reads back: k(0, 7) is 7, the value-7 card of suit
	 * 0 (value 0 is the ace), and k(2, 1) is 27.
	 */
	static int k(int farba, int hodnota) {
		return farba * 13 + hodnota;
	}

	// Modes whose columns take one lower of the other colour, the others one lower of the same
	// Farba; Game5 counts moves, not points.
	static boolean inaFarba(Class hra) {
		return hra == Game.class || hra == Game2.class || hra == Game4.class || hra == Game7.class;
	}

	static int body(Class hra) {
		// The score that one accepted move adds.
		return hra == Game5.class ? 1 : 5;
	}

	/**
	 * Column 1 gets an 8; column 2 a face-down card under a 7 that fits on it (or, with
	 * zlaKarta, a 6 that does not).
	 */
	static Stol tahZoStlpca2NaStlpec1(Class trieda, boolean zlaKarta) throws Exception {
		Stol st = new Stol(trieda);
		// Column 1 holds only the value-7 card of suit 0.
		st.uloz(1, k(0, 7));
		// Suits 1 and 3 are red, so suit 1 differs in colour from suit 0 in the modes that
		// alternate colours, and the others get suit 0 itself.
		int farba = inaFarba(trieda) ? 1 : 0;
		// The bottom card, value 1 of suit 2, is face down, so an accepted move must turn it up.
		st.uloz(2, k(2, 1), k(farba, zlaKarta ? 5 : 6)).Karty[0].Stav = 0;
		// Records the laid table as a step, so a later undo comes back to this layout rather than
		// to the deal.
		st.zaznamenat();
		st.tahat(Stol.na(st.stlpce()[2]), Stol.na(st.stlpce()[1]));
		return st;
	}

	@Test
	public void kazdaHraRozdava52KarietAkoJuLoadContentKladie() throws Exception {
		// One row per mode, in Stol.HRY order: cards in each column, face-down cards in each
		// column and cards on each pile. Each row adds up to 52, for example 1+2+…+7 = 28 plus a
		// 24-card stock, or Game7's 13+4 = 17 in columns and 34+1 = 35 on piles.
		int[][][] rozdanie = {
				{ { 1, 2, 3, 4, 5, 6, 7 }, { 0, 1, 2, 3, 4, 5, 6 }, { 24, 0, 0, 0, 0, 0 } },
				{ { 7, 7, 7, 7, 7, 7, 7 }, { 3, 3, 3, 0, 0, 0, 0 }, { 3, 0, 0, 0, 0 } },
				{ { 1, 6, 7, 8, 9, 10, 11 }, { 0, 1, 2, 3, 4, 5, 6 }, { 0, 0, 0, 0 } },
				{ { 1, 6, 7, 8, 9, 10, 11 }, { 0, 1, 2, 3, 4, 5, 6 }, { 0, 0, 0, 0 } },
				{ { 7, 7, 7, 7, 6, 6, 6, 6 }, { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 } },
				{ { 1, 2, 3, 4, 5, 6, 7 }, { 0, 1, 2, 3, 4, 5, 6 }, { 7, 7, 7, 3 } },
				{ { 13, 1, 1, 1, 1 }, { 12, 0, 0, 0, 0 }, { 34, 0, 1, 0, 0, 0 } } };
		for (int h = 0; h < Stol.HRY.length; h++) {
			Stol st = new Stol(Stol.HRY[h]);
			String hra = Stol.HRY[h].getSimpleName();
			boolean[] videna = new boolean[52];
			int kariet = 0, doprava = 0;
			Stlpec[] stlpce = st.stlpce();
			assertEquals(hra, rozdanie[h][0].length, stlpce.length);
			for (int i = 0; i < stlpce.length; i++) {
				assertEquals(hra + " column " + i, rozdanie[h][0][i], stlpce[i].PocetKariet);
				int dolu = 0;
				for (int j = 0; j < stlpce[i].PocetKariet; j++) {
					Karta karta = stlpce[i].Karty[j];
					dolu += karta.Stav == 0 ? 1 : 0;
					// A repeated index fails here, and together with the count of 52 this proves
					// each card is dealt exactly once.
					assertFalse(hra, videna[karta.IndexVBalicku]);
					videna[karta.IndexVBalicku] = true;
					kariet++;
				}
				assertEquals(hra + " face down in column " + i, rozdanie[h][1][i], dolu);
				// The columns stand side by side on the screen.
				assertTrue(hra, stlpce[i].Poloha.X >= doprava);
				// The right edge of this column; the next column must start at or past it, and no
				// column may pass P.WIDTH.
				doprava = stlpce[i].Poloha.X + Stol.sirka();
				assertTrue(hra, doprava <= P.WIDTH);
			}
			Kopka[] kopky = st.kopky();
			for (int i = 0; i < kopky.length; i++) {
				assertEquals(hra + " pile " + i, rozdanie[h][2][i], kopky[i].PocetKariet);
				for (int j = 0; j < kopky[i].PocetKariet; j++) {
					assertFalse(hra, videna[kopky[i].Karty[j].IndexVBalicku]);
					videna[kopky[i].Karty[j].IndexVBalicku] = true;
					kariet++;
				}
			}
			assertEquals(hra, 52, kariet);
			// The deal itself is not a step.
			assertEquals(hra, 0, st.kroky());
		}
	}

	@Test
	public void tahNaStlpecPristaneBodujeAJeKrokom() throws Exception {
		for (int h = 0; h < Stol.HRY.length; h++) {
			Stol st = tahZoStlpca2NaStlpec1(Stol.HRY[h], false);
			String hra = Stol.HRY[h].getSimpleName();
			assertEquals(hra, 2, st.stlpce()[1].PocetKariet);
			assertEquals(hra, 1, st.stlpce()[2].PocetKariet);
			// The face-down card left on its own turns face up.
			assertEquals(hra, 1, st.stlpce()[2].Karty[0].Stav);
			assertEquals(hra, body(Stol.HRY[h]), st.hra.Skore());
			assertEquals(hra, 1, st.kroky());
			// After the drop, nothing stays held.
			assertFalse(hra, Balicek.JeVybStlpec || st.hra.JeVybranaKarta());
		}
	}

	@Test
	public void zlyTahVratiKartyNaMiesto() throws Exception {
		for (int h = 0; h < Stol.HRY.length; h++) {
			Stol st = tahZoStlpca2NaStlpec1(Stol.HRY[h], true);
			String hra = Stol.HRY[h].getSimpleName();
			assertEquals(hra, 1, st.stlpce()[1].PocetKariet);
			assertEquals(hra, 2, st.stlpce()[2].PocetKariet);
			// A rejected move leaves the hidden card hidden and counts neither points nor a step.
			assertEquals(hra, 0, st.stlpce()[2].Karty[0].Stav);
			assertEquals(hra, 0, st.hra.Skore());
			assertEquals(hra, 0, st.kroky());
			assertFalse(hra, Balicek.JeVybStlpec || st.hra.JeVybranaKarta());
		}
	}

	@Test
	public void kartaPustenaPodStlpecSaVrati() throws Exception {
		Stol st = new Stol(Game.class);
		Stlpec osmicka = st.uloz(1, k(0, 7));
		st.uloz(2, k(1, 6));
		int[] pod = Stol.na(osmicka);
		// One card height lower puts the drop point below the eight, so the seven goes back.
		pod[1] += Stol.vyska();
		st.tahat(Stol.na(st.stlpce()[2]), pod);
		assertEquals(1, osmicka.PocetKariet);
		assertEquals(1, st.stlpce()[2].PocetKariet);
	}

	@Test
	public void spatVratiTahAPriRozdaniNicNemeni() throws Exception {
		for (int h = 0; h < Stol.HRY.length; h++) {
			Class trieda = Stol.HRY[h];
			String hra = trieda.getSimpleName();
			Stol st = tahZoStlpca2NaStlpec1(trieda, false);
			// The column after the move, compared after it is redone, so the redo turns up the
			// same card.
			int[] stlpec1 = { k(0, 7) }, stlpec2 = Stol.hodnoty(st.stlpce()[2]);
			st.hra.Spat();
			assertArrayEquals(hra, stlpec1, Stol.hodnoty(st.stlpce()[1]));
			assertEquals(hra, 2, st.stlpce()[2].PocetKariet);
			assertEquals(hra, 0, st.stlpce()[2].Karty[0].Stav);
			assertEquals(hra, 0, st.hra.Skore());
			assertEquals(hra, 0, st.kroky());
			// Nothing is left to undo: the deal stays, and history goes on.
			st.hra.Spat();
			assertEquals(hra, 1, st.stlpce()[1].PocetKariet);
			assertEquals(hra, 2, st.stlpce()[2].PocetKariet);
			assertEquals(hra, 0, st.hra.Skore());
			// The same move again is accepted and scores as before.
			st.tahat(Stol.na(st.stlpce()[2]), Stol.na(st.stlpce()[1]));
			assertArrayEquals(hra, stlpec2, Stol.hodnoty(st.stlpce()[2]));
			assertEquals(hra, body(trieda), st.hra.Skore());
			assertEquals(hra, 1, st.kroky());
			st.hra.Spat();
			assertEquals(hra, 1, st.stlpce()[1].PocetKariet);
			assertEquals(hra, 0, st.hra.Skore());
		}
	}

	@Test
	public void historiaDrziPatKrokov() throws Exception {
		Stol st = new Stol(Game.class);
		Kopka balik = st.kopky()[0], odpad = st.kopky()[1];
		for (int i = 0; i < 7; i++) {
			// Each click on the stock turns one card: 24 in the stock becomes 17, with 7 steps.
			st.klik(Stol.na(balik));
		}
		assertEquals(17, balik.PocetKariet);
		assertEquals(7, st.kroky());
		for (int i = 0; i < 7; i++) {
			st.hra.Spat();
		}
		// History keeps only the newest steps, so 7 undos give back 5 turns: 17 + 5 = 22 in the
		// stock, and 7 − 5 = 2 in the waste and in steps.
		assertEquals(22, st.kopky()[0].PocetKariet);
		assertEquals(2, st.kopky()[1].PocetKariet);
		assertEquals(2, st.kroky());
		// An undo puts copies into the mode's arrays, so the waste taken before the undos still
		// holds 7.
		assertEquals(7, odpad.PocetKariet);
	}

	@Test
	public void klikNaBalikOtociKartuAPrazdnyVratiOdpad() throws Exception {
		Class[] hry = { Game.class, Game7.class };
		for (int h = 0; h < hry.length; h++) {
			String hra = hry[h].getSimpleName();
			Stol st = new Stol(hry[h]);
			Kopka balik = st.kopky()[0];
			int vrch = balik.Karty[balik.PocetKariet - 1].IndexVBalicku, kolko = balik.PocetKariet;
			st.klik(Stol.na(balik));
			assertEquals(hra, kolko - 1, st.kopky()[0].PocetKariet);
			Karta otocena = st.kopky()[1].DatPoslednuKartu();
			assertEquals(hra, vrch, otocena.IndexVBalicku);
			// The turned card lies face up on the waste, and turning gives no points.
			assertEquals(hra, 1, st.kopky()[1].Karty[0].Stav);
			assertEquals(hra, 0, st.hra.Skore());
			assertEquals(hra, 1, st.kroky());

			// The stock is emptied and the waste gets three cards, with k(0, 3) on top.
			st.ulozNaKopku(0);
			st.ulozNaKopku(1, k(0, 1), k(0, 2), k(0, 3));
			st.klik(Stol.na(balik));
			assertEquals(hra, 0, st.kopky()[1].PocetKariet);
			assertEquals(hra, 3, balik.PocetKariet);
			// The waste goes back in reverse, so its bottom card, k(0, 1), is the stock's top,
			// face down.
			assertEquals(hra, k(0, 1), balik.DatPoslednuKartu().IndexVBalicku);
			assertEquals(hra, 0, balik.Karty[2].Stav);
		}
	}

	@Test
	public void game1RozdaTriKartyNaPrveTriStlpce() throws Exception {
		Stol st = new Stol(Game1.class);
		Kopka balik = st.kopky()[0];
		int vrch = balik.DatPoslednuKartu().IndexVBalicku;
		st.klik(Stol.na(balik));
		// Game1's stock of 3 goes out in one click, one card each onto the first three columns,
		// the stock's top card onto column 0.
		assertEquals(0, balik.PocetKariet);
		for (int i = 0; i < 7; i++) {
			assertEquals(i < 3 ? 8 : 7, st.stlpce()[i].PocetKariet);
		}
		assertEquals(vrch, st.stlpce()[0].DatPoslednuKartu().IndexVBalicku);
		assertEquals(1, st.stlpce()[2].Karty[7].Stav);
		assertEquals(1, st.kroky());
		st.klik(Stol.na(balik));
		// A click on the empty stock is no step.
		assertEquals(1, st.kroky());
	}

	@Test
	public void game5RozdaKartuNaKazdyStlpecLenKedZiadnyNieJePrazdny() throws Exception {
		Stol st = new Stol(Game5.class);
		st.klik(Stol.na(st.kopky()[0]));
		assertEquals(0, st.kopky()[0].PocetKariet);
		for (int i = 0; i < 7; i++) {
			// Game5 deals its 7 stock cards face up, one per column, so column i goes from i + 1
			// to i + 2 cards.
			assertEquals(i + 2, st.stlpce()[i].PocetKariet);
			assertEquals(1, st.stlpce()[i].DatPoslednuKartu().Stav);
		}
		assertEquals(1, st.hra.Skore());
		assertEquals(1, st.kroky());
		// With column 3 empty, a click on the next pile deals nothing and is no step.
		st.uloz(3);
		st.klik(Stol.na(st.kopky()[1]));
		assertEquals(7, st.kopky()[1].PocetKariet);
		assertEquals(1, st.kroky());
	}

	@Test
	public void zakladnaKopkaBerieEsoAPotomTuIstuFarbuOJednuVyssie() throws Exception {
		Stol st = new Stol(Game.class);
		Kopka kopka = st.kopky()[2];
		st.uloz(1, k(0, 0));
		st.uloz(2, k(1, 1));
		st.uloz(3, k(0, 2));
		st.uloz(4, k(0, 1));
		// A two on the empty foundation is refused.
		st.tahat(Stol.na(st.stlpce()[3]), Stol.na(kopka));
		assertEquals(0, kopka.PocetKariet);
		st.tahat(Stol.na(st.stlpce()[1]), Stol.na(kopka));
		st.tahat(Stol.na(st.stlpce()[2]), Stol.na(kopka));
		// The ace is taken, then the two of suit 1 is refused for its other Farba and stays in
		// column 2.
		assertEquals(1, kopka.PocetKariet);
		assertEquals(1, st.stlpce()[2].PocetKariet);
		st.tahat(Stol.na(st.stlpce()[4]), Stol.na(kopka));
		assertEquals(k(0, 1), kopka.DatPoslednuKartu().IndexVBalicku);
		// Two accepted moves at 5 points each.
		assertEquals(10, st.hra.Skore());
		assertEquals(2, st.kroky());
	}

	@Test
	public void game4VolnaBunkaBerieJednuKartuAObmedziDlzkuPostupky() throws Exception {
		Stol st = new Stol(Game4.class);
		Kopka[] bunky = st.kopky();
		st.uloz(0, k(0, 5));
		st.uloz(1, k(1, 5));
		st.uloz(2, k(2, 5));
		Stlpec postupka = st.uloz(3, k(0, 9), k(1, 8), k(0, 7));
		st.uloz(4, k(1, 10));
		st.uloz(5, k(2, 9));
		st.tahat(Stol.na(st.stlpce()[0]), Stol.na(bunky[0]));
		// A second card onto an occupied cell is refused.
		st.tahat(Stol.na(st.stlpce()[1]), Stol.na(bunky[0]));
		assertEquals(1, bunky[0].PocetKariet);
		assertEquals(1, st.stlpce()[1].PocetKariet);
		st.tahat(Stol.na(st.stlpce()[1]), Stol.na(bunky[1]));
		st.tahat(Stol.na(st.stlpce()[2]), Stol.na(bunky[2]));
		assertEquals(0, st.stlpce()[2].PocetKariet);
		// Three cells taken: runs of two at the most.
		int[] devina = { postupka.Karty[0].Poloha.X + 5, postupka.Karty[0].Poloha.Y + 2 };
		// The drag starts on the value-9 card, 5 px and 2 px in from its corner, to move the whole
		// 9-8-7 run onto the value-10 card of suit 1; a run of three is refused.
		st.tahat(devina, Stol.na(st.stlpce()[4]));
		assertEquals(3, postupka.PocetKariet);
		int[] osmicka = { postupka.Karty[1].Poloha.X + 5, postupka.Karty[1].Poloha.Y + 2 };
		// From the 8, the two-card run goes onto the value-9 card of suit 2.
		st.tahat(osmicka, Stol.na(st.stlpce()[5]));
		assertEquals(1, postupka.PocetKariet);
		assertEquals(3, st.stlpce()[5].PocetKariet);
	}

	@Test
	public void game7ZakladnaKopkaZacinaPrvouKartouAIdeDokola() throws Exception {
		Stol st = new Stol(Game7.class);
		int od = ((Game7) st.hra).odAkejKarty;
		// Pile 3 ends in the king of suit 1, so the ace of suit 1 follows it round from 12 to 0.
		Kopka plna = st.ulozNaKopku(3, k(1, 12)), prazdna = st.kopky()[4];
		st.uloz(1, k(1, 0));
		st.uloz(2, k(2, (od + 1) % 13));
		st.uloz(3, k(2, od));
		st.tahat(Stol.na(st.stlpce()[1]), Stol.na(plna));
		assertEquals(2, plna.PocetKariet);
		// An empty foundation refuses a card one above odAkejKarty and takes only odAkejKarty
		// itself.
		st.tahat(Stol.na(st.stlpce()[2]), Stol.na(prazdna));
		assertEquals(0, prazdna.PocetKariet);
		st.tahat(Stol.na(st.stlpce()[3]), Stol.na(prazdna));
		assertEquals(1, prazdna.PocetKariet);
	}

	/**
	 * The move given must be the one that turns the win on.
	 */
	void vyhraPoTahu(Stol st, int[] odkial, int[] kam) {
		String hra = st.hra.getClass().getSimpleName();
		assertFalse(hra, st.hra.JeVitazstvo());
		st.tahat(odkial, kam);
		assertTrue(hra, st.hra.JeVitazstvo());
	}

	@Test
	public void vitazstvoKedSuVsetkyKartyNaKopkach() throws Exception {
		// Game, Game2, Game3 and Game4: four foundations up to the king.
		Class[] hry = { Game.class, Game2.class, Game3.class, Game4.class };
		// Index of the first foundation in each of the four modes.
		int[] prva = { 2, 0, 0, 4 };
		for (int h = 0; h < hry.length; h++) {
			Stol st = new Stol(hry[h]);
			for (int f = 0; f < 3; f++) {
				st.ulozNaKopku(prva[h] + f, k(f, 12));
			}
			// Three foundations end in kings and the fourth in the value-11 card of suit 3, so the
			// king of suit 3 is the last card.
			Kopka posledna = st.ulozNaKopku(prva[h] + 3, k(3, 11));
			st.uloz(1, k(3, 12));
			vyhraPoTahu(st, Stol.na(st.stlpce()[1]), Stol.na(posledna));
		}

		// Game1: the fourth finished run lays the fourth king.
		Stol st = new Stol(Game1.class);
		for (int f = 1; f < 4; f++) {
			st.ulozNaKopku(f, k(f, 12));
		}
		((Game1) st.hra).ktoraKopka = 4;
		// Run of suit 0 from the king down to the 2, onto which the ace on column 2 is dragged;
		// ktoraKopka 4 sends the finished run's king to pile 4.
		Stlpec beh = st.uloz(1, k(0, 12), k(0, 11), k(0, 10), k(0, 9), k(0, 8), k(0, 7), k(0, 6), k(0, 5),
				k(0, 4), k(0, 3), k(0, 2), k(0, 1));
		st.uloz(2, k(0, 0));
		vyhraPoTahu(st, Stol.na(st.stlpce()[2]), Stol.na(beh));
		assertEquals(0, beh.PocetKariet);
		assertEquals(k(0, 12), st.kopky()[4].DatPoslednuKartu().IndexVBalicku);

		// Game5: the columns are cleared.
		st = new Stol(Game5.class);
		for (int i = 0; i < 7; i++) {
			// All seven columns are emptied first, so once the run is gone no card is left in
			// them.
			st.uloz(i);
		}
		beh = st.uloz(1, k(0, 12), k(0, 11), k(0, 10), k(0, 9), k(0, 8), k(0, 7), k(0, 6), k(0, 5), k(0, 4),
				k(0, 3), k(0, 2), k(0, 1));
		st.uloz(2, k(0, 0));
		vyhraPoTahu(st, Stol.na(st.stlpce()[2]), Stol.na(beh));

		// Game7: the four foundations end one below their first card, 12 below an ace.
		do {
			// Deals until the foundations start at the ace, so they end at the king, as in the
			// modes above, on piles 2 to 5.
			st = new Stol(Game7.class);
		} while (((Game7) st.hra).odAkejKarty != 0);
		for (int f = 0; f < 3; f++) {
			st.ulozNaKopku(2 + f, k(f, 12));
		}
		Kopka posledna = st.ulozNaKopku(5, k(3, 11));
		st.uloz(1, k(3, 12));
		vyhraPoTahu(st, Stol.na(st.stlpce()[1]), Stol.na(posledna));
	}

	@Test
	public void dvojityDotykPolozieKartuKamJuHraPosiela() throws Exception {
		// Game: an ace to the first empty foundation, a 7 onto the column's 8.
		Stol st = new Stol(Game.class);
		for (int i = 0; i < 7; i++) {
			st.uloz(i, k(1, 1));
		}
		st.uloz(1, k(0, 0));
		st.uloz(2, k(1, 6));
		st.uloz(3, k(0, 7));
		int[] eso = Stol.na(st.stlpce()[1]);
		st.hra.pointerPressed(eso[0], eso[1]);
		st.hra.doubleTouch(eso[0], eso[1]);
		st.hra.pointerReleased(eso[0], eso[1]);
		// A double-touched ace goes to pile 2, the first foundation.
		assertEquals(k(0, 0), st.kopky()[2].DatPoslednuKartu().IndexVBalicku);
		int[] sedmicka = Stol.na(st.stlpce()[2]);
		st.hra.pointerPressed(sedmicka[0], sedmicka[1]);
		st.hra.doubleTouch(sedmicka[0], sedmicka[1]);
		st.hra.pointerReleased(sedmicka[0], sedmicka[1]);
		// The value-6 card of suit 1 goes onto column 3's value-7 card of suit 0; two moves give
		// 10 points.
		assertEquals(2, st.stlpce()[3].PocetKariet);
		assertEquals(10, st.hra.Skore());

		// Game1: only a finished run lays its king, on the next pile.
		st = new Stol(Game1.class);
		for (int i = 0; i < 7; i++) {
			st.uloz(i, k(2, 9));
		}
		Stlpec beh = st.uloz(1, k(0, 12), k(0, 11), k(0, 10), k(0, 9), k(0, 8), k(0, 7), k(0, 6), k(0, 5),
				k(0, 4), k(0, 3), k(0, 2), k(0, 1));
		st.uloz(2, k(0, 0));
		st.uloz(3, k(1, 5));
		st.uloz(4, k(1, 4));
		int[] stvorka = Stol.na(st.stlpce()[4]);
		st.hra.pointerPressed(stvorka[0], stvorka[1]);
		st.hra.doubleTouch(stvorka[0], stvorka[1]);
		// The value-4 card of suit 1 goes onto the value-5 card of the same suit; no run is
		// finished, so ktoraKopka stays 1.
		assertEquals(2, st.stlpce()[3].PocetKariet);
		assertEquals(1, ((Game1) st.hra).ktoraKopka);
		eso = Stol.na(st.stlpce()[2]);
		st.hra.pointerPressed(eso[0], eso[1]);
		st.hra.doubleTouch(eso[0], eso[1]);
		assertEquals(0, beh.PocetKariet);
		// The ace ends the run: the column empties, its king lands on pile 1, and ktoraKopka moves
		// on to 2.
		assertEquals(k(0, 12), st.kopky()[1].DatPoslednuKartu().IndexVBalicku);
		assertEquals(2, ((Game1) st.hra).ktoraKopka);

		// Game7: a card from the waste onto any column it fits.
		st = new Stol(Game7.class);
		// Differs from odAkejKarty, so an empty foundation refuses the card and only a column can
		// take it.
		int hodnota = ((Game7) st.hra).odAkejKarty == 6 ? 5 : 6;
		st.ulozNaKopku(2);
		for (int i = 1; i < 5; i++) {
			st.uloz(i, k(2, 1));
		}
		st.uloz(2, k(0, hodnota + 1));
		Kopka odpad = st.ulozNaKopku(1, k(1, hodnota));
		int[] karta = Stol.na(odpad);
		st.hra.pointerPressed(karta[0], karta[1]);
		st.hra.doubleTouch(karta[0], karta[1]);
		assertEquals(2, st.stlpce()[2].PocetKariet);
		assertEquals(0, odpad.PocetKariet);
		// One move from the waste gives 5 points.
		assertEquals(5, st.hra.Skore());

		// Game4: a card from free cell 2 onto column 2, the only one it fits.
		st = new Stol(Game4.class);
		for (int i = 0; i < 8; i++) {
			st.uloz(i, k(2, 9));
		}
		st.uloz(2, k(0, 5));
		// The value-4 card of suit 1 fits only column 2's value-5 card of suit 0; the other
		// columns hold value 9 of suit 2.
		Kopka bunka = st.ulozNaKopku(2, k(1, 4));
		karta = Stol.na(bunka);
		st.hra.pointerPressed(karta[0], karta[1]);
		st.hra.doubleTouch(karta[0], karta[1]);
		st.hra.pointerReleased(karta[0], karta[1]);
		assertEquals(2, st.stlpce()[2].PocetKariet);
		assertEquals(0, bunka.PocetKariet);

		// Game5: an ace onto the 2 that ends a run finishes the run and, the columns cleared, wins.
		st = new Stol(Game5.class);
		for (int i = 0; i < 7; i++) {
			st.uloz(i);
		}
		beh = st.uloz(1, k(0, 12), k(0, 11), k(0, 10), k(0, 9), k(0, 8), k(0, 7), k(0, 6), k(0, 5), k(0, 4),
				k(0, 3), k(0, 2), k(0, 1));
		eso = Stol.na(st.uloz(2, k(0, 0)));
		st.hra.pointerPressed(eso[0], eso[1]);
		st.hra.doubleTouch(eso[0], eso[1]);
		assertEquals(0, beh.PocetKariet);
		// Ending the last run with the columns otherwise empty is a win.
		assertTrue(st.hra.JeVitazstvo());
	}

	/**
	 * The colour at x, y of the mode drawn on black.
	 */
	static int farba(IGame hra, int x, int y) {
		// A 220 px high image on black, so any pixel the mode paints differs from 0.
		Image obraz = Image.createImage(P.WIDTH, 220);
		Graphics g = obraz.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, P.WIDTH, 220);
		hra.draw(g);
		int[] pixel = new int[1];
		obraz.getRGB(pixel, 0, 1, x, y, 1, 1);
		// The mask drops the alpha byte, leaving the RGB to compare.
		return pixel[0] & 0xffffff;
	}

	@Test
	public void drzanaKartaSaKresliZvacsenaAVelkostKartyOstava() throws Exception {
		Stol st = new Stol(Game.class);
		Stlpec stlpec = st.uloz(3, k(0, 4));
		int[] karta = Stol.na(stlpec);
		int x = stlpec.Poloha.X, y = stlpec.Poloha.Y, sirka = Stol.sirka(), vyska = Stol.vyska();
		st.hra.pointerPressed(karta[0], karta[1]);
		// Right of the card, inside the card drawn 1.5 times as large.
		assertEquals(0xfffff0, farba(st.hra, x + sirka + Resources.sizeDiffX / 2, y + vyska / 2));
		// After painting, both sprites report the size at zoom 1 again.
		assertEquals(sirka, Resources.resSprs[5].getWidth());
		assertEquals(sirka, Resources.resSprs[4].getWidth());
		assertEquals(vyska, Resources.resSprs[4].getHeight());
		st.hra.pointerReleased(karta[0], karta[1]);
		// Dropping the card keeps its width unchanged.
		assertEquals(sirka, stlpec.Karty[0].Sirka);
	}

	@Test
	public void game1KresliDokoncenePostupkyNaKopkach() throws Exception {
		Stol st = new Stol(Game1.class);
		int[] kral = Stol.na(st.ulozNaKopku(1, k(0, 12)));
		assertEquals(0xfffff0, farba(st.hra, kral[0], kral[1]));
	}

	@Test
	public void game7SpatPoDvojitomDotykuVratiOdkrytuRezervuAPlnyStlpec() throws Exception {
		Stol st = new Stol(Game7.class);
		int od = ((Game7) st.hra).odAkejKarty;
		Kopka balik = st.kopky()[0];
		// The reserve's top card to an empty foundation: the card under it turns face up.
		Stlpec rezerva = st.uloz(0, k(1, (od + 5) % 13), k(1, (od + 4) % 13), k(0, od));
		rezerva.Karty[0].Stav = 0;
		rezerva.Karty[1].Stav = 0;
		st.zaznamenat();
		int[] karta = Stol.na(rezerva);
		st.hra.pointerPressed(karta[0], karta[1]);
		st.hra.doubleTouch(karta[0], karta[1]);
		st.klik(Stol.na(balik));
		// One undo takes back only the stock click, so the reserve keeps the card that the double
		// touch turned up.
		st.hra.Spat();
		rezerva = st.stlpce()[0];
		assertEquals(2, rezerva.PocetKariet);
		assertEquals(1, rezerva.Karty[1].Stav);
		// A column's only card onto another column: the reserve refills the column.
		int hodnota = od >= 6 ? od - 3 : od + 3;
		st.uloz(2, k(0, hodnota + 1));
		karta = Stol.na(st.uloz(1, k(1, hodnota)));
		st.zaznamenat();
		st.hra.pointerPressed(karta[0], karta[1]);
		st.hra.doubleTouch(karta[0], karta[1]);
		st.klik(Stol.na(balik));
		st.hra.Spat();
		// After undoing the stock click, the moved card stays on column 2, column 1 is refilled,
		// and the reserve is down to one card.
		assertEquals(2, st.stlpce()[2].PocetKariet);
		assertEquals(1, st.stlpce()[1].PocetKariet);
		assertEquals(1, st.stlpce()[0].PocetKariet);
	}

	@Test
	public void game4KartaVratenaNaSvojuBunkuNieJeKrokom() throws Exception {
		Stol st = new Stol(Game4.class);
		Kopka bunka = st.ulozNaKopku(0, k(0, 5));
		// A click that puts the card back on its own cell moves nothing and is no step.
		st.klik(Stol.na(bunka));
		assertEquals(1, bunka.PocetKariet);
		assertEquals(0, st.kroky());
	}
}
