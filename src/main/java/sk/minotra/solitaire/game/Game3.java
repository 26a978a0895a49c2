/*
 * Runs one solitaire game: it deals cards from a Balicek into seven columns (stlpce), keeps four
 * piles (kopky), and plays it through key, pointer and double-touch input. loadContent must run
 * before the game is used, because it builds the columns, piles, history and cursor, and the key
 * and pointer handlers do nothing until isLoaded and JeZobrazene are both true. Selection state
 * lives in the static fields of Balicek (JeVybStlpec, JeVybKopka, VybStlpec), which are shared by
 * vybrat, pohyb, pustit and the double-touch methods. vybrat sets that state, pohyb drags the
 * picked cards, and pustit, placeCard or placeCardCol drop them. A successful move adds 5 to the
 * score and records the board in historia so that Spat can undo it. kontrolaHry sets JeVitazstvo,
 * and update advances the mm:ss clock only while play is running.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Keys;

public class Game3 implements IGame {

	public int Id;
	Sprite sprKartaBack;
	Sprite rucka;
	public boolean JePausa = false;
	public boolean JeStart = false;
	public boolean JeEnd = false;
	public boolean JeVitazstvo = false;
	public boolean JeVybranaKarta = false;
	/**
	 * Column i holds the Stlpec built with Id i + 1, so code that has a column Id turns it back
	 * into an index with Id - 1.
	 */
	Stlpec[] stlpce = new Stlpec[7];
	Kopka[] kopky = new Kopka[4];
	Balicek balicek;
	Historia historia;
	public int Kroky = 0;
	public long Sekundy = 0;
	public long Minuty = 0;
	/**
	 * Milliseconds gathered toward the next whole second, kept between update calls.
	 */
	long millisSinceSecond = 0;
	public String Cas = "00:00";
	/**
	 * Reused for every clock update so that each second does not need a new buffer to build Cas.
	 */
	public StringBuffer sbTime = new StringBuffer();
	public int Skore = 0;
	/**
	 * Added to x and y before every hit test and drag; loadContent sets it to 0.
	 */
	int posunRucky = 15;
	/**
	 * Vertical step of the key cursor; loadContent sets it to the card overlap, so one step moves
	 * by one stacked card.
	 */
	int posunYVyber = 15;
	/**
	 * Horizontal gap; loadContent computes it first for the seven columns and then again for the
	 * four piles.
	 */
	int posun;
	/**
	 * Cursor sprite frame and hand state: 0 means empty, so the action key picks cards; 1 means
	 * carrying, so the action key drops them.
	 */
	int ruckaVybrane = 0;
	Bod ruckaPoloha;
	int riadok = 1; // kopky=1,stlpce=2
	int kopkaVyb = 0;
	int stlpecVyb = 0;
	/**
	 * Wrap limits for the cursor: the pile index cycles through 0..3 and the column index through
	 * 0..6.
	 */
	int stlpceRiadok1 = 4;
	int stlpceRiadok2 = 7;
	boolean poObnove = false;
	/**
	 * Index range of piles scanned by canPlaceUp and getEmptyCol, which is 0 to 3 inclusive.
	 */
	private int loopMin = 0;
	private int loopMax = 4;
	boolean isLoaded = false;
	
	public int GetId() {
		return Id;
	}

	public void Show() {
		JeZobrazene = true;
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
	public boolean JeZobrazene;

	public Game3() {
		isLoaded = false;
		JeZobrazene = false;
	}

	public void Play() {
		Show();
		JeStart = true;
	}

	/**
	 * The board is rebuilt before the counters are cleared; Kroky is not reset here because update
	 * copies it from the new historia.
	 */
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

	public void Pause(boolean pausa) {
		JePausa = pausa;
	}

	/**
	 * Undo is refused while cards are held. SpatSkore is read before Posledne is decremented, so
	 * the score removed belongs to the entry being undone.
	 */
	public void Spat() {
		if (!JeVybranaKarta) {
			historia.SpatTah(stlpce, kopky);
			Skore -= historia.SpatSkore();
			historia.Posledne--;
		}
	}

	/**
	 * Ends the game as a loss; update and the key and pointer handlers stop acting once JeEnd is
	 * true.
	 */
	public void Vysledok()
	{
		JeEnd = true;
		JeVitazstvo = false;
	}

	public boolean JeStart() {
		return JeStart;
	}

	public boolean JeVybranaKarta() {
		return JeVybranaKarta;
	}

	public boolean JeEnd() {
		return JeEnd;
	}

	public boolean JeVitazstvo() {
		return JeVitazstvo;
	}

	public int Skore() {
		return Skore;
	}

	public int Kroky() {
		return Kroky;
	}

	public String Time() {
		return Cas;
	}

	public void loadContent() {
		sprKartaBack = Resources.resSprs[5];
		rucka = Resources.resSprs[9];
		
		// balicek
		balicek = new Balicek(10, 10);

		// The width left over after seven cards is split into eight equal gaps, one before each
		// column and one after the last. For example, a width of 240 and cards 30 wide give (240 -
		// 210) / 8 = 3, and integer division drops the remainder.
		posun = (P.WIDTH - (sprKartaBack.getWidth() * 7))/8;
		// stlpce
		int y = Resources.iTopCardsPosY;
		// Each stacked card is shifted down by 30% of the card height, so a height of 40 gives 12.
		int posunKarty = (sprKartaBack.getHeight() * 3 / 10);
		// stlpec 1
		stlpce[0] = new Stlpec(1, posun, y, posunKarty);
		// Column 1 gets one card dealt with true, and column n (n ≥ 2) gets n - 1 cards dealt with
		// false and then five with true. That makes 52 cards in all, so the piles start empty.
		// Each later column sits one card width plus posun to the right of the one before it.
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		// stlpec 2
		stlpce[1] = new Stlpec(2, stlpce[0].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		// stlpec 3
		stlpce[2] = new Stlpec(3, stlpce[1].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		// stlpec 4
		stlpce[3] = new Stlpec(4, stlpce[2].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		// stlpec 5
		stlpce[4] = new Stlpec(5, stlpce[3].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		// stlpec 6
		stlpce[5] = new Stlpec(6, stlpce[4].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		// stlpec 7
		stlpce[6] = new Stlpec(7, stlpce[5].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		// kopky
		int yKopky = sprKartaBack.getHeight() / 5;
		// Same gap rule for four piles: (240 - 120) / 5 = 24.
		posun = (P.WIDTH - (sprKartaBack.getWidth() * 4))/5;
		// vytvorenie kopiek
		kopky[0] = new Kopka(1, posun, yKopky);
		kopky[1] = new Kopka(2, kopky[0].Poloha.X
				+ sprKartaBack.getWidth() + posun, yKopky);
		kopky[2] = new Kopka(3, kopky[1].Poloha.X
				+ sprKartaBack.getWidth() + posun, yKopky);
		kopky[3] = new Kopka(4, kopky[2].Poloha.X
				+ sprKartaBack.getWidth() + posun, yKopky);

		// A zero score and the freshly dealt board are recorded at once, so the first undo has a
		// state to return to.
		historia = new Historia(5, stlpce, kopky);
		historia.ZaznamenatSkore(0);
		historia.ZaznamenatTah(stlpce, kopky);

		posunRucky = 0;
		posunYVyber = posunKarty;
		// The cursor starts over the first pile in row 1 with nothing selected.
		ruckaPoloha = new Bod(kopky[0].Poloha.X, kopky[0].Poloha.Y);
		riadok = 1;
		kopkaVyb = 0;
		stlpecVyb = 0;
		stlpceRiadok1 = 4;
		stlpceRiadok2 = 7;
		
		isLoaded = true;
	}

	public void unloadContent() {
		isLoaded = false;
	}

	public void update(long lTick) {
		// The clock stops while the game is unloaded, hidden, paused, won or ended.
		if (isLoaded && JeZobrazene && !JePausa && !JeVitazstvo && !JeEnd) {
			// sekundy
			millisSinceSecond += lTick;
			// Time past 1000 ms is carried into the next second.
			if (millisSinceSecond >= 1000) {
				// At most one second is added per call. With 950 ms stored and a tick of 100 the
				// total is 1050, so 50 ms is kept; a single 2500 ms tick adds one second and
				// leaves 1500 ms for the next call.
				millisSinceSecond -= 1000;
				Sekundy++;
				// Seconds roll into minutes at 60; minutes have no cap, so from 100 minutes on the
				// minute part is three digits.
				if (Sekundy == 60) {
					Sekundy = 0;
					Minuty++;
				}

				sbTime.setLength(0);

				// Zero-pads both parts: 3 minutes and 7 seconds give "03:07".
				sbTime.append((Minuty < 10 ? "0" : "")).append(Minuty)
						.append(":").append((Sekundy < 10 ? "0" : "")).append(
								Sekundy);

				Cas = sbTime.toString();
			}
			// Kroky mirrors the history's step count, but only while the clock runs.
			Kroky = historia.Kroky;
		}
	}

	public void draw(Graphics g) {
		if (isLoaded && JeZobrazene) {
			// stĺpce
			for (int i = 0; i < stlpce.length; i++) {
				stlpce[i].Draw(g);
			}
			// kôpky
			for (int i = 0; i < kopky.length; i++) {
				kopky[i].Draw(g, 1);
			}
			
			// balicek
			balicek.Draw(g);
		}	
	}

	/**
	 * Drawn apart from draw; it uses frame 0 or 1 from ruckaVybrane to show whether cards are
	 * held.
	 */
	public void drawRucku(Graphics g) {
		if (!JePausa && !JeEnd) {
			rucka.setFrame(ruckaVybrane);
			rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);
			rucka.paint(g);
		}
	}

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int key) {
		// The key code argument is ignored; the pressed keys are read from Keys instead.
		if (isLoaded && JeZobrazene && !JeEnd) {

			if (Keys.isActionPressed(5) || Keys.isKeyPressed(12)) {
				if (ruckaVybrane == 0) {
					// kontrola vybratych kariet
					// hlada karty po okrajoch ruky
					vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				} else {
					// kontrola vybratych kariet
					// hlada vybraty stlpec alebo kopku v pravom dolnom rohu
					ruckaVybrane = 0;
					// pusti karty keď je vybraný aj stĺpec aj kopka tak sa
					// skontroluje vs. priorita
					pustit(ruckaPoloha.X, ruckaPoloha.Y);
				}
			} else if (Keys.isActionPressed(1)
					|| Keys.isKeyPressed(9)) {
				// kopka buď kopky alebo stĺpce
				if (riadok == 1) {
					// From the pile row, this move jumps to the selected column and snaps to its
					// last card.
					riadok = 2;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				} else {
					// znizit poziciu kurzora na neobsadenej karte
					ruckaPoloha.Y -= posunYVyber;
					// The cursor is moved up one step; if no card of the column lies there, the
					// cursor returns to the selected pile in row 1.
					Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X,
							ruckaPoloha.Y);
					if (p == null) {
						riadok = 1;
						ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
						ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
					}
				}

				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			} else if (Keys.isActionPressed(2)
					|| Keys.isKeyPressed(15)) {
				// kopka buď kopky alebo stĺpce
				if (riadok == 1) {
					riadok = 2;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				} else {
					// zvisit poziciu kurzora na neobsadenej karte
					ruckaPoloha.Y += posunYVyber;
					// The test point is one card height below the moved cursor, so stepping past
					// the last card leaves the column and returns to the pile row.
					Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X,
							ruckaPoloha.Y + Resources.resSprs[5].getHeight());
					if (p == null) {
						riadok = 1;
						ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
						ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
					}
				}

				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			} else if (Keys.isActionPressed(4)
					|| Keys.isKeyPressed(13)) {
				if (riadok == 1) {
					// kopka
					kopkaVyb++;
					// Wraps to the right: pile index 3 becomes 4, which equals stlpceRiadok1, so
					// it resets to 0.
					if (kopkaVyb == stlpceRiadok1)
						kopkaVyb = 0;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				} else {
					// stĺpec
					stlpecVyb++;
					if (stlpecVyb == stlpceRiadok2)
						stlpecVyb = 0;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				}

				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			} else if (Keys.isActionPressed(3)
					|| Keys.isKeyPressed(11)) {
				if (riadok == 1) {
					// kopka
					kopkaVyb--;
					// Wraps to the left: -1 becomes the last index, 3 for piles or 6 for columns.
					if (kopkaVyb == -1)
						kopkaVyb = stlpceRiadok1 - 1;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				} else {
					// stĺpec
					stlpecVyb--;
					if (stlpecVyb == -1)
						stlpecVyb = stlpceRiadok2 - 1;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				}

				// Each cursor move also drags any picked cards along with it.
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			}
		}
	}

	void naKoniecStlpca() {
		// naniesť kurzor na koniec stĺpca
		for (int i = 0; i < stlpce.length; i++) {
			// Every column is asked; each non-null answer replaces the cursor position, so if
			// several columns match, the last one wins.
			Bod p = stlpce[i].JeRuckaVStlpci(ruckaPoloha.X, ruckaPoloha.Y);
			if (p != null) {
				ruckaPoloha = p;
			}
		}
	}

	// vyberie karty
	void vybrat(int x, int y, int posunY) {
		// Columns are searched before piles, and a group is skipped when its flag is already set.
		// Each result is written into the shared flag, and the first hit ends the search with the
		// hand marked as carrying.
		if (!Balicek.JeVybStlpec) {
			// Stlpec kontrola
			for (int i = 0; i < stlpce.length; i++) {
				Balicek.JeVybStlpec = stlpce[i].VybratKarty_1(posunRucky + x,
						posunRucky + y, posunY);
				if (Balicek.JeVybStlpec) {
					ruckaVybrane = 1;
					JeVybranaKarta = true;
					return;
				}
			}
		}
		if (!Balicek.JeVybKopka) {
			// kopka kontrola
			for (int i = 0; i < kopky.length; i++) {
				Balicek.JeVybKopka = kopky[i].VybratKarty(posunRucky + x,
						posunRucky + y, posunY);
				if (Balicek.JeVybKopka) {
					ruckaVybrane = 1;
					JeVybranaKarta = true;
					return;
				}
			}
		}
	}

	// pohyb ruky s kartami
	void pohyb(int x, int y, int posunY) {
		// Pointer drags pass 0 as the vertical step, while key moves pass posunYVyber.
		if (Balicek.JeVybStlpec || Balicek.JeVybKopka) {
			balicek.MoveVybranyStlpec(posunRucky + x, posunRucky + y, posunY);
		}
	}

	// pusti karty a vracia ak je miesto tak vrati kartu naspat
	void pustit(int x, int y) {
		// Set only when cards really moved to a new place, so that score and history change only
		// for real moves.
		boolean zaznamenat = false;
		if (Balicek.JeVybStlpec) {
			boolean boloStlpec = false;
			// The dragged group is released first; the loop then decides where its cards go.
			balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
			for (int i = 0; i < stlpce.length; i++) {
				// nad stĺpcom
				if (stlpce[i].JeVStlpci_3(posunRucky + x, posunRucky + y)) {
					// A drop on the source column puts the cards back; a drop on another column
					// appends them there and calls OdkrytPoslednu on the source column.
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
				// nad kopkou
				if (Balicek.VybStlpec.PocetKariet < 2 && i < kopky.length
						&& kopky[i].JeVKopke(posunRucky + x, posunRucky + y)) {
					kopky[i]
							.PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
					stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();
					zaznamenat = true;
					boloStlpec = true;
				}
			}
			// A drop that hit neither a column nor a pile sends the cards back to their source
			// column.
			if (!boloStlpec) {
				stlpce[Balicek.VybStlpec.Id - 1].Vratit();
				naKoniecStlpca();
			}

			if (zaznamenat) {
				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky);
				Skore += 5;
			}
			JeVybranaKarta = false;
			kontrolaHry();
		} else if (Balicek.JeVybKopka) {
			// kopka
			balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
			boolean boloKopka = false;
			for (int i = 0; i < stlpce.length; i++) {
				// A pile-sourced card either returns to its own pile, goes onto another pile, or
				// is appended to a column.
				if (i < kopky.length
						&& kopky[i].JeVKopke(posunRucky + x, posunRucky + y)) {
					if (Balicek.VybStlpec.Id - 1 == i) {
						kopky[i].Vratit();
						boloKopka = true;
					} else {
						kopky[i]
								.PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
						zaznamenat = true;
						boloKopka = true;
					}
				}
				// nad stĺpcom
				if (stlpce[i].JeVStlpci_3(posunRucky + x, posunRucky + y)) {
					stlpce[i]
							.PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
					zaznamenat = true;
					boloKopka = true;
				}
			}
			if (!boloKopka) {
				kopky[Balicek.VybStlpec.Id - 1].Vratit();
			}

			// Score and history change only when a move happened and VybStlpec.Id is below 1.
			if (zaznamenat && Balicek.VybStlpec.Id - 1 < 0) {
				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky);
				Skore += 5;
			}
			JeVybranaKarta = false;
			kontrolaHry();
		}
	}

	// klik na prvu kopku presunie jej poslednu kartu do druhej kopky,
	// ak je prva kopka prazdna, vrati do nej vsetky karty z druhej
	void kopka(int x, int y) {
		// Each click on the first pile moves its top card to the second pile. When the first pile
		// is empty, the second pile's cards are moved back one by one from its top, so their order
		// is reversed, and each gets Stav 0; with 3 cards the loop runs three times.
		if (kopky[0].Click(posunRucky + x, posunRucky + y)) {
			// k only tests for an empty pile; the card is fetched again for the move.
			Karta k = kopky[0].DatPoslednuKartu();
			if (k != null) {
				kopky[1].PridatKartu(kopky[0].DatPoslednuKartu());
				kopky[0].OdobratPoslednuKartu();
			} else {
				int kolko = kopky[1].PocetKariet;
				for (int i = 0; i < kolko; i++) {
					kopky[0].PridatKartu(kopky[1].DatPoslednuKartu());
					kopky[0].Karty[i].Stav = 0;
					kopky[1].OdobratPoslednuKartu();
				}
			}
			// The state is recorded with a zero score step, so undo can reverse the move without
			// changing the score.
			historia.ZaznamenatSkore(0);
			historia.ZaznamenatTah(stlpce, kopky);

			kontrolaHry();
			ruckaVybrane = 0;
		}
	}

	public void pointerPressed(int x, int y) {
		if (isLoaded && JeZobrazene && !JeEnd) {
			// Touch input uses the raw coordinates and a vertical step of 0.
			vybrat(x, y, 0);
		}
	}

	public void pointerMoved(int x, int y) {
		if (isLoaded && JeZobrazene && !JeEnd) {
			pohyb(x, y, 0);
		}
	}

	public void pointerReleased(int x, int y) {
		if (isLoaded && JeZobrazene && !JeEnd) {
			pustit(x, y);
		}
	}

	/**
	 * Kontrola na vyhru: ked je na vrchu všetkých štyroch kôpok karta s
	 * hodnotou 12, hra je vyhratá
	 * 
	 */
	void kontrolaHry() {
		// The null checks come first so that short-circuit evaluation never reads Hodnota from an
		// empty pile.
		if (kopky[0].DatPoslednuKartu() != null
				&& kopky[1].DatPoslednuKartu() != null
				&& kopky[2].DatPoslednuKartu() != null
				&& kopky[3].DatPoslednuKartu() != null
				&& kopky[0].DatPoslednuKartu().Hodnota == 12
				&& kopky[1].DatPoslednuKartu().Hodnota == 12
				&& kopky[2].DatPoslednuKartu().Hodnota == 12
				&& kopky[3].DatPoslednuKartu().Hodnota == 12) {
			JeVitazstvo = true;
		}

	}

	public void PoObnove() {
		poObnove = true;
	}

	//
	// od sem sa uvadzaju metody urcene pre double touch
	//
	private int _iCol;

	void executeDoubleTouch(){
		// Acts only when exactly one card is held. A value-0 card goes to the first empty pile;
		// any other card goes to a matching pile, and only if none fits, to a matching column.
		if(JeVybranaKarta() && Balicek.VybStlpec.PocetKariet == 1){
			if(Balicek.VybStlpec.Karty[0].Hodnota == 0){
				_iCol = getEmptyCol();// najde prvu volnu kopku
				System.out.println("_iCol1: " + _iCol);
				if(_iCol >= 0)
					placeCard(_iCol);
			} else {
				_iCol = canPlaceUp(Balicek.VybStlpec.DatPoslednuKartu());
				if(_iCol != -1)
					placeCard(_iCol);// kopka
				
				// When canPlaceUp found a pile, the column search is skipped even if placeCard
				// returned without moving the card.
				if(_iCol == -1){
					_iCol = canPlaceCard(Balicek.VybStlpec.DatPoslednuKartu());
					System.out.println("_iCol2: " + _iCol);
					if(_iCol != -1){
						placeCardCol(_iCol);
					}
				}
			}
			JeVybranaKarta = false;
			kontrolaHry();
		}

	}

	int canPlaceUp(Karta k) {
		// Returns the first pile whose top card has the same Farba and a value one lower; a 5 fits
		// on a 4.
		for (int c = loopMin; c < loopMax; c++) {
			if (kopky[c].PocetKariet > 0
					&& kopky[c].DatPoslednuKartu().Farba == k.Farba
					&& kopky[c].DatPoslednuKartu().Hodnota == k.Hodnota - 1) {
				return c;
			}
		}
		return -1;
	}

	int canPlaceCard(Karta k) {
		// The first column in index order wins: an empty column takes only a 12, and otherwise a
		// card fits under a top card of the same Farba one value higher, so a 7 goes on an 8.
		for (int c = 0; c < stlpce.length; c++) {
			if (stlpce[c].PocetKariet == 0) {
				if (k.Hodnota == 12)
					return c;
			} else {
				if (k.Hodnota != 12
						&& stlpce[c].DatPoslednuKartu().Hodnota == k.Hodnota + 1
						&& stlpce[c].DatPoslednuKartu().Farba == k.Farba) {
					return c;
				}
			}
		}
		return -1;
	}

	void placeCard(int col) {
		// The card is removed from the selection before the selection is released at (0, 0). After
		// that the source column calls OdkrytPoslednu and the move is scored and recorded.
		if (bCanNotScore())
			return;
		
		kopky[col].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
		Balicek.VybStlpec.OdobratPoslednuKartu();
		balicek.PustitVybranyStlpec(0, 0);
		stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();
		historia.ZaznamenatSkore(5);
		historia.ZaznamenatTah(stlpce, kopky);
		Skore += 5;
	}

	void placeCardCol(int col) {
		// move card if col is not his own col
		if ((!Balicek.JeVybKopka) && (Balicek.VybStlpec.Id - 1 == col))// same col
			return;

		// Only a column source calls OdkrytPoslednu after the move; a pile source has nothing to
		// reveal.
		stlpce[col].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
		Balicek.VybStlpec.OdobratPoslednuKartu();
		if (!Balicek.JeVybKopka)
			stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();
		balicek.PustitVybranyStlpec(0, 0);
		historia.ZaznamenatSkore(5);
		historia.ZaznamenatTah(stlpce, kopky);
		Skore += 5;
	}

	int getEmptyCol() {
		for (int c = loopMin; c < loopMax; c++) {
			// Returns the first pile with no cards, or -1 when all four hold at least one.
			if (kopky[c].PocetKariet <= 0) {
				return c;
			}
		}
		return -1;
	}

	public void doubleTouch(int x, int y) {
		// The touch coordinates are ignored; the move depends only on the held card.
		executeDoubleTouch();
		
	}

	boolean bCanNotScore(){
		// True when the held card came from a pile whose Id is at least 1, which makes placeCard
		// refuse to move it.
		if(Balicek.JeVybKopka && Balicek.VybStlpec.Id - 1 >= 0){
			return true;
		} else return false;
		
	}
}
