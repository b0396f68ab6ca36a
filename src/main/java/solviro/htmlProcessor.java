package solviro;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JOptionPane;

/*
 * htmlProcessor contains all of the methods to parse an html file into seperate word strings,
 * copy them to the destination files and insert page break markers and a new navigation file
 */

public class htmlProcessor extends CompProcessor
{
	//file containing navigation information
	String navFile;
	
	//destination directory for creation of converted files
	String destLoc;
	
	//source directory for the files
	String sourceLoc;
	
	//used to create a file string for returning
	String fullstr = "";
	
	//file word/identifier being worked on
	String compstr = "";
	
	//word being parsed into the file string
	String compword = "";
	
	//current tag that is being worked with
	String curtag;
	
	//tag needed to close the current tag
	String curclosetag= "";
	
	//string to hold the current html file name
	String filename;
	
	//vector containing list of html files from the nav file
	Vector <String> HTMLfiles;
	
	//number of iterations of nextwrd();
	int iterator = 0;
	
	//position in the vector
	int vectpos = 0;
	
	//current position of the page for printing in new navigation file
	public int pagenum = 1;
	
	//last character read so that it can be checked on the next read call to the file
	int lastcharint;
	
	//current line number being read
	int linenum;
	
	//the number of tags that have been proceesed
	long tagcount = 0;
	
	//output and input streams for the nav and html files
	PrintWriter Navout;
	BufferedWriter HTMLout;
	BufferedReader  Navin, HTMLin;
	
	//test for if I am in main text, by testing fot <tag> and seeing if </tag> has been found
	boolean intag = false;
	
	boolean endoffiles = false;
	
	//test for if I am inside an a tag
	boolean atag = false;
	
	//test for if I am on a new file
	boolean newfile = false;
	
	/*
	 * reads the nav file, collects the unique html file names, writes them to a csv list and opens the first html file
	 */
	public htmlProcessor(String nf, String dl, int skipper, int startpage)
	{
		String tempstr = "";
		Boolean continueloop = true;
		
		destLoc = dl;
		
		//set the starting page number
		pagenum = startpage;
		
		//create a new vector object
		HTMLfiles = new Vector<String>(1,0);
		
		//find the source folder of the nav file
		int strpos;
		// sourceLoc is everything before the last file separator in the nav path, so
		// C:\book\nav.xhtml gives C:\book and /book/nav.xhtml gives /book. Each html file name
		// found in the nav file is resolved against that folder. A path with no separator stops at 0.
		for (strpos = nf.length()-1; strpos > 0 && nf.charAt(strpos) != File.separatorChar; strpos--){}
		sourceLoc = nf.substring(0, strpos);
		//create the output and input files
		try
		{
			Navout = new PrintWriter(new BufferedWriter(new FileWriter(dl + File.separator + "nav.xhtml")));
			HTMLin = new BufferedReader(new FileReader(nf));
			
			//do loop to step through the file and get all the unique html file names
			String HTMLln = HTMLin.readLine();
			while (HTMLln != null)
			{
				Boolean foundit = false;
				for (int i = 0; i < HTMLln.length() && !foundit; i++)
				{
						// A ".." pair marks a relative link in the nav file. Skipping 8 characters
						// from the first dot passes a prefix such as ../Text/ (8 characters), so i
						// lands on the first character of the file name.
						if (HTMLln.charAt(i) == '.' && i+1 < HTMLln.length() && HTMLln.charAt(i+1) == '.' )
						{
							i = i+8;
							foundit = true;
							continueloop = true;
							// Copy the name up to a '#' fragment or the closing quote, so
							// ../Text/ch1.html#p3" yields ch1.html. The last character of the line
							// is never copied, nor anything when the skip passes the line's end.
							while (continueloop)
							{
								if (i >= HTMLln.length()-1) 
								{
									continueloop = false;
								}
								else
								{
									if (HTMLln.charAt(i) != '#' && HTMLln.charAt(i) != '"')
									{
										tempstr = tempstr + HTMLln.charAt(i);
										i++;
									}
									else
									{
										continueloop = false;
									}
								}
							}
							
							//add to vector if it is not there, and not empty as when the skip passed the end
							if (!HTMLfiles.contains(tempstr) && tempstr.length() > 0)
							{
								//add the file name
								HTMLfiles.addElement(tempstr);
							}
						}//end if nav line
				}//end for loop for individual line
			HTMLln = HTMLin.readLine();
			tempstr = "";
			}//end while loop for entire file
			HTMLin.close();
			Navout.println("<ol>");		
			
			//initialize the position in the vector
			vectpos = 0 + skipper;
			int i = HTMLfiles.size()-1;
			
			//write out the HTMLfiles vector to a csv file
			Calendar cal = Calendar.getInstance();
			// Calendar.MONTH is zero-based, so 1 is added; HOUR_OF_DAY gives the 24-hour clock.
			tempstr = (cal.get(Calendar.MONTH) + 1) + "_" + cal.get(Calendar.DATE) + "_" + cal.get(Calendar.YEAR) + "_" + cal.get(Calendar.HOUR_OF_DAY) + "_" + cal.get(Calendar.MINUTE) + "_" + cal.get(Calendar.SECOND);
			tempstr = dl + File.separator + "filelist_" + tempstr + ".csv";
			PrintWriter CSVout = new PrintWriter(new BufferedWriter(new FileWriter(tempstr)));
			for (int j = 0; j <= i; j++)
			{
				CSVout.println(HTMLfiles.elementAt(j));
			}
			CSVout.close();
			// Opens the file at vectpos, which already includes skipper.
			newHTML(); //sets up the output and input xhtml files
		}//end try
		
		catch (Exception e)
		{
			e.printStackTrace();
			// with no list of files there is nothing to process
			throw new IllegalStateException("The nav file " + nf + " could not be read, or " + dl + " could not be written.");
		}
		//set the names for the java objects
		navFile = nf;
		destLoc = dl;
	}//end htmlprocessor constructor
	
