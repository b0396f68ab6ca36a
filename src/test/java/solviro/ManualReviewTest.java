/*
 * Every test starts from the stop that the @Before reaches: the book is built, the setup is
 * filled, and Add is clicked, which halts for review instead of exiting. The tests then use the
 * html-side and PDF-side controls (next, scan, match, new page, redo) and check the word and page
 * fields, the recorded messages, the button states and the output.
 */
package solviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The manual controls, on a book whose PDF holds a figure caption the html lacks, so that Add Page
 * Numbers stops for manual review at the html word "every".
 */
public class ManualReviewTest
{
	/**
	 * The three paragraphs match the PDF's second page, except for the caption line that the PDF
	 * puts between the second and third.
	 */
	static final String CH1 = "<h1>Chapter One</h1>\n<p>The old road wound slowly through the hills toward the village market.</p>\n"
			+ "<p>Farmers brought their goods along the quiet road to the market.</p>\n"
			+ "<p>Every morning the farmers walked along the quiet road to the market.</p>";

	Book book;
	ManualMode mm;

	@Before
	public void stop() throws Exception
	{
		book = new Book(new String[] {CH1, Book.CH2}, Book.PAGES[0], "Farmers brought their goods along the quiet road to the market.\n"
				+ "Figure 1 Map of the northern valley region 1998\nEvery morning the farmers walked along the quiet road to the market.", Book.PAGES[2]);
		mm = Book.start();
		book.fill(mm);
		Book.click(mm, "btnAddPageNumbers");
	}

	@After
	public void close()
	{
		Book.close();
	}

	static boolean enabled(Object o, String name)
	{
		return ((Component) Book.get(o, name)).isEnabled();
	}

	@Test
	public void stopshowswhereitstopped() throws Exception
	{
		assertEquals("every", Book.text(mm, "txthWord").getText());
		assertEquals(".figure1mapofthenorthernvalleyregion", Book.text(mm, "txtpWord").getText());
		assertEquals("ch1.xhtml", Book.text(mm, "txthDoc").getText());
		assertEquals("7", Book.text(mm, "txthLine").getText());
		assertEquals("2", Book.text(mm, "txthPage").getText());
		assertEquals("2", Book.text(mm, "txtpPage").getText());
		assertTrue(enabled(mm, "btnNexthWord") && enabled(mm, "btnScanForpWord") && enabled(mm, "btnRedo"));
		// While stopped, the setup controls are locked and no exit has happened.
		assertFalse(enabled(mm, "btnAddPageNumbers") || enabled(mm, "txtNumPages"));
		assertEquals(0, Book.exits);
	}

	@Test
	public void scanpdfmatchthencontinuefinishes() throws Exception
	{
		// Scanning the PDF for the html word passes "1998" and lands on "every", which lets
		// Continue finish the pass.
		Book.click(mm, "btnMatchHtml");
		assertEquals("every", Book.text(mm, "txtpWord").getText());
		assertTrue(enabled(mm, "btnContinue"));
		Book.click(mm, "btnContinue");
		assertEquals(Arrays.asList("A match has been found.", "Page numbers have been added to all documents."), Book.said);
		assertEquals(1, Book.exits);
		assertEquals(book.source("ch1.html"), book.unmarked("ch1.xhtml"));
		assertTrue(book.out("ch2.xhtml").contains("<h1><span epub:type=\"pagebreak\" id=\"page_3\" title=\"3\"/>Chapter Two</h1>"));
	}

