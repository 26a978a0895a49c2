/*
 * Drives the running MIDlet the way a player would, from its menu through the game screen of each
 * mode, and checks the table that results. Each test first starts a mode with Zariadenie, then
 * wraps it in Stol to read or lay its columns and piles. Pointer and key events go to Zariadenie's
 * host, followed by Zariadenie.pockat() before anything is asserted. Commands are given by their
 * label through Zariadenie.prikaz. The tests share static state (P.WIDTH and Balicek.JeVybStlpec)
 * with the game code.
 */
package sk.minotra.solitaire.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import sk.minotra.solitaire.Zariadenie;
import sk.minotra.solitaire.mini.P;

/**
 * The MIDlet, its menu and its game screen, driven by MicroEmulator's events.
 */
public class StartTest {
	/**
	 * Card code as Stol expects it, with a zero-based value: k(0, 7) = 7 is the black 8 and k(1,
	 * 6) = 19 is the red 7.
	 */
	static int k(int farba, int hodnota) {
		return farba * 13 + hodnota;
	}

	/**
	 * Game with a red 7 in column 2 that fits on the black 8 of column 1.
	 */
	static Stol hraSTahom() throws Exception {
		Stol st = new Stol(Zariadenie.vybrat(0));
		Zariadenie.ticho();
		st.uloz(1, k(0, 7));
		st.uloz(2, k(1, 6));
		// Without a recorded history, Undo would not bring back the hand-laid table that
		// tahPrstomAUndoHoVrati checks.
		st.zaznamenat();
		return st;
	}

	/**
	 * Presses, makes one drag straight to the target and releases.
	 */
	static void tahat(int[] odkial, int[] kam) throws Exception {
		Zariadenie.host().pointerPressed(odkial[0], odkial[1]);
		Zariadenie.host().pointerDragged(kam[0], kam[1]);
		Zariadenie.host().pointerReleased(kam[0], kam[1]);
		Zariadenie.pockat();
	}

	/**
	 * Negative codes are the device keys: the tests use -1 up, -2 down, -3 left, -5 fire and -6
	 * soft key. Digit keys '2', '5' and '6' act as up, fire and right.
	 */
	static void klaves(int kod) throws Exception {
		Zariadenie.host().keyPressed(kod);
		Zariadenie.host().keyReleased(kod);
		Zariadenie.pockat();
	}

	@Test
	public void vyberZMenuSpustiTuHruARozda() throws Exception {
		// The index passed to vybrat must match the class's place in Stol.HRY.
		for (int i = 0; i < Stol.HRY.length; i++) {
			Stol st = new Stol(Zariadenie.vybrat(i));
			assertEquals(Stol.HRY[i], st.hra.getClass());
			assertTrue(Zariadenie.jeHra());
			// Returning to the menu must give the same width that the game was laid out with.
			assertEquals(Zariadenie.naMenu(), P.WIDTH);
			assertTrue(Zariadenie.jeMenu());
			assertTrue(st.stlpce()[0].PocetKariet > 0);
		}
	}

	@Test
	public void hodinyBeziaAPauzaIchZastavi() throws Exception {
		IGame hra = Zariadenie.vybrat(2);
		// The clock shows whole seconds as mm:ss, so 1.5 s reads as "00:01".
		Thread.sleep(1500);
		assertEquals("00:01", hra.Time());
		// The soft key opens the commands; Pause is the third.
		klaves(-6);
		assertEquals(Zariadenie.zoznamPrikazov(), Zariadenie.host().getCurrent());
		Zariadenie.zoznamPrikazov().setSelectedIndex(2, true);
		// Selecting the list item alone does nothing; the SELECT_COMMAND must be delivered on the
		// host.
		Zariadenie.naHoste(() -> Zariadenie.host().commandAction(javax.microedition.lcdui.List.SELECT_COMMAND,
				Zariadenie.host().getCurrent()));
		assertTrue(Zariadenie.jeHra());
		Thread.sleep(1100);
		assertEquals("00:01", hra.Time());
		// About half a second was counted before the pause.
		Zariadenie.prikaz("Resume");
		Thread.sleep(1100);
		assertEquals("00:02", hra.Time());
		Zariadenie.naMenu();
	}

