/*
 * Builds a Swing form that collects a nav file, a PDF file, a destination directory and three
 * numbers, and then runs a CompProcessor on them. main and EpubGUI(int) both schedule
 * createAndShowGUI on the event dispatch thread, and that method places a new EpubGUI in a frame.
 * The no-argument constructor lays out labels, read-only path fields and buttons at fixed
 * coordinates. actionPerformed routes each button press either to a shared JFileChooser, which
 * fills a path field, or to launcher, which checks the fields and starts processing. The static
 * processor routine collects file names linked from a nav file, extracts PDF text with PDFBox, and
 * writes the start of the first linked file with a page-break span inserted after <body>.
 */
package solviro;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.PDFTextStripperByArea;

public class EpubGUI  extends JPanel implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	JButton btnNavfile, btnDestdir, btnPDFfile;
	JButton btnAddPageNumbers;
	JTextArea log;
	JFileChooser fc;
	private JTextField txtNavLoc;
	private JTextField txtDestDir;
	private JTextField txtNumPages;
	private JTextField txtPDFfile;
	private JTextField txtSkipFiles;
	private JTextField txtStartNum;
	

	/**
	 * x is ignored. This instance stays empty because createAndShowGUI builds and shows a separate
	 * EpubGUI.
	 */
	public EpubGUI(int x) {
		//Schedule a job for the event-dispatching thread:
		//creating and showing this application's GUI.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Runs before any component exists so that the Metal look and feel uses plain
				// fonts.
				UIManager.put("swing.boldMetal", Boolean.FALSE); 
				createAndShowGUI();
			}
		});
	}
	
	public EpubGUI() {
		
		//Create the log first, because the action listener
		//needs to refer to it.
		log = new JTextArea(5,20);
		log.setMargin(new Insets(5,5,5,5));
		log.setEditable(false);
		JScrollPane logScrollPane = new JScrollPane(log);
		logScrollPane.setBounds(0, 33, 500, 300);
		
		//Create a file chooser
		fc = new JFileChooser();
		
		//Create the open button.
		btnNavfile = new JButton("Choose a file...");
		btnNavfile.setBounds(321, 30, 150, 23);
		btnNavfile.addActionListener(this);
		
		//Create the directory button.
		btnDestdir = new JButton("Choose a directory...");
		btnDestdir.setBounds(321, 122, 150, 23);
		btnDestdir.addActionListener(this);
		
		//For layout purposes, put the buttons in a separate panel
		
		setLayout(null);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBounds(0, 0, 500, 300);
		buttonPanel.setLayout(null);
		buttonPanel.add(btnNavfile);
		buttonPanel.add(btnDestdir);
		add(buttonPanel);
		
		JLabel lblNavhtmlFileLocation = new JLabel("Nav.html file location");
		lblNavhtmlFileLocation.setBounds(10, 11, 130, 14);
		buttonPanel.add(lblNavhtmlFileLocation);
		
		JLabel lblDestinationDirectory = new JLabel("Destination Directory");
		lblDestinationDirectory.setBounds(10, 108, 130, 14);
		buttonPanel.add(lblDestinationDirectory);
		
		txtNavLoc = new JTextField();
		txtNavLoc.setEditable(false);
		txtNavLoc.setBounds(10, 31, 298, 20);
		buttonPanel.add(txtNavLoc);
		txtNavLoc.setColumns(10);
		
		txtDestDir = new JTextField();
		txtDestDir.setEditable(false);
		txtDestDir.setBounds(10, 123, 298, 20);
		buttonPanel.add(txtDestDir);
		txtDestDir.setColumns(10);
		
		JLabel lblNumberOfLeading = new JLabel("Number of leading pages in pdf file");
		lblNumberOfLeading.setBounds(10, 154, 230, 14);
		buttonPanel.add(lblNumberOfLeading);
		
		txtNumPages = new JTextField();
		txtNumPages.setBounds(10, 168, 35, 20);
		buttonPanel.add(txtNumPages);
		txtNumPages.setColumns(10);
		
		btnAddPageNumbers = new JButton("Add Page Numbers");
		btnAddPageNumbers.setBounds(321, 216, 150, 23);
		btnAddPageNumbers.addActionListener(this);
		buttonPanel.add(btnAddPageNumbers);
		
		JLabel lblPDFfile = new JLabel("PDF file location");
		lblPDFfile.setBounds(10, 64, 130, 14);
		buttonPanel.add(lblPDFfile);
		
		txtPDFfile = new JTextField();
		txtPDFfile.setEditable(false);
		txtPDFfile.setBounds(10, 77, 298, 20);
		buttonPanel.add(txtPDFfile);
		txtPDFfile.setColumns(10);
		
		btnPDFfile = new JButton("Choose a file...");
		btnPDFfile.setBounds(321, 76, 150, 23);
		btnPDFfile.addActionListener(this);
		buttonPanel.add(btnPDFfile);
		
		JLabel lblNumberOf = new JLabel("Number of initial files to skip");
		lblNumberOf.setBounds(10, 199, 189, 14);
		buttonPanel.add(lblNumberOf);
		
		txtSkipFiles = new JTextField();
		txtSkipFiles.setBounds(10, 217, 35, 20);
		buttonPanel.add(txtSkipFiles);
		txtSkipFiles.setColumns(10);
		
		JLabel lblStart = new JLabel("Starting page number");
		lblStart.setBounds(276, 154, 176, 14);
		buttonPanel.add(lblStart);
		
		txtStartNum = new JTextField();
		txtStartNum.setBounds(276, 168, 32, 20);
		buttonPanel.add(txtStartNum);
		txtStartNum.setColumns(10);
		// The starting page defaults to 1, but the user can edit it.
		txtStartNum.setText("1");
		
		//Add the log to this panel.
		add(logScrollPane);
	}
	
	/**
	 * Builds the same log, chooser, path fields and buttons as the constructor. It leaves out the
	 * skip and start-number fields and places Add Page Numbers at (10, 205).
	 */
	public void starter() {
		
		//Create the log first, because the action listener
		//needs to refer to it.
		log = new JTextArea(5,20);
		log.setMargin(new Insets(5,5,5,5));
		log.setEditable(false);
		JScrollPane logScrollPane = new JScrollPane(log);
		logScrollPane.setBounds(0, 33, 500, 300);
		
		//Create a file chooser
		fc = new JFileChooser();
		
		//Create the open button.
		btnNavfile = new JButton("Choose a file...");
		btnNavfile.setBounds(321, 30, 150, 23);
		btnNavfile.addActionListener(this);
		
		//Create the directory button.
		btnDestdir = new JButton("Choose a directory...");
		btnDestdir.setBounds(321, 122, 150, 23);
		btnDestdir.addActionListener(this);
		
		//For layout purposes, put the buttons in a separate panel
		
		setLayout(null);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBounds(0, 0, 500, 300);
		buttonPanel.setLayout(null);
		buttonPanel.add(btnNavfile);
		buttonPanel.add(btnDestdir);
		add(buttonPanel);
		
		JLabel lblNavhtmlFileLocation = new JLabel("Nav.html file location");
		lblNavhtmlFileLocation.setBounds(10, 11, 130, 14);
		buttonPanel.add(lblNavhtmlFileLocation);
		
		JLabel lblDestinationDirectory = new JLabel("Destination Directory");
		lblDestinationDirectory.setBounds(10, 108, 130, 14);
		buttonPanel.add(lblDestinationDirectory);
		
		txtNavLoc = new JTextField();
		txtNavLoc.setEditable(false);
		txtNavLoc.setBounds(10, 31, 298, 20);
		buttonPanel.add(txtNavLoc);
		txtNavLoc.setColumns(10);
		
		txtDestDir = new JTextField();
		txtDestDir.setEditable(false);
		txtDestDir.setBounds(10, 123, 298, 20);
		buttonPanel.add(txtDestDir);
		txtDestDir.setColumns(10);
		
		JLabel lblNumberOfLeading = new JLabel("Number of leading pages in pdf file");
		lblNumberOfLeading.setBounds(10, 154, 230, 14);
		buttonPanel.add(lblNumberOfLeading);
		
		txtNumPages = new JTextField();
		txtNumPages.setBounds(10, 168, 35, 20);
		buttonPanel.add(txtNumPages);
		txtNumPages.setColumns(10);
		
		btnAddPageNumbers = new JButton("Add Page Numbers");
		btnAddPageNumbers.setBounds(10, 205, 150, 23);
		btnAddPageNumbers.addActionListener(this);
		buttonPanel.add(btnAddPageNumbers);
		
		JLabel lblPDFfile = new JLabel("PDF file location");
		lblPDFfile.setBounds(10, 64, 130, 14);
		buttonPanel.add(lblPDFfile);
		
		txtPDFfile = new JTextField();
		txtPDFfile.setEditable(false);
		txtPDFfile.setBounds(10, 77, 298, 20);
		buttonPanel.add(txtPDFfile);
		txtPDFfile.setColumns(10);
		
		btnPDFfile = new JButton("Choose a file...");
		btnPDFfile.setBounds(321, 76, 150, 23);
		btnPDFfile.addActionListener(this);
		buttonPanel.add(btnPDFfile);
		
		//Add the log to this panel.
		add(logScrollPane);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		//Handle open button action.
		
		if (e.getSource() == btnNavfile) {
			// The chooser is shared with the directory button, which switches it to directories
			// only, so the mode is set again on each press.
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			int returnVal = fc.showOpenDialog(EpubGUI.this);
			
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				txtNavLoc.setText(file.getAbsolutePath());
			}
			// Scrolls the log area to its end after the dialog closes.
			log.setCaretPosition(log.getDocument().getLength());
			
		//Handle directory button action.
		} else if (e.getSource() == btnDestdir) {
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = fc.showOpenDialog(EpubGUI.this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				txtDestDir.setText(file.getAbsolutePath());
			}
			log.setCaretPosition(log.getDocument().getLength());
			
		} else if (e.getSource() == btnPDFfile) {
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			int returnVal = fc.showOpenDialog(EpubGUI.this);
			
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				txtPDFfile.setText(file.getAbsolutePath());
			}
			log.setCaretPosition(log.getDocument().getLength());
		}else if (e.getSource() == btnAddPageNumbers) {
			launcher();
		}
	}
		
	private void launcher(){
		
		String pfile = txtPDFfile.getText();
		String hfile = txtNavLoc.getText();
		String ppages = txtNumPages.getText();
		String destdir = txtDestDir.getText();
		String skippage = txtSkipFiles.getText();
		String startpage = txtStartNum.getText();
		
		// A request goes ahead only if all six fields are non-empty. If a numeric field holds
		// non-numeric text, Integer.parseInt throws NumberFormatException, which is not an
		// IllegalStateException and so leaves this method.
		if(pfile.length() > 0 && hfile.length() > 0 && ppages.length() > 0 && destdir.length() > 0 && skippage.length() > 0 && startpage.length() > 0){
			//breakpoint set to 25 characters
			try
			{
				// Parameter order: the skip count fills the htmlfiles parameter, the start number
				// fills startpage, and 25 is the breakpoint. initproc runs on the event dispatch
				// thread, so the window does not respond until it returns or the JVM exits.
				new CompProcessor(pfile, hfile, destdir, Integer.parseInt(ppages), Integer.parseInt(skippage), Integer.parseInt(startpage), 25).initproc();
			}
			catch (IllegalStateException e)
			{
				// the PDF or nav file could not be read
				JOptionPane.showMessageDialog(null, e.getMessage());
			}
		}else{
			JOptionPane.showMessageDialog(null, "Please make sure all fields are populated");
		}
		
	}
	
	
	//Returns an ImageIcon, or null if the path was invalid.  
	protected static ImageIcon createImageIcon(String path) {
		// A relative path is resolved against this class's package, and a leading slash resolves
		// from the classpath root.
		URL imgURL = EpubGUI.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}
	
	
 	/**
	 * Create the GUI and show it. For thread safety,
	 * this method should be invoked from the event dispatch thread.
	 */
	private static void createAndShowGUI() {
		//Create and set up the window.
		JFrame frame = new JFrame("Epub page number sync");
		// Closing this window ends the whole application.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setBounds(80, 80, 500, 300);
		
		//Add content to the window.
		frame.getContentPane().add(new EpubGUI());
		
		//Display the window.
		frame.setVisible(true);
	}
  	
	public static void main(String[] args) {
		//Schedule a job for the event-dispatching thread:
		//creating and showing this application's GUI.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				UIManager.put("swing.boldMetal", Boolean.FALSE); 
				createAndShowGUI();
			}
		});
		
	}
	
 	/**************************************************************************
	 * Earlier single-pass processor, not used by the GUI.
	 */
	public static void processor(String[] args){

		// args[0] is the PDF path and args[1] is the nav file path.
		String pdfStr = "";
		int pagenum = 1, startpage = 0;

		try {

			String HTMLln;
			Vector<String> HTMLfiles = new Vector<String>(10, 2);
			int vectpos = 0; 

			// Creates or truncates nav.xhtml in the working directory.
			@SuppressWarnings("unused")
			PrintWriter debug = new PrintWriter(new BufferedWriter(
					new FileWriter("nav.xhtml")));

			String tempstr = "";
			BufferedReader HTMLin = new BufferedReader(
					new FileReader(args[1]));
			HTMLln = HTMLin.readLine();
			tempstr = "";
			Boolean foundit = false;

			while (HTMLln != null) {
				foundit = false; 
				// Only the first ".." on each line is used. Example: in
				// href="../Text/ch1.xhtml#p1", skipping 8 characters passes "../Text/", and
				// copying stops at '#', which yields "ch1.xhtml". A name already in the list is
				// not added again.
				for (int i = 0; i < HTMLln.length() && !foundit; i++) {
					if (HTMLln.charAt(i) == '.' && i + 1 < HTMLln.length() && HTMLln.charAt(i + 1) == '.') {
						i = i+8;
						foundit = true;
						while(i < HTMLln.length() && HTMLln.charAt(i) != '#' && HTMLln.charAt(i) != '"'){
							tempstr += HTMLln.charAt(i);
							++i;
						}
						if(!HTMLfiles.contains(tempstr)){
							HTMLfiles.addElement(tempstr);
						}
					}
				}
				HTMLln = HTMLin.readLine();
				tempstr = "";
			}
			PDDocument pdfdoc = null;

			// Closed again at pdfdoc.close() below after the text is taken.
			pdfdoc = PDDocument.load(new File(args[0]));
			
			// Text is extracted only from unencrypted documents; otherwise pdfStr stays empty.
			if(!pdfdoc.isEncrypted()){
				PDFTextStripperByArea stripper = new PDFTextStripperByArea();
				stripper.setSortByPosition(true);
				PDFTextStripper Tstripper = new PDFTextStripper();
				pdfStr = Tstripper.getText(pdfdoc);

			}
			pdfdoc.close();
			String PDFtoken = "", HTMLword = "";
			// The default tokenizer splits on whitespace, so PDFtoken becomes the first
			// whitespace-separated word.
			StringTokenizer pdfStrTok = new StringTokenizer(pdfStr); 
		
			if(pdfStrTok.hasMoreTokens()){
				PDFtoken = pdfStrTok.nextToken(); //prepares first word from pdftext file
			}
			pagenum = 1;
			HTMLin.close();
			// The collected name is opened as given, so a relative name is resolved against the
			// working directory.
			HTMLin = new BufferedReader(new FileReader(HTMLfiles.elementAt(vectpos)));
			tempstr = "";
			int i = 0;
			vectpos = 0;

			// Builds the output name by adding an 'x' after each '.', so "ch1.xhtml" becomes
			// "ch1.xxhtml".
			while(i<HTMLfiles.elementAt(vectpos).length()){
				if(HTMLfiles.elementAt(vectpos).charAt(i)=='.'){
					tempstr = tempstr + HTMLfiles.elementAt(vectpos).charAt(i) + 'x';
				}else{
					tempstr += HTMLfiles.elementAt(vectpos).charAt(i);
				}
				i++;
			}
			
			PrintWriter HTMLout = new PrintWriter(new BufferedWriter(new FileWriter(tempstr)));
			
			HTMLln = "";
			int c = 0;
			// Copies characters up to the point where "<body" appears. The next loop copies
			// through the first '>' that follows, which closes the body tag.
			while (!HTMLln.contains("<body") && (c = HTMLin.read()) >= 0) {
				HTMLln += (char) c;
			}
			String str2 = "";
			while (!str2.contains(">") && (c = HTMLin.read()) >= 0) {
				str2 += (char) c;
			}
			// For page 1 this appends <span epub:type="pagebreak" id="page_1" title = "1"/>,
			// placing the marker right after the opening body tag.
			str2 = str2+ "<span epub:type=\"pagebreak\" id=\"page_"+pagenum+"\" title = \""+pagenum+"\"/>";
			HTMLln += str2;
			HTMLout.print(HTMLln);
			HTMLln = "";

			while (pdfStrTok.hasMoreTokens() && i < startpage) {
			} 
			while (pdfStrTok.hasMoreTokens() && PDFtoken.contains(HTMLword) == false) {
				while (vectpos < HTMLfiles.size() - 1) {
				}
				HTMLin.close();
				HTMLout.close();
				vectpos++;
			}
			HTMLout.close();
			debug.close();
			return;
		}
		
		catch(IOException e) {
			
			// Prints a message and the stack trace to the console, and the method returns without
			// rethrowing.
			System.out.println("An error has occurred.");
			System.out.println("Program Author: Jordan Example");
			e.printStackTrace();
			
		}
		
	}
	
	public static void processor2(){
		
	}
}
