/*
 * Exercises ManualMode as the program starts it. Book.start runs main and takes the listener
 * behind the first button of the "Epub Page Numbering Tool" frame. Each test builds its own Book
 * when it needs files, fills the setup fields, and clicks buttons through reflection. It then
 * checks the recorded dialog messages, the number of exits caught, and the files written to the
 * destination folder.
 */
package solviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Test;

public class ManualModeTest
{
	@After
	public void close()
	{
		Book.close();
	}

	@Test
	public void startopenswindowwithsetupprefilled() throws Exception
	{
		// No Book is made here, so these values are the program's own defaults: a nav path ending
		// nav.html, 8 leading pages and an overflow of 25. The window opens in setup state, with
		// Add enabled and Continue not.
		ManualMode mm = Book.start();
		assertTrue(Book.text(mm, "txtNavLoc").getText().endsWith("nav.html"));
		assertEquals("8", Book.text(mm, "txtNumPages").getText());
		assertEquals("25", Book.text(mm, "txtOverflow").getText());
		assertTrue(((JButton) Book.get(mm, "btnAddPageNumbers")).isEnabled());
		assertFalse(((JButton) Book.get(mm, "btnContinue")).isEnabled());
	}

	@Test
	public void choosebuttonsfillfieldsunlesscancelled() throws Exception
	{
		Book book = new Book();
		ManualMode mm = Book.start();
		String pdf = Book.text(mm, "txtPDFfile").getText();
		// The null reply cancels the PDF chooser, so txtPDFfile must still hold the default read
		// just before.
		Book.reply(book.nav, null, book.dest);
		Book.click(mm, "btnNavfile");
		Book.click(mm, "btnPDFfile");
		Book.click(mm, "btnDestdir");
		assertEquals(book.nav.getAbsolutePath(), Book.text(mm, "txtNavLoc").getText());
		assertEquals(pdf, Book.text(mm, "txtPDFfile").getText());
		assertEquals(book.dest.getAbsolutePath(), Book.text(mm, "txtDestDir").getText());
	}

	@Test
	public void addpagenumbersmarkseverypdfpage() throws Exception
	{
		Book book = new Book();
		ManualMode mm = Book.start();
		book.fill(mm);
		Book.click(mm, "btnAddPageNumbers");
		assertEquals(Arrays.asList("Page numbers have been added to all documents."), Book.said);
		assertEquals(1, Book.exits);
		String[] files = book.dest.list();
		// The sorted names run ch1.xhtml, ch2.xhtml, filelist_..., nav.xhtml, so the list file
		// sits at index 2. The cover is skipped and gets no copy.
		Arrays.sort(files);
		assertEquals(4, files.length);
		Calendar cal = Calendar.getInstance();
		// Calendar months count from zero, hence the +1 before the day, year and hour that the
		// name must begin with.
		assertTrue(files[2].startsWith("filelist_" + (cal.get(Calendar.MONTH) + 1) + "_" + cal.get(Calendar.DATE) + "_"
				+ cal.get(Calendar.YEAR) + "_" + cal.get(Calendar.HOUR_OF_DAY) + "_"));
		// The list names every file the nav links to, the skipped cover included.
		assertEquals("cover.html\nch1.html\nch2.html\n", book.out(files[2]));
		String ch1 = book.out("ch1.xhtml");
		assertTrue(ch1.contains("<h1><span epub:type=\"pagebreak\" id=\"page_1\" title=\"1\"/>Chapter One</h1>"));
		assertTrue(ch1.contains("market.</p>\n<p><span epub:type=\"pagebreak\" id=\"page_2\" title=\"2\"/>Farmers brought"));
		assertTrue(book.out("ch2.xhtml").contains("<h1><span epub:type=\"pagebreak\" id=\"page_3\" title=\"3\"/>Chapter Two</h1>"));
		//every word of the sources is kept: without the markers the copies equal them
		assertEquals(book.source("ch1.html"), book.unmarked("ch1.xhtml"));
		assertEquals(book.source("ch2.html"), book.unmarked("ch2.xhtml"));
		// Each chapter entry in the nav is replaced by one entry per page, linking to that page's
		// marker. Page 2 links into ch1, because page 2 begins there.
		assertEquals("<ol>\n<li><a href=\"../Text/ch1.xhtml#page_1\">1</a></li>\n<li><a href=\"../Text/ch1.xhtml#page_2\">2</a></li>\n"
				+ "<li><a href=\"../Text/ch2.xhtml#page_3\">3</a></li>\n</ol></body></html>\n", book.out("nav.xhtml"));
	}

