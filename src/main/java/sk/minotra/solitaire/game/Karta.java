/*
 * Holds one card's value, colour flags, sprite frame, state and screen position. Its size comes
 * from the card-back sprite at construction, so Resources.resSprs must be filled before any card
 * is made. Pohyb saves a copy of the old position before moving, and NaPoslednuPolohu restores it.
 */
package sk.minotra.solitaire.game;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;

public class Karta {
	Bod				PoslednaPoloha;
	public Bod		Poloha = new Bod(-100, 100);
	int				Sirka = 0, Vyska = 0;
	public int		IndexVBalicku = -1;
	public int		Hodnota = -1;
	public boolean	Cervena = false;
	public int		Farba		= 1;
	public int		Stav		= 0;
	public boolean	JeVBalicku	= true;
	public int		Frame;

	public Karta(int iB, int h, boolean c, int fa, int f) {
		this.IndexVBalicku = iB;
		this.Hodnota = h;
		this.Cervena = c;
		this.Farba = fa;
		this.Frame = f;
		this.Sirka = Resources.resSprs[5].getWidth();
		this.Vyska = Resources.resSprs[5].getHeight();
		this.JeVBalicku = true;
	}
	public Karta(int iB, int h, boolean c, int fa, int f, int stav, int x, int y) {
		this.IndexVBalicku = iB;
		this.Hodnota = h;
		this.Cervena = c;
		this.Farba = fa;
		this.Frame = f;
		this.Sirka = Resources.resSprs[5].getWidth();
		this.Vyska = Resources.resSprs[5].getHeight();
		this.Poloha = new Bod(x, y);
		this.Stav = stav;
		this.JeVBalicku = true;
	}
	public void Nastavit(int stav, boolean vBalicku) {
		this.Stav = stav;
		this.JeVBalicku = vBalicku;
	}
	public void Nastavit(int stav) {
		this.Stav = stav;
	}
	public void Pohyb(Bod kam) {
		this.PoslednaPoloha = new Bod(this.Poloha.X, this.Poloha.Y);
		this.Poloha = new Bod(kam.X, kam.Y);
	}
	/**
	 * PoslednaPoloha is null until Pohyb has run, so this must follow a Pohyb call.
	 */
	public void NaPoslednuPolohu() {
		this.Poloha = new Bod(this.PoslednaPoloha.X, this.PoslednaPoloha.Y);
	}
	/**
	 * Hit test with inclusive edges that counts only when Stav is 1; a card at (10, 20) and 30
	 * pixels wide accepts px from 10 to 40.
	 */
	public boolean Click(int px, int py) {
		boolean jeClick =
				px >= this.Poloha.X && px <= this.Poloha.X + this.Sirka &&
				py >= this.Poloha.Y && py <= this.Poloha.Y + this.Vyska &&
				this.Stav == 1;
		return jeClick;
	}
}