	@Test
	public void tahPrstomAUndoHoVrati() throws Exception {
		Stol st = hraSTahom();
		// Drags from the middle of the 7 onto the middle of the 8; the move is worth 5 points.
		tahat(Stol.na(st.stlpce()[2]), Stol.na(st.stlpce()[1]));
		assertEquals(2, st.stlpce()[1].PocetKariet);
		assertEquals(5, st.hra.Skore());
		Zariadenie.prikaz("Undo");
		assertEquals(1, st.stlpce()[1].PocetKariet);
		assertEquals(1, st.stlpce()[2].PocetKariet);
		assertEquals(0, st.hra.Skore());
	}

	@Test
	public void dvojityDotykPosleKartuNaZakladnuKopku() throws Exception {
		Stol st = hraSTahom();
		st.uloz(3, k(2, 0));
		int[] eso = Stol.na(st.stlpce()[3]);
		// Two taps with no wait between them make a double tap; only then does the test wait once.
		for (int i = 0; i < 2; i++) {
			Zariadenie.host().pointerPressed(eso[0], eso[1]);
			Zariadenie.host().pointerReleased(eso[0], eso[1]);
		}
		Zariadenie.pockat();
		assertEquals(0, st.stlpce()[3].PocetKariet);
		// The ace of suit 2 (code 26) goes to the pile with the same index as its suit.
		assertEquals(k(2, 0), st.kopky()[2].DatPoslednuKartu().IndexVBalicku);
	}

	@Test
	public void koniecZastaviVstup() throws Exception {
		Stol st = hraSTahom();
		Zariadenie.prikaz("End");
		assertTrue(st.hra.JeEnd());
		// After End the same drag must be ignored, leaving the count and score unchanged.
		tahat(Stol.na(st.stlpce()[2]), Stol.na(st.stlpce()[1]));
		assertEquals(1, st.stlpce()[1].PocetKariet);
		assertEquals(0, st.hra.Skore());
	}

	@Test
	public void restartRozdaZnovaOdNuly() throws Exception {
		// Game1: a 7 onto the 8 of its suit.
		Stol st = new Stol(Zariadenie.vybrat(1));
		Zariadenie.ticho();
		st.uloz(1, k(0, 7));
		// Game1 takes a 7 onto the 8 of the same suit, not the opposite colour.
		st.uloz(2, k(0, 6));
		tahat(Stol.na(st.stlpce()[2]), Stol.na(st.stlpce()[1]));
		assertEquals(5, st.hra.Skore());
		Zariadenie.prikaz("Restart");
		assertEquals(0, st.hra.Skore());
		assertEquals(0, st.kroky());
		// Restart deals again, so column 1 once more holds its dealt 7 cards.
		assertEquals(7, st.stlpce()[1].PocetKariet);

		// Game4: a card held by keys is let go, and the next fire picks up again.
		st = new Stol(Zariadenie.vybrat(4));
		Zariadenie.ticho();
		// Down into the columns, then fire picks a card up.
		klaves(-2);
		klaves(-5);
		assertTrue(st.hra.JeVybranaKarta());
		Zariadenie.prikaz("Restart");
		assertFalse(st.hra.JeVybranaKarta());
		klaves(-2);
		klaves(-5);
		assertTrue(Balicek.JeVybStlpec);
	}