	@Test
	public void htmlendingfirstclosestherun() throws Exception
	{
		String ch2 = "<h1>Chapter Two</h1>\n<p>Later that evening the family gathered around a warm fire <a href=\"notes.html\">note</a>.</p>";
		// Here the PDF carries an extra last page, "The End", with no html behind it, and ch2's
		// last words sit inside a link. The pass must still finish with one exit and leave ch2's
		// text intact.
		Book book = new Book(new String[] {Book.CH1, ch2}, Book.PAGES[0], Book.PAGES[1], Book.PAGES[2] + " note.", "The End");
		ManualMode mm = Book.start();
		book.fill(mm);
		Book.click(mm, "btnAddPageNumbers");
		assertEquals(Arrays.asList("Page numbers have been added to all documents."), Book.said);
		assertEquals(1, Book.exits);
		assertEquals(book.source("ch2.html"), book.unmarked("ch2.xhtml"));
	}

	@Test
	public void awkwardbookkeepsmarkupandpages() throws Exception
	{
		//the title page's slug follows its text, ch2 is listed but missing, ch3 begins with a byte order mark and its last page with a span
		String ch3 = "<h1>Chapter Two</h1>\n<p>Later that evening the family gathered around <span>a warm fire</span>.</p>";
		// The leading text already holds ".indb", so no slug is prepended. The chapters give the
		// PDF pages 1 to 4: page 3 ends after "around" and page 4 begins with "a warm fire.",
		// which ch3 wraps in a span.
		Book book = new Book("Title Page\nbook.indb 1   3/14/16   10:23 AM", new String[] {Book.CH1, null, ch3}, Book.PAGES[0], Book.PAGES[1],
				"Chapter Two\nLater that evening the family gathered around", "a warm fire.");
		File src = new File(book.nav.getParentFile(), "ch3.html");
		// A byte order mark is put before ch3's source, and the unmarked copy must still equal it.
		Files.write(src.toPath(), ("\uFEFF" + book.source("ch3.html")).getBytes(StandardCharsets.UTF_8));
		ManualMode mm = Book.start();
		book.fill(mm);
		Book.click(mm, "btnAddPageNumbers");
		// The missing chapter is reported once and left out, and the pass goes on to the end.
		assertEquals(Arrays.asList(new File(src.getParentFile(), "ch2.html").getPath() + " could not be opened and is left out.",
				"Page numbers have been added to all documents."), Book.said);
		assertTrue(book.out("ch1.xhtml").contains("<h1><span epub:type=\"pagebreak\" id=\"page_1\" title=\"1\"/>Chapter One</h1>"));
		assertTrue(book.out("ch3.xhtml").contains("around <span><span epub:type=\"pagebreak\" id=\"page_4\" title=\"4\"/>a warm fire</span>"));
		assertEquals(book.source("ch3.html"), book.unmarked("ch3.xhtml"));
		assertTrue(book.out("nav.xhtml").endsWith("<li><a href=\"../Text/ch3.xhtml#page_4\">4</a></li>\n</ol></body></html>\n"));
	}

	@Test
	public void badfieldsreturntosetup() throws Exception
	{
		Book book = new Book();
		ManualMode mm = Book.start();
		book.fill(mm);
		// An empty start number and then "1.5" each get the fields message; only whole numbers
		// pass.
		Book.text(mm, "txtStartNum").setText("");
		Book.click(mm, "btnAddPageNumbers");
		Book.text(mm, "txtStartNum").setText("1.5");
		Book.click(mm, "btnAddPageNumbers");
		Book.text(mm, "txtStartNum").setText("1");
		// With the start number fixed, 4 leading pages use up the whole four-page PDF.
		Book.text(mm, "txtNumPages").setText("4");
		Book.click(mm, "btnAddPageNumbers");
		String fields = "Please make sure all fields are populated and the numeric fields have numbers";
		assertEquals(Arrays.asList(fields, fields, "The PDF file " + book.pdf.getPath() + " could not be read past its leading pages."), Book.said);
		assertTrue(((JButton) Book.get(mm, "btnAddPageNumbers")).isEnabled());
		assertEquals(0, book.dest.list().length);
	}

	@Test
	public void testbuttonshowsintervaldialog() throws Exception
	{
		ManualMode mm = Book.start();
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Stdout is captured because the test button prints a value, and it is restored in finally
		// even if the click throws.
		System.setOut(new PrintStream(printed, true));
		try
		{
			Book.click(mm, "btnTest");
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(Book.said.get(0).startsWith("The page interval has increased from 1 to 2."));
		assertEquals("0", printed.toString().trim());
	}
}
