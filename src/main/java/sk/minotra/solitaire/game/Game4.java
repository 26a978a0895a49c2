/*
 * Runs one game of a solitaire with eight dealt columns, four cells that receive only single cards
 * and four foundations, and keeps a clock, a score and an undo history. Update, draw and the key
 * and pointer handlers do nothing until loadContent builds the table and sets isLoaded. Keys and
 * touches drive vybrat, pohyb and pustit, which pick up a stack, drag it and drop it through the
 * static selection state on Balicek. A double touch instead sends a held single card to a target
 * chosen automatically. Accepted moves are written to Historia so Spat can undo them, and each
 * drop of a selection ends with a cell recount and a win check.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Keys;

public class Game4 implements IGame {
	public int Id
	;
	Bod[] Pole
	;
	/**
	 * Holds the target index found by the last double-touch attempt; -1 means that attempt found
	 * no target.
	 */
	private int _iCol
	;
	Balicek balicek
	;
	Historia historia
	;
	/**
	 * Horizontal gap between cards, set in loadContent so that eight cards and nine gaps fill the
	 * screen width.
	 */
	int posun
	;
	Sprite rucka
	;
	/**
	 * Cursor position for key control; naKoniecStlpca may replace it with a Bod returned by a
	 * column.
	 */
	Bod ruckaPoloha
	;
	Sprite sprKartaBack
	;
	
	boolean isLoaded = false
	;
	public boolean JePausa = false
	;
	public boolean JeStart = false
	;
	public boolean JeEnd = false
	;
	public boolean JeVitazstvo = false
	;
	public boolean JeVybranaKarta = false
	;
	
	/**
	 * The eight columns; a column's Id is its index plus one, which pustit and placeCard use to
	 * find the source column.
	 */
	Stlpec[] stlpce = new Stlpec[8]
	;
	/**
	 * Piles 0 to 3 are cells and 4 to 7 are foundations; only the foundations are drawn with
	 * Draw(g, 1) and checked for the win.
	 */
	Kopka[] kopky = new Kopka[8]
	;
	
	/**
	 * Mirrors historia.Kroky, copied on each update while the game runs.
	 */
	public int Kroky = 0
	;
	public long Sekundy=0
	;
	public long Minuty=0
	;
	/**
	 * Collects tick time until a whole second can be added to the clock.
	 */
	long millisSinceSecond=0
	;
	public String Cas="00:00"
	;
	/**
	 * Reused for every clock format, so no new buffer is made each second.
	 */
	public StringBuffer sbTime=new StringBuffer()
	;
	public int Skore=0
	;
	
	/**
	 * posunRucky is added to every cursor or touch coordinate and is reset to 0 by loadContent.
	 * posunYVyber is the vertical cursor step. ruckaVybrane is the cursor frame, 1 while a stack
	 * is held. riadok is 1 for the pile row and 2 for the columns. stlpec is the index within that
	 * row. stlpceRiadok1 and stlpceRiadok2 are the row widths at which left and right wrap.
	 */
	int posunRucky=15
	, posunYVyber=15
	, ruckaVybrane = 0
	, PocetKarietVKopkach=0
	, riadok=1
	, stlpec=0
	, stlpceRiadok1 = 8
	, stlpceRiadok2 = 8
	;
	
	boolean poObnove=false
	; 
	public boolean JeZobrazene
	;
	
	
	// ----------------------------------------------------------------
	//
	// GETTERS / SETTERS
	//
	// ----------------------------------------------------------------
	
	public Game4()
	{
		// The game stays unloaded and hidden until loadContent and Show or Play have run.
		isLoaded=false
		;
		JeZobrazene=false
		;
	}
	
	public int GetId(){return Id;}
	
	public void Show(){JeZobrazene=true
		;}
	public void Hide(){JeZobrazene=false
		;}
	
	public boolean IsVisible(){return JeZobrazene;}
	public boolean IsLoaded(){return isLoaded;}
	
	
	// ----------------------------------------------------------------
	//
	// GAME ACTIONS
	//
	// ----------------------------------------------------------------
	
	public void Play()
	{
		// Marks the game started without loading it; loadContent or Restart must run before update
		// and draw act.
		Show()
		;
		JeStart=true
		;
	}
	public void Restart()
	{
		// A fresh deal comes first, then the clock, score and end and selection flags are cleared;
		// Kroky is refreshed from the new history on the next update.
		loadContent()
		;
		millisSinceSecond=0
		;
		Sekundy=0
		;
		Minuty=0
		;
		Cas="00:00"
		;
		Skore=0
		;
		JePausa=false
		;
		JeEnd=false
		;
		JeVitazstvo=false
		;
		JeVybranaKarta=false
		;
		ruckaVybrane=0
		;
	}
	public void Pause(boolean pausa)
	{
		JePausa=pausa
		;
	}
	public void Spat()
	{
		// Undo only runs while no card is held.
		if(!JeVybranaKarta)
		{
			historia.SpatTah(stlpce, kopky)
			;
			// SpatTah and SpatSkore both run before Posledne is decremented, so the restored
			// layout and the subtracted score come from the same history position.
			Skore-=historia.SpatSkore()
			;
			historia.Posledne--
			;
			// Restored cells change how many cards may move, so the count is redone.
			pocetKarietVKopkach()
			;
		}
	}
	public void Vysledok()
	{
		// Ends the game as a loss; update then stops the clock and the !JeEnd guards ignore input.
		JeEnd=true
		;
		JeVitazstvo=false
		;
	}
	
	public boolean JeStart(){return JeStart;}
	public boolean JeVybranaKarta(){return JeVybranaKarta;}
	
	public boolean JeEnd(){return JeEnd;}
	public boolean JeVitazstvo(){return JeVitazstvo;}
	public int Skore(){return Skore;}
	public int Kroky(){return Kroky;}
	public String Time(){return Cas;}
	
	
	// ----------------------------------------------------------------
	//
	// GAME METHODS
	//
	// ----------------------------------------------------------------
	
	/**
	 * load sprites and deal the cards into columns and piles
	 */
	
	public void loadContent()
	{
		// Sprite 5 is used here only for its size; sprite 9 is the hand cursor.
		sprKartaBack = Resources.resSprs[5]
		;
		rucka = Resources.resSprs[9]
		;
		balicek=new Balicek(10, 10)
		;
		
		// For example, a 240 pixel screen with 25 pixel cards gives (240-200)/9 = 4 by integer
		// division, and the remainder is left at the right edge.
		posun = (P.WIDTH-sprKartaBack.getWidth()*8)/9
		;
		// posunKarty is the overlap of stacked cards, 30 percent of card height; a 40 pixel card
		// gives 12.
		int y=Resources.iTopCardsPosY
		, posunKarty=sprKartaBack.getHeight()*3/10
		;
		
		// Columns 0 to 3 get seven cards and columns 4 to 7 get six, 52 in all; each column's X is
		// the previous X plus one card width and one gap.
		stlpce[0]= new Stlpec(1, posun, y, posunKarty)
		;
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		
		stlpce[1]= new Stlpec(2, stlpce[0].Poloha.X+sprKartaBack.getWidth()+posun, y, posunKarty)
		;
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		
		stlpce[2]= new Stlpec(3, stlpce[1].Poloha.X+sprKartaBack.getWidth()+posun, y, posunKarty)
		;
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		
		stlpce[3]= new Stlpec(4, stlpce[2].Poloha.X+sprKartaBack.getWidth()+posun, y, posunKarty);
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		
		stlpce[4]= new Stlpec(5, stlpce[3].Poloha.X+sprKartaBack.getWidth()+posun, y, posunKarty)
		;
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		
		stlpce[5]= new Stlpec(6, stlpce[4].Poloha.X+sprKartaBack.getWidth()+posun, y, posunKarty)
		;
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		
		stlpce[6]= new Stlpec(7, stlpce[5].Poloha.X+sprKartaBack.getWidth()+posun, y, posunKarty)
		;
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		
		stlpce[7]= new Stlpec(8, stlpce[6].Poloha.X+sprKartaBack.getWidth()+posun, y, posunKarty)
		;
		stlpce[7].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[7].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[7].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[7].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[7].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		stlpce[7].PridatKartu(balicek.DatNovuNahodnuKartu(true))
		;
		
		//Kopky
		y=sprKartaBack.getHeight()/5
		;
		// Piles sit a fifth of a card height below the top and use the same X positions as the
		// columns, so each pile lines up with the column below it, which the up and down keys rely
		// on when they switch rows.
		kopky[0]= new Kopka(1, posun, y)
		;
		kopky[1]= new Kopka(2, kopky[0].Poloha.X+sprKartaBack.getWidth()+posun, y)
		;
		kopky[2]= new Kopka(3, kopky[1].Poloha.X+sprKartaBack.getWidth()+posun, y)
		;
		kopky[3]= new Kopka(4, kopky[2].Poloha.X+sprKartaBack.getWidth()+posun, y)
		;
		kopky[4]= new Kopka(5, kopky[3].Poloha.X+sprKartaBack.getWidth()+posun, y)
		;
		kopky[5]= new Kopka(6, kopky[4].Poloha.X+sprKartaBack.getWidth()+posun, y)
		;
		kopky[6]= new Kopka(7, kopky[5].Poloha.X+sprKartaBack.getWidth()+posun, y)
		;
		kopky[7]= new Kopka(8, kopky[6].Poloha.X+sprKartaBack.getWidth()+posun, y)
		;
		
		// The history is seeded with the dealt layout and a zero score entry.
		historia=new Historia(5, stlpce, kopky)
		;
		historia.ZaznamenatSkore(0)
		;
		historia.ZaznamenatTah(stlpce, kopky)
		;
		
		// With posunRucky at 0, cursor and touch coordinates are used unchanged; posunYVyber takes
		// the card overlap, so one key press moves by one card.
		posunRucky=0;
		posunYVyber=posunKarty;
		// The cursor starts on the first pile, matching riadok 1 and stlpec 0 below.
		ruckaPoloha=new Bod(kopky[0].Poloha.X, kopky[0].Poloha.Y)
		;
		
		PocetKarietVKopkach=0
		;
		// With all four cells empty, 5 is the allowed move count, the same value
		// pocetKarietVKopkach gives for zero filled cells.
		Balicek.MozePremiestnit=5
		;
		
		riadok=1;
		stlpec=0;
		stlpceRiadok1 = 8;
		stlpceRiadok2 = 8;
		
		// isLoaded is set only after everything above exists.
		isLoaded=true;
	}
	
	
	/**
	 * mark the content as unloaded
	 */
	public void unloadContent()
	{
		isLoaded=false;
	}
	
	/**
	 * game logic
	 */
	public void update(long lTick)
	{
		if(isLoaded&&JeZobrazene)
		{
			// The clock and the step count stop while paused, after a win and after Vysledok.
			if(!JePausa&&!JeVitazstvo&&!JeEnd)
			{
				
				millisSinceSecond+=lTick
				;
				
				// Only one second is added per call; for example, 950 ms plus a 120 ms tick leaves
				// 70 ms toward the next second.
				if(millisSinceSecond>=1000)
				{
					// Time past 1000 ms is carried over to the next second.
					millisSinceSecond-=1000
					;
					
					Sekundy++
					;
					// At 60 seconds the clock rolls into minutes; minutes themselves do not wrap.
					if(Sekundy==60)
					{
						Sekundy=0
						;
						Minuty++
						;
					}
					sbTime.setLength(0)
					;
					// Values below ten get a leading zero, so 3 minutes and 7 seconds reads 03:07.
					sbTime   .append((Minuty<10)?"0":"")
					   .append(Minuty)
					   .append(":")
					   .append((Sekundy<10)?"0":"")
					   .append(Sekundy)
					;
					Cas=sbTime.toString()
					;
				}
				
				Kroky=historia.Kroky
				;
			}
		}
	}
	
	
	/**
	 * draw
	 */
	public void draw(Graphics g)
	{
		if(isLoaded&&JeZobrazene)
		{
			int i=0
			;
			//Zobrazit vsetky stlpce
			for(i=0; i<stlpce.length; i++)
			{
				stlpce[i].Draw(g);
			}
			
			//Zobrazit vsetky kopky
			for(i=0; i<kopky.length; i++)
			{
				// Piles 4 to 7 are the foundations and use the other Draw variant.
				if(i>3)
				{
					kopky[i].Draw(g, 1);
				}
				else
				{
					kopky[i].Draw(g);
				}
			}
			
			// The deck is drawn last, so whatever it paints lies over the table.
			balicek.Draw(g);
		}
	}
	
	
	/**
	 * draw the hand cursor
	 */
	public void drawRucku(Graphics g)
	{
		// The cursor is hidden while paused or after the game ends; frame 1 shows while a stack is
		// held.
		if(!JePausa&&!JeEnd)
		{
			rucka.setFrame(ruckaVybrane);
			rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);
			rucka.paint(g);
		}
	}
	
	
	/**
	 * key pressed code
	 */
	public void keyPressed(int keyCode)
	{
		// This method has no action; all key handling happens on release.
		if(isLoaded&&JeZobrazene&&JeEnd)
		{
			
		}
	}
	
	
	/**
	 * key released code
	 */
	public void keyReleased(int keyCode)
	{
		if(isLoaded&&JeZobrazene&&!JeEnd)
		{
			// fire: pick up or drop
			if(Keys.isActionPressed(5)||Keys.isKeyPressed(12))
			{
				
				// Fire toggles between two actions. With nothing held it tries to pick up at the
				// cursor. Otherwise it clears the held frame first and then drops at the cursor.
				if(ruckaVybrane==0)
				{
					vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber)
					;
				}
				else
				{
					
					ruckaVybrane=0
					;
					pustit(ruckaPoloha.X, ruckaPoloha.Y)
					;
				}
			}
			// up
			else if(Keys.isActionPressed(1)||Keys.isKeyPressed(9))
			{
				// Up from the pile row enters the column at the same index and snaps to that
				// column's end.
				if(riadok==1)
				{
					riadok=2
					;
					
					ruckaPoloha.X=stlpce[stlpec].Poloha.X
					;
					ruckaPoloha.Y=stlpce[stlpec].Poloha.Y
					;
					
					naKoniecStlpca()
					;
				}
				else
				{
					// Within a column, up moves one card overlap; when no card remains under the
					// cursor, it jumps to the pile above and back to riadok 1.
					ruckaPoloha.Y-=posunYVyber
					;
					Bod p=stlpce[stlpec].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y)
					;
					if(p==null)
					{
						ruckaPoloha.X=kopky[stlpec].Poloha.X
						;
						ruckaPoloha.Y=kopky[stlpec].Poloha.Y
						;
						
						riadok=1
						;
					}
				}
				
				// Each move also drags any held stack to the new cursor position.
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber)
				;
			}
			// down
			else if(Keys.isActionPressed(2)||Keys.isKeyPressed(15))
			{
				// Down from the pile row keeps X, which matches because piles and columns share X
				// positions.
				if(riadok==1)
				{
					riadok=2
					;
					ruckaPoloha.Y=stlpce[stlpec].Poloha.Y
					;
					
					naKoniecStlpca()
					;
				}
				else
				{
					ruckaPoloha.Y+=posunYVyber
					;
					
					// The test point is one card height below the cursor; when no card is found
					// there, the cursor returns to the pile row with X unchanged.
					Bod p=stlpce[stlpec].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y+Resources.resSprs[5].getHeight())
					;
					if(p==null)
					{
						ruckaPoloha.Y=kopky[stlpec].Poloha.Y
						;
						
						riadok=1
						;
					}
				}
				
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber)
				;
			}
			// right
			else if(Keys.isActionPressed(4)||Keys.isKeyPressed(13))
			{
				if(riadok==1)
				{
					stlpec++
					;
					// Both rows hold eight entries, so right from index 7 wraps to 0.
					if(stlpec==stlpceRiadok1)
					{
						stlpec=0
						;
					}
					
					ruckaPoloha.X=kopky[stlpec].Poloha.X
					;
					ruckaPoloha.Y=kopky[stlpec].Poloha.Y
					;
				}
				else
				{
					stlpec++
					;
					if(stlpec==stlpceRiadok2)
					{
						stlpec=0
						;
					}
					
					ruckaPoloha.X=stlpce[stlpec].Poloha.X
					;
					ruckaPoloha.Y=stlpce[stlpec].Poloha.Y
					;
					naKoniecStlpca()
					;
				}
				
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber)
				;
			}
			// left
			else if(Keys.isActionPressed(3)||Keys.isKeyPressed(11))
			{
				if(riadok==1)
				{
					stlpec--;
					// Left from index 0 wraps to the last entry, index 7.
					if(stlpec==-1)
					{
						stlpec=stlpceRiadok1-1;
					}

					ruckaPoloha.X=kopky[stlpec].Poloha.X;
					ruckaPoloha.Y=kopky[stlpec].Poloha.Y;
				}
				else
				{
					stlpec--;
					if(stlpec==-1)
					{
						stlpec=stlpceRiadok2-1;
					}
					
					ruckaPoloha.X=stlpce[stlpec].Poloha.X;
					ruckaPoloha.Y=stlpce[stlpec].Poloha.Y;
					naKoniecStlpca()
					;
				}

				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			}
		}
	}
	
	/**
	 * Asks every column whether the cursor lies in it and moves the cursor to the returned point;
	 * the loop does not stop early, so when several columns answer, the last one wins.
	 */
	void naKoniecStlpca()
	{
		for(int i=0; i<stlpce.length; i++)
		{
			Bod p=stlpce[i].JeRuckaVStlpci(ruckaPoloha.X, ruckaPoloha.Y)
			;
			if(p!=null)
			{
				ruckaPoloha=p
				;
			}
		}
	}
	
	/**
	 * A column is tried first. A pile is tried only if no column selection exists and nothing was
	 * picked up. The first match in each loop sets the held frame and JeVybranaKarta and ends that
	 * loop.
	 */
	void vybrat(int x, int y, int posunY)
	{
		//vybera aktivny stlpec
		int i;
		if(!Balicek.JeVybStlpec)
		{
			System.out.println("vybraty stlpec");
			for(i=0; i<stlpce.length; i++)
			{
				// The result is written straight into the static flag, so the flag ends false when
				// no column accepts the point.
				Balicek.JeVybStlpec=stlpce[i].VybratKarty_4(posunRucky+x, posunRucky+y, posunY);
				System.out.println("balicek.JeVybStlpec: "+Balicek.JeVybStlpec);
				if(Balicek.JeVybStlpec)
				{
					ruckaVybrane=1
					;
					JeVybranaKarta=true
					;
					break;
				}
			}
		}
		if(!Balicek.JeVybKopka&&!JeVybranaKarta)
		{
			System.out.println("vybrata kopka");
			//vybera aktivnu kopku
			for(i=0; i<kopky.length; i++)
			{
				Balicek.JeVybKopka=kopky[i].VybratKarty(posunRucky+x, posunRucky+y, posunY);
				System.out.println("balicek.JeVybKopka: "+Balicek.JeVybKopka);
				if(Balicek.JeVybKopka)
				{
					ruckaVybrane=1
					;
					JeVybranaKarta=true
					;
					break;
				}
			}
		}
	}
	
	/**
	 * Without a selection nothing moves.
	 */
	void pohyb(int x, int y, int posunY)
	{
		if(Balicek.JeVybStlpec||Balicek.JeVybKopka)
		{
			balicek.MoveVybranyStlpec(posunRucky+x, posunRucky+y, posunY);
		}
	}
	
	/**
	 * A column stack may go to another column, or, as a single card, to a foundation or a cell. A
	 * pile card may go to a foundation, a cell or a column. An accepted move adds a history entry;
	 * a drop no target accepts returns the cards to their source.
	 */
	void pustit(int x, int y)
	{
		boolean
			zaznamenat=false
			;
		boolean
			boloStlpec=false
			;
		boolean
			boloKopka=false
			;
		
		//Ak bol vybraty stlpec
		if(Balicek.JeVybStlpec)
		{
			balicek.PustitVybranyStlpec((posunRucky+x), (posunRucky+y));
			
			//Ak je stlpec v nejakom stlpci, tak zaznamena tah, ak nie je tak da stlpec nazad
			for(int i=0; i<stlpce.length; i++)
			{
				if(stlpce[i].JeVStlpci_4((posunRucky+x), (posunRucky+y)))
				{
					boloStlpec=true
					;
					//Nazad
					if(Balicek.VybStlpec.Id-1==i)
					{
						// Dropping on the source column, where Id is the index plus one, puts the
						// cards back with no history entry.
						stlpce[i].Vratit();
						naKoniecStlpca()
						;
					}
					else//Premiestnenie stlpca
					{
						// Moving to another column appends the held cards and turns up the new
						// last card of the source.
						stlpce[i].PridatStplec();

						stlpce[(Balicek.VybStlpec.Id-1)].OdkrytPoslednu();

						//Zaznamenat kopirovanie stlpca
						zaznamenat=true
						;
					}
				}
				// Pile targets are checked in the same loop because both arrays have eight
				// entries, and only a single held card can go to a pile.
				if(Balicek.VybStlpec.PocetKariet<2&&i<kopky.length)
				{
					//Premiestnenie 1 karty je mozne do sviatocnej kopky
					if(i>3)
					{
						// Foundations use JeVKopke, while cells use JeVKopke_4 and need exactly
						// one held card.
						if(kopky[i].JeVKopke((posunRucky+x), (posunRucky+y)))
						{

							kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);

							stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();

							boloStlpec=true
							;
							
							zaznamenat=true
							;
						}
					}
					else//Premiestnenie 1 karty je mozne do pracovnej kopky
					{
						if(Balicek.VybStlpec.PocetKariet==1)
						{
							if(kopky[i].JeVKopke_4((posunRucky+x), (posunRucky+y)))
							{
								kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);

								stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();

								boloStlpec=true;
								
								zaznamenat=true
								;
							}
						}
					}
				}
			}

			//Ak nebolo ani do stlpca
			if(!boloStlpec)
			{
				// When no column or pile claimed the point, the stack returns to its source column
				// and the cursor snaps back to that column's end.
				stlpce[(Balicek.VybStlpec.Id-1)].Vratit();

				naKoniecStlpca()
				;
			}
			
			// Each recorded column move is worth 5 points, stored in the history so Spat can
			// subtract them.
			if(zaznamenat)
			{
				historia.ZaznamenatSkore(5)
				;
				
				historia.ZaznamenatTah(stlpce, kopky)
				;
				Skore+=5
				;
			}
			
			// The held flag clears whether or not the move was accepted.
			JeVybranaKarta=false
			;
			
			pocetKarietVKopkach()
			;
			
			kontrolaHry()
			;
		}
		else if(Balicek.JeVybKopka)
		{
			balicek.PustitVybranyStlpec((posunRucky+x), (posunRucky+y))
			;
			
			//Ak je karta v nejakej kopke alebo stlpci, tak zaznamena tah, ak nie je tak ju da nazad
			for(int i=0; i<stlpce.length; i++)
			{
				//Do kopiek
				if(i<kopky.length)
				{
					//Premiestnenie na sviatocne miesto
					if(i>3)
					{
						if(kopky[i].JeVKopke((posunRucky+x), (posunRucky+y)))
						{
							boloKopka=true
							;
							
							// A pile card dropped on its own pile goes back without a history
							// entry.
							if(Balicek.VybStlpec.Id-1==i)
							{
								kopky[i].Vratit()
								;
							}
							else
							{
								kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
								zaznamenat=true
								;
							}
						}
					}
					else
					{
						if(Balicek.VybStlpec.PocetKariet==1)
						{
							if(kopky[i].JeVKopke_4((posunRucky+x), (posunRucky+y)))
							{
								boloKopka=true
								;
								
								if(Balicek.VybStlpec.Id-1==i)
								{
									kopky[i].Vratit()
									;
								}
								else
								{
									kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
									zaznamenat=true
									;
								}
							}
						}
					}
				}
				//Do stlpca
				if(stlpce[i].JeVStlpci_4((posunRucky+x), (posunRucky+y)))
				{
					// A pile card dropped on any column is added there; there is no same-source
					// check because the source is a pile.
					boloKopka=true
					;
					stlpce[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);

					zaznamenat=true
					;
				}
			}
			
			//Ak nebolo ani do stlpca
			if(!boloKopka)
			{
				// Otherwise the card returns to the pile at index Id minus one.
				kopky[(Balicek.VybStlpec.Id-1)].Vratit();
			}
			
			if(zaznamenat)
			{
				historia.ZaznamenatTah(stlpce, kopky)
				;
				
				// From a pile, points are added only when the selection Id is below 1; other pile
				// moves get a layout entry but no score entry.
				if(Balicek.VybStlpec.Id-1<0)
				{
					historia.ZaznamenatSkore(5)
					;
					Skore+=5
					;
				}
			}
			
			JeVybranaKarta=false;
			
			pocetKarietVKopkach()
			;
			
			kontrolaHry()
			;
		}
	}
	
	/**
	 * A click on pile 0 moves its last card to pile 1; when pile 0 is empty, all of pile 1 moves
	 * back card by card. Each click adds a history entry with a zero score.
	 */
	void kopka(int x, int y)
	{
		//Otacanie kariet v kopke
		if(kopky[0].Click(posunRucky+x, posunRucky+y))
		{
			Karta k=kopky[0].DatPoslednuKartu()
			;
			if(k!=null)
			{
				kopky[1].PridatKartu(kopky[0].DatPoslednuKartu());
				
				//otacanie
				kopky[0].OdobratPoslednuKartu();
			}
			else
			{
				// kolko is read before the loop because removing cards from pile 1 lowers its
				// PocetKariet.
				int kolko=kopky[1].PocetKariet
				;
				
				for(int i=0; i<kolko; i++)
				{
					kopky[0].PridatKartu(kopky[1].DatPoslednuKartu());
					
					// Pile 0 was empty when this branch began, so Karty[i] is the card just added.
					// Taking cards from the end reverses their order: if pile 1 holds a, b and c,
					// pile 0 ends up as c, b, a.
					kopky[0].Karty[i].Stav=0;
					
					kopky[1].OdobratPoslednuKartu();
				}
			}

			historia.ZaznamenatSkore(0)
			;
			historia.ZaznamenatTah(stlpce, kopky)
			;
			
			kontrolaHry()
			;
			
			ruckaVybrane=0;
		}
	}
	
	/**
	 * touch started code
	 */
	public void pointerPressed(int x, int y)
	{
		if(isLoaded&&JeZobrazene&&!JeEnd)
		{
			vybrat(x, y , 0);
		}
	}
	
	/**
	 * touch moved code
	 */
	public void pointerMoved(int x, int y)
	{
		if(isLoaded&&JeZobrazene&&!JeEnd)
		{
			pohyb(x, y, 0);
		}
	}
	
	/**
	 * touch ended code
	 */
	public void pointerReleased(int x, int y)
	{
		if(isLoaded&&JeZobrazene&&!JeEnd)
		{
			pustit(x, y);
		}
	}
	
	
	/**
	 * Counts the cells 0 to 3 that hold exactly one card and sets the allowed move count to 5
	 * minus that number; two filled cells allow 3.
	 */
	void pocetKarietVKopkach()
	{
		int pocet=0
		;
		for(int i=0; i<4; i++)
		{
			if(kopky[i].PocetKariet==1)
			{
				pocet++;
			}
		}
		
		PocetKarietVKopkach=pocet
		;
		
		Balicek.MozePremiestnit=5-pocet
		;
	}
	
	/**
	 * A win needs the top card of every foundation to have Hodnota 12; the null checks come first,
	 * so an empty foundation skips the value test.
	 */
	void kontrolaHry()
	{
		//ak je karta na kazdej kopke
		if(kopky[4].DatPoslednuKartu()!=null&&kopky[5].DatPoslednuKartu()!=null&&kopky[6].DatPoslednuKartu()!=null&&kopky[7].DatPoslednuKartu()!=null)
		{
			//nech je na kazdej kope karta K
			if(kopky[4].DatPoslednuKartu().Hodnota==12&&kopky[5].DatPoslednuKartu().Hodnota==12&&kopky[6].DatPoslednuKartu().Hodnota==12&&kopky[7].DatPoslednuKartu().Hodnota==12)
			{
				JeVitazstvo=true
				;
			}
		}
	}
	
	
	//----------------------------------------------------------------//
	//								RESIZE							  //
	//----------------------------------------------------------------//
	
	public void PoObnove()
	{
		poObnove=true
		;
	}
	
	/**
	 * Acts only on a held single card. A card of value 0 goes to the first empty foundation. Any
	 * other card goes to a foundation, else to a column, else to an empty cell without points.
	 * Each later choice runs only while _iCol is still -1.
	 */
	void executeDoubleTouch()
	{
		if(JeVybranaKarta() && Balicek.VybStlpec.PocetKariet == 1)
		{
			// With one card held, Karty[0] is also the last card.
			if(Balicek.VybStlpec.Karty[0].Hodnota==0)
			{
				_iCol = getEmptyCol()
				;
				if(_iCol>=0)
				{
					placeCard(_iCol, true)
					;
				}
			}
			else
			{
				if((_iCol = canPlaceUp(Balicek.VybStlpec.DatPoslednuKartu()))!=-1)
				{
					placeCard(_iCol, true)
					;
				}
				
				if(_iCol==-1)
				{
					if((_iCol = canPlaceCard(Balicek.VybStlpec.DatPoslednuKartu()))!=-1)
					{
						placeCardCol(_iCol)
						;
					}
				}
				
				if(_iCol==-1)
				{
					if((_iCol = getFreeSpace())!=-1)
					{
						placeCard(_iCol, false)
						;
					}
				}
			}
			
			// The held flag clears even when no target was found.
			JeVybranaKarta=false
			;
			
			kontrolaHry()
			;
		}
	}
	
	/**
	 * Returns the first foundation whose top card has the same Farba and a Hodnota one lower, so a
	 * 5 goes on a 4. Empty foundations are skipped, and -1 means no match.
	 */
	int canPlaceUp(Karta k)
	{
		for(int i=4; i<8; i++)
		{
			if(kopky[i].PocetKariet>0&&kopky[i].DatPoslednuKartu().Farba==k.Farba&&kopky[i].DatPoslednuKartu().Hodnota==(k.Hodnota-1))
			{
				return i
				;
			}
		}
		
		return -1
		;
	}
	
	/**
	 * An empty column takes only Hodnota 12. A non-empty column needs a top card one higher with a
	 * different Cervena value, such as a 6 onto a 7 of the other colour. Returns the first such
	 * column, or -1.
	 */
	int canPlaceCard(Karta k)
	{
		for(int i=0; i<stlpce.length; i++)
		{
			if(stlpce[i].PocetKariet==0)
			{
				if(k.Hodnota==12)
				{
					return i
					;
				}
			}
			else
			{
				if(k.Hodnota==12)
				{
					continue
					;
				}
				else if(stlpce[i].DatPoslednuKartu().Hodnota==(k.Hodnota+1)&&stlpce[i].DatPoslednuKartu().Cervena!=k.Cervena)
				{
					return i
					;
				}
			}
			
			
		}
		
		return -1
		;
	}
	
	/**
	 * Returns at once for a negative col or when bCanNotScore is true. The card is added to the
	 * target before it leaves the selection, then the selection is released and the source column
	 * turns up its new last card. Points are added only when bInc is set, but a history entry is
	 * always added.
	 */
	void placeCard(int col, boolean bInc)
	{
		
		if(bCanNotScore())return
		;
		if(col<0)return
		;
		
		kopky[col].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
		Balicek.VybStlpec.OdobratPoslednuKartu();
		
		balicek.PustitVybranyStlpec(0, 0);
		stlpce[(Balicek.VybStlpec.Id-1)].OdkrytPoslednu();
		
		if(bInc)
		{
			historia.ZaznamenatSkore(5)
			;
			Skore+=5
			;
		}
		
		historia.ZaznamenatTah(stlpce, kopky)
		;
	}
	
	/**
	 * Refuses the column a column selection came from. Only a column source turns up its new last
	 * card, and every placement here scores 5.
	 */
	void placeCardCol(int col)
	{
		if(!Balicek.JeVybKopka&&Balicek.VybStlpec.Id-1==col)
		{
			return
			;
		}
		
		stlpce[col].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
		Balicek.VybStlpec.OdobratPoslednuKartu();
		
		if(!Balicek.JeVybKopka)
		{
			stlpce[(Balicek.VybStlpec.Id-1)].OdkrytPoslednu();
		}
		balicek.PustitVybranyStlpec(0, 0);
		
		Skore+=5
		;
		historia.ZaznamenatSkore(5)
		;
		
		historia.ZaznamenatTah(stlpce, kopky)
		;
	}
	
	/**
	 * Returns the first empty foundation among 4 to 7, or -1.
	 */
	int getEmptyCol()
	{
		for(int i=4; i<8; i++)
		{
			if(kopky[i].PocetKariet<=0)
			{
				return i
				;
			}
		}
		
		return -1
		;
	}
	
	/**
	 * Returns the first empty cell among 0 to 3, or -1.
	 */
	int getFreeSpace()
	{
		for(int i=0; i<4; i++)
		{
			if(kopky[i].PocetKariet<=0)
			{
				return i
				;
			}
		}
		
		return -1
		;
	}
	
	
	/**
	 * The touch point is ignored; placement works from the current selection, and the held flag is
	 * cleared afterwards in every case.
	 */
	public void doubleTouch(int x, int y)
	{
			executeDoubleTouch()
			;
			JeVybranaKarta=false
			;
	}
	
	/**
	 * True when the selection came from a pile whose Id is 1 or more, which makes placeCard leave
	 * the card where it is.
	 */
	boolean bCanNotScore()
	{
		if(Balicek.JeVybKopka&&Balicek.VybStlpec.Id - 1 >= 0)
		{
			return true
			;
		}
		return false
		;
	}
	
}
