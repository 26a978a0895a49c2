/*
 * Runs one solitaire layout. loadContent deals seven columns of one to seven cards and four
 * overlapping piles. Key, pointer and double-touch handlers then move a hand cursor, pick up
 * stacks from columns, drop them onto columns and deal a card from the first non-empty pile to
 * each column. What is held lives in static fields of Balicek, so vybrat, pohyb and pustit pass
 * that state through those fields rather than through this object. Each completed move records a
 * score and a snapshot in historia, which Spat rolls back, and kontrolaHry then sets the win flag.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Keys;

public class Game5 implements IGame {
	public int		Id;
	Bod[]			Pole;
	Balicek			balicek;
	Historia		historia;
	/**
	 * Holds the gap between columns only inside loadContent; from the pile layout on, it holds the
	 * pile overlap, a quarter of a card width.
	 */
	int				posun;
	Sprite			rucka;
	Bod				ruckaPoloha;
	Sprite			sprKartaBack;
	boolean			isLoaded	= false;
	public boolean	JePausa		= false;
	public boolean	JeStart		= false;
	public boolean	JeEnd		= false;
	public boolean	JeVitazstvo	= false;
    public boolean	JeVybranaKarta	= false;
    /**
     * Set by pustit and cleared at the end of pointerReleased, so a release that dropped cards
     * does not also deal from a pile.
     */
    boolean			BolaVybranaKarta	= false;

	Stlpec[]		stlpce		= new Stlpec[7];
	Kopka[]			kopky		= new Kopka[4];

    public int Kroky = 0;
    public long Sekundy = 0, Minuty = 0;
	/**
	 * Milliseconds carried toward the next whole second; update subtracts 1000 at most once per
	 * call and keeps the remainder.
	 */
	long			millisSinceSecond= 0;
	public String	Cas			= "00:00";
	public StringBuffer	sbTime = new StringBuffer();
	public int		Tahy		= 0;

	int				posunRucky		= 15;
	int				posunYVyber		= 15;
	/**
	 * Frame index of the hand sprite: vybrat sets it to 1 on a pick-up, and keyReleased resets it
	 * to 0 before dropping.
	 */
	int				ruckaVybrane	= 0;

	/**
	 * 1 while the hand is on the pile row, 2 while it is in a column; every arrow handler branches
	 * on it.
	 */
	int				riadok	= 1;
	int				kopkaVyb	= 0;
	int				stlpecVyb	= 0;
	int				stlpceRiadok1	= 1;
	/**
	 * Column count at which stlpecVyb wraps to 0 when moving right, and from which it wraps back
	 * to 6 when moving left.
	 */
	int				stlpceRiadok2	= 7;

	/**
	 * Horizontal distance from the first pile to where the hand rests on the pile row; loadContent
	 * sets it to three pile offsets, the x of the fourth pile.
	 */
	int				posRuckyVKopke	= 0;

	boolean			poObnove	= false;
	public boolean	JeZobrazene;
	public Game5() {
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
		this.JeZobrazene = false;
	}

	public boolean IsVisible() {
		return JeZobrazene;
	}

	public boolean IsLoaded() {
		return this.isLoaded;
	}

	@Override
	public void Play() {
		this.Show();
		this.JeStart = true;
	}

	@Override
	public void Restart() {
    	// Deals a fresh table and replaces historia before the counters are cleared; Kroky is
    	// refreshed from the new historia by the next update that runs.
    	this.loadContent();
        this.millisSinceSecond = 0;
		this.Sekundy = 0;
		this.Minuty = 0;
        this.Cas = "00:00";
        this.Tahy = 0;
		this.JePausa = false;
		this.JeEnd = false;
        this.JeVitazstvo = false;
        this.JeVybranaKarta = false;
        this.ruckaVybrane = 0;
	}

	@Override
	public void Pause(boolean pausa) {
		this.JePausa = pausa;
	}

	@Override
	public void Spat() {
		if (!JeVybranaKarta) {
			// Posledne is lowered only after both SpatTah and SpatSkore have run.
			this.historia.SpatTah(this.stlpce, this.kopky);
			this.Tahy -= this.historia.SpatSkore();
			this.historia.Posledne--;
		}
	}

	@Override
	public void Vysledok() {
		// Ends the game as not won, which stops the clock in update and blocks key and pointer
		// input.
		JeEnd = true;
		JeVitazstvo = false;
	}

	@Override
	public boolean JeStart() {
		return JeStart;
	}

	@Override
	public boolean JeVybranaKarta() {
		return this.JeVybranaKarta;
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
		return Tahy;
	}

	@Override
	public int Kroky() {
		return Kroky;
	}

	@Override
	public String Time() {
		return Cas;
	}

	public void loadContent() {
    	this.sprKartaBack = Resources.resSprs[5];
    	this.rucka = Resources.resSprs[9];

    	this.balicek = new Balicek(10, 10, 7);
    	// Spreads seven card widths over the screen with eight equal gaps; a 240-pixel screen and
    	// 30-pixel cards give (240 - 210) / 8 = 3.
    	this.posun = (P.WIDTH - sprKartaBack.getWidth() * 7) / 8;

    	// Each card in a column sits 3/10 of a card height below the one before; a 40-pixel card
    	// gives 12.
    	int y = Resources.iTopCardsPosY, posunKarty = sprKartaBack.getHeight() * 3 / 10;

        // Columns 1 to 7 get one to seven cards, 28 in all, and only the last card of each is
        // dealt with true; each column starts one card width plus a gap right of the previous one.
        stlpce[0] = new Stlpec(1, posun, y, posunKarty);
        stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));

        stlpce[1] = new Stlpec(2, stlpce[0].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
        stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));

        stlpce[2] = new Stlpec(3, stlpce[1].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
        stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));

        stlpce[3] = new Stlpec(4, stlpce[2].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
        stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));

        stlpce[4] = new Stlpec(5, stlpce[3].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
        stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));

        stlpce[5] = new Stlpec(6, stlpce[4].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
        stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));

        stlpce[6] = new Stlpec(7, stlpce[5].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
        stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
        stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));

        // Piles sit one fifth of a card height from the top and overlap by a quarter card width,
        // so all four span one card plus three offsets, centred; 32-pixel cards give posun 8,
        // velkost 56 and a first pile 28 left of centre.
        int yKopky = sprKartaBack.getHeight() / 5;
        posun = sprKartaBack.getWidth() / 4;
        int velkost = sprKartaBack.getWidth() + posun * 3;
        int xKopky = P.CENTER_WIDTH - (velkost >> 1);

        kopky[0] = new Kopka(1, xKopky, yKopky);
        kopky[1] = new Kopka(2, kopky[0].Poloha.X + posun, yKopky);
        kopky[2] = new Kopka(3, kopky[1].Poloha.X + posun, yKopky);
        kopky[3] = new Kopka(4, kopky[2].Poloha.X + posun, yKopky);

		int n;
		// Piles 1 to 3 get seven cards each, so 49 cards are dealt before the next loop.
		for (n = 0; n < 7; n++) {
			kopky[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
			kopky[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
			kopky[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		}

		// the remaining cards go to the last pile
		int kolko = 52 - balicek.PocetRozdanychKariet;
		// If the deck's dealt count is 49 here, the fourth pile receives 52 - 49 = 3 cards.
		for (n = 0; n < kolko; n++) {
			kopky[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		}
		// The hand stands where every pile's place lies under it, so fire deals from each in turn.
		this.posRuckyVKopke = posun * 3;
		// The fresh deal is recorded as the first snapshot with a score of 0, giving later moves a
		// base state to roll back to.
		historia = new Historia(5, stlpce, kopky);
		historia.ZaznamenatSkore(0);
		historia.ZaznamenatTah(stlpce, kopky);

		// The hand offset is zero after loading, so keys and pointer use the raw coordinates. The
		// keys step the hand by one card's offset in a column.
		posunRucky = 0;
		posunYVyber = posunKarty;
		// The hand starts on the pile row at the pile position that dealing tests.
		ruckaPoloha = new Bod(kopky[0].Poloha.X + posRuckyVKopke, kopky[0].Poloha.Y);
		riadok = 1;
		kopkaVyb = 0;
		stlpecVyb = 0;
		stlpceRiadok1 = 1;
		stlpceRiadok2 = 7;
    	isLoaded = true;
   }
    public void unloadContent(){
        isLoaded = false;
    }

	@Override
	public void update(long lTick) {
		if (this.isLoaded && this.JeZobrazene) {
			if (!this.JePausa && !this.JeVitazstvo && !this.JeEnd) {
				// Only one second is counted per call, so a 2500 ms tick advances the clock by one
				// second and carries 1500 ms into later calls.
				millisSinceSecond += lTick;
				if (millisSinceSecond >= 1000) {
					millisSinceSecond -= 1000;
					Sekundy++;
	                // Minutes are not capped; from 100 on the text grows to three digits, e.g.
	                // 100:05.
	                if (Sekundy == 60) {
	                	Sekundy = 0;
	                	Minuty++;
	                }
	                this.sbTime.setLength(0);
	                this.sbTime.append(Minuty < 10 ? "0" : "").append(Minuty).append(":").append(Sekundy < 10 ? "0" : "").append(Sekundy);
	                this.Cas = sbTime.toString();
				}
				// Kroky mirrors historia only while the clock runs, so it freezes with the clock.
				this.Kroky = this.historia.Kroky;
			}
		}
	}

	public void draw(Graphics g) {
		if (this.isLoaded && this.JeZobrazene) {

			int i;
			for (i = 0; i < stlpce.length; i++) {
				stlpce[i].Draw(g);
			}

			// Piles are painted from last to first, so the first, leftmost pile ends on top of the
			// overlap.
			for (i = kopky.length - 1; i >= 0; i--) {
				kopky[i].DrawBezRamceka(g);
			}

			balicek.Draw(g);

		}

	}

	public void drawRucku(Graphics g) {
		// The hand is hidden while paused or after the end and is painted apart from draw.
		if (!this.JePausa && !this.JeEnd) {
	    	rucka.setFrame(ruckaVybrane);
	    	rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);
	    	rucka.paint(g);
		}
	}

	@Override
	public void keyPressed(int keyCode) {
		// keys are handled on release
	}
	@Override
	public void keyReleased(int keyCode) {
		if (isLoaded && this.JeZobrazene && !JeEnd) {
			if (Keys.isActionPressed(5) || Keys.isKeyPressed(12)) {
				// pick up or drop the cards
				if (ruckaVybrane == 0) {
					// posunYVyber is passed as posunY and is positive after loading, so vybrat may
					// fall through to dealing from a pile.
					vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				}
				else {
					// The frame is reset before pustit, which drops the stack and records the move
					// if it landed on another column.
					ruckaVybrane = 0;
					pustit(ruckaPoloha.X, ruckaPoloha.Y);
				}
			}
			else if (Keys.isActionPressed(1) || Keys.isKeyPressed(9)) {
				// move up
				if (riadok == 1) {
					// From the pile row, both up and down enter the column row at the remembered
					// column and snap to its end.
					riadok = 2;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				}
				else {
					// Steps one card offset up; when no card lies under the new point the hand
					// goes back to the pile row.
					ruckaPoloha.Y -= posunYVyber;
					Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y);
					if (p == null) {
						riadok = 1;
						ruckaPoloha.X = kopky[kopkaVyb].Poloha.X + posRuckyVKopke;
						ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
					}
				}
				// Any held stack follows the hand to its new position.
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			}
			else if (Keys.isActionPressed(2) || Keys.isKeyPressed(15)) {
				// move down
				if (riadok == 1) {
					riadok = 2;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				}
				else {
					ruckaPoloha.Y += posunYVyber;
					// The test point is one card height below the new position; when nothing lies
					// there the hand returns to the pile row.
					Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y + Resources.resSprs[5].getHeight());
					if (p == null) {
						riadok = 1;
						ruckaPoloha.X = kopky[kopkaVyb].Poloha.X + posRuckyVKopke;
						ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
					}
				}
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			}
			else if (Keys.isActionPressed(4) || Keys.isKeyPressed(13)) {
				// move to the next column
				if (riadok == 1) {
					// On the pile row, left and right keep the hand at its pile position, since
					// kopkaVyb does not change here.
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X + posRuckyVKopke;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}
				else {
					stlpecVyb++;
					// Wraps from the last column to the first, e.g. 6 + 1 = 7 becomes 0.
					if (stlpecVyb == stlpceRiadok2) {
						stlpecVyb = 0;
					}
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				}
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			}
			else if (Keys.isActionPressed(3) || Keys.isKeyPressed(11)) {
				// move to the previous column
				if (riadok == 1) {
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X + posRuckyVKopke;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}
				else {
					stlpecVyb--;
					// Wraps from the first column to the last, -1 becoming 6.
					if (stlpecVyb == -1) {
						stlpecVyb = stlpceRiadok2-1;
					}
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				}
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			}
		}
	}

	/**
	 * Asks every column whether the hand lies in it and adopts the point that column returns; if
	 * several answer, the last one wins, and the hand then uses the returned Bod object itself.
	 */
	void naKoniecStlpca() {
		int i;
		for (i = 0; i < stlpce.length; i++) {
			Bod p = stlpce[i].JeRuckaVStlpci(ruckaPoloha.X, ruckaPoloha.Y);
			if (p != null) {
				ruckaPoloha = p;
			}
		}
	}

	/**
	 * Tries each column in order and stops at the first whose VybratKarty_5 accepts the point; a
	 * pick-up sets the static flag, the hand frame and JeVybranaKarta. Pointer presses pass posunY
	 * 0, so only keyboard fire reaches kopka from here.
	 */
	void vybrat(int x, int y, int posunY) {
		int i;
		if (!Balicek.JeVybStlpec) {
			for (i = 0; i < stlpce.length; i++) {
				Balicek.JeVybStlpec = stlpce[i].VybratKarty_5(this.posunRucky+x, this.posunRucky+y, posunY);
				if (Balicek.JeVybStlpec) {
					this.ruckaVybrane = 1;
					this.JeVybranaKarta = true;
					return;
				}
			}
		}
		if (posunY > 0) {
			this.kopka(x, y);
		}
	}
	void pohyb(int x, int y, int posunY) {
		if (Balicek.JeVybStlpec || Balicek.JeVybKopka) {
			balicek.MoveVybranyStlpec(this.posunRucky+x, this.posunRucky+y, posunY);
		}
	}
	/**
	 * Acts only when cards from a column are held. A drop on the source column, or on no column,
	 * puts them back; a drop on another column adds them there, reveals the source's new last
	 * card, checks the target for a run, records score 1 and a snapshot, increments Tahy and runs
	 * the win check.
	 */
	void pustit(int x, int y) {
		boolean jePusc, zaznamenat;
		zaznamenat = false;
		if (Balicek.JeVybStlpec) {
			jePusc = false;
			int index, kde = -1;
			balicek.PustitVybranyStlpec(this.posunRucky+x, this.posunRucky+y);
			for (index = 0; index < stlpce.length; index++) {
				if (stlpce[index].JeVStlpci_5(this.posunRucky+x, this.posunRucky+y)) {
					// Column Id is 1-based while index is 0-based, hence the -1.
					if (Balicek.VybStlpec.Id-1 == index) {
						stlpce[index].Vratit();
						naKoniecStlpca();
						jePusc = true;
					}
					else {
						kde = index;
						stlpce[index].PridatStplec();
						stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
						zaznamenat = true;
						jePusc = true;
					}
				}
			}
			if (!jePusc) {
				stlpce[Balicek.VybStlpec.Id-1].Vratit();
				naKoniecStlpca();
			}
			// kde holds the last target column; a non-negative MaPostupku result there reveals its
			// new last card.
			if (kde >= 0) {
				int kral = stlpce[kde].MaPostupku();
				if (kral >= 0) {
					stlpce[kde].OdkrytPoslednu();
				}
			}
			if (zaznamenat) {
				historia.ZaznamenatSkore(1);
				historia.ZaznamenatTah(stlpce, kopky);
				this.Tahy++;
			}

			JeVybranaKarta = false;
			// Marks that this release dropped cards, so pointerReleased skips dealing from a pile.
			BolaVybranaKarta = true;
			kontrolaHry();
		}
	}
	/**
	 * Deals from the first non-empty pile only when every column has a card, nothing is held and
	 * the point hits that pile. One card goes to each column left to right while the pile lasts,
	 * so a pile of 3 reaches only columns 1 to 3; every column is then checked for a run and the
	 * deal counts as one move.
	 */
	void kopka(int x, int y) {
		boolean je = false;
		if (!jeNejakyStlpecPrazdny() && !JeVybranaKarta) {
			int ktora = prvaKartaKopky();
			if (ktora != -1) {
				if (kopky[ktora].Click(this.posunRucky+x, this.posunRucky+y)) {
					je = true;
				}
				if (je) {
					int j;
					for (j = 0; j < stlpce.length; j++) {
    					Karta k = kopky[ktora].DatPoslednuKartu();
						if (k != null) {
							stlpce[j].PridatKartu(k);
							kopky[ktora].OdobratPoslednuKartu();
						}
					}
					for (j = 0; j < stlpce.length; j++) {
						int kral = stlpce[j].MaPostupku();
						if (kral >= 0) {
							stlpce[j].OdkrytPoslednu();
						}
					}
					historia.ZaznamenatSkore(1);
					historia.ZaznamenatTah(stlpce, kopky);
					this.Tahy++;
					kontrolaHry();
					this.ruckaVybrane = 0;
				}
			}
		}
	}
	@Override
	public void pointerPressed(int x, int y) {
		if (this.isLoaded && this.JeZobrazene && !JeEnd) {
			// posunY 0 keeps a press from dealing; a tap on a pile deals on release instead.
			this.vybrat(x, y, 0);
		}
	}
	@Override
	public void pointerMoved(int x, int y) {
		if (this.isLoaded && this.JeZobrazene && !JeEnd) {
			this.pohyb(x, y, 0);
		}
	}
	@Override
	public void pointerReleased(int x, int y) {
		if (this.isLoaded && this.JeZobrazene && !JeEnd) {
			// A release first tries to drop held cards; only if nothing was dropped is it treated
			// as a tap on the pile.
			this.pustit(x, y);
			if ( ! BolaVybranaKarta) {
				this.kopka(x, y);
			}
			BolaVybranaKarta = false;
		}
	}
	/**
	 * Returns true at the first column with no cards; kopka refuses to deal while this holds.
	 */
	boolean jeNejakyStlpecPrazdny() {
		int i;
		boolean jePrazdny = false;
		for (i = 0; i < stlpce.length; i++) {
			if (stlpce[i].PocetKariet == 0) {
				jePrazdny = true;
				break;
			}
		}
		return jePrazdny;
	}
	/**
	 * Index of the first pile with cards, or -1 when all four are empty; since dealing always
	 * takes this pile, piles empty left to right.
	 */
	int prvaKartaKopky() {
		int i, ktora = -1;
		for (i = 0; i < kopky.length; i++) {
			if (kopky[i].PocetKariet > 0) {
				ktora = i;
				break;
			}
		}
		return ktora;
	}
	/**
	 * Counts cards in the columns only; fewer than two, including an empty table, sets
	 * JeVitazstvo, e.g. one card left in a single column gives kariet = 1 and a win.
	 */
	void kontrolaHry() {
    	int i, kariet = 0;
    	boolean jePrazdne = true;
		for (i = 0; i < stlpce.length; i++) {
			if (stlpce[i].PocetKariet > 0) {
				jePrazdne = false;
			}
			kariet += stlpce[i].PocetKariet;
		}
		if (kariet < 2) {
			JeVitazstvo = true;
		}
		if (jePrazdne) {
			JeVitazstvo = true;
		}
	}
	public void PoObnove() {
		this.poObnove = true;
	}
	@Override
	public void doubleTouch(int x, int y) {
		executeDoubleTouch();
	}
	/**
	 * Places a single held card on the first column whose last card is one value higher, e.g. a
	 * held 5 onto the leftmost column ending in 6; colour and suit are not compared, and held
	 * stacks of more than one card are ignored.
	 */
	void executeDoubleTouch() {
		if (JeVybranaKarta()) {
			if (Balicek.VybStlpec.PocetKariet == 1) {
				placeCardCol(this.getIndex(Balicek.VybStlpec.DatPoslednuKartu()));
				JeVybranaKarta = false;
				kontrolaHry();
			}
		}
	}
	/**
	 * Returns the first non-empty column whose last card has Hodnota one higher than k, or -1; the
	 * source column can match too, which placeCardCol rejects.
	 */
	int getIndex(Karta k) {
    	for (int i = 0; i < stlpce.length; i++) {
    		if (stlpce[i].PocetKariet > 0) {
    			if (k.Hodnota + 1 == this.stlpce[i].DatPoslednuKartu().Hodnota) {
    				return i;
    			}
    		}
    	}
    	return -1;
    }
	/**
	 * Skips -1 and the source column, whose Id is 1-based. Otherwise it moves the held top card,
	 * releases the selection at (0, 0), checks the target for a run and reveals the source's last
	 * card; ZaznamenatTah comes after the reveal, so the snapshot includes it.
	 */
	void placeCardCol(int col) {
		if (col != -1 && Balicek.VybStlpec.Id != col+1) {
			this.stlpce[col].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
			Balicek.VybStlpec.OdobratPoslednuKartu();
			this.balicek.PustitVybranyStlpec(0, 0);
			int kral = stlpce[col].MaPostupku();
			if (kral >= 0) {
				stlpce[col].OdkrytPoslednu();
			}
			historia.ZaznamenatSkore(1);
			stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
			this.Tahy++;
			historia.ZaznamenatTah(stlpce, kopky);
		}
	}
}
