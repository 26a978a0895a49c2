package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Keys;

/**
 * Hlavná herná trieda
 */
public class Game1 implements IGame {
	/**
	 * ID hry
	 */
	public int					Id;

	/**
	 * Set only at the end of loadContent. Until then, update, draw and input all return early.
	 */
	boolean						isLoaded				= false;

	public boolean				JePausa					= false;
	public boolean				JeStart 				= false;
	public boolean				JeEnd					= false;
	public boolean				JeVitazstvo				= false;
	public boolean				JeVybranaKarta			= false;
	boolean						BolaVybranaKarta        = false;

	/**
	 * Pole stlpcov
	 */
	Stlpec[]					stlpce					= new Stlpec[7];
	/**
	 * Pole kopiek
	 */
	Kopka[]						kopky					= new Kopka[5];
	/**
	 * Ktora kopka kam sa ide
	 */
	int							ktoraKopka				= 1;

	/**
	 * Premenne kolektora
	 */
	Bod[]						Pole;
	public int					Kroky					= 0;
	public long					Sekundy					= 0;
	public long					Minuty					= 0;
	long						millisSinceSecond		= 0;
	public String				Cas						= "00:00";
	public StringBuffer			sbTime					= new StringBuffer();
	public int					Skore					= 0;

	/**
	 * Posun pri vyberaní karty
	 */
	int							posun;
	int							posunRucky				= 15;
	int							posunYVyber				= 15;

	/**
	 * Spritka
	 */
	Sprite						sprKartaBack;
	Sprite						rucka;

	/**
	 * Rucka
	 */
	int							ruckaVybrane			= 0;
	Bod							ruckaPoloha;
	/**
	 * 1 means the hand is on the pile row, 2 means it is on the column row.
	 */
	int							riadok					= 1;
	/**
	 * Koľka kopka je vybraná
	 */
	int							kopkaVyb				= 0;
	/**
	 * Koľký stĺpec je vybraný
	 */
	int							stlpecVyb				= 0;
	/**
	 * Koľké sú kopky
	 */
	int							stlpceRiadok1			= 1;
	/**
	 * Koľké sú stplce
	 */
	int							stlpceRiadok2			= 7;

	/**
	 * Priznak 'JeZobrazene'
	 */
	public boolean JeZobrazene;
	/**
	 * Herný balíček
	 */
	Balicek						balicek;
	/**
	 * Herná história
	 */
	Historia					   historia;

	/**
	 * Konštruktor hry
	 */
	public Game1() {
		isLoaded = false;
		JeZobrazene = false;
	}

	/**
	 * Vráti ID hry
	 */
	public int GetId() {
		return Id;
	}

	/**
	 * Zobrazi hru
	 */
	public void Show() {
		// Nastavime priznak
		JeZobrazene = true;
	}

	/**
	 * Skryje hru
	 */
	public void Hide() {
		// Nastavime priznak
		JeZobrazene = false;
	}

	/**
	 * Signalizuje ze herna plocha je zobrazena
	 */
	public boolean IsVisible() {
		return JeZobrazene;
	}

	/**
	 * Vráti ci je hra loadnutá
	 */
	public boolean IsLoaded() {
		return isLoaded;
	}

	/**
	 * Štartuje hru
	 */
	@Override
    public void Play() {
		// Najprv ju zobrazíme
		Show();

		// Nastavime ze sa moze hrat
		JeStart = true;
	}