	@Test
	public void nextandscanstepthewords() throws Exception
	{
		// A scan limit of 0 stops at once and leaves the PDF word where it was.
		Book.text(mm, "txtMatchHtml").setText("0");
		Book.click(mm, "btnMatchHtml");
		assertEquals(Arrays.asList("Scan limit has been reached."), Book.said);
		assertEquals(".figure1mapofthenorthernvalleyregion", Book.text(mm, "txtpWord").getText());
		Book.text(mm, "txtMatchHtml").setText("50");
		// Advancing two words from "every" goes past "morning" to "the".
		Book.text(mm, "txthAdvance").setText("2");
		Book.click(mm, "btnNexthWord");
		assertEquals("the", Book.text(mm, "txthWord").getText());
		// A non-numeric step is reset to 1, so the PDF moves one word, from the caption to "1998".
		Book.text(mm, "txtpAdvance").setText("x");
		Book.click(mm, "btnNextpWord");
		assertEquals("1", Book.text(mm, "txtpAdvance").getText());
		assertEquals("1998", Book.text(mm, "txtpWord").getText());
		Book.said.clear();
		Book.click(mm, "btnMatchHtml");
		assertEquals("the", Book.text(mm, "txtpWord").getText());
		// Matching the PDF word moves the html side to the next "the", four words on, as the
		// pane's text shows.
		Book.click(mm, "btnMatchPdf");
		assertEquals("the", Book.text(mm, "txthWord").getText());
		assertTrue(((JTextPane) Book.get(mm, "txthText")).getText().endsWith("the farmers walked along the"));
		assertEquals(Arrays.asList("A match has been found.", "A match has been found."), Book.said);
	}

	@Test
	public void iteratepagemarksthecurrentword() throws Exception
	{
		Book.text(mm, "txtScanForhWord").setText("market");
		Book.click(mm, "btnScanForhWord");
		assertEquals("market", Book.text(mm, "txthWord").getText());
		// The marker for page 3 goes before "market", the current html word, and appears in the
		// output once the next step is taken.
		Book.click(mm, "btnNewPage");
		assertEquals(Arrays.asList("Page 3 has been added"), Book.said);
		Book.click(mm, "btnNexthWord");
		assertTrue(book.out("ch1.xhtml").contains("walked along the quiet road to the <span epub:type=\"pagebreak\" id=\"page_3\" title=\"3\"/>market."));
	}

	@Test
	public void pdfpagebreakraisestheinterval() throws Exception
	{
		Book.text(mm, "txtScanForpWord").setText("chapter");
		// Scanning the PDF for "chapter" crosses into page 3, so the PDF page runs one ahead of
		// the html page.
		Book.click(mm, "btnScanForpWord");
		assertEquals(Arrays.asList("A PDF page break was found."), Book.said);
		assertEquals("3", Book.text(mm, "txtpPage").getText());
		Book.click(mm, "btnNexthWord");
		assertTrue(Book.said.get(1).startsWith("The page interval has increased from 0 to 1."));
		Book.click(mm, "btnNexthWord");
		// The second step asks nothing more, and the html controls stay enabled.
		assertEquals(2, Book.said.size());
		assertTrue(enabled(mm, "btnNexthWord"));
	}

	@Test
	public void matchscanscountapagebreakonce() throws Exception
	{
		Book.text(mm, "txtScanForhWord").setText("chapter");
		Book.click(mm, "btnScanForhWord");
		// The html scan reaches "Chapter Two", then the PDF match crosses the break to the same
		// word, and the break message is shown once.
		Book.click(mm, "btnMatchHtml");
		assertEquals(Arrays.asList("A PDF page break was found."), Book.said);
		assertEquals("3", Book.text(mm, "txtpPage").getText());
		Book.text(mm, "txtMatchPdf").setText("1");
		Book.click(mm, "btnMatchPdf");
		assertTrue(Book.said.get(1).startsWith("The page interval has increased from 0 to 1."));
	}

	@Test
	public void intervalansweredNoreturnstosetup() throws Exception
	{
		Book.text(mm, "txtScanForpWord").setText("chapter");
		Book.click(mm, "btnScanForpWord");
		// Answering No to the interval dialog leaves review and returns to setup.
		Book.reply(JOptionPane.NO_OPTION);
		Book.click(mm, "btnNexthWord");
		assertTrue(enabled(mm, "btnAddPageNumbers"));
		assertFalse(enabled(mm, "btnNexthWord"));
	}

	@Test
	public void runagainclearsandreturnstosetup() throws Exception
	{
		// Redo clears the review fields and puts the window back in setup state.
		Book.click(mm, "btnRedo");
		assertEquals("", Book.text(mm, "txthWord").getText());
		assertEquals("", Book.text(mm, "txtpPage").getText());
		assertTrue(enabled(mm, "btnAddPageNumbers"));
		assertFalse(enabled(mm, "btnNexthWord") || enabled(mm, "btnContinue"));
	}
}
