/*
 * Models one pile of cards on the table: an array of up to 30 card copies laid out from an origin
 * point with a per-card X/Y step, plus the width and height of the area they cover. Dragging works
 * through static fields of Balicek. A VybratKarty variant moves the clicked card and everything
 * above it into a new Balicek.VybStlpec and records the pointer offset in
 * Balicek.RozdielVybStlpec. MoveStlpec then makes the dragged cards follow the pointer, a
 * JeVStlpci variant tests a drop target, and PridatStplec or Vratit copy the dragged cards into a
 * column. Draw enlarges whichever column is currently Balicek.VybStlpec, and MaPostupku finds and
 * removes a full run from 12 down to 0.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;

public class Stlpec {

    /**
     * Width and height of the area the column covers, used by the hit tests. They start at the
     * size of resSprs[5], and PridatKartu, VymazatKarty and OdobratPoslednuKartu then grow or
     * shrink only the axis the cards are stacked along.
     */
    int Sirka = 0;
    int Vyska = 0;
    /**
     * Holds copies, not the caller's cards, because PridatKartu builds a new Karta for each slot.
     * Only indices below PocetKariet are meaningful, and PridatKartu ignores any card past the
     * 30th.
     */
    Karta Karty[] = new Karta[30];
    public int Id = 0;
    public int PocetKariet = 0;
    /**
     * Per-card step from the origin: card i sits at Poloha plus i times (PosunX, PosunY).
     * Whichever step is larger decides whether Sirka or Vyska tracks the stack, and a tie counts
     * as vertical.
     */
    public int PosunX = 0;
    public int PosunY = 0;
    /**
     * VybratKarty_6 and JeVStlpci_6 refuse to take cards from, or drop them onto, a column where
     * this is false; GetStlpec copies it.
     */
    public boolean JeAktivny = false;

    // Scale du draw
    private boolean bScale = false;

    /**
     * Top-left point where card 0 is placed and where every bounds check starts.
     */
    Bod Poloha;

    // Konstruktor
    public Stlpec(int _Id, int _X, int _Y, int _PosunY) {
        Id = _Id;
        Poloha = new Bod(_X, _Y);
        Karty = new Karta[30];
        // An empty column is the size of one resSprs[5] image, so it can still be hit-tested and
        // receive a drop.
        Sirka = Resources.resSprs[5].getWidth();
        Vyska = Resources.resSprs[5].getHeight();
        // With a horizontal step of 0, this form stacks cards straight down, or all in one place
        // if _PosunY is also 0.
        PosunX = 0;
        PosunY = _PosunY;
        PocetKariet = 0;
    }

    // Konstruktor
    public Stlpec(int _Id, int _X, int _Y, int _PosunX, int _PosunY) {
        Id = _Id;
        Poloha = new Bod(_X, _Y);
        Karty = new Karta[30];
        Sirka = Resources.resSprs[5].getWidth();
        Vyska = Resources.resSprs[5].getHeight();
        PosunX = _PosunX;
        PosunY = _PosunY;
        PocetKariet = 0;
    }

    // Vracia tento stlpec
    Stlpec GetStlpec() {
        // Builds an independent column at the same origin with the same steps. Each card passes
        // through PridatKartu, so the copy gets fresh Karta objects, and its positions and extent
        // are recomputed from the origin rather than taken from the originals.
        Stlpec RetStlpec = new Stlpec(Id, Poloha.X, Poloha.Y, PosunX, PosunY);
        RetStlpec.JeAktivny = JeAktivny;
        for (int i = 0; i < PocetKariet; i++) {
            RetStlpec.PridatKartu(Karty[i]);
        }
        return RetStlpec;
    }


    public void scale(boolean scale) {
        // Draw overwrites bScale at the start of each call, so a value set here is replaced on the
        // next draw.
        this.bScale = scale;
    }


    private int getDiffX(boolean scale) {
        // While zoomed, moves the paint position left by Resources.sizeDiffX; otherwise it returns
        // 0.
        return scale ? -(Resources.sizeDiffX ) : 0;
    }

    private int getDiffY(boolean scale) {
        return scale ? -(Resources.sizeDiffY ) : 0;
    }

    public void Draw(Graphics g) {
        // scale

        bScale = false;
        // Only the column held in Balicek.VybStlpec is drawn enlarged. The check is by identity,
        // so a column with the same content that is a different object stays at normal size.
        if (Balicek.VybStlpec != null) {
            if ( Balicek.VybStlpec == this) {
                bScale = true;
            }
        }


        // celkom
        if (PocetKariet > 0) {
            int i;
            for (i = 0; i < PocetKariet; i++) {
                // Stav picks the image: 0 paints resSprs[5] with no frame set, and 1 paints the
                // card's Frame from resSprs[4]. Cards with any other Stav are not painted. The
                // shared sprites are set up again for each card, so each card overwrites the zoom,
                // frame and position left by the previous paint.
                if (Karty[i].Stav == 0) {
                    Resources.resSprs[5].setZoomRatio(bScale ? 1.5 : 1.0);
                    Resources.resSprs[5].setPosition(Karty[i].Poloha.X + getDiffX(bScale), Karty[i].Poloha.Y + getDiffY(bScale));
                    Resources.resSprs[5].paint(g);
                } else if (Karty[i].Stav == 1) {
                    Resources.resSprs[4].setZoomRatio(bScale ? 1.5 : 1.0);
                    Resources.resSprs[4].setFrame(Karty[i].Frame);
                    Resources.resSprs[4].setPosition(Karty[i].Poloha.X + getDiffX(bScale), Karty[i].Poloha.Y + getDiffY(bScale));
                    Resources.resSprs[4].paint(g);
                }
            }
        }
    }

    // Prida novu kartu
    public void PridatKartu(Karta k) {
        if (PocetKariet != 30) {
            // Stores a copy of k, so later changes to the passed object do not reach this column.
            // The position of k is ignored and replaced by the slot's place in the layout.
            Karty[PocetKariet] = new Karta(k.IndexVBalicku, k.Hodnota, k.Cervena, k.Farba, k.Frame);
            Karty[PocetKariet].Stav = k.Stav;
            Karty[PocetKariet].JeVBalicku = k.JeVBalicku;
            // Example: with origin (20, 50) and PosunY 15, the third card (index 2) lands at (20,
            // 80).
            Karty[PocetKariet].Poloha = new Bod(Poloha.X + PocetKariet * PosunX, Poloha.Y + PocetKariet * PosunY);
            // Only the stacking axis is extended, from the origin to the far edge of the new card.
            // For example, a card at Y 80 with Vyska 40 and origin Y 50 gives Vyska 70.
            if (PosunY >= PosunX) {
                Vyska = Karty[PocetKariet].Poloha.Y - Poloha.Y + Karty[PocetKariet].Vyska;
            } else {
                Sirka = Karty[PocetKariet].Poloha.X - Poloha.X + Karty[PocetKariet].Sirka;
            }
            PocetKariet++;
        }
    }

    // Pridani vybraneho stlpce
    public void PridatStplec() {
        Karta k;
        // Appends every card of Balicek.VybStlpec to this column as state 1 with JeVBalicku
        // cleared. Balicek.VybStlpec must not be null, and it is not changed here.
        for (int i = 0; i < Balicek.VybStlpec.PocetKariet; i++) {
            k = new Karta(
                    Balicek.VybStlpec.Karty[i].IndexVBalicku,
                    Balicek.VybStlpec.Karty[i].Hodnota,
                    Balicek.VybStlpec.Karty[i].Cervena,
                    Balicek.VybStlpec.Karty[i].Farba,
                    Balicek.VybStlpec.Karty[i].Frame);
            k.JeVBalicku = false;
            k.Stav = 1;
            PridatKartu(k);
        }
    }

    // Vybere stlpec
    public boolean VybratKarty(int mX, int mY) {
        // Picks up the clicked card and every card above it into a new Balicek.VybStlpec. It
        // returns false and leaves the column unchanged when the column is empty, no card is hit,
        // or the picked cards are not a run.
        if (PocetKariet >= 1) {
            int IndexVybKarty = -1;
            int i;
            // Scans from the top card down, so where cards overlap, the highest index (painted
            // last) wins the click.
            for (i = PocetKariet - 1; i >= 0; i--) {
                if (Karty[i].Click(mX, mY)) {
                    IndexVybKarty = i;
                    break;
                }
            }
            if (IndexVybKarty == -1) {
                return false;
            }
            if (IndexVybKarty < PocetKariet - 1) {
                for (i = IndexVybKarty; i < PocetKariet - 1; i++) {
                    // Each card must be exactly one lower than the card beneath it and differ from
                    // it in Cervena. For example, 7, 6, 5 in alternating colours passes, while 7
                    // then 5, or two reds in a row, fails.
                    if ((Karty[i].Hodnota - 1 != Karty[i + 1].Hodnota) || (Karty[i].Cervena == Karty[i + 1].Cervena)) {
                        return false;
                    }
                }
            }

            // Posunie Rozdiel
            Balicek.RozdielVybStlpec.X = mX - Karty[IndexVybKarty].Poloha.X;
            // This is the pointer's offset inside the picked card: a click at (105, 210) on a card
            // at (100, 200) gives (5, 10). MoveStlpec subtracts it so the card keeps its place
            // under the pointer.
            Balicek.RozdielVybStlpec.Y = mY - Karty[IndexVybKarty].Poloha.Y;

            // Novy VybStlpec
            Balicek.VybStlpec = new Stlpec(Id, mX - Balicek.RozdielVybStlpec.X, mY - Balicek.RozdielVybStlpec.Y, (PosunX), (PosunY));

            // Pocet odstranenych kariet
            int CelkKariet = 0;

            // Postupne pridava karty do novej stlpca
            for (i = IndexVybKarty; i < PocetKariet; i++) {
                // The Stav and position passed here go into a temporary card, but PridatKartu
                // replaces the position with the new column's layout. That layout starts at the
                // picked card's own spot, because the origin is mX minus the offset.
                Balicek.VybStlpec.PridatKartu(new Karta(
                        Karty[i].IndexVBalicku,
                        Karty[i].Hodnota,
                        Karty[i].Cervena,
                        Karty[i].Farba,
                        Karty[i].Frame,
                        Karty[i].Stav,
                        Karty[i].Poloha.X,
                        Karty[i].Poloha.Y));
                CelkKariet++;
                // Slots from the picked index up are nulled here, and the count is lowered in one
                // step afterwards, so the loop bound stays fixed while cards move.
                Karty[i] = null;
            }
            PocetKariet -= CelkKariet;

            // Only an emptied column has its height reset here; otherwise Sirka and Vyska keep
            // their values.
            if (PocetKariet < 1) {
                Vyska = Resources.resSprs[5].getHeight();
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the same pick-up and run check as the two-argument form, but the parameter named PosunX
     * hides the field. The parameter is added to the new column's Y origin, and the new column
     * gets a horizontal step of 0 and this column's PosunY.
     */
    public boolean VybratKarty(int mX, int mY, int PosunX) {
        if (PocetKariet >= 1) {
            int IndexVybKarty = -1;
            int i;
            for (i = PocetKariet - 1; i >= 0; i--) {
                if (Karty[i].Click(mX, mY)) {
                    IndexVybKarty = i;
                    break;
                }
            }
            if (IndexVybKarty == -1) {
                return false;
            }
            if (IndexVybKarty < PocetKariet - 1) {
                for (i = IndexVybKarty; i < PocetKariet - 1; i++) {
                    if ((Karty[i].Hodnota - 1 != Karty[i + 1].Hodnota) || (Karty[i].Cervena == Karty[i + 1].Cervena)) {
                        return false;
                    }
                }
            }

            // Posunie Rozdiel
            Balicek.RozdielVybStlpec.X = mX - Karty[IndexVybKarty].Poloha.X;
            Balicek.RozdielVybStlpec.Y = mY - Karty[IndexVybKarty].Poloha.Y;

            // Novy VybStlpec
            Balicek.VybStlpec = new Stlpec(Id, mX - Balicek.RozdielVybStlpec.X,
                    mY - Balicek.RozdielVybStlpec.Y + PosunX, PosunY);


            int CelkKariet = 0;

            for (i = IndexVybKarty; i < PocetKariet; i++) {
                Balicek.VybStlpec.PridatKartu(new Karta(Karty[i].IndexVBalicku, Karty[i].Hodnota,
                        Karty[i].Cervena, Karty[i].Farba, Karty[i].Frame, Karty[i].Stav,
                        Karty[i].Poloha.X, Karty[i].Poloha.Y));
                CelkKariet++;
                Karty[i] = null;
            }
            PocetKariet -= CelkKariet;

            if (PocetKariet < 1) {
                Vyska = Resources.resSprs[5].getHeight();
            }
            return true;
        }
        return false;
    }

    /**
     * Works like the three-argument VybratKarty but has no run check, so whenever a card is hit,
     * that card and everything above it are taken.
     */
    public boolean VybratKarty_1(int mX, int mY, int smerStackPosunutia) {
        if (PocetKariet >= 1) {
            int IndexVybKarty = -1;
            int i;
            for (i = PocetKariet - 1; i >= 0; i--) {
                if (Karty[i].Click(mX, mY)) {
                    IndexVybKarty = i;
                    break;
                }
            }
            if (IndexVybKarty == -1) {
                return false;
            }

            // Posunie Rozdiel
            Balicek.RozdielVybStlpec.X = mX - Karty[IndexVybKarty].Poloha.X;
            Balicek.RozdielVybStlpec.Y = mY - Karty[IndexVybKarty].Poloha.Y;

            // Novy VybStlpec
            Balicek.VybStlpec = new Stlpec(Id, mX - Balicek.RozdielVybStlpec.X,
                    mY - Balicek.RozdielVybStlpec.Y + smerStackPosunutia, PosunY);


            int CelkKariet = 0;

            for (i = IndexVybKarty; i < PocetKariet; i++) {
                Balicek.VybStlpec.PridatKartu(new Karta(Karty[i].IndexVBalicku, Karty[i].Hodnota,
                        Karty[i].Cervena, Karty[i].Farba, Karty[i].Frame, Karty[i].Stav,
                        Karty[i].Poloha.X, Karty[i].Poloha.Y));
                CelkKariet++;
                Karty[i] = null;
            }
            PocetKariet -= CelkKariet;

            if (PocetKariet < 1) {
                Vyska = Resources.resSprs[5].getHeight();
            }
            return true;
        }
        return false;
    }

    /**
     * Adds a size limit before the alternating-colour run check. For example, with 7 cards and a
     * click on index 3, 4 cards would move, which is refused if Balicek.MozePremiestnit is below
     * 4.
     */
    public boolean VybratKarty_4(int mX, int mY, int smerStackPosunutia) {
        if (PocetKariet >= 1) {
            int IndexVybKarty = -1;
            int i;
            for (i = PocetKariet - 1; i >= 0; i--) {
                if (Karty[i].Click(mX, mY)) {
                    IndexVybKarty = i;
                    break;
                }
            }
            if (IndexVybKarty == -1) {
                return false;
            }

            // ak sa snazi vybrat viac nez je povolene
            if (PocetKariet - IndexVybKarty > Balicek.MozePremiestnit) {
                return false;
            }

            if (IndexVybKarty < PocetKariet - 1) {
                for (i = IndexVybKarty; i < PocetKariet - 1; i++) {
                    if ((Karty[i].Hodnota - 1 != Karty[i + 1].Hodnota) || (Karty[i].Cervena == Karty[i + 1].Cervena)) {
                        return false;
                    }
                }
            }

            // Posunie Rozdiel
            Balicek.RozdielVybStlpec.X = mX - Karty[IndexVybKarty].Poloha.X;
            Balicek.RozdielVybStlpec.Y = mY - Karty[IndexVybKarty].Poloha.Y;

            // Novy VybStlpec
            Balicek.VybStlpec = new Stlpec(Id, mX - Balicek.RozdielVybStlpec.X,
                    mY - Balicek.RozdielVybStlpec.Y + smerStackPosunutia, PosunY);


            int CelkKariet = 0;

            for (i = IndexVybKarty; i < PocetKariet; i++) {
                Balicek.VybStlpec.PridatKartu(new Karta(Karty[i].IndexVBalicku, Karty[i].Hodnota,
                        Karty[i].Cervena, Karty[i].Farba, Karty[i].Frame, Karty[i].Stav,
                        Karty[i].Poloha.X, Karty[i].Poloha.Y));
                CelkKariet++;
                Karty[i] = null;
            }
            PocetKariet -= CelkKariet;

            if (PocetKariet < 1) {
                Vyska = Resources.resSprs[5].getHeight();
            }
            return true;
        }
        return false;
    }

    /**
     * The run check here only requires Hodnota to fall by one per card; colour and Farba are not
     * compared, so a red 9 on a red 10 passes.
     */
    public boolean VybratKarty_5(int mX, int mY, int smerStackPosunutia) {
        if (PocetKariet >= 1) {
            int IndexVybKarty = -1;
            int i;
            for (i = PocetKariet - 1; i >= 0; i--) {
                if (Karty[i].Click(mX, mY)) {
                    IndexVybKarty = i;
                    break;
                }
            }
            if (IndexVybKarty == -1) {
                return false;
            }
            if (IndexVybKarty < PocetKariet - 1) {
                for (i = IndexVybKarty; i < PocetKariet - 1; i++) {
                    if ((Karty[i].Hodnota - 1 != Karty[i + 1].Hodnota)) {
                        return false;
                    }
                }
            }

            // Posunie Rozdiel
            Balicek.RozdielVybStlpec.X = mX - Karty[IndexVybKarty].Poloha.X;
            Balicek.RozdielVybStlpec.Y = mY - Karty[IndexVybKarty].Poloha.Y;

            // Novy VybStlpec
            Balicek.VybStlpec = new Stlpec(Id, mX - Balicek.RozdielVybStlpec.X,
                    mY - Balicek.RozdielVybStlpec.Y + smerStackPosunutia, PosunY);


            int CelkKariet = 0;

            for (i = IndexVybKarty; i < PocetKariet; i++) {
                Balicek.VybStlpec.PridatKartu(new Karta(Karty[i].IndexVBalicku, Karty[i].Hodnota,
                        Karty[i].Cervena, Karty[i].Farba, Karty[i].Frame, Karty[i].Stav,
                        Karty[i].Poloha.X, Karty[i].Poloha.Y));
                CelkKariet++;
                Karty[i] = null;
            }
            PocetKariet -= CelkKariet;

            if (PocetKariet < 1) {
                Vyska = Resources.resSprs[5].getHeight();
            }
            return true;
        }
        return false;
    }

    /**
     * Has no run check. Instead the whole pick-up is refused unless this column's JeAktivny is
     * set, and that test comes after the hit scan.
     */
    public boolean VybratKarty_6(int mX, int mY, int smerStackPosunutia) {
        if (PocetKariet >= 1) {
            int IndexVybKarty = -1;
            int i;
            for (i = PocetKariet - 1; i >= 0; i--) {
                if (Karty[i].Click(mX, mY)) {
                    IndexVybKarty = i;
                    break;
                }
            }
            if (IndexVybKarty == -1) {
                return false;
            }

            // Nema sa ako premiestnit
            if (!JeAktivny) {
                return false;
            }

            // Posunie Rozdiel
            Balicek.RozdielVybStlpec.X = mX - Karty[IndexVybKarty].Poloha.X;
            Balicek.RozdielVybStlpec.Y = mY - Karty[IndexVybKarty].Poloha.Y;

            // Novy VybStlpec
            Balicek.VybStlpec = new Stlpec(Id, mX - Balicek.RozdielVybStlpec.X,
                    mY - Balicek.RozdielVybStlpec.Y + smerStackPosunutia, PosunY);


            int CelkKariet = 0;

            for (i = IndexVybKarty; i < PocetKariet; i++) {
                Balicek.VybStlpec.PridatKartu(new Karta(Karty[i].IndexVBalicku, Karty[i].Hodnota,
                        Karty[i].Cervena, Karty[i].Farba, Karty[i].Frame, Karty[i].Stav,
                        Karty[i].Poloha.X, Karty[i].Poloha.Y));
                CelkKariet++;
                Karty[i] = null;
            }
            PocetKariet -= CelkKariet;

            if (PocetKariet < 1) {
                Vyska = Resources.resSprs[5].getHeight();
            }
            return true;
        }
        return false;
    }


    /**
     * Only the bottom card (which moves the whole column) or the top card alone can be picked; any
     * index between them is refused. Unlike the other variants with a shift argument, the new
     * column keeps both PosunX and PosunY.
     */
    public boolean VybratKarty_7(int mX, int mY, int smerStackPosunutia) {
        if (PocetKariet >= 1) {
            int IndexVybKarty = -1;
            int i;
            for (i = PocetKariet - 1; i >= 0; i--) {
                if (Karty[i].Click(mX, mY)) {
                    IndexVybKarty = i;
                    break;
                }
            }
            if (IndexVybKarty == -1) {
                return false;
            }

            //  nieje kompletna postupka
            if( (IndexVybKarty<PocetKariet-1) && (IndexVybKarty!=0) && (IndexVybKarty!=PocetKariet-1)) {
                return false;
            }

            // Posunie Rozdiel
            Balicek.RozdielVybStlpec.X = mX - Karty[IndexVybKarty].Poloha.X;
            Balicek.RozdielVybStlpec.Y = mY - Karty[IndexVybKarty].Poloha.Y;

            // Novy VybStlpec
            Balicek.VybStlpec = new Stlpec(Id, mX - Balicek.RozdielVybStlpec.X,
                    mY - Balicek.RozdielVybStlpec.Y + smerStackPosunutia, PosunX, PosunY);


            int CelkKariet = 0;

            for (i = IndexVybKarty; i < PocetKariet; i++) {
                Balicek.VybStlpec.PridatKartu(new Karta(Karty[i].IndexVBalicku, Karty[i].Hodnota,
                        Karty[i].Cervena, Karty[i].Farba, Karty[i].Frame, Karty[i].Stav,
                        Karty[i].Poloha.X, Karty[i].Poloha.Y));
                CelkKariet++;
                Karty[i] = null;
            }
            PocetKariet -= CelkKariet;

            if (PocetKariet < 1) {
                Vyska = Resources.resSprs[5].getHeight();
            }
            return true;
        }
        return false;
    }

    // Pohne stlpcom
    public void MoveStlpec(int mX, int mY) {

        // Lays the cards out from the pointer minus the grab offset. With pointer (100, 200),
        // offset (10, 5) and PosunY 20, card 0 goes to (90, 195) and card 1 to (90, 215). Poloha
        // itself is not moved, so this column's hit tests still use its starting origin.
        for (int i = 0; i < PocetKariet; i++) {
            Karty[i].Poloha.X = mX - Balicek.RozdielVybStlpec.X + (PosunX * i);
            Karty[i].Poloha.Y = mY - Balicek.RozdielVybStlpec.Y + (PosunY * i);

        }
    }

    // Vrati stlpec
    public void Vratit() {
        Karta k;
        // Adds copies of Balicek.VybStlpec's cards as state 1. Unlike PridatStplec, it leaves
        // JeVBalicku as the Karta constructor sets it. Positions come from this column's layout,
        // not from where the dragged cards were.
        for (int i = 0; i < Balicek.VybStlpec.PocetKariet; i++) {
            k = new Karta(Balicek.VybStlpec.Karty[i].IndexVBalicku, Balicek.VybStlpec.Karty[i].Hodnota,
                    Balicek.VybStlpec.Karty[i].Cervena, Balicek.VybStlpec.Karty[i].Farba,
                    Balicek.VybStlpec.Karty[i].Frame);
            k.Stav = 1;
            PridatKartu(k);
        }
    }

    // Vrati true ak sa karta a otoci
    public boolean OdkrytPoslednu() {
        // Sets the top card to state 1 whatever its current state, and returns false only for an
        // empty column.
        boolean Vysledok = true;
        if (PocetKariet > 0) {
            Karty[PocetKariet - 1].Stav = 1;
        } else {
            Vysledok = false;
        }
        return Vysledok;
    }

    // Vracia poslednu kartu tohto stlpca
    public Karta DatPoslednuKartu() {
        // Returns a new card with state forced to 1 and the top card's position, or null when the
        // column is empty. Changing the result does not affect this column.
        Karta k = PocetKariet > 0 ? new Karta(
                Karty[PocetKariet - 1].IndexVBalicku, Karty[PocetKariet - 1].Hodnota,
                Karty[PocetKariet - 1].Cervena, Karty[PocetKariet - 1].Farba,
                Karty[PocetKariet - 1].Frame, 1,
                Karty[PocetKariet - 1].Poloha.X, Karty[PocetKariet - 1].Poloha.Y) : null;
        return k;
    }

    // Zisti ci sa je ruckou v stplci, ak ano da ich pozicu
    public Bod JeRuckaVStlpci(int mX, int mY) {
        Bod Vysledok = null;
        // An empty column is tested as a single card image and answers with its origin. Otherwise
        // the whole stacked extent is tested and the top card's position is returned. The edges
        // are inclusive, and a point outside gives null.
        if (PocetKariet < 1) {
            if ((mX >= Poloha.X && mX <= Poloha.X + Sirka) &&
                    (mY >= Poloha.Y && mY <= Poloha.Y + Resources.resSprs[5].getHeight())) {
                Vysledok = new Bod(Poloha.X, Poloha.Y);
            }
        } else {
            if ((mX >= Poloha.X && mX <= Poloha.X + Sirka) &&
                    (mY >= Poloha.Y && mY <= Poloha.Y + Vyska)) {
                Vysledok = new Bod(Karty[PocetKariet - 1].Poloha.X, Karty[PocetKariet - 1].Poloha.Y);
            }
        }
        return Vysledok;
    }

    // Zisti ci je ruckou na odkrytej karte stlpca, ak ano da poziciu stlpca
    public Bod JeRuckaNaKarte(int mX, int mY) {
        boolean maKartu = false;
        // Within the column bounds, the highest-index card under the point decides, because the
        // scan stops at it. A state-0 card on top therefore gives null even if a state-1 card lies
        // underneath. A hit returns the column's X with Y fixed at 0.
        if ((mX >= Poloha.X && mX <= Poloha.X + Sirka) && (mY >= Poloha.Y && mY <= Poloha.Y + Vyska) && PocetKariet >= 1) {
            for (int i = PocetKariet - 1; i >= 0; i--) {
                if (Karty[i].Click(mX, mY)) {
                    if (Karty[i].Stav == 1) {
                        maKartu = true;
                    }
                    break;
                }
            }
        }
        return maKartu ? new Bod(Poloha.X, 0) : null;
    }

    // Vymaze vsetky karty z tohto stlpca
    public void VymazatVsetkyKarty() {
        // Nulls every used slot from the top down, then restores the empty-column size.
        while (PocetKariet > 0) {
            PocetKariet--;
            Karty[PocetKariet] = null;
        }
        Sirka = Resources.resSprs[5].getWidth();
        Vyska = Resources.resSprs[5].getHeight();
    }

    // Vymaze kompletnu postupku
    int od, po;

    /**
     * Removes slots od through po inclusive, as set by MaPostupku, lowering the count once per
     * slot, so the remaining cards must be the ones below od. The extent is then rebuilt from the
     * new top card, or reset to one card image when the column is empty.
     */
    public void VymazatKarty() {
        for (int i = od; i <= po; i++) {
            Karty[i] = null;
            PocetKariet--;
        }
        if (PocetKariet > 0) {
            if (PosunY >= PosunX) {
                Vyska = Karty[PocetKariet - 1].Poloha.Y - Poloha.Y + Karty[PocetKariet - 1].Vyska;
            } else {
                Sirka = Karty[PocetKariet - 1].Poloha.X - Poloha.X + Karty[PocetKariet - 1].Sirka;
            }
        } else {
            Sirka = Resources.resSprs[5].getWidth();
            Vyska = Resources.resSprs[5].getHeight();
        }
    }

    // Vymaze prvu kartu a vyprazdni tento stlpec
    public void VymazatPoslednuKartu() {
        // Only slot 0 is nulled; setting the count to 0 is what empties the column, and Sirka and
        // Vyska are not reset.
        if (PocetKariet > 0) {
            Karty[0] = null;
            PocetKariet = 0;
        }
    }

    // Odobere poslednu kartu
    public void OdobratPoslednuKartu() {
        // On an empty column nothing is removed, but the extent is still recomputed, which resets
        // it to one card image.
        if (PocetKariet > 0) {
            Karty[PocetKariet - 1] = null;
            PocetKariet--;
        }
        if (PocetKariet > 0) {
            if (PosunY >= PosunX) {
                Vyska = Karty[PocetKariet - 1].Poloha.Y - Poloha.Y + Karty[PocetKariet - 1].Vyska;
            } else {
                Sirka = Karty[PocetKariet - 1].Poloha.X - Poloha.X + Karty[PocetKariet - 1].Sirka;
            }
        } else {
            Sirka = Resources.resSprs[5].getWidth();
            Vyska = Resources.resSprs[5].getHeight();
        }
    }

    // Vrati true ak je vyber vo vlozeny stlpci
    public boolean JeVStlpci(int mX, int mY) {
        // Drop test for the alternating-colour rule: an empty column accepts only a run that
        // starts with Hodnota 12. Otherwise the first dragged card must be one lower than the top
        // card and differ from it in Cervena, such as a black 6 onto a red 7. The point must lie
        // inside the inclusive bounds, and Balicek.VybStlpec must hold at least one card.
        boolean Vysledok = true;
        if (PocetKariet < 1) {
            if ((mX < Poloha.X) || (mX > Poloha.X + Sirka) || (mY < Poloha.Y) || (mY > Poloha.Y + Vyska) || (Balicek.VybStlpec.Karty[0].Hodnota != 12)) {
                Vysledok = false;
            }
        } else {

            if ((mX < Poloha.X) || (mX > Poloha.X + Sirka) || (mY < Poloha.Y) ||
                    (mY > Poloha.Y + Vyska) || (Balicek.VybStlpec.Karty[0].Cervena == Karty[PocetKariet - 1].Cervena) ||
                    (Balicek.VybStlpec.Karty[0].Hodnota + 1 != Karty[PocetKariet - 1].Hodnota)) {
                Vysledok = false;
            }
        }
        return Vysledok;
    }

    // Vrati true ak je vyber vo vlozeny stlpec
    public boolean JeVStlpci_1(int mX, int mY) {
        // Same as JeVStlpci but matches Farba instead of colour: a 6 onto a 7 of the same Farba is
        // accepted, and a 6 of another Farba is not.
        boolean Vysledok = true;
        if (PocetKariet < 1) {
            if ((mX < Poloha.X) || (mX > Poloha.X + Sirka) || (mY < Poloha.Y) || (mY > Poloha.Y + Vyska) || (Balicek.VybStlpec.Karty[0].Hodnota != 12)) {
                Vysledok = false;
            }
        } else {

            if ((mX < Poloha.X) || (mX > Poloha.X + Sirka) || (mY < Poloha.Y) ||
                    (mY > Poloha.Y + Vyska) || (Balicek.VybStlpec.Karty[0].Farba != Karty[PocetKariet - 1].Farba) ||
                    (Balicek.VybStlpec.Karty[0].Hodnota + 1 != Karty[PocetKariet - 1].Hodnota)) {
                Vysledok = false;
            }
        }
        return Vysledok;
    }

    // Vrati true ak je vyber vo vlozeny stlpec
    public boolean JeVStlpci_3(int mX, int mY) {
        // Applies exactly the same tests as JeVStlpci_1.
        boolean Vysledok = true;
        if (PocetKariet < 1) {
            if ((mX < Poloha.X) || (mX > Poloha.X + Sirka) || (mY < Poloha.Y) || (mY > Poloha.Y + Vyska) || (Balicek.VybStlpec.Karty[0].Hodnota != 12)) {
                Vysledok = false;
            }
        } else {

            if ((mX < Poloha.X) || (mX > Poloha.X + Sirka) || (mY < Poloha.Y) ||
                    (mY > Poloha.Y + Vyska) || (Balicek.VybStlpec.Karty[0].Farba != Karty[PocetKariet - 1].Farba) ||
                    (Balicek.VybStlpec.Karty[0].Hodnota + 1 != Karty[PocetKariet - 1].Hodnota)) {
                Vysledok = false;
            }
        }
        return Vysledok;
    }

    // Vrati true ak je vyber vo vlozeny stlpec
    public boolean JeVStlpci_4(int mX, int mY) {
        // Uses the alternating-colour, one-lower rule of JeVStlpci, except that an empty column
        // accepts any dragged card that lands inside its bounds.
        boolean Vysledok = true;
        if (PocetKariet < 1) {
            if ((mX < Poloha.X) || (mX > Poloha.X + Sirka) || (mY < Poloha.Y) || (mY > Poloha.Y + Vyska)) {
                Vysledok = false;
            }
        } else {
            if ((mX < Poloha.X) || (mX > Poloha.X + Sirka) || (mY < Poloha.Y) ||
                    (mY > Poloha.Y + Vyska) || (Balicek.VybStlpec.Karty[0].Cervena == Karty[PocetKariet - 1].Cervena) ||
                    (Balicek.VybStlpec.Karty[0].Hodnota + 1 != Karty[PocetKariet - 1].Hodnota)) {
                Vysledok = false;
            }
        }
        return Vysledok;
    }

    // Vrati true ak je vyber vo vlozeny stlpec
    public boolean JeVStlpci_5(int mX, int mY) {
        // Uses the same-Farba, one-lower rule, with an empty column accepting any dragged card
        // inside its bounds.
        boolean Vysledok = true;
        if (PocetKariet < 1) {
            if ((mX < Poloha.X) || (mX > Poloha.X + Sirka) || (mY < Poloha.Y) || (mY > Poloha.Y + Vyska)) {
                Vysledok = false;
            }
        } else {
            if ((mX < Poloha.X) || (mX > Poloha.X + Sirka) || (mY < Poloha.Y) ||
                    (mY > Poloha.Y + Vyska) || (Balicek.VybStlpec.Karty[0].Farba != Karty[PocetKariet - 1].Farba) ||
                    (Balicek.VybStlpec.Karty[0].Hodnota + 1 != Karty[PocetKariet - 1].Hodnota)) {
                Vysledok = false;
            }
        }
        return Vysledok;
    }

    // Vrati true ak je vyber vo vlozeny stlpec
    public boolean JeVStlpci_6(int mX, int mY) {
        // Starts false, and only a non-empty column with JeAktivny set can accept. The point must
        // be inside, and the first dragged card's Hodnota plus that of this column's bottom card
        // (Karty[0], not the top card) must make 11, such as a 4 onto a column whose first card is
        // 7.
        boolean Vysledok = false;
        if (PocetKariet >= 1) {
            if ((mX >= Poloha.X) && (mX <= Poloha.X + Sirka) && (mY >= Poloha.Y) &&
                    (mY <= Poloha.Y + Vyska) && (Balicek.VybStlpec.Karty[0].Hodnota + Karty[0].Hodnota == 11) && JeAktivny) {
                Vysledok = true;
            }
        }
        return Vysledok;
    }

    // Vrati true ak je vyber vo vlozeny stlpec
    public boolean JeVStlpci_7(int mX, int mY) {
        // Uses the alternating-colour, one-lower rule with a wrap: when the top card has Hodnota
        // 0, only a dragged 12 of the other colour is accepted, such as a red 12 onto a black 0.
        // An empty column accepts anything inside its bounds.
        boolean Vysledok = true;
        if (PocetKariet < 1) {
            if ((mX < Poloha.X) || (mX > Poloha.X + Sirka) || (mY < Poloha.Y) || (mY > Poloha.Y + Vyska)) {
                Vysledok = false;
            }
        } else {
            if (Karty[PocetKariet - 1].Hodnota == 0) {
                if ((mX < Poloha.X) || (mX > Poloha.X + Sirka) || (mY < Poloha.Y) || (mY > Poloha.Y + Vyska) || (Balicek.VybStlpec.Karty[0].Hodnota != 12) ||
                        (Balicek.VybStlpec.Karty[0].Cervena == Karty[PocetKariet - 1].Cervena)) {
                    Vysledok = false;
                }
            } else {
                if ((mX < Poloha.X) || (mX > Poloha.X + Sirka) || (mY < Poloha.Y) ||
                        (mY > Poloha.Y + Vyska) || (Balicek.VybStlpec.Karty[0].Cervena == Karty[PocetKariet - 1].Cervena) ||
                        (Balicek.VybStlpec.Karty[0].Hodnota + 1 != Karty[PocetKariet - 1].Hodnota)) {
                    Vysledok = false;
                }
            }
        }
        return Vysledok;
    }

    // Vrati -1 ak je stalpec prazdny
    // Vrati 1 ak je kliknute vo stlpci
    // Vrati 0 ak je kliknute mimo
    public int Click(int mX, int mY) {
        // Tests only one card image at the origin, not the stacked extent, so points on higher
        // cards of a tall column return 0.
        int Vyraz = 1;
        if (PocetKariet < 1) {
            Vyraz = -1;
        } else {
            if ((mX < Poloha.X) || (mX > Poloha.X + Resources.resSprs[5].getWidth()) ||
                    (mY < Poloha.Y) || (mY > Poloha.Y + Resources.resSprs[5].getHeight())) {
                Vyraz = 0;
            }
        }
        return Vyraz;
    }

    // Vrati -1 ak tento stlpec nema kompletnu postupku
    // Inak ju vymaze a vrati IndexVBalicku jej prvej karty
    public int MaPostupku() {
        // Looks for 13 consecutive cards with Hodnota 12 down to 0, so a column of 12 cards or
        // fewer can never hold one. On a break the search restarts, at once if the breaking card
        // is itself a 12. Example: indices 3 to 15 holding 12 down to 0 give od 3 and po 15,
        // ostCeny ends at -1, those slots are removed, and the IndexVBalicku of index 3 is
        // returned.
        int ostCeny = 12;
        boolean nasla = false;
        int idx = -1;
        if (PocetKariet <= 12) {
            return idx;
        }
        od = -1;
        po = -1;
        for (int i = 0; i < PocetKariet; i++) {
            // A new 12 opens a run here, and the nasla block below then counts this same card,
            // lowering ostCeny to 11.
            if (!nasla && Karty[i].Hodnota == 12) {
                nasla = true;
                od = i;
                idx = Karty[i].IndexVBalicku;
            }
            if (nasla) {
                if (Karty[i].Hodnota == ostCeny) {
                    ostCeny--;
                    if (ostCeny < 0) {
                        po = i;
                        break;
                    }
                } else {
                    // The restart branch lowers ostCeny itself, because the current card is not
                    // looked at again.
                    ostCeny = 12;
                    nasla = false;
                    od = -1;
                    po = -1;
                    if (Karty[i].Hodnota == 12) {
                        nasla = true;
                        od = i;
                        idx = Karty[i].IndexVBalicku;
                        ostCeny--;
                    }
                }
            }
        }
        // ostCeny only drops below 0 after the 0 card is matched. Any other exit means there is no
        // full run, and the column is left as it was even if idx was set.
        if (ostCeny >= 0) {
            return -1;
        }
        // Removal uses the od and po values the scan above left in the fields.
        this.VymazatKarty();
        return idx;
    }
}
