/*
 * Aligns text read through a pdfProcessor with words read through an htmlProcessor, moving the
 * HTML side forward a page whenever the PDF text shows an ".indb" marker. initproc loads the first
 * HTML word and then hands off to processfiles. processfiles keeps a buffer of PDF text and does
 * one of three things: it consumes the buffer through the current HTML word, it handles a page
 * marker, or it appends more PDF text. phist and hhist keep short tails of the consumed text for
 * display. The mm* methods let ManualMode step the same two readers and share pdfstr and htmlstr.
 */
package solviro;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class CompProcessor extends ManualMode{
	
	
	
	pdfProcessor pp = null;
	htmlProcessor hp = null;
	
	/**
	 * pdfstr holds PDF text not yet matched, and htmlstr is the HTML word being looked for in it.
	 * Both start empty, so htmlstr must be loaded before any comparison.
	 */
	String pdfstr = "";
	String htmlstr = "";
	
	/**
	 * Cleared to end the processfiles loop once either reader reports no more input.
	 */
	boolean morestuff = true;
	int exceptionmarker = 0;
	
	protected int pdfpagenum;
	protected int topofcurhdoc;
	protected int firstpagenumofhfile;
	
	double comp1 = 0.0;
	int maxlength = 0;
	
	int htmlwordcount = 0;
	int pdfwordcount = 0;
	/**
	 * Number of extra characters the PDF buffer may grow past the HTML word's length before
	 * matching gives up. The GUI passes 25.
	 */
	int breakpoint = 0;
	int complen = 5;
	
	int wordcount = 0;
	int maxcount = 0;
	
	/**
	 * Both start as a single space and are trimmed to a rolling tail by addparr and addharr.
	 */
	String phist = " ";
	String hhist = " ";
	
	/**************************************
	 * constructors
	 **************************************/
	CompProcessor(){
		
	}
	
	/**
	 * startpage goes to the htmlProcessor and also becomes firstpagenumofhfile.
	 */
	CompProcessor(final String pdfFile, final String navFile, final String destLoc, final int pdfPages, final int htmlfiles, final int startpage, final int breaker){
		
		pdfpagenum = pdfPages;
		pp = new pdfProcessor(pdfFile, pdfPages);
		hp = new htmlProcessor(navFile, destLoc, htmlfiles, startpage);
		breakpoint = breaker;
		firstpagenumofhfile = startpage;
		
	}
	
	
	
	/**************************************
	 * Procedural functions
	 **************************************/
	
	
	//System entry
	public void initproc(){
		
		// Loading htmlstr first matters because an empty htmlstr would count as found in any
		// buffer.
		htmlstr = hp.nextword();
		hp.addpage();
		hp.writecomp();
		processfiles();
		
	}
	
	public void processfiles(){
		
		try{
			while(morestuff){
				
				// A buffer that holds both the word and a marker takes the new-page branch, so a
				// page boundary is not consumed as part of a match.
				if(pdfstr.contains(htmlstr) && !pdfstr.contains(".indb")){
					updateformatch();
				}else if(pdfstr.contains(".indb")){
					updatefornewpage();
					pdfpagenum++;
				}else{
					// For example, with htmlstr "chapter" (7 characters) and breakpoint 25, a
					// buffer longer than 32 characters with no match makes the method return with
					// no completion dialog and no finalclose.
					if(pdfstr.length() > htmlstr.length() + breakpoint){
						return;
					}else{
						if(pp.morepdf()){
							// The new text is concatenated with no separator, so one word can
							// match across two PDF tokens.
							pdfstr += pp.newstr();
							addparr();
							++pdfwordcount;
							if(pdfstr.length() > maxlength){
								maxlength = pdfstr.length();
							}
						}else{
							morestuff = false;
						}
					}
				}
				
				// The loop stops as soon as either side runs out, even when a match is still
				// pending.
				if(!hp.morehtml() || !pp.morepdf()){
					morestuff = false;
				}
				
			}//end while loop
			
			if (hp.morehtml()) {
				hp.finalclose(); //write out the closing code
			}
			
			JFrame frame = new JFrame();
			JOptionPane.showMessageDialog(frame, "Page numbers have been added to all documents.");
			// Ends the JVM after the dialog is dismissed.
			System.exit(0);
			return;

		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	//purpose is to resynchronize process by removing nonsense from top of pdf file buffer.
	@SuppressWarnings("unused")
	private void trimpdf(){
		
		//must track all pdf data until original htmlstr word is located in the pdfstr
		
		boolean match = false;
		int hstrcharcnt = 0, sp = 0;
		
		try{
			htmlstr = hp.nextword();
			addharr();
			
			hstrcharcnt = htmlstr.length();
			
			while(!match){
				
				while(hstrcharcnt > pdfstr.length() && !match){
					pdfstr += pp.newstr();//pull in next pdf word to pdfstr var
					addparr();
				}
				if(htmlstr.length() > 4 && !match){
						if(pdfstr.contains(htmlstr)){
							updateformatch();
							match = true;
						}else if(pdfstr.contains(".indb")){
							updatefornewpage();
						}
				}
				htmlstr = hp.nextword();
				addharr();
				hstrcharcnt+=htmlstr.length();

			}
			
			
			while(pdfstr.contains(htmlstr)){
				// use position of to evaluate and trim along the way
				sp = pdfstr.indexOf(htmlstr)+htmlstr.length();
				
				//all data up to and including the matched htmlstr word must be dropped.
				pdfstr = pdfstr.substring(sp, pdfstr.length());
				htmlstr = hp.nextword();
				addparr();
				addharr();
				pdfwordcount--;
				
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
			
		return;
	}

	/**
	 * Stores the current htmlwordcount in exceptionmarker. It then drops the buffer through each
	 * following HTML word for as long as that word is still found in it.
	 */
	private void trimpdforiginal(){
		
		int sp = 0;
		exceptionmarker = htmlwordcount;
		
		htmlstr = hp.nextword();
		addharr();
		
		while(pdfstr.contains(htmlstr)){
				
			// use position of to evaluate
			sp = pdfstr.indexOf(htmlstr);
			//all data up to and including the matched htmlstr word must be dropped.
			
			pdfstr = pdfstr.substring(sp+htmlstr.length(), pdfstr.length());
			htmlstr = hp.nextword();
			addparr();
			addharr();
			pdfwordcount--;
			
		}
			
		return;
	} 


	/**
	 * Example: with pdfstr "theendofchapter" and htmlstr "end", indexOf gives 3 and sp becomes 6,
	 * which leaves "ofchapter". The next word is fetched before the substring is taken, but sp was
	 * already computed from the old word.
	 */
	private void updateformatch(){
		
		int sp = 0;
		
		sp = pdfstr.indexOf(htmlstr);
		//all data up to and including the matched htmlstr word must be dropped.
		sp += htmlstr.length();
		htmlstr = hp.nextword();
		pdfstr = pdfstr.substring(sp, pdfstr.length());
		addparr();
		addharr();
		
		pdfwordcount--;
		htmlwordcount++;
		return;
	}
	
	
	

	/**
	 * For each marker, the method calls addpage, cuts the buffer just after the 5-character
	 * ".indb", and appends more text. It then discards tokens until one equals AM or PM (case
	 * ignored) and takes the token after that as the new buffer. The loop repeats if that token
	 * holds another marker.
	 */
	private void updatefornewpage(){
		

		int sp = 0;
		
		do{
			hp.addpage();
			
			sp = pdfstr.indexOf(".indb")+5;
			pdfstr = pdfstr.substring(sp, pdfstr.length());
			pdfstr += pp.newstr();
			addparr();
			pdfwordcount++;
			
			if(pdfstr.length() > maxlength){
				maxlength = pdfstr.length();
			}	
			
			// From the second pass on, pdfstr is a single token, so equalsIgnoreCase compares one
			// whole token.
			while(!(pdfstr.equalsIgnoreCase("AM") || pdfstr.equalsIgnoreCase("PM"))){
				pdfstr = pp.newstr();
				addparr();
			}
			pdfstr = pp.newstr();
			addparr();
			// Reset to 1 because the buffer now holds exactly one token.
			pdfwordcount = 1;
			
		}while(pdfstr.contains(".indb"));
			
		hp.writecomp();
		updatestatus();
		
	}
	
	/**
	 * Writes to the txthDoc, txthLine and txtpPage fields inherited from ManualMode.
	 */
	private void updatestatus(){

		txthDoc.setText(gethdoc());
		txthLine.setText(gethline());
		txtpPage.setText(Integer.toString(getppage()));
		
	}


	
	/**************************************
	 * Junction methods
	 **************************************/	
	public String mmnexthword(){ //to manual mode
		htmlstr = hp.nextword();
		return htmlstr;
	}
	
	public void mmnewpage(){ //to manual mode
		hp.addpage();
		hp.writecomp();
	}
	
	public String mmnextpword(){ //to manual mode
		pdfstr = pp.newstr();
		addparr();
		return pdfstr;
	}
	 
	/**************************************
	 * Internal Methods
	 **************************************/
	private void addharr(){
		// Keeps only the last 250 characters. For example, a 260-character history loses its first
		// 10.
		hhist += htmlstr;
		if(hhist.length() > 250){
			hhist = hhist.substring(hhist.length()-250, hhist.length());
		}		
	}
	
	private void addparr(){
		phist += pdfstr;
		// The same rolling trim, but capped at 100 characters.
		if(phist.length() > 100){
			phist = phist.substring(phist.length()-100, phist.length());
		}		
	}
	
	public void nexthword(){
		
	}
	
	/**************************************
	 * Query Methods
	 **************************************/	
	public String gethtext(){
		return hhist;
	}
	
	public String getptext(){
		return phist;
	}
	
	public String gethdoc(){
		return hp.filename;
	}
	
	public String gethline(){
		return Integer.toString(hp.linenum);
	}
	
	public int gethpage(){
		// Reports one less than the htmlProcessor's pagenum.
		return (hp.pagenum -1);
	}
	
	public String getpword(){
		return "";
	}
	
	public int getppage(){
		return pdfpagenum;
	}
	
	public void setnewhdocvars(){

		firstpagenumofhfile = hp.pagenum;
		// Records the PDF page before the current one as the top of the current HTML document.
		topofcurhdoc = pdfpagenum-1;

	}

}
