package solviro;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * A small book made in a temporary folder (nav file listing cover.html and the chapters, one html
 * file per chapter, a PDF with a leading page and one slug line per page, an empty destination),
 * and the helpers the tests share: a thread that answers the program's dialogs, and a
 * SecurityManager that keeps the System.exit at the end of a pass from ending the test JVM.
 */
class Book
{
	//messages of the dialogs shown so far, in order
	static final List<String> said = Collections.synchronizedList(new ArrayList<String>());
	//answers for the next Yes/No dialogs (Integer) and file choosers (File, null to cancel; a plain file cancels a chooser that can't pick files)
	static final LinkedList<Object> replies = new LinkedList<Object>();
	static int exits = 0;

	static
	{
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission p) {}

			public void checkExit(int status)
			{
				for (StackTraceElement e : new Throwable().getStackTrace())
				{
					if (e.getMethodName().equals("processfiles"))
					{
						exits++;
						throw new SecurityException("exit " + status);
					}
				}
			}
		});
		Thread t = new Thread(Book::answer);
		t.setDaemon(true);
		t.start();
	}

	static final String CH1 = "<h1>Chapter One</h1>\n<p>The old road wound slowly through the hills toward the village market.</p>\n"
			+ "<p>Farmers brought their goods along the quiet road to the market every morning.</p>";
	static final String CH2 = "<h1>Chapter Two</h1>\n<p>Later that evening the family gathered around a warm fire.</p>";
	static final String[] PAGES = {"Chapter One\nThe old road wound slowly through the hills toward the village market.",
			"Farmers brought their goods along the quiet road to the market every morning.",
			"Chapter Two\nLater that evening the family gathered around a warm fire."};

	File nav, pdf, dest;

	//the plain book: two chapters over three pages, every page starting where a paragraph does
	Book() throws Exception
	{
		this(new String[] {CH1, CH2}, PAGES);
	}


	Book(String[] chapters, String... pages) throws Exception
	{
		this("Title Page", chapters, pages);
	}

	//lead is the leading page's text; a page whose text holds its own slug line gets no other, and a null chapter is listed but missing
	Book(String lead, String[] chapters, String... pages) throws Exception
	{
		File dir = Files.createTempDirectory("book").toFile();
		File src = new File(dir, "src");
		dest = new File(dir, "dest");
		src.mkdir();
		dest.mkdir();
		String list = "<html><body><ol>\n<li><a href=\"../Text/cover.html\">Cover</a></li>\n";
		write(new File(src, "cover.html"), "<p>Cover</p>");
		for (int i = 0; i < chapters.length; i++)
		{
			list += "<li><a href=\"../Text/ch" + (i + 1) + ".html#top\">" + (i + 1) + "</a></li>\n";
			if (chapters[i] != null)
				write(new File(src, "ch" + (i + 1) + ".html"), chapters[i]);
		}
		nav = new File(src, "nav.html");
		Files.write(nav.toPath(), (list + "</ol></body></html>\n").getBytes(StandardCharsets.UTF_8));
		pdf = new File(dir, "book.pdf");
		PDDocument doc = new PDDocument();
		for (int p = 0; p <= pages.length; p++)
		{
			PDPage page = new PDPage();
			doc.addPage(page);
			PDPageContentStream cs = new PDPageContentStream(doc, page);
			cs.beginText();
			cs.setFont(PDType1Font.HELVETICA, 10);
			cs.setLeading(14);
			cs.newLineAtOffset(40, 750);
			String text = p == 0 ? lead : pages[p - 1];
			if (!text.contains(".indb"))
				text = "book.indb " + (p + 1) + "   3/14/16   10:23 AM\n" + text;
			for (String line : text.split("\n"))
			{
				cs.showText(line);
				cs.newLine();
			}
			cs.endText();
			cs.close();
		}
		doc.save(pdf);
		doc.close();
	}

	private static void write(File f, String body) throws Exception
	{
		String html = "<html>\n<head><title>t</title></head>\n<body>\n" + body + "\n</body>\n</html>\n";
		Files.write(f.toPath(), html.getBytes(StandardCharsets.UTF_8));
	}

	String out(String name) throws Exception
	{
		return new String(Files.readAllBytes(new File(dest, name).toPath()), StandardCharsets.UTF_8);
	}

	//an output file with its page markers taken out
	String unmarked(String name) throws Exception
	{
		return out(name).replaceAll("<span epub:type=\"pagebreak\"[^>]*/>", "");
	}

	String source(String name) throws Exception
	{
		return new String(Files.readAllBytes(new File(nav.getParentFile(), name).toPath()), StandardCharsets.UTF_8);
	}

	//fills a window's setup fields with this book: 1 leading page, skip 1, start 1
	void fill(Object window)
	{
		text(window, "txtNavLoc").setText(nav.getPath());
		text(window, "txtPDFfile").setText(pdf.getPath());
		text(window, "txtDestDir").setText(dest.getPath());
		text(window, "txtNumPages").setText("1");
		text(window, "txtSkipFiles").setText("1");
	}

	//opens the window as the program starts it, and returns the ManualMode behind it
	static ManualMode start() throws Exception
	{
		solviro_2.main(null);
		for (Component c : frame("Epub Page Numbering Tool").getContentPane().getComponents())
		{
			if (c instanceof JButton)
				return (ManualMode) ((JButton) c).getActionListeners()[0];
		}
		throw new AssertionError("no button");
	}

	static JFrame frame(String title) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {});
		for (Frame f : Frame.getFrames())
		{
			if (f.isShowing() && f.getTitle().equals(title))
				return (JFrame) f;
		}
		throw new AssertionError("no window " + title);
	}

	static void close()
	{
		for (Frame f : Frame.getFrames())
			f.dispose();
		said.clear();
		replies.clear();
		exits = 0;
	}

	static Object get(Object o, String name)
	{
		try
		{
			for (Class<?> c = o.getClass(); ; c = c.getSuperclass())
			{
				for (Field f : c.getDeclaredFields())
				{
					if (f.getName().equals(name))
					{
						f.setAccessible(true);
						return f.get(o);
					}
				}
			}
		}
		catch (IllegalAccessException e)
		{
			throw new AssertionError(e);
		}
	}

	static JTextField text(Object o, String name)
	{
		return (JTextField) get(o, name);
	}

	//clicks a button on the event dispatch thread and waits until its handler is done
	static void click(Object o, String name) throws Exception
	{
		JButton b = (JButton) get(o, name);
		SwingUtilities.invokeAndWait(() -> b.doClick());
	}

	static void reply(Object... answers)
	{
		synchronized (replies)
		{
			Collections.addAll(replies, answers);
		}
	}

	private static void answer()
	{
		Set<Window> done = Collections.newSetFromMap(new WeakHashMap<Window, Boolean>());
		while (true)
		{
			for (Window w : Window.getWindows())
			{
				if (w instanceof JDialog && w.isShowing() && done.add(w))
				{
					Component c = ((JDialog) w).getContentPane().getComponent(0);
					Object r = null;
					synchronized (replies)
					{
						if (!replies.isEmpty() && (c instanceof JFileChooser || ((JOptionPane) c).getOptionType() == JOptionPane.YES_NO_OPTION))
							r = replies.removeFirst();
					}
					final Object reply = r;
					if (c instanceof JFileChooser)
					{
						JFileChooser fc = (JFileChooser) c;
						SwingUtilities.invokeLater(() -> {
							if (reply == null || ((File) reply).isFile() && !fc.isFileSelectionEnabled())
								fc.cancelSelection();
							else
							{
								fc.setSelectedFile((File) reply);
								fc.approveSelection();
							}
						});
					}
					else
					{
						JOptionPane pane = (JOptionPane) c;
						said.add(pane.getMessage().toString());
						SwingUtilities.invokeLater(() -> pane.setValue(reply == null ? (Object) JOptionPane.YES_OPTION : reply));
					}
				}
			}
			try
			{
				Thread.sleep(30);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}
}
