package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;

/**
 * A pile of cards lying on one place: a stock, a waste, a foundation or a free cell. Only its top
 * card shows.
 */
public class Kopka {
	public int		Id			= 0;
	public Bod		Poloha;
	public Karta	Karty[];
	public int		PocetKariet	= 0;

	public Kopka(int _Id, int _X, int _Y) {
		this(_Id, _X, _Y, 13);
	}

	/**
	 * n is how many cards the pile holds; PridatKartu drops cards past it.
	 */
	public Kopka(int _Id, int _X, int _Y, int n) {
		Id = _Id;
		Poloha = new Bod(_X, _Y);
		Karty = new Karta[n];
	}

	// Kopia pre historiu
	Kopka GetKopka() {
		Kopka RetKopka = new Kopka(Id, Poloha.X, Poloha.Y, Karty.length);
		for (int i = 0; i < PocetKariet; i++) {
			RetKopka.PridatKartu(Karty[i]);
		}
		return RetKopka;
	}

	// Prida kopiu karty na vrch
	public void PridatKartu(Karta k) {
		if (PocetKariet < Karty.length) {
			Karty[PocetKariet] = new Karta(k.IndexVBalicku, k.Hodnota, k.Cervena, k.Farba, k.Frame, k.Stav,
					Poloha.X, Poloha.Y);
			Karty[PocetKariet].JeVBalicku = k.JeVBalicku;
			PocetKariet++;
		}
	}

	// Vracia kopiu vrchnej karty, otocenu licom hore
	public Karta DatPoslednuKartu() {
		if (PocetKariet == 0) {
			return null;
		}
		Karta k = Karty[PocetKariet - 1];
		return new Karta(k.IndexVBalicku, k.Hodnota, k.Cervena, k.Farba, k.Frame, 1, k.Poloha.X, k.Poloha.Y);
	}

	public void OdobratPoslednuKartu() {
		if (PocetKariet > 0) {
			Karty[--PocetKariet] = null;
		}
	}

	// Je klik na mieste kopky, aj prazdnej
	public boolean Click(int mX, int mY) {
		return mX >= Poloha.X && mX <= Poloha.X + Resources.resSprs[5].getWidth()
				&& mY >= Poloha.Y && mY <= Poloha.Y + Resources.resSprs[5].getHeight();
	}

	/**
	 * Takes the top card, when it is face up and under the pointer, into Balicek.VybStlpec under
	 * this pile's Id.
	 */
	public boolean VybratKarty(int mX, int mY, int posunY) {
		if (PocetKariet == 0 || !Karty[PocetKariet - 1].Click(mX, mY)) {
			return false;
		}
		Karta k = Karty[PocetKariet - 1];
		Balicek.RozdielVybStlpec.X = mX - k.Poloha.X;
		Balicek.RozdielVybStlpec.Y = mY - k.Poloha.Y;
		Balicek.VybStlpec = new Stlpec(Id, k.Poloha.X, k.Poloha.Y + posunY, 0);
		Balicek.VybStlpec.PridatKartu(k);
		OdobratPoslednuKartu();
		return true;
	}

	// Vrati vybrane karty spat
	public void Vratit() {
		for (int i = 0; i < Balicek.VybStlpec.PocetKariet; i++) {
			PridatKartu(Balicek.VybStlpec.Karty[i]);
		}
	}

	/**
	 * A foundation: an ace on an empty one, else the same Farba one higher.
	 */
	public boolean JeVKopke(int mX, int mY) {
		if (!Click(mX, mY)) {
			return false;
		}
		Karta k = Balicek.VybStlpec.Karty[0];
		if (PocetKariet == 0) {
			return k.Hodnota == 0;
		}
		return k.Farba == Karty[PocetKariet - 1].Farba && k.Hodnota == Karty[PocetKariet - 1].Hodnota + 1;
	}

	/**
	 * A free cell: one card onto an empty cell.
	 */
	public boolean JeVKopke_4(int mX, int mY) {
		return Click(mX, mY) && PocetKariet == 0;
	}

	/**
	 * A foundation that starts at odAkejKarty and goes up in one Farba, from 12 round to 0.
	 */
	public boolean JeVKopke_7(int mX, int mY, int odAkejKarty) {
		if (!Click(mX, mY)) {
			return false;
		}
		Karta k = Balicek.VybStlpec.Karty[0];
		if (PocetKariet == 0) {
			return k.Hodnota == odAkejKarty;
		}
		return k.Farba == Karty[PocetKariet - 1].Farba && k.Hodnota == (Karty[PocetKariet - 1].Hodnota + 1) % 13;
	}

	/**
	 * The top card and, under it, the frame of the empty place.
	 */
	public void Draw(Graphics g) {
		Draw(g, -1);
	}

	/**
	 * As Draw, with the empty place marked: 0 the stock (a circle, a click turns the waste over),
	 * 1 a foundation (a second frame).
	 */
	public void Draw(Graphics g, int n) {
		int sirka = Resources.resSprs[5].getWidth(), vyska = Resources.resSprs[5].getHeight();
		g.setColor(0xffffff);
		g.drawRect(Poloha.X, Poloha.Y, sirka - 1, vyska - 1);
		if (n == 0) {
			g.drawArc(Poloha.X + 3, Poloha.Y + vyska / 2 - sirka / 2 + 3, sirka - 7, sirka - 7, 0, 360);
		} else if (n == 1) {
			g.drawRect(Poloha.X + 3, Poloha.Y + 3, sirka - 7, vyska - 7);
		}
		DrawBezRamceka(g);
	}

	public void DrawBezRamceka(Graphics g) {
		if (PocetKariet > 0) {
			Karta k = Karty[PocetKariet - 1];
			if (k.Stav == 1) {
				Resources.resSprs[4].setFrame(k.Frame);
				Resources.resSprs[4].setPosition(k.Poloha.X, k.Poloha.Y);
				Resources.resSprs[4].paint(g);
			} else {
				Resources.resSprs[5].setPosition(k.Poloha.X, k.Poloha.Y);
				Resources.resSprs[5].paint(g);
			}
		}
	}
}
