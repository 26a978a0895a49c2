package sk.minotra.solitaire.game;

/**
 * The undo history: copies of all columns and piles after each step, with the points of that
 * step. The first step recorded is the deal; up to n steps after it can be undone. The modes step
 * Posledne (and PosledneKtoraKopka) back themselves after each undo.
 */
public class Historia {
	Stlpec[][]	stlpce;
	Kopka[][]	kopky;
	int[]		skore;
	int[]		ktoraKopka;
	int			noveSkore			= 0;
	boolean		jeKtoraKopka		= false;

	/**
	 * The newest step; an undo at the first step leaves it at -1, which the next call reads as 0.
	 */
	public int	Posledne			= -1;
	public int	PosledneKtoraKopka	= -1;
	/**
	 * Steps made since the deal and not undone.
	 */
	public int	Kroky				= 0;

	public Historia(int n, Stlpec[] stlpce, Kopka[] kopky) {
		this.stlpce = new Stlpec[n + 1][stlpce.length];
		this.kopky = new Kopka[n + 1][kopky.length];
		skore = new int[n + 1];
		ktoraKopka = new int[n + 1];
	}

	void oprav() {
		if (Posledne < 0 && stlpce[0][0] != null) {
			Posledne = 0;
		}
		if (PosledneKtoraKopka < 0 && jeKtoraKopka) {
			PosledneKtoraKopka = 0;
		}
	}

	/**
	 * The points of the step that the next ZaznamenatTah records.
	 */
	public void ZaznamenatSkore(int body) {
		noveSkore = body;
	}

	public void ZaznamenatTah(Stlpec[] s, Kopka[] k) {
		oprav();
		if (Posledne >= 0) {
			Kroky++;
		}
		if (Posledne == skore.length - 1) {
			// Full: the oldest step goes.
			for (int i = 0; i < Posledne; i++) {
				stlpce[i] = stlpce[i + 1];
				kopky[i] = kopky[i + 1];
				skore[i] = skore[i + 1];
			}
			stlpce[Posledne] = new Stlpec[s.length];
			kopky[Posledne] = new Kopka[k.length];
		} else {
			Posledne++;
		}
		for (int i = 0; i < s.length; i++) {
			stlpce[Posledne][i] = s[i].GetStlpec();
		}
		for (int i = 0; i < k.length; i++) {
			kopky[Posledne][i] = k[i].GetKopka();
		}
		skore[Posledne] = noveSkore;
		noveSkore = 0;
	}

	/**
	 * Puts the step before the newest back into s and k. Nothing happens at the first step kept.
	 */
	public void SpatTah(Stlpec[] s, Kopka[] k) {
		oprav();
		if (Posledne < 1) {
			return;
		}
		for (int i = 0; i < s.length; i++) {
			s[i] = stlpce[Posledne - 1][i].GetStlpec();
		}
		for (int i = 0; i < k.length; i++) {
			k[i] = kopky[Posledne - 1][i].GetKopka();
		}
		Kroky--;
	}

	/**
	 * The points of the newest step, 0 at the first step kept.
	 */
	public int SpatSkore() {
		oprav();
		return Posledne < 1 ? 0 : skore[Posledne];
	}

	public void ZaznamenatKtoraKopka(int kolko) {
		oprav();
		jeKtoraKopka = true;
		if (PosledneKtoraKopka == ktoraKopka.length - 1) {
			for (int i = 0; i < PosledneKtoraKopka; i++) {
				ktoraKopka[i] = ktoraKopka[i + 1];
			}
		} else {
			PosledneKtoraKopka++;
		}
		ktoraKopka[PosledneKtoraKopka] = kolko;
	}

	public int SpatKtoraKopka() {
		oprav();
		return PosledneKtoraKopka < 1 ? 0 : ktoraKopka[PosledneKtoraKopka];
	}
}
