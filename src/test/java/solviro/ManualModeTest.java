package solviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
		ManualMode mm = Book.start();
		assertTrue(Book.text(mm, "txtNavLoc").getText().endsWith("nav.html"));
		assertEquals("8", Book.text(mm, "txtNumPages").getText());
		assertEquals("25", Book.text(mm, "txtOverflow").getText());
		assertTrue(((JButton) Book.get(mm, "btnAddPageNumbers")).isEnabled());
		assertFalse(((JButton) Book.get(mm, "btnContinue")).isEnabled());
	}
}