	@Test
	public void klavesyPohnuRuckouAOhenZdvihneAPolozi() throws Exception {
		Stol st = hraSTahom();
		Game hra = (Game) st.hra;
		klaves(-2);
		assertEquals(st.stlpce()[0].DatPoslednuKartu().Poloha.Y, hra.ruckaPoloha.Y);
		klaves('6');
		assertEquals(st.stlpce()[1].Poloha.X, hra.ruckaPoloha.X);
		// The second right press reaches column 2. Fire picks up its red 7, left goes back to
		// column 1, and '5' drops it there.
		klaves('6');
		klaves(-5);
		assertTrue(hra.JeVybranaKarta());
		klaves(-3);
		klaves('5');
		assertFalse(hra.JeVybranaKarta());
		assertEquals(2, st.stlpce()[1].PocetKariet);
		assertEquals(5, hra.Skore());
		// A step down onto the 7, up onto the 8, and up past the column to the stock.
		klaves(-2);
		assertEquals(st.stlpce()[1].Karty[1].Poloha.Y, hra.ruckaPoloha.Y);
		klaves('2');
		assertEquals(st.stlpce()[1].Karty[0].Poloha.Y, hra.ruckaPoloha.Y);
		klaves(-1);
		assertEquals(st.kopky()[0].Poloha.Y, hra.ruckaPoloha.Y);
		// Fire on the stock turns one card onto pile 1.
		klaves(-5);
		assertEquals(1, st.kopky()[1].PocetKariet);
	}

	@Test
	public void ohenVMenuSpustiHruBezTahu() throws Exception {
		Stol st = new Stol(Zariadenie.ohnomVybrat(0));
		assertTrue(Zariadenie.jeHra());
		// The fire key that chose the mode must not also act in the game.
		assertEquals(0, st.kopky()[1].PocetKariet);
		assertEquals(0, st.kroky());
	}

	@Test
	public void koniecHryJeCitatelny() throws Exception {
		Zariadenie.vybrat(2);
		Zariadenie.prikaz("End");
		Zariadenie.ticho();
		Image obraz = Zariadenie.obraz();
		// Just left of the message, on its background.
		int[] pixel = new int[1];
		// Example: a width of 240 and a message 60 wide give x = (240 - 60) / 2 - 2 = 88.
		obraz.getRGB(pixel, 0, 1, (obraz.getWidth() - Font.getDefaultFont().stringWidth("Game over")) / 2 - 2,
				obraz.getHeight() / 2 + 2, 1, 1);
		// Alpha is masked off, so only black passes.
		assertEquals(0, pixel[0] & 0xffffff);
	}

	@Test
	public void klavesyDosiahnuKoniecDlhehoStlpcaVGame() throws Exception {
		Stol st = new Stol(Zariadenie.vybrat(0));
		Zariadenie.ticho();
		Game hra = (Game) st.hra;
		// Down into column 0, left round to column 6: six face-down cards under one face up.
		klaves(-2);
		klaves(-3);
		// Column 6 holds seven cards, and the hand must reach its last one, Karty[6].
		assertEquals(st.stlpce()[6].Karty[6].Poloha.Y, hra.ruckaPoloha.Y);
		klaves(-5);
		assertTrue(hra.JeVybranaKarta());
	}

	@Test
	public void ohenRozdaVGame5ZoVsetkychKopokAVGame1AGame7ZBalika() throws Exception {
		Stol st = new Stol(Zariadenie.vybrat(5));
		Zariadenie.ticho();
		// In Game5 each fire deals from one of the four piles, so four fires empty them all in
		// four steps.
		for (int i = 0; i < 4; i++) {
			klaves(-5);
		}
		for (int i = 0; i < 4; i++) {
			assertEquals(0, st.kopky()[i].PocetKariet);
		}
		assertEquals(4, st.kroky());
		st = new Stol(Zariadenie.vybrat(1));
		Zariadenie.ticho();
		klaves(-5);
		assertEquals(0, st.kopky()[0].PocetKariet);
		// Index 6 of HRY is Game7, where one fire moves a single card onto pile 1.
		st = new Stol(Zariadenie.vybrat(6));
		Zariadenie.ticho();
		klaves(-5);
		assertEquals(1, st.kopky()[1].PocetKariet);
	}
}
