/*
 * Drives the EpubGUI panel against the plain three-page Book. Before each test a fresh book is
 * written, the program's main opens the window, the panel is taken from the "Epub page number
 * sync" frame, and its setup fields are filled. Button clicks run on the event thread, while
 * Book's answering thread serves the file choosers and records every message dialog. After each
 * test, Book.close disposes the frames and resets the shared replies, messages and exit count.
 */
package solviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EpubGUITest
{
	Book book;
	EpubGUI gui;

	@Before
	public void start() throws Exception
	{
		book = new Book();
		EpubGUI.main(null);
		// The panel is the content pane's first component; fill and text find its fields on it by
		// name.
		gui = (EpubGUI) Book.frame("Epub page number sync").getContentPane().getComponent(0);
		book.fill(gui);
	}

	@After
	public void close()
	{
		Book.close();
	}

	@Test
	public void choosebuttonsfillfieldsunlesscancelled() throws Exception
	{
		// Replies go to the choosers in the order they open. The first Destdir gets a folder,
		// Navfile gets the PDF, PDFfile gets the nav file, and the last Destdir gets null, which
		// cancels. The crossed values in the asserts show that each field takes whatever its
		// chooser returns and that a cancel keeps the earlier value.
		Book.reply(book.nav.getParentFile(), book.pdf, book.nav, null);
		Book.click(gui, "btnDestdir");
		Book.click(gui, "btnNavfile");
		Book.click(gui, "btnPDFfile");
		Book.click(gui, "btnDestdir");
		assertEquals(book.pdf.getAbsolutePath(), Book.text(gui, "txtNavLoc").getText());
		assertEquals(book.nav.getAbsolutePath(), Book.text(gui, "txtPDFfile").getText());
		assertEquals(book.nav.getParentFile().getAbsolutePath(), Book.text(gui, "txtDestDir").getText());
	}

	@Test
	public void addpagenumbersrunsthepass() throws Exception
	{
		Book.click(gui, "btnAddPageNumbers");
		assertEquals(Arrays.asList("Page numbers have been added to all documents."), Book.said);
		// The pass ends by calling System.exit, which Book's SecurityManager turns into an
		// exception and counts.
		assertEquals(1, Book.exits);
		assertTrue(book.out("ch1.xhtml").contains("<p><span epub:type=\"pagebreak\" id=\"page_2\" title=\"2\"/>Farmers brought"));
		assertTrue(book.out("ch2.xhtml").contains("<h1><span epub:type=\"pagebreak\" id=\"page_3\" title=\"3\"/>Chapter Two</h1>"));
		assertTrue(book.out("nav.xhtml").contains("<li><a href=\"../Text/ch2.xhtml#page_3\">3</a></li>"));
	}

	@Test
	public void emptyfieldasksforallfields() throws Exception
	{
		Book.text(gui, "txtSkipFiles").setText("");
		Book.click(gui, "btnAddPageNumbers");
		Book.text(gui, "txtSkipFiles").setText("1");
		// The book's PDF has four pages (the leading page plus three), so four leading pages leave
		// nothing to number.
		Book.text(gui, "txtNumPages").setText("4");
		Book.click(gui, "btnAddPageNumbers");
		assertEquals(Arrays.asList("Please make sure all fields are populated", "The PDF file " + book.pdf.getPath() + " could not be read past its leading pages."), Book.said);
		// Neither refused attempt writes anything to the destination.
		assertEquals(0, book.dest.list().length);
	}
}