	/*
	 * method to move to the next nav entry AND close the current xhtml file OR close nav file if all html files have ben parsed
	 */
	private void iterateHTML ()
	{
		if (vectpos < HTMLfiles.size() - 1)
		{
			// Advance before reopening, so newHTML picks up the next file.
			vectpos++;
			closeHTML();
			newHTML();
		}

		else
		{
			endoffiles = true;
			vectpos++;
			closeHTML();
		}

	}//end iterateHTML
	
	/*
	 * move to the next xhtml file, setting the current object Html classes
	 */
	private void newHTML()
	{
			String tempstr = "";
			String xhtmlfile = "";
		try
		{
			tempstr = HTMLfiles.elementAt(vectpos);
			for (int i = 0; i < tempstr.length(); i++)
			{
				// The '.' of a closing ".html" becomes ".x", so ch1.html is written as ch1.xhtml.
				// filename keeps this name for the nav links.
				if (i == tempstr.lastIndexOf(".html"))
					xhtmlfile = xhtmlfile + ".x";
				else
					xhtmlfile = xhtmlfile + tempstr.charAt(i);
			}

		tempstr = sourceLoc + File.separator + tempstr;
		filename = xhtmlfile;
		xhtmlfile = destLoc + File.separator + xhtmlfile;
			
			// Both files are read and written as UTF-8. Each character read is copied through
			// unchanged, so the encoding is kept.
			HTMLin = new BufferedReader(new InputStreamReader(new FileInputStream(tempstr), "UTF-8"));
			HTMLout = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xhtmlfile), "UTF-8"));
			linenum = 1;
		}
		
		catch (Exception e)
		{
			e.printStackTrace();
			// A listed file that can't be opened is named and left out, and the next one is opened
			// in its place; after the last one the nav list is closed.
			JOptionPane.showMessageDialog(null, tempstr + " could not be opened and is left out.");
			vectpos++;
			if (vectpos < HTMLfiles.size()) newHTML();
			else
			{
				endoffiles = true;
				Navout.println("</ol>");
				Navout.close();
			}
		}
	}//end newHTML
	
	/*
	 * test for which tag is being worked with, limited tags to <p>, <li>, <h1> to <h6>, <a> and <span> at this point.
	 * This tag is then set as the current active tag, which needs to be closed before work moves to another tag.
	 * only three situations can occur. One, the first tag is encountered and it will be set as the current tag,
	 * two, a new tag occurs and does not match curtag and it is ignored again,
	 * or three, the curtag occurs again, which will be tested for.
	 */
	private void testtag(String tag)
	{
		//test tag for which tag it is
		boolean istag = false;
		int hchecker;
	    // Only p, li, h1-h6, a and span start a text region. The checks run in that order, so the
	    // first match wins.
	    if (!tag.contains("<p>") && !tag.contains("<p "))
	    {
	    	if (!tag.contains("<li>") && !tag.contains("<li "))
	    	{
	    		if (tag.contains("<h"))
	    		{
	    			//only heading tags h1 to h6
	    			hchecker = Character.hashCode(tag.charAt(2));
	    			// Char codes 49..54 are '1'..'6'. This keeps <head> and <hr> out, because the
	    			// character after "<h" is not a digit.
	    			if (hchecker >=49 && hchecker <= 54)
	    			{
	    				istag = true;
	    				curtag = tag.substring(0, 2);
	    				curclosetag = "</h" + tag.charAt(2);
	    			}

	    		}
	    		else if (!tag.contains("<a ") && !tag.contains("<a>"))
	    		{
		    		// A self-closing span, such as an inserted page break marker, has no text to
		    		// sync. It is therefore not treated as a text element.
		    		if (tag.contains("<span") && !tag.contains("/>"))
		    		{
		    			istag = true;
		    			curtag = "<span";
		    			curclosetag = "</span";
		    		}
		    		
		    		else
		    		if (curclosetag.length() > 0)
		    		{
		    			if (!tag.contains(curclosetag))
		    				istag = true;
		    		}
	    		}//end if not a atag
	    		else
	    		{
	    			// An <a> leaves intag false and sets atag, so the caller copies the whole link
	    			// through unread.
	    			atag = true;
	    		}
	    	}//end "<li>" test
	    	else
	    	{
	    		istag = true;
	    		curtag = "<li";
	    		curclosetag = "</li";
	    	}
	    }//end "<p>" test
	    else
	    {
	    	istag = true;
			curtag = "<p";
			curclosetag = "</p";
	    }//end else
	    
	    // intag is overwritten on every call, so a tag that is not a text tag ends the text
	    // region.
	    intag = istag;
	}//end testtag

	/*
	 * test if the current active tag is closed, and sets intag so that new tags can be processed
	 */
	private boolean testclosetag(String tag)
	{
		
		//test if the tag closes the current active tag
		boolean isclosetag = false;
		if (tag.contains(curclosetag))
		{
			isclosetag = true;
			curclosetag = "";
			intag = false;
		}//start closetag test
		
		return isclosetag;
	}//end testclosetag
	
	private boolean testbodyclose(String tag)
	{
		
		//test tag for if it is the closing tag for the body
		boolean endofdoc = false;
		if (tag.contains("</body"))
		{
			endofdoc = true;
		}//end closing body test
	
			
		return endofdoc;
	}//end testbodyclose
	
	/*
	 * method for getting characters, stored each character into a temp string until a ">" is found and then send that string to be tested as to what tag it is
	 * and if needed then set the atags string
	 */
	private void getintag(String tag)
	{
		String tempstr = "";
		String tagstr = "";
		String curchar = tag;
		try
		{
			
			//read characters until an active text tag is entered
			while (!intag && !endoffiles )
			{
				curchar = Character.toString((char)HTMLin.read());
				// A one-character string's hashCode is its char code, so 10 counts a newline.
				if (curchar.hashCode() == 10) linenum++;
				if (curchar.equals("<"))
				{
					tagstr = curchar;
					//get the complete tag
					while (!curchar.equals(">"))	
					{
						curchar = Character.toString((char)HTMLin.read());
						if (curchar.hashCode() == 10) linenum++;
						tagstr = tagstr + curchar;
					}//end while
					
					//test tag
					testtag(tagstr);
					tempstr = tempstr + tagstr;
					// A link met outside text is only copied, so the flag is cleared here.
					atag = false;
				}//end if <
				//add on to string
				else
					tempstr = tempstr + curchar;
				
				//now test to see if the body statement is the end of the document
				if (testbodyclose(tagstr))
				{
					//write the collected string to the current file and move on to the next html file
					
					HTMLout.write(tempstr);
					HTMLout.flush();
					tempstr = "";
					tagstr = "";
					iterateHTML();
					newfile = true;
				}
			}//end while

			
			//tag has been reached, print out string but add 1 to tagcount for counting
			tagcount++;
			// After a file switch, pending fullstr text goes into the newly opened output.
			if (newfile)
			{
				HTMLout.write(fullstr);
				fullstr = "";
			}
			
			HTMLout.write(tempstr);
			tempstr = "";
			HTMLout.flush();
			
			
		}//end try
		
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}//end getintag
	
	private void getintag()
	{
		getintag("");
	}//end overload class

	public void setstrwithpage()
	{
		
	}//end setstr
	
	public void setstr()
	{
		
	}//end setstr
	
	/*
	 * method to get the first legible "word" in the html, and return it to caller
	 */
	public String nextword()
	{
		String returnword = "";
		
		try
		{
			String curcharstr = "";
			String comptag = "";

			//write and flush the complete string filled with whatever was processed
			HTMLout.write(fullstr);
			HTMLout.flush();
			fullstr = "";
			boolean wordfound = false;
			
			//increase word count
			iterator++;
			int asciival = 0;
			
			//read characters until the word is a legible character
			while (!wordfound && !endoffiles)
			{
				
				if (!intag) getintag();
				
				if (endoffiles) 
				{
					returnword = compword.toLowerCase();
					break;
				}
				
				//get next character
				if (lastcharint > 0)
				{
					asciival = lastcharint;
				}

				else
				{
					asciival = (HTMLin.read());
					if (asciival == 10) linenum++;
				}
				//test if the ascii value is a legible character
				if 
				((asciival >= 65 && asciival <= 90) || (asciival >= 97 && asciival <= 122))
				{
					//set the new word equal to the character
					curcharstr = Character.toString((char)asciival);
					compword = curcharstr;
					//read the next value
					asciival = (HTMLin.read());
					if (asciival == 10) linenum++;
					
					//test if the word has more legible characters
					if ((asciival >= 65 && asciival <= 90) || (asciival >= 97 && asciival <= 122))
					{
						while ((asciival >= 65 && asciival <= 90) ||  (asciival >= 97 && asciival <= 122))
						{
							compword = compword + Character.toString((char)asciival);
							asciival = (HTMLin.read());
							if (asciival == 10) linenum++;
						}//end legible char while loop
						
						wordfound = true;
						lastcharint = asciival;
						fullstr = fullstr + compword;
						returnword = compword.toLowerCase();
						break;
					}//end need another test
					
					//end if word does not have more legible characters
					else
					{
						// A one-letter word ends the loop through wordfound, and the lowercase
						// copy is made after the loop.
						wordfound = true;
						lastcharint = asciival;
						fullstr = fullstr + compword;	
					}
				}//end test for legible start character
				else
				{
					//test to see if the current character is not what is needed, a start tag "<"
					if (asciival == 60)
					{
						//if it is a tag then do the following steps
						comptag = "<"; 
						curcharstr = "";
						
						//get the complete tag
						while (!curcharstr.equals(">"))
						{
							curcharstr = Character.toString((char)HTMLin.read());
							if (curcharstr.hashCode() == 10) linenum++;
							comptag = comptag + curcharstr;
						}//end while

						// The '<' ending a word was part of this tag, so no held character
						// remains.
						lastcharint = 0;
						
						testtag(comptag);
						
						//try the check to see if this is a closing tag required by the open tag
						if (testclosetag(comptag))
						{
							fullstr = fullstr + comptag;
							HTMLout.write(fullstr);
							fullstr = "";
							HTMLout.flush();
							getintag();
						}//end test for closetag
						else if ( atag)
						{
							
							/*
							 * read through to the closing </a> and write the whole a tag out unchanged
							 * together with whatever is already in fullstr
							 */
							
							
							String atagstr = "";
							if (atag)
							{
								// Everything up to </a> is written as is, so link text is never
								// returned as words.
								while (!atagstr.contains("</a>"))
								{
									atagstr = atagstr + Character.toString((char)HTMLin.read());
									if (atagstr.endsWith("\n")) linenum++;
								}//end getting full a tag
								
							}//end test for atag
							
							//write and flush the complete a tag
							fullstr = fullstr + comptag + atagstr;
							HTMLout.write(fullstr);
							fullstr = "";
							HTMLout.flush();
							
							//reset the a tag flag
							atag = false;
						}//end test for atag
						else
						{
							fullstr = fullstr + comptag;
						}
					}//end test for <
					
					//add non legible characters to the string that only includes the words string
					else fullstr = fullstr + Character.toString((char)asciival);
					
					//refresh the char value each time a new read is made
					lastcharint = 0;
				}//end else
				
			}//end while word not found
			
		}//end try
		catch (Exception e)
		{
			e.printStackTrace();
		}
		returnword = compword.toLowerCase();
		return returnword;
	}//end nextword
	
	public boolean morehtml()
	{
		boolean returnval;
		if (endoffiles) returnval = false;
		else
			returnval = true;
			
		return returnval;
	}//end morehtml
	
	//copy the remaining characters to the output and close the current files
	public void closeHTML()
	{
		String tempstr = "";
		int curcharint = 0;
		try
		{
			curcharint = HTMLin.read();
			while (curcharint >= 0)
			{
					tempstr = tempstr + Character.toString((char)curcharint);
					curcharint = HTMLin.read();
			}
			HTMLout.write(tempstr);
			tempstr = "";
			HTMLout.flush();
			
			// Only after the last file is the nav list closed and processing ended.
			if (vectpos == HTMLfiles.size())
			{
				Navout.println("</ol>");
				Navout.close();
				endoffiles = true;
			}
			HTMLin.close();
			HTMLout.close();

		}//end try
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}//end closeHTML
	
	public void addpage()
	{
		try
		{
			// Taken before getintag. The marker replaces fullstr from the last occurrence of
			// compword, the word just read: for "the cat" with compword "cat", "the " stays and the
			// marker follows, and a tag before the word is kept whole.
			int i = fullstr.lastIndexOf(compword);
			if (!intag) getintag();
			
			
			
			String tempstr = "";
			// For pagenum 12: <span epub:type="pagebreak" id="page_12" title="12"/>. The nav entry
			// links to the same id in the xhtml file.
			tempstr = "<span epub:type=\"pagebreak\" id=\"page_" + pagenum + "\" title=\"" + pagenum + "\"/>";
		
			if (fullstr.length() > 0)
			{
				fullstr = fullstr.substring(0, i) + tempstr;
			}
			
			else 
				fullstr = tempstr;
			
			
			HTMLout.write(fullstr);
			fullstr = "";
			tempstr = "";
			tempstr = "<li><a href=\"../Text/";
			tempstr = tempstr + filename + "#page_" + pagenum + "\">" + pagenum + "</a></li>";
			Navout.println(tempstr);
			// Each marker consumes one page number, so the next call writes the following page.
			pagenum++;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}//end addpage
	
	public void writecomp()
	{
		try
		{
			HTMLout.write(compword);
		}//end try
		catch (Exception e)
		{
			e.printStackTrace();
		}//end catch
	}//end writecomp
	
	public void finalclose()
	{
		String tempstr = "";
		int curcharint = 0;
		try
		{
			//write the pending word and the character held after it before the unread rest
			HTMLout.write(fullstr);
			fullstr = "";
			if (lastcharint > 0) HTMLout.write(lastcharint);
			curcharint = HTMLin.read();
			while (curcharint >= 0)
			{
					tempstr = tempstr + Character.toString((char)curcharint);
					curcharint = HTMLin.read();
			}
			HTMLout.write(tempstr);
			tempstr = "";
			HTMLout.flush();
				// The nav file is closed here with its list and document end tags.
				Navout.println("</ol></body></html>");
				Navout.close();
				endoffiles = true;
				HTMLin.close();
				HTMLout.close();
		}//end try
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}//end htmlprocessor
