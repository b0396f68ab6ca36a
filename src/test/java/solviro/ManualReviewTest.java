package solviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The manual controls, on a book whose PDF holds a figure caption the html lacks, so that Add Page
 * Numbers stops for manual review at the html word "every".
 */
public class ManualReviewTest
{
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

	@Test
	public void iteratepagemarksthecurrentword() throws Exception
	{
		Book.text(mm, "txtScanForhWord").setText("market");
		Book.click(mm, "btnScanForhWord");
		Book.click(mm, "btnNewPage");
		assertEquals(Arrays.asList("Page 3 has been added"), Book.said);
		Book.click(mm, "btnNexthWord");
		assertTrue(book.out("ch1.xhtml").contains("walked along the quiet road to the <span epub:type=\"pagebreak\" id=\"page_3\" title=\"3\"/>market."));
	}
}
