/*
 * Runs one solitaire game. loadContent deals the cards: a reserve column of 13, four columns of
 * one card each, one foundation card that fixes the start rank for all foundations, and the rest
 * into the stock. After that, update, draw and the input handlers drive play. Keys move a hand
 * sprite over two rows, piles on top and columns below, and pick up or drop at its position; the
 * pointer does the same at the touched point, and double touch sends one held card to a fitting
 * pile or column. The held cards live in static Balicek fields shared by vybrat, pohyb, pustit and
 * the placement helpers, so a pick-up must come before any move or drop. Each scoring move adds 5
 * points, refills an empty column from the reserve and saves a history step that Spat can undo.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Keys;

public class Game7 implements IGame {

	public int Id;
	Bod[] Pole;
	private int _iCol;

	boolean isLoaded = false;
	public boolean JePausa = false;
	public boolean JeStart = false;
	public boolean JeEnd = false;
	public boolean JeVitazstvo = false;
	public boolean JeVybranaKarta = false;
	boolean BolaVybranaKarta = false;

	// hracia plocha
	int posun;
	/**
	 * stlpce[0] is the reserve that refills empty columns, stlpce[1..4] are the playing columns,
	 * kopky[0] is the stock, kopky[1] is where stock cards are turned to, and kopky[2..5] are the
	 * foundations. Constructor ids are one above the index, so VybStlpec.Id - 1 gives the array
	 * index (Id 3 is kopky[2]).
	 */
	Stlpec stlpce[] = new Stlpec[5];
	Kopka kopky[] = new Kopka[6];

	public int Kroky = 0;
	public long Sekundy = 0;
	public long Minuty = 0;
	long millisSinceSecond = 0;
	public String Cas = "00:00";
	public StringBuffer sbTime = new StringBuffer();
	public int Skore = 0;

	// rucka
	Sprite rucka;
	/**
	 * Sprite frame of the hand: 0 when empty and 1 while it carries cards. keyReleased reads it to
	 * choose between pick-up and drop.
	 */
	int ruckaVybrane = 0;
	Bod ruckaPoloha;
	int posunRucky = 15;
	int posunYVyber = 15;
	/**
	 * 1 puts the hand on the pile row, indexed by kopkaVyb; 2 puts it on the columns, indexed by
	 * stlpecVyb. stlpceRiadok1 and stlpceRiadok2 are the counts, 6 and 5, at which left and right
	 * wrap around.
	 */
	int riadok = 1;
	int kopkaVyb = 0;
	int stlpecVyb = 0;
	int stlpceRiadok1 = 6;
	int stlpceRiadok2 = 5;
	int odAkejKarty = 0;
	int poslednaKarta = 0;
	boolean poObnove = false;

	Balicek balicek;
	Historia historia;

	// graficky objekty
	Sprite sprKartaBack;

	Karta firstCard;

	public Game7() {
		this.isLoaded = false;
		JeZobrazene = false;
	}

	public int GetId() {
		return Id;
	}

	public void Show() {
		JeZobrazene = true;
	}

	public void Hide() {
		JeZobrazene = false;
	}

	public boolean JeZobrazene;

	public boolean IsVisible() {
		return JeZobrazene;
	}

	public boolean IsLoaded() {
		return isLoaded;
	}

	@Override
	public void Play() {
		Show();
		JeStart = true;
	}

	/**
	 * loadContent deals a new layout and builds a new history before the timer, score and flags
	 * are cleared. Kroky is not reset here, but update copies it from the new history on its next
	 * tick.
	 */
	@Override
	public void Restart() {
		loadContent();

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
		JePausa = pausa;
	}

	/**
	 * Undo is ignored while cards are held. Otherwise history restores the piles and returns the
	 * last step's score, which is subtracted before the step index moves back.
	 */
	@Override
	public void Spat() {
		if (!this.JeVybranaKarta) {
			historia.SpatTah(stlpce, kopky);
			Skore -= historia.SpatSkore();
			historia.Posledne--;
		}
	}

	@Override
	public void Vysledok() {
		JeEnd = true;
		JeVitazstvo = false;
	}

	@Override
	public boolean JeStart() {
		return this.JeStart;
	}

	@Override
	public boolean JeVybranaKarta() {
		return JeVybranaKarta;
	}

	@Override
	public boolean JeEnd() {
		return JeEnd;
	}

	@Override
	public boolean JeVitazstvo() {
		return JeVitazstvo;
	}

	@Override
	public int Skore() {
		return Skore;
	}

	@Override
	public int Kroky() {
		return Kroky;
	}

	@Override
	public String Time() {
		return Cas;
	}

	@Override
	public void loadContent() {
		// nastavenie grafickych objektov
		sprKartaBack = Resources.resSprs[5];
		rucka = Resources.resSprs[9];

		// generovat dalsi Balicek
		balicek = new Balicek(10, 10);

		// nastavit hraciu plochu
		posun = (P.WIDTH - sprKartaBack.getWidth() * 7) / 8;
		int y = Resources.iTopCardsPosY;
		int posunKarty = sprKartaBack.getHeight() * 3 / 10;

		// The reserve sits in the second slot (3 + 30 + 3 = 36 in that example). Only its last
		// card is dealt with true.
		stlpce[0] = new Stlpec(1, posun + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		// The four columns fill the last four slots from the right: 240 - 4 * 33 = 108, then 141,
		// 174 and 207. Foundations 2..5 reuse the same x values.
		int xStlpec = P.WIDTH - (sprKartaBack.getWidth() + posun) * 4;
		stlpce[1] = new Stlpec(2, xStlpec, y, posunKarty);
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[2] = new Stlpec(3, stlpce[1].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[3] = new Stlpec(4, stlpce[2].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[4] = new Stlpec(5, stlpce[3].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		int xKopky = posun;
		int yKopky = sprKartaBack.getHeight() / 5;
		kopky[0] = new Kopka(1, xKopky, yKopky, 40);
		kopky[1] = new Kopka(2, kopky[0].Poloha.X + sprKartaBack.getWidth() + posun, yKopky, 40);

		xKopky = P.WIDTH - (sprKartaBack.getWidth() + posun) * 4;
		kopky[2] = new Kopka(3, xKopky, yKopky);
		kopky[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		// The first foundation card sets the start value for all four piles; a complete pile ends
		// on the value one below it, 12 below 0.
		odAkejKarty = kopky[2].Karty[0].Hodnota;
		// A start rank of 4 makes 3 the last card; a start of 0 gives (0 + 12) % 13 = 12.
		poslednaKarta = (odAkejKarty + 12) % 13;

		kopky[3] = new Kopka(4, kopky[2].Poloha.X + sprKartaBack.getWidth() + posun, yKopky);

		kopky[4] = new Kopka(5, kopky[3].Poloha.X + sprKartaBack.getWidth() + posun, yKopky);

		kopky[5] = new Kopka(6, kopky[4].Poloha.X + sprKartaBack.getWidth() + posun, yKopky);

		// vysypat zvysok kariet do hlavneho Balicek
		int kolko = 52 - balicek.PocetRozdanychKariet;
		for (int i = 0; i < kolko; i++) {
			kopky[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		}

		// vytvorit historiu
		this.historia = new Historia(5, stlpce, kopky);
		historia.ZaznamenatSkore(0);
		historia.ZaznamenatTah(stlpce, kopky);

		// rucka
		posunRucky = 0;
		// Each up or down step moves the hand by the overlap of one column card.
		posunYVyber = posunKarty;
		ruckaPoloha = new Bod(kopky[0].Poloha.X, kopky[0].Poloha.Y);
		riadok = 1;
		kopkaVyb = 0;
		stlpecVyb = 0;
		stlpceRiadok1 = 6;
		stlpceRiadok2 = 5;
		// ------
		isLoaded = true;
		// Kept so double touch can compare ranks with the dealt foundation card.
		firstCard = kopky[2].DatPoslednuKartu();
	}

	public void unloadContent() {
		isLoaded = false;
	}

	@Override
	public void update(long lTick) {
		if (!isLoaded || !JeZobrazene)
			return;

		if (!JePausa && !JeVitazstvo && !JeEnd) {
			// At most one second is counted per call: 950 ms plus a 100 ms tick gives 1050, which
			// yields one second and leaves 50 for the next.
			millisSinceSecond += lTick;
			// Any milliseconds past 1000 are carried over to the next second.
			if (millisSinceSecond >= 1000) {
				millisSinceSecond -= 1000;
				Sekundy++;

				if (Sekundy == 60) {
					Sekundy = 0;
					Minuty++;
				}

				// 3 minutes 7 seconds format as "03:07". The buffer is reused, so it is cleared
				// first.
				sbTime.setLength(0);
				sbTime.append(Minuty < 10 ? "0" : "").append(Minuty).append(":").append(Sekundy < 10 ? "0" : "")
						.append(Sekundy);
				Cas = sbTime.toString();
			}

			Kroky = historia.Kroky;
		}
	}

	@Override
	public void draw(Graphics g) {
		if (!isLoaded || !JeZobrazene)
			return;

		// hraci list
		for (int i = 0; i < stlpce.length; i++) {
			stlpce[i].Draw(g);
		}
		kopky[0].Draw(g, 0); // do 1 su rubove
		kopky[1].Draw(g);

		for (int i = 2; i < kopky.length; i++) {// ostatne su karty
			kopky[i].Draw(g, 1);
		}

		// draw Balicek
		balicek.Draw(g);
	}

	/**
	 * Drawn apart from draw; the hand is hidden while paused or after the game ends.
	 */
	public void drawRucku(Graphics g) {
		if (!JePausa && !JeEnd) {
			rucka.setFrame(ruckaVybrane);
			rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);

			rucka.paint(g);
		}
	}

	@Override
	public void keyPressed(int keyCode) {
		if (!isLoaded || !JeZobrazene)
			return;

		if (JeEnd)
			return;
	}

	@Override
	public void keyReleased(int keyCode) {
		if (!isLoaded || !JeZobrazene)
			return;

		if (JeEnd)
			return;

		// With an empty hand this picks up at the hand using the column step. With a loaded hand
		// the frame is reset and the cards are dropped.
		if (Keys.isActionPressed(5) || Keys.isKeyPressed(12)) {
			if (ruckaVybrane == 0) {
				vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			} else {
				// pohnut
				ruckaVybrane = 0;
				pustit(ruckaPoloha.X, ruckaPoloha.Y);
			}
		} else if (Keys.isActionPressed(1) || Keys.isKeyPressed(9)) {
			// In the pile row, up jumps to the top of the current column and snaps to its end.
			if (riadok == 1) {
				riadok = 2;
				ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
				naKoniecStlpca();
			} else {
				// Steps one card up. If no card is under the hand, the hand leaves the column for
				// the chosen pile in row 1.
				ruckaPoloha.Y -= posunYVyber;
				Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y);
				if (p == null) {
					riadok = 1;

					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}
			}
			// Held cards follow the hand after every move.
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		} else if (Keys.isActionPressed(2) || Keys.isKeyPressed(15)) {
			if (riadok == 1) {
				riadok = 2;
				ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
				naKoniecStlpca();
			} else {
				ruckaPoloha.Y += posunYVyber;
				// Tests one card height lower, so stepping past the last card sends the hand back
				// up to the pile row.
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
			if (riadok == 1) {
				// Wraps right, so pile 5 goes to 0; stlpecVyb does the same at 5.
				kopkaVyb++;
				if (kopkaVyb == stlpceRiadok1)
					kopkaVyb = 0;

				ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
				ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
			} else {
				stlpecVyb++;
				if (stlpecVyb == stlpceRiadok2)
					stlpecVyb = 0;

				ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;

				naKoniecStlpca();
			}

			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		} else if (Keys.isActionPressed(3) || Keys.isKeyPressed(11)) {
			if (riadok == 1) {
				// Wraps left, so -1 becomes the last pile or column.
				kopkaVyb--;
				if (kopkaVyb == -1)
					kopkaVyb = stlpceRiadok1 - 1;

				ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
				ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
			} else {
				stlpecVyb--;
				if (stlpecVyb == -1)
					stlpecVyb = stlpceRiadok2 - 1;

				ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;

				naKoniecStlpca();
			}

			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		}
	}

	/**
	 * Each column may return a point for the hand. A non-null result replaces ruckaPoloha, and if
	 * several match, the later column wins.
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
	 * Columns are tried first, the reserve included, then piles from index 1; the stock is never
	 * picked up. The first success sets the static flag and makes the hand carry. If nothing is
	 * taken and posunY is above 0 (the key path), the press counts as a stock click. The pointer
	 * passes 0, so its stock click waits for release.
	 */
	void vybrat(int x, int y, int posunY) {
		// ak sa nic nevybralo
		if (!Balicek.JeVybStlpec) {
			for (int i = 0; i < stlpce.length; i++) {
				Balicek.JeVybStlpec = stlpce[i].VybratKarty_7(posunRucky + x, posunRucky + y, posunY);
				if (Balicek.JeVybStlpec) {
					ruckaVybrane = 1;
					JeVybranaKarta = true;
					return;
				}
			}
		}

		if (!Balicek.JeVybKopka) {
			for (int i = 1; i < kopky.length; i++) {
				Balicek.JeVybKopka = kopky[i].VybratKarty(posunRucky + x, posunRucky + y, posunY);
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

	void pohyb(int x, int y, int posunY) {
		if (Balicek.JeVybStlpec || Balicek.JeVybKopka)
			balicek.MoveVybranyStlpec(posunRucky + x, posunRucky + y, posunY);
	}

	/**
	 * @param x
	 *            suradnica stredu vybraneho objektu
	 * @param y
	 *            suradnica stredu vybraneho objektu
	 */
	void pustit(int x, int y) {
		// Set only by a move that changes piles; it gates refill, score and history.
		boolean zaznamenat = false;

		if (Balicek.JeVybStlpec) {
			boolean boloStlpec = false;
			balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
			for (int i = 0; i < kopky.length; i++) {
				// Only columns 1..4 take dropped cards; the reserve never receives them.
				if (i < stlpce.length && i > 0) {
					if (stlpce[i].JeVStlpci_7(posunRucky + x, posunRucky + y)) {
						// Dropping on the source column returns the cards and leaves the score
						// unchanged.
						if (Balicek.VybStlpec.Id - 1 == i) { // stlpec z ktoreho chcel manipulovat
							// na zaciatok a vratit kartu
							stlpce[i].Vratit();
							naKoniecStlpca();
							boloStlpec = true;
						} else {
							// pridat k danemu stlpcu jeho karty
							stlpce[i].PridatStplec();
							// loz postlpec otoc poslednu kartu
							stlpce[(Balicek.VybStlpec.Id) - 1].OdkrytPoslednu();
							zaznamenat = true;
							boloStlpec = true;
						}
					}
				}

				// Foundations take only a single card. JeVKopke_7 gets the start rank to judge the
				// fit.
				if (Balicek.VybStlpec.PocetKariet < 2) {
					if (i < kopky.length && i > 1) {
						if (kopky[i].JeVKopke_7(posunRucky + x, posunRucky + y, odAkejKarty)) {
							// pridat karty
							kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
							stlpce[(Balicek.VybStlpec.Id) - 1].OdkrytPoslednu();
							zaznamenat = true;
							boloStlpec = true;
						}
					}
				}
			}

			// ak nebolo stlpec tak sa vyhodi spatka
			if (!boloStlpec) {
				// Cards dropped nowhere go back to their column, and the hand snaps to its end
				// again.
				stlpce[(Balicek.VybStlpec.Id) - 1].Vratit();
				naKoniecStlpca();
			}

			if (zaznamenat) {
				// Refill runs before the history step, so undo restores the refilled layout as one
				// step.
				kedJePrazdnyStlpec();

				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky);
				Skore += 5;
			}

			JeVybranaKarta = false;
			// Tells pointerReleased that this release was a drop, so it does not also click the
			// stock.
			BolaVybranaKarta = true;
			kontrolaHry();
			return;
		}

		if (Balicek.JeVybKopka) {
			balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
			boolean boloKopka = false;

			for (int i = 0; i < kopky.length; i++) {
				if (i < kopky.length && i > 1) {
					// Only foundations 2..5 are pile targets; dropping a card back on its own pile
					// returns it.
					if (kopky[i].JeVKopke_7(posunRucky + x, posunRucky + y, odAkejKarty)) {
						if (Balicek.VybStlpec.Id - 1 == i) { // kopka z ktorej chcel manipulovat
							// na zaciatok a vratit kartu
							kopky[i].Vratit();
							boloKopka = true;
						} else {
							kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
							zaznamenat = true;
							boloKopka = true;
						}
					}
				}

				if (i > 0 && i < stlpce.length) {
					// JeVStlpci_7 decides whether the column is hit; the pile's top card is then
					// appended.
					if (stlpce[i].JeVStlpci_7(posunRucky + x, posunRucky + y)) {
						stlpce[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
						zaznamenat = true;
						boloKopka = true;
					}
				}
			}

			if (!boloKopka) {
				kopky[(Balicek.VybStlpec.Id) - 1].Vratit();
			}

			// nemoze zbierat body ak sa to kopky netykali
			if (zaznamenat && Balicek.VybStlpec.Id - 1 > 1) {
				zaznamenat = false;
			}
			if (zaznamenat) {
				kedJePrazdnyStlpec();

				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky);
				Skore += 5;
			}

			JeVybranaKarta = false;
			BolaVybranaKarta = true;
			kontrolaHry();
			return;
		}
	}

	/**
	 * @param x
	 *            suradnica stredu vybraneho objektu
	 * @param y
	 *            suradnica stredu vybraneho objektu
	 */
	void kopka(int x, int y) {
		Karta k;
		// When the stock has cards, its top card moves to pile 1. When it is empty, pile 1 is
		// turned back.
		if (kopky[0].Click(posunRucky + x, posunRucky + y)) {
			k = kopky[0].DatPoslednuKartu();
			if (k != null) {
				kopky[1].PridatKartu(kopky[0].DatPoslednuKartu());
				kopky[0].OdobratPoslednuKartu();
			} else {
				// posunut vsetky karty z kopky 2 spat na kopku 1
				int kolko = kopky[1].PocetKariet;
				// Moving cards one by one reverses them: pile 1 [A, B, C] with C on top becomes
				// stock [C, B, A], so the next draw gives A again.
				for (int i = 0; i < kolko; i++) {
					kopky[0].PridatKartu(kopky[1].DatPoslednuKartu());
					// The stock was empty when the loop began, so index i is the card just added.
					kopky[0].Karty[i].Stav = 0;
					kopky[1].OdobratPoslednuKartu();
				}
			}// else

			// Saved with 0 points so undo can reverse a draw without changing the score.
			historia.ZaznamenatSkore(0);
			historia.ZaznamenatTah(stlpce, kopky);

			kontrolaHry();
			ruckaVybrane = 0;
		}
	}

	@Override
	public void pointerPressed(int x, int y) {
		if (!isLoaded || !JeZobrazene)
			return;

		if (JeEnd)
			return;

		// posunY 0 keeps a press from clicking the stock.
		vybrat(x, y, 0);
	}

	@Override
	public void pointerMoved(int x, int y) {
		if (!isLoaded || !JeZobrazene)
			return;

		if (JeEnd)
			return;

		pohyb(x, y, 0);
	}

	@Override
	public void pointerReleased(int x, int y) {
		if (!isLoaded || !JeZobrazene)
			return;

		if (JeEnd)
			return;

		// A release that dropped nothing counts as a stock click. The flag is then cleared for the
		// next gesture.
		pustit(x, y);

		if (!BolaVybranaKarta)
			kopka(x, y);
		BolaVybranaKarta = false;
	}

	void kedJePrazdnyStlpec() {
		// Only the lowest empty column among 1..4 is filled, one per call, and only while the
		// reserve has cards.
		int prazdnyStlpec = -1;
		for (int i = 1; i < stlpce.length; i++) {
			if (stlpce[i].PocetKariet == 0) {
				prazdnyStlpec = i;
				break;
			}
		}

		// ak existuje prazdny stlpec a prvy stlpec nie je prazdny
		if (prazdnyStlpec > 0) {
			if (stlpce[0].PocetKariet > 0) {
				Karta k = stlpce[0].DatPoslednuKartu();

				if (k != null) {
					// The moved card gets Stav 1, and the reserve then reveals its new last card.
					k.Stav = 1;

					stlpce[prazdnyStlpec].PridatKartu(k);

					stlpce[0].OdobratPoslednuKartu();
					stlpce[0].OdkrytPoslednu();
				}// if
			}// if
		}// if
	}

	void kontrolaHry() {
		// Victory needs all four foundations non-empty with poslednaKarta on top.
		if (kopky[2].DatPoslednuKartu() != null && kopky[3].DatPoslednuKartu() != null
				&& kopky[4].DatPoslednuKartu() != null && kopky[5].DatPoslednuKartu() != null) {
			if (kopky[2].DatPoslednuKartu().Hodnota == poslednaKarta
					&& kopky[3].DatPoslednuKartu().Hodnota == poslednaKarta
					&& kopky[4].DatPoslednuKartu().Hodnota == poslednaKarta
					&& kopky[5].DatPoslednuKartu().Hodnota == poslednaKarta) {
				JeVitazstvo = true;
			}
		}
	}

	public void PoObnove() {
		this.poObnove = true;
	}

	@Override
	public void doubleTouch(int x, int y) {
		// The coordinates are ignored; it acts on the cards already held.
		executeDoubleTouch();
	}

	/**
	 * Returns the first foundation with no cards, or -1 if all four are started.
	 */
	int getEmptyCol() {
		for (int i = loopMin; i < loopMax; i++) {
			if (kopky[i].PocetKariet > 0) {
				continue;
			}
			return i;
		}
		return -1;
	}

	/**
	 * Matches the top card's Farba only, and returns -1 when no started foundation has that Farba.
	 */
	int getCollumn(Karta k) {
		for (int i = loopMin; i < loopMax; i++) {
			if (kopky[i].PocetKariet > 0 && kopky[i].DatPoslednuKartu().Farba == k.Farba) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Foundation index bounds: 2 is included, 6 is not.
	 */
	private int loopMin = 2;
	private int loopMax = 6;

	boolean isCardSameAsFirst(Karta k) {
		// Compares rank only, so any card of the start rank qualifies.
		if (k.Hodnota == firstCard.Hodnota) {
			return true;
		}
		return false;
	}

	boolean canAddOnTop(Karta k) {
		for (int i = loopMin; i < loopMax; i++) {
			if (kopky[i].PocetKariet <= 0) {
				continue;
			}

			if (kopky[i].DatPoslednuKartu().Farba == k.Farba) {
				System.out.println("tu prejdem");
				// A top of 5 takes 6, and a top of 12 takes 0 because ranks wrap.
				if (kopky[i].DatPoslednuKartu().Hodnota == 12 && k.Hodnota == 0
						|| kopky[i].DatPoslednuKartu().Hodnota == k.Hodnota - 1) {
					return true;
				}
			}
		}
		return false;
	}

	boolean canAddOnOther(Karta k) {
		for (int i = 1; i < 5; i++) {
			if (stlpce[i].PocetKariet > 0) {
				// Needs the other Cervena value and one rank lower: a column ending in 9 takes an
				// 8.
				if (stlpce[i].DatPoslednuKartu().Cervena != k.Cervena) {
					if (stlpce[i].DatPoslednuKartu().Hodnota == k.Hodnota + 1) {
						return true;
					}
				}
			}
		}
		return false;
	}

	int getOtherCol(Karta k) {
		// Same test as canAddOnOther, returning the first matching column index or -1.
		for (int i = 1; i < 5; i++) {
			if (stlpce[i].PocetKariet > 0) {
				if (stlpce[i].DatPoslednuKartu().Cervena != k.Cervena) {
					if (stlpce[i].DatPoslednuKartu().Hodnota == k.Hodnota + 1) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Funkcia pre double tap, vybranu kartu polozi na prvu prazdnu kopku, na
	 * kopku rovnakej farby alebo na iny stlpec podla toho ci sedi
	 */
	void executeDoubleTouch() {
		// Works only on a single held card. The order is: start rank to an empty foundation, then
		// the next rank onto a foundation, then onto a column. The held flag is cleared and
		// victory checked whichever case runs.
		if (JeVybranaKarta()) {
			if (Balicek.VybStlpec.PocetKariet == 1) {
				if (isCardSameAsFirst(Balicek.VybStlpec.DatPoslednuKartu())) {
					placeCard(getEmptyCol());
				} else if (canAddOnTop(Balicek.VybStlpec.DatPoslednuKartu())) {
					placeCard(getCollumn(Balicek.VybStlpec.DatPoslednuKartu()));
				} else if (canAddOnOther(Balicek.VybStlpec.DatPoslednuKartu())) {
					placeCardCol(getOtherCol(Balicek.VybStlpec.DatPoslednuKartu()));
				}
				JeVybranaKarta = false;
				kontrolaHry();
			}
		}
	}

	void placeCard(int col) {
		// An index of -1 means no target. Moves out of a foundation are refused entirely.
		if (col != -1) {
			if (!bCanNotScore()) {

				kopky[col].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
				Balicek.VybStlpec.OdobratPoslednuKartu();

				if (!Balicek.JeVybKopka) {
					stlpce[(Balicek.VybStlpec.Id) - 1].OdkrytPoslednu();
				}
				// The card is already removed, so releasing at (0, 0) only ends the selection.
				balicek.PustitVybranyStlpec(0, 0);

				kedJePrazdnyStlpec();
				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky);
				Skore += 5;
			}
		}
	}

	boolean bCanNotScore() {
		// True when the held card comes from a foundation, meaning a pile with index above 1.
		return Balicek.JeVybKopka && Balicek.VybStlpec.Id - 1 > 1;
	}

	void placeCardCol(int col) {
		// Skips a column card whose target index equals its own column; cards from piles always
		// move.
		if (Balicek.JeVybKopka || Balicek.VybStlpec.Id - 1 != col) {

			stlpce[col].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
			Balicek.VybStlpec.OdobratPoslednuKartu();

			if (!Balicek.JeVybKopka) {
				stlpce[(Balicek.VybStlpec.Id) - 1].OdkrytPoslednu();
			}
			balicek.PustitVybranyStlpec(0, 0);

			kedJePrazdnyStlpec();
			historia.ZaznamenatSkore(5);
			historia.ZaznamenatTah(stlpce, kopky);
			Skore += 5;
		}
	}

}