	/**
	 * Znova sa inicializuje hra
	 */
	@Override
    public void Restart() {
		// Inicializujeme scenu hry - znova settneme
		loadContent();

		// Nastavime vsetky priznaky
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

	/**
	 * Dá pause v hre, stopne processy
	 */
	@Override
    public void Pause(boolean pausa) {
		JePausa = pausa;
	}

	/**
	 * Vráti jeden krok spät
	 */
	@Override
    public void Spat() {
		// Undo is ignored while cards are held, since the held cards are not part of any column
		// that SpatTah restores.
		if (!JeVybranaKarta) {
			// Vratime sa spat
			historia.SpatTah(stlpce, kopky);

			// Odratame skore
			Skore -= historia.SpatSkore();
			// The score of the newest history entry is read before Posledne steps back, so keep
			// this order; the pile index below follows the same pattern.
			historia.Posledne--;

			// Ktora kopka
			ktoraKopka -= historia.SpatKtoraKopka();
			historia.PosledneKtoraKopka--;
		}
	}

	/**
	 * Ohlási koniec
	 */
	@Override
    public void Vysledok() {
		// Nastavime priznak
		JeEnd = true;

		// Hra nebola vyhrana
		JeVitazstvo = false;
	}

	/**
	 * Vráti ci sa dá hrat
	 */
	@Override
	public boolean JeStart() 	{return JeStart;}

	/**
	 * Vráti ci je vybrana karta
	 */
	@Override
    public boolean JeVybranaKarta() 	{return JeVybranaKarta;}

	/**
	 * Vráti ci je koniec hry
	 */
	@Override
    public boolean JeEnd() 		{return JeEnd;}

	/**
	 * Vráti ci je vitazstvo
	 */
	@Override
    public boolean JeVitazstvo() 	{return JeVitazstvo;}

	/**
	 * Vráti score - skore hry
	 */
	@Override
    public int Skore() 		{return Skore;}

	/**
	 * Vraty kroky hry
	 */
	@Override
    public int Kroky() 		{return Kroky;}

	/**
	 * Vráti ubehnuty cas od zaciatku hry
	 */
	@Override
    public String Time() 	{return Cas;}

	// **************************************************************
	//
	// **************************************************************

	/**
	 * Loadni zdroje hry
	 */
	@Override
	public void loadContent() {
		// Loadni spritky

		sprKartaBack = Resources.resSprs[5];
		rucka = Resources.resSprs[9];

		// Vstupnae balicek
		balicek = new Balicek(10, 10);

		// Spocitame si medzeru medzi stlpcami
		posun = (P.WIDTH - sprKartaBack.getWidth() * 7) / 8;

		// Pozicionujeme to, zmerame vysku karty
		int y = Resources.iTopCardsPosY;
		// Vertical step between stacked cards is 30% of the card height. For example, a height of
		// 40 gives 12 px.
		int posunKarty = sprKartaBack.getHeight() * 3 / 10;

		// Vyplnime data do stlpcov
		stlpce[0] = new Stlpec(1, posun, y, posunKarty);
		// Columns 0 to 2 get three cards with false and then four with true; columns 3 to 6 get
		// seven with true, 49 cards in all.
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		stlpce[1] = new Stlpec(2, stlpce[0].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		stlpce[2] = new Stlpec(3, stlpce[1].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		stlpce[3] = new Stlpec(4, stlpce[2].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		stlpce[4] = new Stlpec(5, stlpce[3].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		stlpce[5] = new Stlpec(6, stlpce[4].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		stlpce[6] = new Stlpec(7, stlpce[5].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		// Vyplnime data do kopky

		int x = posun;
		y = sprKartaBack.getHeight() / 5;
		// From here posun holds the 10 px gap between piles, not the column gap, and keeps that
		// value after loading.
		posun = 10;

		kopky[0] = new Kopka(1, x, y, 5);
		// The rest of the 52 goes to kopky[0], which is 3 cards after the 49 dealt above. kopka()
		// later hands these to columns 0 to 2.
		int kolko = 52 - balicek.PocetRozdanychKariet;
		for (int i = 0; i < kolko; i++)
			kopky[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));

		// The four piles are right-aligned, each taking a card width plus 10. For example, WIDTH
		// 240 and width 30 give x = 240 - 160 = 80, so the piles sit at 80, 120, 160 and 200.
		x = P.WIDTH - (sprKartaBack.getWidth() + posun) * 4;
		kopky[1] = new Kopka(2, x, y);
		kopky[2] = new Kopka(3, kopky[1].Poloha.X + sprKartaBack.getWidth() + posun, y);
		kopky[3] = new Kopka(4, kopky[2].Poloha.X + sprKartaBack.getWidth() + posun, y);
		kopky[4] = new Kopka(5, kopky[3].Poloha.X + sprKartaBack.getWidth() + posun, y);
		// kopky[0] is the pile clicked for more cards. ktoraKopka names the next of kopky[1..4] to
		// receive a finished run.
		ktoraKopka = 1;

		// Vytvorime herna historia a nastavime pociatocny stav
        historia = new Historia(5, stlpce, kopky);
        // The first history entry is the freshly dealt layout, so Spat always has a starting state
        // to return to.
        historia.ZaznamenatSkore(0);
        historia.ZaznamenatKtoraKopka(ktoraKopka);
        historia.ZaznamenatTah(stlpce, kopky);

		// Posun ruciek
		posunRucky = (posunKarty / 10);
		posunYVyber = posunKarty;

		// compensation
		posunRucky = 0;

		// poz rucky
		ruckaPoloha = new Bod(kopky[0].Poloha.X, kopky[0].Poloha.Y);

		// Aj kolektory som predefinoval
		riadok = 1;
		kopkaVyb = 0;
		stlpecVyb = 0;
		stlpceRiadok1 = 1;
		stlpceRiadok2 = 7;

		// Nastavime priznak
		isLoaded = true;
	}

	/**
	 * Likviduj spritky hry
	 */
	public void unloadContent() {
		isLoaded = false;
	}

	/**
	 * Loop hry
	 */
	@Override
    public void update(long lTick) {
		// Ak je hra spustená
		if (!isLoaded || !JeZobrazene || JePausa || JeVitazstvo || JeEnd)
			return;

		// Prirataj pocitadlo
		millisSinceSecond += lTick;

		// Ak uz presiahlo 1000 -> pridame sekundu
		if (millisSinceSecond >= 1000) {
			// Odpocitame sekundu, zvysok ostava
			millisSinceSecond -= 1000;

			// Pridame sekundy
			Sekundy++;
			if (Sekundy == 60) {
				Sekundy = 0;
				Minuty++;
			}

			// Priebezne refreshujeme cas
			sbTime.setLength(0);
			// Builds MM:SS with zero padding. For example, 5 minutes and 7 seconds give "05:07";
			// from 100 minutes on, the minutes take three digits.
			sbTime.append(Minuty < 10 ? "0" : "").append(Minuty).append(":").append((Sekundy < 10 ? "0" : "")).append(Sekundy);
			Cas = sbTime.toString();
		}

		// Kroky z historie budeme brat vzdy
		Kroky = historia.Kroky;
	}

	/**
	 * Vykresli hru
	 */
	@Override
    public void draw(Graphics g) {
		// Ak scena nieje loadnuta => nie je zobrazena
		if (!isLoaded || !JeZobrazene)
			return;

		// Kreslime v poradi po kreslenia
		int i;

		// Vykreslime doric. stplce
		for (i = 0; i < stlpce.length; i++)
			stlpce[i].Draw(g);

		// Vykreslime doric. kopky
		for (i = 0; i < kopky.length; i++)
			kopky[i].Draw(g);

		// Vykreslime balicek
		balicek.Draw(g);
	}
	
	/**
	 * Vykresli rucku
	 * @param g
	 */
	public void drawRucku(Graphics g) {
		// Ak je hra v Pause
		if (JePausa || JeEnd)
			return;

		// Vykreslime ruciku
		rucka.setFrame(ruckaVybrane);
		rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);
		rucka.paint(g);
	}

	/**
	 * Spracuje stlačenie klavesy
	 */
	@Override
    public void keyPressed(int keyCode) {
        // Event handler
		if (!isLoaded || !JeZobrazene || JeEnd) return;
	}

	/**
	 * Spracuje uvoľňnienie klavesy
	 */
	@Override
    public void keyReleased(int keyCode) {
		// Ak je komponen enabled a nastavime mu fokus
		if (!isLoaded || !JeZobrazene || JeEnd)
			return;

		// ruckaVybrane is both the hand sprite frame and the holding flag: 0 picks up at the hand,
		// anything else drops. It is cleared before pustit runs.
		if (Keys.isActionPressed(5) || Keys.isKeyPressed(12)) {
			if (ruckaVybrane == 0) {
				vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			} else {
				ruckaVybrane = 0;
				pustit(ruckaPoloha.X, ruckaPoloha.Y);
			}
		} else if (Keys.isActionPressed(1) || Keys.isKeyPressed(9)) {
			// From the pile row, up jumps to the selected column and snaps to its end. Within a
			// column, up steps by posunYVyber, and if no card is found there the hand returns to
			// kopky[kopkaVyb].
			if (riadok == 1) {
				riadok = 2;
				ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
				naKoniecStlpca();
			} else {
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
				// Adding the card height tests the bottom edge of the card below the hand, not its
				// top.
				Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y + Resources.resSprs[5].getHeight());
				if (p == null) {
					riadok = 1;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}
			}
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		} else if (Keys.isActionPressed(4) || Keys.isKeyPressed(13)) {
			if (riadok == 1) {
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
	 * Zabezpeci ze ruciak nastavi na konec karty
	 */
	void naKoniecStlpca() {
		// Every column is tested and the last one that returns a point wins. ruckaPoloha is
		// replaced by that returned Bod.
		Bod p = null;
		for (int i = 0; i < stlpce.length; i++) {
			p = stlpce[i].JeRuckaVStlpci(ruckaPoloha.X, ruckaPoloha.Y);
			if (p != null)
				ruckaPoloha = p;
		}
	}

	/**
	 * Vybere kartu v stlpci
	 */
	void vybrat(int x, int y, int posunY) {
		// Obsluz vyber kariet
		if (!Balicek.JeVybStlpec) {
			for (int i = 0; i < stlpce.length; i++) {
				// Vyber kartu z tohto stlpca
				Balicek.JeVybStlpec = stlpce[i].VybratKarty_1(posunRucky + x, posunRucky + y, posunY);
				if (Balicek.JeVybStlpec) {
					ruckaVybrane = 1;
					JeVybranaKarta = true;

					return;
				}
			}
		}

		// Klik na kopke - IBA AK TO NIE JE click-drag udalost
        if (posunY > 0) kopka(x, y);
	}

	/**
	 * Úkazuje pohyb ruciek
	 */
	void pohyb(int x, int y, int posunY) {
		// Update this
		if (Balicek.JeVybStlpec)
			balicek.MoveVybranyStlpec(posunRucky + x, posunRucky + y, posunY);
	}

	/**
	 * Rusi vyberom
	 */
	void pustit(int x, int y) {
		// Obsluz vyber kariet
		boolean zaznamenat = false;

		// Ak je vybraný
		if (Balicek.JeVybStlpec) {
			// Iteruj nad stlpcami
			boolean boloStlpec = false;
			int kde = -1;
			balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
			for (int i = 0; i < stlpce.length; i++) {
				if (stlpce[i].JeVStlpci_1(posunRucky + x, posunRucky + y)) {
					// Ak som pustil do stlpca z ktoreho som karty vybral, tak vratim spat
					if (((Balicek.VybStlpec.Id - 1) == i)) {
						stlpce[i].Vratit();
						naKoniecStlpca();
					} else {
						// Prirad karty do tohto stlpca
						kde = i;

						stlpce[i].PridatStplec();
						stlpce[(Balicek.VybStlpec.Id - 1)].OdkrytPoslednu();
						zaznamenat = true;
					}
					boloStlpec = true;
				}
			}

			// Ubdate Balicek - v podstate ziadna operacia, len state change
			boolean zaznamenatKtoruKopku = false;
			// Cards dropped outside every column go back to their source column.
			if (!boloStlpec) {
				stlpce[(Balicek.VybStlpec.Id - 1)].Vratit();
				naKoniecStlpca();
			} else {
				// Ak stlpec obsahuje postupku, presunie sa na kopku
				if (kde >= 0) {
					// A non-negative result means the column holds a complete run, which is moved
					// onto kopky[ktoraKopka].
					int kral = stlpce[kde].MaPostupku();
					if (kral >= 0) {
						stlpce[kde].OdkrytPoslednu();
						kopky[ktoraKopka].PridatKartu(balicek.DatNovuKartu(true, kral));
						zaznamenatKtoruKopku = true;
					}
				}
			}

			// Ak sme presunuli kartu
			if (zaznamenat) {
				// Nastavime skore a uloz do historie zaznam
				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky);

				// Zaznamenaj aj to, ze sme presli na dalsiu kopku
				if (zaznamenatKtoruKopku) {
					// This records a step of 1 or 0 that Spat later subtracts from ktoraKopka.
					historia.ZaznamenatKtoraKopka(1);
					ktoraKopka++;
				} else {
					// Do zaznamu sme si aj to, ze sme tu nepresli
					historia.ZaznamenatKtoraKopka(0);
				}

				// Pricitaj skore
				Skore += 5;
			}

			JeVybranaKarta = false;
			// Tells pointerReleased that this release was a drop, so it is not also handled as a
			// pile click.
			BolaVybranaKarta = true;

			// Prezkumaj hru
			kontrolaHry();
		}
	}

	/**
	 * Klik na kopke
	 */
	void kopka(int x, int y) {
		// Up to three cards move from kopky[0] to columns 0, 1 and 2 in that order, stopping when
		// the pile runs out. An empty pile records nothing.
		if (kopky[0].Click(posunRucky + x, posunRucky + y)) {
			// Zacni zobratby dalsie 3 karty z najlavejsej kopky
			Karta k = kopky[0].DatPoslednuKartu();
			if (k == null) {
				ruckaVybrane = 0;
			} else {
				if (k != null) {
					stlpce[0].PridatKartu(k);
					kopky[0].OdobratPoslednuKartu();
				}
				k = kopky[0].DatPoslednuKartu();
				if (k != null) {
					stlpce[1].PridatKartu(k);
					kopky[0].OdobratPoslednuKartu();
				}
				k = kopky[0].DatPoslednuKartu();
				if (k != null) {
					stlpce[2].PridatKartu(k);
					kopky[0].OdobratPoslednuKartu();
				}

				// Zaznamenaj co sme spravili
				historia.ZaznamenatSkore(0);
				historia.ZaznamenatKtoraKopka(0);
				historia.ZaznamenatTah(stlpce, kopky);

				// Prezkum vitazstvo
				kontrolaHry();

				// Zrusime vyber rucky
				ruckaVybrane = 0;
			}
		}
	}

	/**
	 * Spracuje stlačenie pointeru
	 */
	@Override
    public void pointerPressed(int x, int y) {
		// Ak je komponen enabled a nastavime mu fokus
		if (!isLoaded || !JeZobrazene || JeEnd)
			return;

		// Obsluz vyber kariet
		vybrat(x, y, 0);
    }

	/**
	 * Spracuje pohyb pointeru
	 */
	@Override
    public void pointerMoved(int x, int y) {
		// Ak je komponen enabled a nastavime mu fokus
		if (!isLoaded || !JeZobrazene || JeEnd)
			return;

		pohyb(x, y, 0);
	}

	/**
	 * Spracuje uvoľnenie pointeru
	 */
	@Override
    public void pointerReleased(int x, int y) {
		// Ak je komponen enabled a nastavime mu fokus
		if (!isLoaded || !JeZobrazene || JeEnd)
			return;

		// Pusti sem
		pustit(x, y);

		// Klik na kopke - iba ak nebola pustena vybrana karta
		if (!BolaVybranaKarta)
			kopka(x, y);

		// Vynulujeme priznak
		BolaVybranaKarta = false;
	}

	/**
	 * Kontrola hry
	 */
	void kontrolaHry() {
		// Ak sme spravili vsetko
		if (kopky[1].DatPoslednuKartu() != null && kopky[2].DatPoslednuKartu() != null && kopky[3].DatPoslednuKartu() != null && kopky[4].DatPoslednuKartu() != null && kopky[1].DatPoslednuKartu().Hodnota == 12 && kopky[2].DatPoslednuKartu().Hodnota == 12
		        && kopky[3].DatPoslednuKartu().Hodnota == 12 && kopky[4].DatPoslednuKartu().Hodnota == 12) {
			JeVitazstvo = true;
		}
	}

	public void PoObnove() {
		poObnove = true;
	}

	boolean	poObnove	= false;

	@Override
	public void doubleTouch(int x, int y) {
		// Moves a single held card onto the first matching column, if there is one.
		addCardToCol(getIdx());
	}

    /**
     * Najde stlpec, na ktory sa da polozit jedna vybrana karta
     */
    int getIdx() {

        int kde = -1;

        if(!JeVybranaKarta()){
            return kde;
        }

        // Only a single held card qualifies. Empty columns are skipped, and the first column whose
        // top card has the same Farba and a Hodnota one higher wins.
        if(Balicek.VybStlpec.PocetKariet == 1)
        {
            for (int i = 0; i < stlpce.length; i++) {
                if(stlpce[i].PocetKariet != 0) {

                    if(
                            Balicek.VybStlpec.DatPoslednuKartu().Farba == stlpce[i].DatPoslednuKartu().Farba
                                    && Balicek.VybStlpec.DatPoslednuKartu().Hodnota == (stlpce[i].DatPoslednuKartu().Hodnota - 1)
                            ) {

                        return i;
                    }
                }
            }
        }

        return kde;

    }

    void addCardToCol(int col) {

        // No match, or a match on the source column, leaves the card held and changes nothing.
        if (col == -1 || (Balicek.VybStlpec.Id - 1) == col)
            return;

        // The held card is moved off VybStlpec before the selection is released.
        stlpce[col].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
        Balicek.VybStlpec.OdobratPoslednuKartu();
        balicek.PustitVybranyStlpec(0, 0);
        stlpce[(Balicek.VybStlpec.Id - 1)].OdkrytPoslednu();

        // A complete run moves onto kopky[ktoraKopka], as in pustit
        int kral = stlpce[col].MaPostupku();
        if (kral >= 0) {
            stlpce[col].OdkrytPoslednu();
            kopky[ktoraKopka].PridatKartu(balicek.DatNovuKartu(true, kral));
        }

        // Nastavime skore a uloz do historie zaznam
        historia.ZaznamenatSkore(5);
        historia.ZaznamenatTah(stlpce, kopky);

        // Pricitaj skore
        Skore += 5;

        if (kral >= 0) {
            historia.ZaznamenatKtoraKopka(1);
            ktoraKopka++;
        } else {
            // Do zaznamu sme si aj to, ze sme tu nepresli
            historia.ZaznamenatKtoraKopka(0);
        }

        // Prezkumaj hru
        kontrolaHry();

        JeVybranaKarta = false;
    }


}
