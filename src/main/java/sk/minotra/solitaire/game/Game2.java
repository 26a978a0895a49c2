/*
 * Runs one solitaire game with seven tableau columns and four upper piles: loadContent deals the
 * whole deck, update advances a mm:ss clock, draw and drawRucku paint the table and a hand cursor,
 * and key or pointer input becomes select, drag and drop steps. The selection is shared through
 * static fields of Balicek (JeVybStlpec, JeVybKopka, VybStlpec): vybrat sets them, pohyb drags
 * them and pustit or placeCard consume them. Each completed move stores a snapshot of columns and
 * piles plus a score delta in Historia, which Spat rolls back. loadContent (also called by
 * Restart) must run first, and Show or Play must set visibility, since update, draw and input
 * check isLoaded and JeZobrazene.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Keys;

public class Game2 implements IGame{
	
	
	boolean isLoaded=false;
	public boolean JePausa=false;
	public boolean JeStart=false;
	public boolean JeEnd=false;
	public boolean JeVitazstvo=false;
	public boolean JeVybranaKarta=false;
	Balicek balicek;
	
	/**
	 * Tableau columns; their Ids are 1..7, so a selection's Id-1 indexes back into this array.
	 */
	Stlpec[] stlpce=new Stlpec[7];	
	/**
	 * Upper piles with Ids 1..4; the win check needs all four topped by a card with Hodnota 12.
	 */
	Kopka[]kopky=new Kopka[4];
	
	Historia historia;
	
	/**** PUBLIC ****/
	public int Id;//Typ hry
	public int Kroky=0;
	
	/** time **/
	public long Sekundy=0;
	public long Minuty=0;
	/**
	 * Milliseconds gathered toward the next whole second; the remainder carries over.
	 */
	long millisSinceSecond=0;//casovanie
	public String Cas="00:00";
	public StringBuffer sbTime=new StringBuffer();
	
	public int Skore=0;
	public int GetId()
	{
		return Id;
	}
	/****-------------------------------SHOW
	 * ------------------------------------------------------- ****/
	public boolean JeZobrazene;
	public void Show()
	{
			JeZobrazene=true;
	}	
	public void Hide()
	{
		JeZobrazene=false;
	}
	public boolean IsVisible()
	{
		return JeZobrazene;
	}
	public boolean IsLoaded()
	{
		return isLoaded;
	}
	public void Play()
	{
		Show();
		JeStart=true;
	}
	
	/**
	 * Rebuilds every pile and a new Historia through loadContent, then clears the clock, score,
	 * end flags and the hand frame.
	 */
	public void Restart()
	{
		loadContent();
		millisSinceSecond=0;
		Sekundy=0;
		Minuty=0;
		Cas="00:00";
		Skore=0;
		JePausa=false;
		JeEnd=false;
		JeVitazstvo=false;
		JeVybranaKarta=false;
		ruckaVybrane=0;
	}
	
	public void Pause(boolean pausa)
	{
		JePausa=pausa;
	}
	/**
	 * Undo runs only while nothing is selected. It restores the stored snapshot, subtracts that
	 * move's recorded score delta, then moves the Historia index back one step.
	 */
	public void Spat()
	{
		if (!JeVybranaKarta)
		{
			historia.SpatTah(stlpce, kopky);
			Skore-=historia.SpatSkore();
			historia.Posledne--;
		}
	}
	public void Vysledok()
	{
		JeEnd=true;
		JeVitazstvo=false;
	}
	public boolean JeStart()
	{
		return JeStart;
	}
	public boolean JeVybranaKarta()
	{
		return JeVybranaKarta;
	}
	public boolean JeEnd()
	{
		return JeEnd;
	}	
	public boolean JeVitazstvo()
	{
		return JeVitazstvo;
	}
	public int Skore() { return Skore; }
	public int Kroky() { return Kroky; }
	public String Time() { return Cas; }
	public Game2()
	{
		isLoaded=false;
		JeZobrazene=false;
	}
	
	
	/****-------------------------------Load
	 * Content------------------------------------------------------- ****/
	Sprite sprKartaBack;

	Sprite rucka;
	Bod ruckaPoloha;
	int posun;
	public void loadContent()
	{
		//Karty spriet
		sprKartaBack=Resources.resSprs[5];
		rucka=Resources.resSprs[9];
		
		//Balicek
		balicek=new Balicek(10, 10);
	
		// Equal gaps around seven cards: with a 240-pixel screen and 30-pixel cards, (240-210)/8 =
		// 3, so columns start at x 3, 36, 69 and onward.
		posun=(P.WIDTH-sprKartaBack.getWidth()*7)/8;
		//Na zaciatku vygenerujem stlpce
		int y=Resources.iTopCardsPosY;
		// Vertical overlap of stacked cards, 3/10 of a card's height; a 40-pixel card gives 12
		// pixels, which also becomes posunYVyber, the hand's vertical step.
		int posunKarty=sprKartaBack.getHeight()*3/10;
		stlpce[0]=new Stlpec(1,posun, y, posunKarty);
		// Column 0 takes one card drawn with true. Column i takes i cards drawn with false and
		// then five with true, 1+6+7+8+9+10+11 = 52 cards in all.
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		stlpce[1]=new Stlpec(2, stlpce[0].Poloha.X+sprKartaBack.getWidth()+posun, y, posunKarty);
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		
		stlpce[2]=new Stlpec(3, stlpce[1].Poloha.X+sprKartaBack.getWidth()+posun, y, posunKarty);
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		
		stlpce[3]=new Stlpec(4, stlpce[2].Poloha.X+sprKartaBack.getWidth()+posun, y, posunKarty);
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		
		stlpce[4]=new Stlpec(5, stlpce[3].Poloha.X+sprKartaBack.getWidth()+posun, y, posunKarty);
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		
		stlpce[5]=new Stlpec(6, stlpce[4].Poloha.X+sprKartaBack.getWidth()+posun, y, posunKarty);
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
		
		
		stlpce[6]=new Stlpec(7, stlpce[5].Poloha.X+sprKartaBack.getWidth()+posun, y, posunKarty);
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
				
		
		//Kopky
		int yKopky=sprKartaBack.getHeight()/5;
		//Horne ako plusove kopky
		posun=(P.WIDTH-sprKartaBack.getWidth()*4)/5;
		kopky[0]=new Kopka(1, posun, yKopky);
		kopky[1]=new Kopka(2, kopky[0].Poloha.X+sprKartaBack.getWidth()+posun, yKopky);
		kopky[2]=new Kopka(3, kopky[1].Poloha.X+sprKartaBack.getWidth()+posun, yKopky);
		kopky[3]=new Kopka(4, kopky[2].Poloha.X+sprKartaBack.getWidth()+posun, yKopky);
		
		
		// History starts with a zero-score snapshot of the dealt table, which is the state the
		// first undo returns to.
		historia=new Historia(5, stlpce, kopky);
		historia.ZaznamenatSkore(0);
		historia.ZaznamenatTah(stlpce, kopky);
		
		
		// posunRucky is overwritten with 0 three lines later, so the offsets added in vybrat,
		// pohyb and pustit are zero after loading.
		posunRucky=posunKarty/10;
		posunYVyber=posunKarty;
		
		posunRucky=0;
		
		// The hand starts on the first pile in row 1, the pile row; row 2 is the columns.
		ruckaPoloha=new Bod(kopky[0].Poloha.X, kopky[0].Poloha.Y);
		riadok=1;
		kopkaVyb=0;
		stlpecVyb=0;
		stlpceRiadok1=4;
		stlpceRiadok2=7;
		
		isLoaded=true;
		
		
	}
	public void unloadContent()
	{
		isLoaded=false;
	}
	/****-------------------------------Update
	 * ------------------------------------------------------- ****/
	public void update(long lTick)
	{
		// The clock stops while paused, hidden, unloaded, won or ended. The step count is copied
		// from Historia each running tick.
		if (isLoaded && JeZobrazene && !JePausa)
		{
			if (!JeVitazstvo && !JeEnd)
			{
				// millisSinceSecond is reduced by 1000, so time past the second is carried into the
				// next.
				millisSinceSecond+=lTick;
				if (millisSinceSecond>=1000)
				{
					millisSinceSecond-=1000;
					Sekundy++;
					if (Sekundy==60){
						Sekundy=0;
						Minuty++;
					}
					// Builds "mm:ss" with zero padding, e.g. 3 minutes 7 seconds gives "03:07";
					// minutes are not capped, so 100 minutes gives "100:07".
					sbTime.setLength(0);
					sbTime.append(Minuty<10 ? "0":"").
						append(Minuty).append(":").
							append(Sekundy<10 ? "0":"").
							append(Sekundy);
						Cas=sbTime.toString();
				}
				Kroky=historia.Kroky;
			}
		}
	}
	/**
	 * Columns and piles are painted first and balicek last, so balicek's drawing appears over the
	 * piles.
	 */
	public void draw(Graphics g)
	{
		if (isLoaded && JeZobrazene)
		{
			for (int i=0; i<stlpce.length; i++)
		 		 stlpce[i].Draw(g);
			for (int i=0; i<kopky.length; i++)
			 {
				 kopky[i].Draw(g,1);
			 }	
				 balicek.Draw(g);
		 
		 }
		
	}
	

	/**
	 * Frame 0 is shown while nothing is held and frame 1 after vybrat selects; it is not drawn
	 * while paused or ended.
	 */
	public void drawRucku(Graphics g)
	{
		if (!JePausa && !JeEnd)
		{
			 rucka.setFrame(ruckaVybrane);
			 rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);
			 rucka.paint(g);
		}
		
	}
	
	
	/****-------------------------------KEY
	 * ------------------------------------------------------- ****/
	public void keyPressed(int keyCode)
	{
		if (isLoaded && JeZobrazene && JeEnd)
		{
		}
	
		
	}
	/**
	 * Reads the Keys state rather than keyCode. The select key toggles between picking up at the
	 * hand and dropping there. Up and down move through a column's cards, left and right wrap
	 * across piles or columns. Every move ends in pohyb so held cards follow the hand.
	 */
	public void keyReleased(int keyCode) 
	{
		if (isLoaded && JeZobrazene)
		{
			if (!JeEnd)
			{
				if ((Keys.isActionPressed(5) || Keys.isKeyPressed(12)))
				{
					if (ruckaVybrane==0) vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
					else
					{
						ruckaVybrane=0;
						pustit(ruckaPoloha.X, ruckaPoloha.Y);
					}
				}
				else
				if ((Keys.isActionPressed(1) || Keys.isKeyPressed(9)))
				{
					// From the pile row both up and down drop into the column row at the current
					// column's last card.
					if (riadok==1)
					{
						riadok=2;
						ruckaPoloha.X=stlpce[stlpecVyb].Poloha.X;
						ruckaPoloha.Y=stlpce[stlpecVyb].Poloha.Y;
						naKoniecStlpca();
					}
					else
					{
						ruckaPoloha.Y-=posunYVyber;
						// Moving up past the top card of the column finds no card under the hand,
						// so the cursor jumps back to the current pile in row 1.
						Bod p=stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y);
						if (p==null)
						{
							riadok=1;
							ruckaPoloha.X=kopky[kopkaVyb].Poloha.X;
							ruckaPoloha.Y=kopky[kopkaVyb].Poloha.Y;
							
						}
					}
					pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				}
				else
				if ((Keys.isActionPressed(2) || Keys.isKeyPressed(15)))
				{
					if (riadok==1)
					{
						riadok=2;
						ruckaPoloha.X=stlpce[stlpecVyb].Poloha.X;
						ruckaPoloha.Y=stlpce[stlpecVyb].Poloha.Y;
						naKoniecStlpca();
					}
					else
					{
						ruckaPoloha.Y+=posunYVyber;
						// For the downward move the test point is one card height below the hand,
						// so leaving the bottom of the column also returns to the pile row.
						Bod p=stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y + Resources.resSprs[5].getHeight());
						if (p==null)
						{
							riadok=1;
							ruckaPoloha.X=kopky[kopkaVyb].Poloha.X;
							ruckaPoloha.Y=kopky[kopkaVyb].Poloha.Y;
							
						}
					}
					pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				}
				else
				if ((Keys.isActionPressed(4) || Keys.isKeyPressed(13)))
				{
					if (riadok==1)
					{
						kopkaVyb++;
						// Wraps right: pile index 3 goes back to 0 (stlpceRiadok1 is 4), and
						// column index 6 goes back to 0 (stlpceRiadok2 is 7).
						if (kopkaVyb==stlpceRiadok1)
							kopkaVyb=0;
						ruckaPoloha.X=kopky[kopkaVyb].Poloha.X;
						ruckaPoloha.Y=kopky[kopkaVyb].Poloha.Y;
					}
					else
					{
						
						stlpecVyb++;
						if (stlpecVyb==stlpceRiadok2)
							stlpecVyb=0;
						ruckaPoloha.X=stlpce[stlpecVyb].Poloha.X;
						ruckaPoloha.Y=stlpce[stlpecVyb].Poloha.Y;
						naKoniecStlpca();
					}
					pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				}
				else
				if ((Keys.isActionPressed(3) || Keys.isKeyPressed(11)))
				{
					if (riadok==1)
					{
						kopkaVyb--;
						// Wraps left: -1 becomes the last pile, index 3, or the last column, index
						// 6.
						if (kopkaVyb==-1)
							kopkaVyb=stlpceRiadok1-1;
						ruckaPoloha.X=kopky[kopkaVyb].Poloha.X;
						ruckaPoloha.Y=kopky[kopkaVyb].Poloha.Y;
					}
					else
					{
						
						stlpecVyb--;
						if (stlpecVyb==-1)
							stlpecVyb=stlpceRiadok2-1;
						ruckaPoloha.X=stlpce[stlpecVyb].Poloha.X;
						ruckaPoloha.Y=stlpce[stlpecVyb].Poloha.Y;
						naKoniecStlpca();
					}
					pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
					
				}
			
			}
		}
	}
	
	/**
	 * Hand offset added to every hit test; loadContent sets it to 0.
	 */
	int posunRucky=15;
	int posunYVyber=15;
	int ruckaVybrane=0;
	
	/**
	 * Cursor row: 1 is the pile row using kopkaVyb, 2 is the column row using stlpecVyb.
	 */
	int riadok=1;
	int kopkaVyb=0;
	int stlpecVyb=0;
	
	int stlpceRiadok1=4;
	int stlpceRiadok2=7;
	
	boolean poObnove=false;
	
	//NAKONIEC STLPCA
	void naKoniecStlpca()
	{
		for (int i=0; i<stlpce.length; i++)
		{
			Bod p=stlpce[i].JeRuckaVStlpci(ruckaPoloha.X, ruckaPoloha.Y);
			if (p!=null) ruckaPoloha=p;
		}
	}
	
	/**GEMETRY **/
	//VYBRAT
		void vybrat(int x, int y, int PosunY)
		{
			
			if (!Balicek.JeVybStlpec)
			   for (int i=0; i<stlpce.length; i++)
			    {
			    	Balicek.JeVybStlpec=stlpce[i].VybratKarty_1(posunRucky + x, posunRucky + y, PosunY);
			    	if (Balicek.JeVybStlpec)
			    	{
			    		ruckaVybrane=1;
			    		JeVybranaKarta=true;
			    		return;
			    	}
			    }
			if (!Balicek.JeVybKopka)
			{
				for (int i=0; i<kopky.length; i++)
				 {
					 Balicek.JeVybKopka=kopky[i].VybratKarty(posunRucky + x, posunRucky + y,  PosunY);
				     if (Balicek.JeVybKopka)
				     {
				    	 ruckaVybrane=1;
				    	 JeVybranaKarta=true;
				    	 return;
				     }
				 }
			}
		
		}
		//POHYB
		void pohyb(int x, int y, int PosunY)
		{
			if (Balicek.JeVybStlpec || Balicek.JeVybKopka)
				 balicek.MoveVybranyStlpec(posunRucky + x, posunRucky + y, PosunY);
		}
		//PUSTIT
		void pustit(int x, int y)
		{
			boolean zaznamenat=false;//dost karet sa presunulo do stlpca/kopky
			if (Balicek.JeVybStlpec)
			{
				
				boolean boloStlpec=false;
				
				balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
				
					 // One loop over seven indices serves both columns and, for i below 4, piles.
					 for (int i=0; i<stlpce.length; i++)
						    {
						    	if (stlpce[i].JeVStlpci(posunRucky + x, posunRucky + y))
						    	{
						    		// Dropping on the source column only puts the cards back, with
						    		// no score and no history entry.
						    		if (Balicek.VybStlpec.Id-1==i)//ak pusti na seba, tak len vratit
						    		{
						    			stlpce[i].Vratit();
						    			naKoniecStlpca();//kvoli rucke
						    			boloStlpec=true;
						    		}
						    		else
						    		{
						    			stlpce[i].PridatStplec();
						    			// After cards leave a column, its new last card is passed
						    			// to OdkrytPoslednu.
						    			stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
						    			zaznamenat=true;
						    			boloStlpec=true;
						    		}
						    	}
						    	// Only a single held card (PocetKariet below 2) can go onto a
						    	// pile; its last card is the one added.
						    	if (Balicek.VybStlpec.PocetKariet<2)
						    	{
							    	if (i<kopky.length)
							    		if (kopky[i].JeVKopke(posunRucky + x, posunRucky + y))
							    	{
							    		kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
							    		stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
							    		zaznamenat=true;
							    		boloStlpec=true;
							    	}
						    	}
						    }
					
				
				// No column or pile took the cards, so the source column gets them back and the
				// hand re-snaps to a column end.
				if (!boloStlpec) 
				{
					stlpce[Balicek.VybStlpec.Id-1].Vratit();
					naKoniecStlpca();
				}
			 
			if (zaznamenat)
			{
				 historia.ZaznamenatSkore(5);
				 historia.ZaznamenatTah(stlpce, kopky);
				 Skore+=5;
			}
				
			    JeVybranaKarta=false;
			    kontrolaHry();
			    return;
			}
			else
			if (Balicek.JeVybKopka)//bly z kopky
			{
				
					
				balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
					boolean boloKopka=false;
					 for (int i=0; i<stlpce.length; i++)
						    {
						     	if (i<kopky.length)
						    		if (kopky[i].JeVKopke(posunRucky + x, posunRucky + y))
						    	{
						    		 if (Balicek.VybStlpec.Id-1==i)//ak pusti na seba, tak len vratit
							    		{
							    			kopky[i].Vratit();
							    			boloKopka=true;
							    		}
							    		else
							    		{
							    			kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
							    			zaznamenat=true;
							    			boloKopka=true;
							    		}
						    		
						    	}
						    	if (stlpce[i].JeVStlpci(posunRucky + x, posunRucky + y))
						    	{
						    		stlpce[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
							    	boloKopka=true;
						    		zaznamenat=true;
						    	}
						    }
					
				
					if (!boloKopka) 
							    	kopky[Balicek.VybStlpec.Id-1].Vratit();
				
				// A move that started on a pile is scored and recorded only when the selection's
				// Id-1 is negative.
				if (zaznamenat && Balicek.VybStlpec.Id-1<0)
				{
					 historia.ZaznamenatSkore(5);
					 historia.ZaznamenatTah(stlpce, kopky);
					 Skore+=5;
				}
				JeVybranaKarta=false;
				kontrolaHry();
				return;
			}
			
		}
		//Kopka na kopku
		void kopka(int x, int y)
		{
			
				if (kopky[0].Click(posunRucky + x, posunRucky + y)) //balicek
				{ 
					 Karta k=kopky[0].DatPoslednuKartu();
					if (k!=null)
					{
						kopky[1].PridatKartu(kopky[0].DatPoslednuKartu());
						kopky[0].OdobratPoslednuKartu();
					}
					else
					{
						int kolko=kopky[1].PocetKariet;
						for (int i=0 ; i< kolko; i++)
						{
							kopky[0].PridatKartu(kopky[1].DatPoslednuKartu());
							kopky[0].Karty[i].Stav=0;
							kopky[1].OdobratPoslednuKartu();
						}
					}
					historia.ZaznamenatSkore(0);
				    historia.ZaznamenatTah(stlpce, kopky);
				    kontrolaHry();
				    ruckaVybrane=0;
					
				}
			
			
		
		}
		
		/****TOUCH ****/
		public void pointerPressed(int x, int y)
		{
			if (isLoaded && JeZobrazene && !JeEnd)
			 {
				vybrat(x, y, 0);
			}
			
			
		}
		
		public void pointerMoved(int x, int y)
		{
			if (isLoaded && JeZobrazene && !JeEnd)
			 {
				pohyb(x, y, 0);
			 }
		}
		
		public void pointerReleased(int x, int y)
		{
			if (isLoaded && JeZobrazene && !JeEnd)
			 {
				pustit(x, y);
			 }
		}
		
		/**
		 * Victory means all four piles are non-empty with a top card of Hodnota 12; the null
		 * checks run first so the value reads never fail.
		 */
		void kontrolaHry()
		{
			//WIN?!?!
			if (kopky[0].DatPoslednuKartu()!=null && kopky[1].DatPoslednuKartu()!=null && kopky[2].DatPoslednuKartu()!=null  && kopky[3].DatPoslednuKartu()!=null &&
					kopky[0].DatPoslednuKartu().Hodnota==12 && kopky[1].DatPoslednuKartu().Hodnota==12 && kopky[2].DatPoslednuKartu().Hodnota==12  && kopky[3].DatPoslednuKartu().Hodnota==12)
			{
				JeVitazstvo=true;
			}
	
		}

		public void PoObnove() {
			poObnove=true;
			
		}
		
		/**
		 * Auto-place for a single held card. Hodnota 0 goes to the first empty pile. Otherwise a
		 * pile whose top has the same Farba and Hodnota one lower is tried, then a column. The
		 * selection flag is cleared even when no target is found.
		 */
		void executeDoubleTouch(){
			if (JeVybranaKarta() && Balicek.VybStlpec.PocetKariet == 1) {
				if (Balicek.VybStlpec.Karty[0].Hodnota==0) {
					_iCol = getEmptyCol();
					if (_iCol >= 0) {
						placeCard(_iCol);
						}
				}
				else
				{
					_iCol = canPlaceUp(Balicek.VybStlpec.DatPoslednuKartu());
					if (_iCol != -1) {
							placeCard(_iCol);
					}
				
					if (_iCol == -1) {
					_iCol = canPlaceCard(Balicek.VybStlpec.DatPoslednuKartu());
						if (_iCol != -1) {
								placeCardCol(_iCol);
							}
					}
				}
				JeVybranaKarta = false;
				kontrolaHry();
			}
			
		}
		private int _iCol;
		private int loopMin = 0;
		/**
		 * loopMin and loopMax bound the pile scans to indices 0..3.
		 */
		private int loopMax = 4;
		
		int canPlaceUp(Karta k)
		{
			for (int i = loopMin; i < loopMax; i++)
			{
				if (kopky[i].PocetKariet>0)
				  if (kopky[i].DatPoslednuKartu().Farba==k.Farba
				&& kopky[i].DatPoslednuKartu().Hodnota==k.Hodnota-1) return i;
			}
			return -1;
			
		}
		/**
		 * An empty column takes only Hodnota 12. A non-empty one takes a card whose Hodnota is one
		 * below its top card and whose Cervena value differs, e.g. Hodnota 6 onto a 7 of the other
		 * colour.
		 */
		int canPlaceCard(Karta k)
		{
			for (int i = 0; i < stlpce.length; i++)
			{
				if (stlpce[i].PocetKariet==0)
				{
					if (k.Hodnota==12) return i;
				}
				else
					if (k.Hodnota!=12)
					
					if (stlpce[i].DatPoslednuKartu().Hodnota == k.Hodnota+1	&& stlpce[i].DatPoslednuKartu().Cervena != k.Cervena) 
						return i;
			}
			return -1;
		}
		/**
		 * Skipped when bCanNotScore holds. Otherwise it moves the selection's last card to the
		 * pile, removes it from the selection, releases the drag and passes the source column's
		 * last card to OdkrytPoslednu before scoring +5.
		 */
		void placeCard(int col) {
			if(!bCanNotScore()) {
				kopky[col].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
				Balicek.VybStlpec.OdobratPoslednuKartu();
				balicek.PustitVybranyStlpec(0,0);
				stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky);
				Skore+=5;
			}
	    }
		
		void placeCardCol(int col) {
			// Skips only a column selection dropped back on its own column. A pile selection is
			// placed without passing any column to OdkrytPoslednu.
			if(!( !Balicek.JeVybKopka && Balicek.VybStlpec.Id-1==col)) {
				stlpce[col].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
				Balicek.VybStlpec.OdobratPoslednuKartu();
				if(!Balicek.JeVybKopka)
					stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
				balicek.PustitVybranyStlpec(0,0);
				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky);
				Skore+=5;
			}
	    }
		
		int getEmptyCol() {
			for (int i = loopMin; i < loopMax; i++)
			{
				if (kopky[i].PocetKariet<=0)
				 return i;
			}
			return -1;
			
		}
		public void doubleTouch(int x,int y) {
			executeDoubleTouch();
		}
		
		/**
		 * True when the selection came from a pile and its Id-1 is zero or more; placeCard then
		 * does nothing.
		 */
		boolean bCanNotScore() { 
			return Balicek.JeVybKopka && Balicek.VybStlpec.Id-1>=0;
		}
		
		
		
}
