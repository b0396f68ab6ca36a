package solviro;

import java.io.File;
import java.util.StringTokenizer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.PDFTextStripperByArea;

//used to process the words from the pdf file in linear order
public class pdfProcessor
{
	String pdfstr = "";
	StringTokenizer pdfStrTok = null;
	pdfProcessor (String pf, int pp)
	{
		int counter = 0;
    	
    	try
    	{
		 	//Declare pdf document from apache as null
		 	PDDocument pdfdoc = null;
	    		//load the pdf file to the declared pdf object
		 	pdfdoc = PDDocument.load(new File(pf));
		 
		 	// An encrypted document leaves pdfstr empty, so the tokenizer has no words.
		 	boolean encrypted = pdfdoc.isEncrypted();
		 	if (encrypted == false)
		 	{
		 		PDFTextStripperByArea stripper = new PDFTextStripperByArea();
		 		stripper.setSortByPosition( true );
		 		PDFTextStripper Tstripper = new PDFTextStripper();
		 		pdfstr = Tstripper.getText(pdfdoc);
		 	}
		 	pdfStrTok = new StringTokenizer(pdfstr);
		 	pdfstr = "";
		 	pdfdoc.close();
		 	
		 	//skip tokens until pp + 1 ".indb" markers have been passed
		 	while (counter <= pp)
		 	{
		 		pdfstr = pdfstr + pdfStrTok.nextToken();
		 		if (pdfstr.contains(".indb"))
		 		{
		 			counter++;
		 			pdfstr = "";
		 		}
		 	}
		 	pdfstr = "";
    	}//end try
    	
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		// an unreadable file, or fewer markers than asked for, leaves no place to start reading
    		throw new IllegalStateException("The PDF file " + pf + " could not be read past its leading pages.");
    	} //end catch to try to get the pdf and string tokenize it
    	
	}//end pdfprocessor
	
	public String addstr()
	{
		// Joins the next token to the current one with no space, for a word the pdf split in two.
		pdfstr = pdfstr + pdfStrTok.nextToken();
		return pdfstr;
	}
	
	public String newstr()
	{
		pdfstr = pdfStrTok.nextToken();
		//test for a - word break up and compensate and adjust the string
		while (pdfstr.contains("-"))
		{
			int pos = pdfstr.indexOf("-");
			String tempstr = pdfstr;
			pdfstr = pdfstr.substring(0, pos);
			if (pos + 2 <= tempstr.length())
			{
				pdfstr = pdfstr + tempstr.substring(pos + 1, tempstr.length());
			}
		}//end while "-"
		
		pdfstr = pdfstr.toLowerCase();
		return pdfstr;
	}//end newstr
	
	public boolean morepdf()
	{
		if (!pdfStrTok.hasMoreTokens())
		{
			// On running out, the last string read is printed for inspection.
			System.out.print(pdfstr);
		}
		return pdfStrTok.hasMoreTokens();
	}//end morepdf
	
}//end pdfprocessor
