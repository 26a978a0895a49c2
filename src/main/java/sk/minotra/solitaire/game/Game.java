/*
 * Runs one solitaire game: loadContent deals a Balicek into seven Stlpec columns and six Kopka
 * piles (stock, waste and four foundations) and saves a first snapshot in Historia. Key releases
 * move a hand sprite between the pile row and the column row. Pointer press, move and release act
 * directly. Both routes use vybrat to pick cards up, pohyb to drag them and pustit to drop them,
 * and the held selection lives in Balicek's static fields. Scored moves and stock clicks are
 * recorded in Historia so Spat can undo them. update, draw and input do nothing until loadContent
 * has set isLoaded.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Keys;

public class Game implements IGame {
	public int Id;
	boolean isLoaded = false;

	/**
	 * Undo log, replaced on every loadContent, so Restart also drops old undo steps.
	 */
	Historia historia;

	public boolean JePausa = false;
	public boolean JeStart = false;
	public boolean JeEnd = false;
	public boolean JeVitazstvo = false;

	/**
	 * True while cards are held; Spat refuses to undo and executeDoubleTouch acts only in this
	 * state.
	 */
	public boolean JeVybranaKarta = false;
	/**
	 * Set by pustit so that pointerReleased does not also treat the same release as a stock click.
	 */
	boolean BolaVybranaKarta = false;

	/**
	 * Column array index is Id - 1, and loadContent deals Id cards into each column.
	 */
	Stlpec[] stlpce = new Stlpec[7];
	/**
	 * Index 0 stock, 1 waste, 2 to 5 foundations; Id is index + 1, which pustit relies on to map
	 * VybStlpec.Id back to a slot.
	 */
	Kopka[] kopky = new Kopka[6];
	Balicek balicek;

	Sprite sprKartaBack;

	public int Kroky = 0;
	public long Sekundy = 0, Minuty = 0;
	/**
	 * Milliseconds that update has not yet turned into a whole second.
	 */
	long millisSinceSecond = 0;
	public String Cas = "00:00";
	public StringBuffer sbTime = new StringBuffer();
	public int Skore = 0;

	int posun; // posun kariet

	Sprite rucka;
	// moja rucka
	Bod ruckaPoloha;
	/**
	 * Hand sprite frame: 1 while cards are held, 0 otherwise; keyReleased uses it to choose
	 * between pick-up and drop.
	 */
	int ruckaVybrane = 0;
	int posunRucky = 15;
	/**
	 * Keyboard vertical step; because it is above zero, vybrat treats a keyboard miss as a stock
	 * click.
	 */
	int posunYVyber = 15;

	int riadok = 1;// vo hornom riadku 2=spodnom
	int kopkaVyb = 0;
	int stlpecVyb = 0;
	/**
	 * Slot counts used for wrap-around: six piles on top, seven columns below.
	 */
	int stlpceRiadok1 = 6;
	int stlpceRiadok2 = 7;

	public Game() {
		isLoaded = false;
		JeZobrazene = false;
	}

	public int GetId() {
		return this.Id;
	}

	public void Show() {
		this.JeZobrazene = true;
	}

	public void Hide() {
		JeZobrazene = false;
	}

	public boolean IsVisible() {
		return JeZobrazene;
	}

	public boolean IsLoaded() {
		return isLoaded;
	}

	@Override
	public void Play() {
		this.Show();
		JeStart = true;
	}

	@Override
	public void Restart() {
		this.loadContent();
		millisSinceSecond = 0;
		Sekundy = 0;
		Minuty = 0;
		Cas = "00:00";
		Skore = 0;
		JePausa = false;
		JeEnd = false;
		JeVitazstvo = false;
		JeVybranaKarta = false;
		ruckaVybrane = 0;
	}

	@Override
	public void Pause(boolean pausa) {
		this.JePausa = pausa;
	}

	/**
	 * Undo is allowed only with nothing held: Historia restores the table, the step's score change
	 * is subtracted (after a 5-point move, 25 becomes 20) and the history pointer steps back.
	 */
	@Override
	public void Spat() {
		if (!this.JeVybranaKarta) {
			historia.SpatTah(stlpce, kopky);
			this.Skore -= historia.SpatSkore();
			historia.Posledne--;
		}
	}

	@Override
	public void Vysledok() {
		this.JeEnd = true;
		this.JeVitazstvo = false;
	}

	@Override
	public boolean JeStart() {
		return this.JeStart;
	}

	@Override
	public boolean JeVybranaKarta() {
		return this.JeVybranaKarta;
	}

	@Override
	public boolean JeEnd() {
		return this.JeEnd;
	}

	@Override
	public boolean JeVitazstvo() {
		return this.JeVitazstvo;
	}

	@Override
	public int Skore() {
		return this.Skore;
	}

	@Override
	public int Kroky() {
		return this.Kroky;
	}

	@Override
	public String Time() {
		return this.Cas;
	}

	@Override
	public void loadContent() {

		// All spacing derives from the card back sprite, so Resources must already hold its
		// sprites.
		sprKartaBack = Resources.resSprs[5];
		rucka = Resources.resSprs[9];

		balicek = new Balicek(10, 10);

		// Even gap for seven cards and eight gaps across the screen; a width of 240 with 30-pixel
		// cards gives (240 - 210) / 8 = 3.
		posun = (P.WIDTH - sprKartaBack.getWidth() * 7) / 8;
		int y = Resources.iTopCardsPosY;
		// Overlap between stacked cards is 3/11 of a card height; a 44-pixel card gives 12.
		int posunKarty = sprKartaBack.getHeight() * 3 / 11;

		// Column n gets n cards, only the last dealt with true, which makes 28 in all; each next
		// column sits one card width plus the gap to the right.
		stlpce[0] = new Stlpec(1, posun, y, posunKarty);
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[1] = new Stlpec(2, stlpce[0].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[2] = new Stlpec(3, stlpce[1].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[3] = new Stlpec(4, stlpce[2].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[4] = new Stlpec(5, stlpce[3].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[5] = new Stlpec(6, stlpce[4].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[6] = new Stlpec(7, stlpce[5].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		int xKopky = posun;
		int yKopky = sprKartaBack.getHeight() / 5;
		kopky[0] = new Kopka(1, xKopky, yKopky, 40);
		// The 24 cards the columns did not take (52 - 28) form the stock.
		int kolko = 52 - balicek.PocetRozdanychKariet;
		for (int i = 0; i < kolko; i++) {
			kopky[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		}
		kopky[1] = new Kopka(2, kopky[0].Poloha.X + sprKartaBack.getWidth()
				+ posun, yKopky, 40);
		// Foundations are right-aligned, four card-plus-gap slots back from the edge; with the
		// figures above, 240 - 33 * 4 = 108.
		xKopky = P.WIDTH - (sprKartaBack.getWidth() + posun) * 4;
		kopky[2] = new Kopka(3, xKopky, yKopky);
		kopky[3] = new Kopka(4, kopky[2].Poloha.X + sprKartaBack.getWidth()
				+ posun, yKopky);
		kopky[4] = new Kopka(5, kopky[3].Poloha.X + sprKartaBack.getWidth()
				+ posun, yKopky);
		kopky[5] = new Kopka(6, kopky[4].Poloha.X + sprKartaBack.getWidth()
				+ posun, yKopky);

		// The first snapshot, with score change 0, gives Spat a state to return to.
		historia = new Historia(5, stlpce, kopky);
		historia.ZaznamenatSkore(0);
		historia.ZaznamenatTah(stlpce, kopky);

		posunRucky = posunKarty / 10;
		// A keyboard step up or down moves the hand by one card overlap.
		posunYVyber = posunKarty;
		posunRucky = 0;
		// The hand starts on the stock with the top row selected.
		ruckaPoloha = new Bod(kopky[0].Poloha.X, kopky[0].Poloha.Y);
		riadok = 1;
		kopkaVyb = 0;
		stlpecVyb = 0;
		stlpceRiadok1 = 6;
		stlpceRiadok2 = 7;

		this.isLoaded = true;

	}

	public void unloadContent() {

		isLoaded = false;

	}

	@Override
	public void update(long lTick) {

		// The clock runs only while loaded, visible, not paused and not finished.
		if (isLoaded && JeZobrazene) {
			if (!JePausa && !JeVitazstvo && !JeEnd) {
				millisSinceSecond += lTick;
				// Each 1000 ms counts one second; the surplus is carried into the next.
				if (millisSinceSecond >= 1000) {
					millisSinceSecond -= 1000;
					Sekundy++;
					if (Sekundy == 60) {
						Sekundy = 0;
						Minuty += 1;
					}
					// Rebuilds Cas as zero-padded MM:SS, for example 3 minutes 7 seconds gives
					// 03:07.
					sbTime.setLength(0);
					sbTime.append(Minuty < 10 ? "0" : "").append(Minuty)
							.append(":").append(Sekundy < 10 ? "0" : "")
							.append(Sekundy);
					Cas = sbTime.toString();
				}
				// The step count mirrors Historia, so it follows undo and a restart's new history.
				Kroky = historia.Kroky;
			}
		}

	}

	@Override
	public void draw(Graphics i_g) {

		if (!isLoaded || !JeZobrazene) {
			return;
		}

		for (int i = 0; i < stlpce.length; i++) {
			stlpce[i].Draw(i_g);
		}
		kopky[0].Draw(i_g, 0);
		kopky[1].Draw(i_g);
		for (int i = 2; i < kopky.length; i++) {
			kopky[i].Draw(i_g, 1);
		}
		// The deck is painted last, so what it draws lies over every pile and column.
		balicek.Draw(i_g);

	}

	/**
	 * Paints the hand at ruckaPoloha with frame ruckaVybrane, hidden while paused or after the
	 * end; the caller decides when it is painted relative to draw.
	 */
	public void drawRucku(Graphics i_g) {
		if (!JePausa && !JeEnd) {
			rucka.setFrame(ruckaVybrane);
			rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);
			rucka.paint(i_g);
		}
	}

	@Override
	public void keyPressed(int keyCode) {
	}

	/**
	 * Fire picks up or drops at the hand, up and down switch rows or step within a column, and
	 * left and right cycle with wrap-around; after each move, pohyb drags any held cards along.
	 */
	@Override
	public void keyReleased(int keyCode) {

		if (!isLoaded || !JeZobrazene) {
			return;
		}

		if (JeEnd) {
			return;
		}

		// When cards are held, fire drops them; ruckaVybrane is cleared before the drop, so the
		// hand shows empty whatever the result.
		if (Keys.isActionPressed(5) || Keys.isKeyPressed(12)) {
			if (ruckaVybrane == 0) {
				vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			} else {
				ruckaVybrane = 0;
				pustit(ruckaPoloha.X, ruckaPoloha.Y);
			}
		} else if (Keys.isActionPressed(1) || Keys.isKeyPressed(9)) {
			// From the pile row, the hand jumps to the chosen column and snaps to its end.
			if (riadok == 1) {
				riadok = 2;
				ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
				naKoniecStlpca();

			} else {
				// Steps one overlap up; if no card is under the new point, the hand returns to the
				// pile row at kopkaVyb.
				ruckaPoloha.Y -= posunYVyber;
				Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X,
						ruckaPoloha.Y);
				if (p == null) {
					riadok = 1;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}
			}
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);

		} else if (Keys.isActionPressed(2) || Keys.isKeyPressed(15)) {
			if (riadok == 1) {
				riadok = 2;
				ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
				naKoniecStlpca();
			} else {
				ruckaPoloha.Y += posunYVyber;
				// The probe point sits one card height below the hand; a miss sends the hand back
				// to the pile row.
				Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X,
						ruckaPoloha.Y + Resources.resSprs[5].getHeight());
				if (p == null) {
					riadok = 1;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}
			}
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		} else if (Keys.isActionPressed(4) || Keys.isKeyPressed(13)) {
			// move to the next one in the row
			if (riadok == 1) {
				kopkaVyb++;
				// Wraps from the last pile back to the first.
				if (kopkaVyb == stlpceRiadok1) {
					kopkaVyb = 0;
				}
				ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
				ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
			} else {
				stlpecVyb++;
				if (stlpecVyb == stlpceRiadok2) {
					stlpecVyb = 0;
				}
				ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
				naKoniecStlpca();
			}
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		} else if (Keys.isActionPressed(3) || Keys.isKeyPressed(11)) {
			// move to the previous one in the row
			if (riadok == 1) {
				kopkaVyb--;
				if (kopkaVyb == -1) {
					kopkaVyb = stlpceRiadok1 - 1;
				}

				ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
				ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
			} else {
				stlpecVyb--;
				if (stlpecVyb == -1) {
					stlpecVyb = stlpceRiadok2 - 1;
				}
				ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
				naKoniecStlpca();
			}
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		}
	}

	/**
	 * Moves the hand to the point returned by whichever column claims its position; if several do,
	 * the last one wins, and with no match the position stays.
	 */
	void naKoniecStlpca() {
		for (int i = 0; i < stlpce.length; i++) {
			Bod p = stlpce[i].JeRuckaVStlpci(ruckaPoloha.X, ruckaPoloha.Y);
			if (p != null) {
				ruckaPoloha = p;
			}
		}
	}

	/**
	 * Columns are tried first, then piles from the waste on (the stock is never picked up),
	 * stopping at the first hit. The static flag is overwritten each try, so it ends false on a
	 * miss. A keyboard miss (posunY > 0) becomes a stock click; pointers pass 0 and get it in
	 * pointerReleased.
	 */
	void vybrat(int x, int y, int posunY) {

		// vyber karty
		if (!Balicek.JeVybStlpec) {
			for (int i = 0; i < stlpce.length; i++) {
				Balicek.JeVybStlpec = stlpce[i].VybratKarty(posunRucky + x,
						posunRucky + y, posunY);
				if (Balicek.JeVybStlpec) {
					ruckaVybrane = 1;
					JeVybranaKarta = true;
					return;
				}
			}
		}
		if (!Balicek.JeVybKopka) {
			for (int i = 1; i < kopky.length; i++) {
				Balicek.JeVybKopka = kopky[i].VybratKarty(posunRucky + x,
						posunRucky + y, posunY);
				if (Balicek.JeVybKopka) {
					ruckaVybrane = 1;
					JeVybranaKarta = true;
					return;
				}
			}
		}
		if (posunY > 0) {
			kopka(x, y);
		}
	}

	/**
	 * Does nothing unless a selection is held.
	 */
	void pohyb(int x, int y, int posunY) {

		// pohyb karty
		if (Balicek.JeVybStlpec || Balicek.JeVybKopka)
			balicek.MoveVybranyStlpec(posunRucky + x, posunRucky + y, posunY);

	}

	/**
	 * Drops held cards at the point onto the first column or foundation that takes them, or
	 * returns them to their origin; scores 5 and records when a move counts, then checks for a
	 * win.
	 */
	void pustit(int x, int y) {

		// pustit kartu v pustnom stlpec alebo misto1
		boolean zaznamenat = false;
		if (Balicek.JeVybStlpec) {
			balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
			boolean boloStlpec = false;
			for (int i = 0; i < stlpce.length; i++) {
				if (stlpce[i]
						.JeVStlpci(posunRucky + x, posunRucky + y)) {
					// Dropping back on the origin column only returns the cards, with no score.
					if (Balicek.VybStlpec.Id - 1 == i) {
						stlpce[i].Vratit();
						naKoniecStlpca();
						boloStlpec = true;
					} else {
						stlpce[i].PridatStplec();
						stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();
						zaznamenat = true;
						boloStlpec = true;
					}
				}
				// posun riadka len ak je length vybranych 1
				if (Balicek.VybStlpec.PocetKariet < 2) {
					if (i < kopky.length && i > 1) {
						if (kopky[i].JeVKopke(posunRucky + x, posunRucky + y)) {
							kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
							stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();
							zaznamenat = true;
							boloStlpec = true;
						}
					}
				}
			}
			// No target took the drop, so the cards go back and the hand snaps to the column end.
			if (!boloStlpec) {
				stlpce[Balicek.VybStlpec.Id - 1].Vratit();
				naKoniecStlpca();
			}
			// An accepted move adds 5, for example 20 becomes 25, and the record lets Spat take it
			// back.
			if (zaznamenat) {
				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky);
				this.Skore += 5;
			}
			JeVybranaKarta = false;
			BolaVybranaKarta = true;
			kontrolaHry();
		} else if (Balicek.JeVybKopka) {
			balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
			boolean boloKopka = false;
			for (int i = 0; i < stlpce.length; i++) {
				if (i < kopky.length && i > 1) {
					if (kopky[i].JeVKopke(posunRucky + x, posunRucky + y)) {
						if (Balicek.VybStlpec.Id - 1 == i) {
							kopky[i].Vratit();
							boloKopka = true;
						} else {
							// Only the selection's last card is handed to the target pile.
							kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
							zaznamenat = true;
							boloKopka = true;
						}
					}
				}
				if (stlpce[i].JeVStlpci(posunRucky + x, posunRucky + y)) {
					stlpce[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
					zaznamenat = true;
					boloKopka = true;
				}
			}
			// With no target, the card returns to the pile it came from.
			if (!boloKopka) {
				kopky[Balicek.VybStlpec.Id - 1].Vratit();
			}
			// Only moves out of the waste score and are recorded; moves from a foundation (Id 3,
			// index 2) change neither Skore nor Historia.
			if (zaznamenat && Balicek.VybStlpec.Id - 1 <= 1) {
				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky);
				this.Skore += 5;
			}
			JeVybranaKarta = false;
			BolaVybranaKarta = true;
			kontrolaHry();
		}

	}

	/**
	 * A stock click deals its top card onto the waste; with the stock empty, the whole waste goes
	 * back. Either way a zero-score step is recorded.
	 */
	void kopka(int x, int y) {

		// klik nakopku
		if (kopky[0].Click(posunRucky + x, posunRucky + y)) {
			Karta k = kopky[0].DatPoslednuKartu();
			if (k != null) {
				kopky[1].PridatKartu(kopky[0].DatPoslednuKartu());
				kopky[0].OdobratPoslednuKartu();
			} else {
				// The count is read first because the waste shrinks in the loop. Taking from the
				// waste's end puts waste A, B, C (C on top) into the stock as C, B, A, so A is
				// dealt next; each card gets Stav 0.
				int kolko = kopky[1].PocetKariet;
				for (int i = 0; i < kolko; i++) {
					kopky[0].PridatKartu(kopky[1].DatPoslednuKartu());
					kopky[0].Karty[i].Stav = 0;
					kopky[1].OdobratPoslednuKartu();
				}
			}
			historia.ZaznamenatSkore(0);
			historia.ZaznamenatTah(stlpce, kopky);
			kontrolaHry();
			ruckaVybrane = 0;
		}
	}

	@Override
	public void pointerPressed(int x, int y) {

		if (!isLoaded || !JeZobrazene) {
			return;
		}

		if (JeEnd) {
			return;
		}
		// Passing 0 keeps a miss from counting as a stock click on press.
		vybrat(x, y, 0);

	}

	@Override
	public void pointerMoved(int x, int y) {

		if (!isLoaded || !JeZobrazene) {
			return;
		}

		if (JeEnd) {
			return;
		}
		pohyb(x, y, 0);

	}

	@Override
	public void pointerReleased(int x, int y) {
		if (!isLoaded || !JeZobrazene) {
			return;
		}

		if (JeEnd) {
			return;
		}

		pustit(x, y);

		// A stock click counts only when this release did not end a drag.
		if (!BolaVybranaKarta) {
			kopka(x, y);
		}
		BolaVybranaKarta = false;
	}

	/**
	 * Sets victory when all four foundations hold cards and each top card has value 12.
	 */
	void kontrolaHry() {
		if (kopky[2].DatPoslednuKartu() != null
				&& kopky[3].DatPoslednuKartu() != null
				&& kopky[4].DatPoslednuKartu() != null
				&& kopky[5].DatPoslednuKartu() != null) {

			if (kopky[2].DatPoslednuKartu().Hodnota == 12
					&& kopky[3].DatPoslednuKartu().Hodnota == 12
					&& kopky[4].DatPoslednuKartu().Hodnota == 12
					&& kopky[5].DatPoslednuKartu().Hodnota == 12) {

				this.JeVitazstvo = true;
			}

		}
	}

	public void PoObnove() {
		this.poObnove = true;
	}

	boolean poObnove = false;
	public boolean JeZobrazene;

	/**
	 * Auto-plays a single held card: value 0 goes to the first empty foundation, otherwise to a
	 * foundation one value lower in the same Farba, and failing that to the first column that
	 * accepts it. The held flag is cleared either way.
	 */
	void executeDoubleTouch() {
		if (JeVybranaKarta() && Balicek.VybStlpec.PocetKariet == 1) {
			if (Balicek.VybStlpec.Karty[0].Hodnota == 0) {
				_iCol = getEmptyCol();
				if (_iCol >= 0) {
					placeCard(_iCol);
				}
			} else {
				_iCol = canPlaceUp(Balicek.VybStlpec
						.DatPoslednuKartu());
				if (_iCol != -1) {
					placeCard(_iCol);
				}
				if (_iCol == -1) {
					_iCol = canPlaceCard(Balicek.VybStlpec
							.DatPoslednuKartu());
					if (_iCol != -1) {
						placeCardCol(_iCol);
					}
				}
			}

			JeVybranaKarta = false;
			kontrolaHry();
		}
	}

	/**
	 * Returns the first foundation whose top card has k's Farba and is one value lower (a 4 onto a
	 * 3), or -1; empty foundations never match.
	 */
	int canPlaceUp(Karta k) {
		int i;
		for (i = 2; i < 6; i++) {
			if (kopky[i].PocetKariet > 0
					&& kopky[i].DatPoslednuKartu().Farba == k.Farba
					&& kopky[i].DatPoslednuKartu().Hodnota == k.Hodnota - 1) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the first column taking k, or -1: an empty column only for value 12, or a top card
	 * one higher with a different Cervena (5 onto 6). It may return the origin column, which
	 * placeCardCol rejects.
	 */
	int canPlaceCard(Karta k) {
		int i;
		for (i = 0; i < stlpce.length; i++) {
			if (stlpce[i].PocetKariet == 0) {
				if (k.Hodnota == 12) {
					return i;
				}
			} else if (k.Hodnota != 12) {
				if (stlpce[i].DatPoslednuKartu().Hodnota == k.Hodnota + 1
						&& stlpce[i].DatPoslednuKartu().Cervena != k.Cervena) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * True when the selection came from a foundation (pile index above 1); placeCard then does
	 * nothing.
	 */
	boolean bCanNotScore() {
		return Balicek.JeVybKopka && Balicek.VybStlpec.Id - 1 > 1;
	}

	/**
	 * Moves the last held card onto the foundation and reveals the origin column's last card if it
	 * came from a column, then releases the drag and records 5 points.
	 */
	void placeCard(int col) {
		if (!bCanNotScore()) {
			kopky[col].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
			Balicek.VybStlpec.OdobratPoslednuKartu();
			if (!Balicek.JeVybKopka) {
				stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();
			}
			balicek.PustitVybranyStlpec(0, 0);

			historia.ZaznamenatSkore(5);
			historia.ZaznamenatTah(stlpce, kopky);

			this.Skore += 5;
		}

	}

	/**
	 * Works like placeCard for a column, but skips a move back onto the same origin column.
	 */
	void placeCardCol(int col) {
		if (Balicek.JeVybKopka || Balicek.VybStlpec.Id - 1 != col) {
			stlpce[col].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
			Balicek.VybStlpec.OdobratPoslednuKartu();
			if (!Balicek.JeVybKopka) {
				stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();
			}
			balicek.PustitVybranyStlpec(0, 0);

			historia.ZaznamenatSkore(5);
			historia.ZaznamenatTah(stlpce, kopky);

			this.Skore += 5;
		}
	}

	/**
	 * Returns index 2 to 5 of the first empty foundation, or -1.
	 */
	int getEmptyCol() {
		int i;
		for (i = 2; i < 6; i++) {
			if (kopky[i].PocetKariet <= 0) {
				return i;
			}
		}
		return -1;
	}
	private int _iCol;

	@Override
	public void doubleTouch(int x, int y) {
		executeDoubleTouch();
	}
}
