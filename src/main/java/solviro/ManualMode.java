/*
 * Swing window that takes a PDF path, a nav.html path, a destination folder and numeric options,
 * builds a CompProcessor from them, and then lets the user step the HTML and PDF word streams by
 * hand until they line up. Every button sends its click to actionPerformed, which picks a branch
 * by comparing the event source with the button fields. Setup controls and manual controls are
 * switched as two groups: launcher turns setup off, poptextfields turns manual on, and Redo or a
 * declined page-gap prompt reverses that. Each stepping method pulls words from the processor,
 * appends them to a 250-character rolling view, and ends with checkmatch, which decides whether
 * Continue Automation is enabled. The field pageinterval holds the allowed PDF-minus-HTML page gap
 * that testpageinterval checks while stepping.
 */
package solviro;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

import org.eclipse.wb.swing.FocusTraversalOnArray;

/**
 * The panel itself serves as the parent component for the file chooser dialogs, while the visible
 * window is the separate frame built in initialize.
 */
public class ManualMode extends JPanel implements ActionListener{

	private JFrame frmEpubPageNumbering;
	private JTextField txthWord;
	protected JTextField txthDoc;
	protected JTextField txthLine;
	private JTextField txthAdvance;
	private JTextField txtpWord;
	protected JTextField txtpPage;
	private JTextField txtpAdvance;
	/**
	 * The three path fields are not editable by hand, so their text changes only through the
	 * chooser buttons or the values filled in at startup.
	 */
	private JTextField txtNavLoc;
	private JTextField txtPDFfile;
	private JTextField txtDestDir;
	private JTextField txtStartNum;
	private JTextField txtSkipFiles;
	private JTextField txtNumPages;
	private JTextPane txthText;
	private JTextPane txtpText;
	
	JButton btnRedo;
	JButton btnNavfile;
	JButton btnDestdir;
	JButton btnPDFfile;
	JButton btnNewPage;
	JButton btnMatchHtml;
	JButton btnMatchPdf;
	JButton btnNextpWord;
	JButton btnNexthWord;
	JButton btnScanForhWord;
	JButton btnScanForpWord;
	JButton btnContinue;
	JButton btnAddPageNumbers;
	JButton btnTest;

	JCheckBox chkMatchAlert;
	JTextArea log;
	JFileChooser fc;
	/**
	 * Stays null until launcher succeeds, and is set back to null by a failed launch or by Redo,
	 * so the manual controls must be disabled whenever it is null.
	 */
	CompProcessor cp;
	private JSeparator separator_1;
	private JTextField txthPage;
	private JTextField txtScanForhWord;
	private JTextField txtScanForpWord;
	/**
	 * Expected gap between the PDF page and the HTML page: number of leading PDF pages minus the
	 * starting page number. With 8 and 1 this is 7. testpageinterval raises it when the user
	 * accepts a larger gap.
	 */
	private int pageinterval;
	private JTextField txtOverflow;
	private JLabel lblMatchHtml;
	private JTextField txtMatchHtml;
	private JTextField txtMatchPdf;


	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the window on the Swing event thread. A failure during construction is
		// only printed, and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					ManualMode window = new ManualMode();
					window.frmEpubPageNumbering.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public ManualMode() {
		// The chooser is created after the components. This is safe because no listener can fire
		// before the constructor returns.
		initialize();
		fc = new JFileChooser();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frmEpubPageNumbering = new JFrame();
		frmEpubPageNumbering.setResizable(false);
		frmEpubPageNumbering.setTitle("Epub Page Numbering Tool");
		frmEpubPageNumbering.setBounds(100, 100, 912, 666);
		frmEpubPageNumbering.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With a null layout every component below needs an explicit setBounds, and the frame is
		// kept non-resizable so those fixed coordinates stay valid.
		frmEpubPageNumbering.getContentPane().setLayout(null);

		JLabel lblPdf = new JLabel("PDF");
		lblPdf.setHorizontalAlignment(SwingConstants.CENTER);
		lblPdf.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblPdf.setBounds(637, 23, 86, 20);
		frmEpubPageNumbering.getContentPane().add(lblPdf);

		//PDF Side of Application
		JLabel lblpText = new JLabel("Current PDF Text(line breaks are not shown)");
		lblpText.setHorizontalAlignment(SwingConstants.CENTER);
		lblpText.setBounds(528, 228, 304, 14);
		frmEpubPageNumbering.getContentPane().add(lblpText);

		JLabel lblpWord = new JLabel("Current PDF Word");
		lblpWord.setBounds(499, 380, 152, 14);
		frmEpubPageNumbering.getContentPane().add(lblpWord);

		JLabel lblpPage = new JLabel("Current PDF Page #");
		lblpPage.setBounds(499, 422, 150, 14);
		frmEpubPageNumbering.getContentPane().add(lblpPage);

		txtpWord = new JTextField();
		txtpWord.setEditable(false);
		txtpWord.setColumns(10);
		txtpWord.setBounds(662, 377, 200, 20);
		frmEpubPageNumbering.getContentPane().add(txtpWord);

		txtpPage = new JTextField();
		txtpPage.setText("");
		txtpPage.setEditable(false);
		txtpPage.setColumns(10);
		txtpPage.setBounds(662, 419, 49, 20);
		frmEpubPageNumbering.getContentPane().add(txtpPage);

		JLabel lblpAdvance1 = new JLabel("Number of words to advance PDF by:");
		lblpAdvance1.setBounds(499, 482, 301, 14);
		frmEpubPageNumbering.getContentPane().add(lblpAdvance1);

		txtpAdvance = new JTextField();
		txtpAdvance.setText("1");
		// The manual-mode controls start disabled and are switched on together by
		// togglemanualobjects(true) once a processor exists.
		txtpAdvance.setEnabled(false);
		txtpAdvance.setColumns(10);
		txtpAdvance.setBounds(822, 479, 40, 20);
		frmEpubPageNumbering.getContentPane().add(txtpAdvance);

		btnNextpWord = new JButton("Next PDF word");
		btnNextpWord.setEnabled(false);
		btnNextpWord.setBounds(499, 499, 132, 23);
		btnNextpWord.addActionListener(this);
		frmEpubPageNumbering.getContentPane().add(btnNextpWord);

		//HTML Side of Application
		JLabel lblhText = new JLabel("Current HTML Text(line breaks are not shown)");
		lblhText.setHorizontalAlignment(SwingConstants.CENTER);
		lblhText.setBounds(71, 228, 301, 14);
		frmEpubPageNumbering.getContentPane().add(lblhText);

		JLabel lblhWord = new JLabel("Current HTML Word");
		lblhWord.setBounds(40, 380, 132, 14);
		frmEpubPageNumbering.getContentPane().add(lblhWord);

		JLabel lblhDoc = new JLabel("Current HTML Doc");
		lblhDoc.setBounds(40, 422, 132, 14);
		frmEpubPageNumbering.getContentPane().add(lblhDoc);

		JLabel lblhLine = new JLabel("Current HTML Line #");
		lblhLine.setBounds(40, 442, 132, 14);
		frmEpubPageNumbering.getContentPane().add(lblhLine);

		JLabel lblhAdvance1 = new JLabel("Number of words to advance HTML by:");
		lblhAdvance1.setBounds(40, 482, 307, 14);
		frmEpubPageNumbering.getContentPane().add(lblhAdvance1);

		txthAdvance = new JTextField();
		txthAdvance.setText("1");
		txthAdvance.setEnabled(false);
		txthAdvance.setBounds(363, 479, 40, 20);
		frmEpubPageNumbering.getContentPane().add(txthAdvance);
		txthAdvance.setColumns(10);


		btnNexthWord = new JButton("Next HTML word");
		btnNexthWord.setEnabled(false);
		btnNexthWord.setBounds(40, 499, 132, 23);
		btnNexthWord.addActionListener(this);
		frmEpubPageNumbering.getContentPane().add(btnNexthWord);

		btnNewPage = new JButton("Iterate Page");
		btnNewPage.setEnabled(false);
		btnNewPage.setBounds(290, 499, 113, 23);
		btnNewPage.addActionListener(this);
		frmEpubPageNumbering.getContentPane().add(btnNewPage);

		txthWord = new JTextField();
		txthWord.setBounds(214, 377, 189, 20);
		frmEpubPageNumbering.getContentPane().add(txthWord);
		txthWord.setEditable(false);
		txthWord.setColumns(10);

		txthDoc = new JTextField();
		txthDoc.setBounds(214, 419, 189, 20);
		frmEpubPageNumbering.getContentPane().add(txthDoc);
		txthDoc.setEditable(false);
		txthDoc.setText("");
		txthDoc.setColumns(10);

		txthLine = new JTextField();
		txthLine.setBounds(214, 439, 189, 20);
		frmEpubPageNumbering.getContentPane().add(txthLine);
		txthLine.setEditable(false);
		txthLine.setColumns(10);

		JLabel lblHtml = new JLabel("HTML");
		lblHtml.setHorizontalAlignment(SwingConstants.CENTER);
		lblHtml.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblHtml.setBounds(155, 23, 132, 20);
		frmEpubPageNumbering.getContentPane().add(lblHtml);

		btnContinue = new JButton("Continue Automation");
		btnContinue.setEnabled(false);
		btnContinue.setBounds(356, 573, 194, 23);
		btnContinue.addActionListener(this);
		btnContinue.setFocusable(true);
		frmEpubPageNumbering.getContentPane().add(btnContinue);

		JLabel lblContinue = new JLabel("This button is enabled when PDF and HTML words match");
		lblContinue.setHorizontalAlignment(SwingConstants.CENTER);
		lblContinue.setBounds(293, 556, 320, 14);
		frmEpubPageNumbering.getContentPane().add(lblContinue);

		JLabel label = new JLabel("Nav.html file location");
		label.setBounds(40, 63, 130, 14);
		frmEpubPageNumbering.getContentPane().add(label);

		txtNavLoc = new JTextField();
		txtNavLoc.setEditable(false);
		txtNavLoc.setColumns(10);
		txtNavLoc.setBounds(40, 88, 363, 20);
		frmEpubPageNumbering.getContentPane().add(txtNavLoc);

		btnNavfile = new JButton("Choose a file...");
		btnNavfile.setBounds(253, 63, 150, 23);
		btnNavfile.addActionListener(this);
		frmEpubPageNumbering.getContentPane().add(btnNavfile);

		btnPDFfile = new JButton("Choose a file...");
		btnPDFfile.setBounds(712, 57, 150, 23);
		btnPDFfile.addActionListener(this);
		frmEpubPageNumbering.getContentPane().add(btnPDFfile);

		txtPDFfile = new JTextField();
		txtPDFfile.setEditable(false);
		txtPDFfile.setColumns(10);
		txtPDFfile.setBounds(501, 88, 363, 20);
		frmEpubPageNumbering.getContentPane().add(txtPDFfile);

		txtDestDir = new JTextField();
		txtDestDir.setEditable(false);
		txtDestDir.setColumns(10);
		txtDestDir.setBounds(40, 142, 363, 20);
		frmEpubPageNumbering.getContentPane().add(txtDestDir);

		JLabel label_2 = new JLabel("Destination Directory");
		label_2.setBounds(40, 119, 130, 14);
		frmEpubPageNumbering.getContentPane().add(label_2);

		JLabel label_3 = new JLabel("PDF file location");
		label_3.setBounds(499, 59, 130, 14);
		frmEpubPageNumbering.getContentPane().add(label_3);

		btnDestdir = new JButton("Choose a directory...");
		btnDestdir.setBounds(253, 119, 150, 23);
		btnDestdir.addActionListener(this);
		frmEpubPageNumbering.getContentPane().add(btnDestdir);

		JLabel label_4 = new JLabel("Starting page number");
		label_4.setBounds(255, 162, 148, 14);
		frmEpubPageNumbering.getContentPane().add(label_4);

		txtStartNum = new JTextField();
		txtStartNum.setText("1");
		txtStartNum.setColumns(10);
		txtStartNum.setBounds(255, 176, 35, 20);
		frmEpubPageNumbering.getContentPane().add(txtStartNum);

		btnAddPageNumbers = new JButton("Add Page Numbers");	
		btnAddPageNumbers.setBounds(372, 194, 150, 23);
		btnAddPageNumbers.addActionListener(this);
		frmEpubPageNumbering.getContentPane().add(btnAddPageNumbers);

		txtSkipFiles = new JTextField();
		txtSkipFiles.setColumns(10);
		txtSkipFiles.setBounds(40, 176, 35, 20);
		frmEpubPageNumbering.getContentPane().add(txtSkipFiles);

		JLabel label_5 = new JLabel("Number of initial files to skip");
		label_5.setBounds(40, 162, 174, 14);
		frmEpubPageNumbering.getContentPane().add(label_5);

		txtNumPages = new JTextField();
		txtNumPages.setColumns(10);
		txtNumPages.setBounds(827, 119, 35, 20);
		frmEpubPageNumbering.getContentPane().add(txtNumPages);

		JLabel label_7 = new JLabel("Number of leading pages in pdf file");
		label_7.setBounds(499, 119, 230, 14);
		frmEpubPageNumbering.getContentPane().add(label_7);

		JSeparator separator = new JSeparator();
		separator.setBounds(0, 226, 912, 1);
		frmEpubPageNumbering.getContentPane().add(separator);

		separator_1 = new JSeparator();
		// Zero width, so this separator takes up space in the layout but draws nothing visible.
		separator_1.setBounds(429, 0, 0, 529);
		frmEpubPageNumbering.getContentPane().add(separator_1);

		JLabel lblCurPageNum = new JLabel("Current HTML Page #");
		lblCurPageNum.setBounds(40, 462, 145, 14);
		frmEpubPageNumbering.getContentPane().add(lblCurPageNum);

		txthPage = new JTextField();
		txthPage.setEditable(false);
		txthPage.setBounds(214, 459, 86, 20);
		frmEpubPageNumbering.getContentPane().add(txthPage);
		txthPage.setColumns(10);

		txthText = new JTextPane();
		txthText.setEditable(false);
		txthText.setBounds(40, 244, 363, 122);
		frmEpubPageNumbering.getContentPane().add(txthText);

		txtpText = new JTextPane();
		txtpText.setEditable(false);
		txtpText.setBounds(499, 244, 363, 122);
		frmEpubPageNumbering.getContentPane().add(txtpText);


		// The setup fields start filled: fixed local paths for the three locations, 1 file to
		// skip, starting page 1, and 8 leading PDF pages. A chooser or manual edit replaces these
		// before launch.
		txtNavLoc.setText("C:\\Users\\jexample\\Desktop\\EpubTesting\\Test2\\source\\html\\nav.html");
		txtPDFfile.setText("C:\\Users\\jexample\\Desktop\\EpubTesting\\Test2\\source\\pdf\\9781475451979_RE_Brokerage_9e_textbook (1).pdf");
		txtDestDir.setText("C:\\Users\\jexample\\Desktop\\EpubTesting\\Test2\\destination");
		txtSkipFiles.setText("1");
		txtStartNum.setText("1");
		txtNumPages.setText("8");
		
		btnMatchPdf = new JButton("Scan HTML for PDF Match");
		btnMatchPdf.setEnabled(false);
		btnMatchPdf.setBounds(662, 396, 200, 23);
		btnMatchPdf.addActionListener(this);
		frmEpubPageNumbering.getContentPane().add(btnMatchPdf);
		
		btnMatchHtml = new JButton("Scan PDF for HTML Match");
		btnMatchHtml.setEnabled(false);
		btnMatchHtml.setBounds(214, 396, 189, 23);
		btnMatchHtml.addActionListener(this);
		frmEpubPageNumbering.getContentPane().add(btnMatchHtml);
		
		chkMatchAlert = new JCheckBox("Alert on Word Match");
		chkMatchAlert.setEnabled(false);
		chkMatchAlert.setSelected(true);
		chkMatchAlert.setHorizontalAlignment(SwingConstants.CENTER);
		chkMatchAlert.setBounds(356, 597, 194, 23);
		frmEpubPageNumbering.getContentPane().add(chkMatchAlert);
		
		btnScanForhWord = new JButton("Scan for HTML Word...");
		btnScanForhWord.setEnabled(false);
		btnScanForhWord.setBounds(40, 522, 200, 23);
		btnScanForhWord.addActionListener(this);
		frmEpubPageNumbering.getContentPane().add(btnScanForhWord);
		
		txtScanForhWord = new JTextField();
		txtScanForhWord.setEnabled(false);
		txtScanForhWord.setEditable(true);
		txtScanForhWord.setText("");
		txtScanForhWord.setBounds(290, 523, 113, 20);
		frmEpubPageNumbering.getContentPane().add(txtScanForhWord);
		txtScanForhWord.setColumns(10);
		
		btnScanForpWord = new JButton("Scan for PDF Word...");
		btnScanForpWord.setEnabled(false);
		btnScanForpWord.setBounds(499, 522, 200, 23);
		btnScanForpWord.addActionListener(this);
		frmEpubPageNumbering.getContentPane().add(btnScanForpWord);
		
		txtScanForpWord = new JTextField();
		txtScanForpWord.setText("");
		txtScanForpWord.setEnabled(false);
		txtScanForpWord.setEditable(true);
		txtScanForpWord.setColumns(10);
		txtScanForpWord.setBounds(749, 523, 113, 20);
		frmEpubPageNumbering.getContentPane().add(txtScanForpWord);
		
		JLabel lblCreatedByD = new JLabel("Created by Jordan Example");
		lblCreatedByD.setBounds(0, 617, 216, 14);
		frmEpubPageNumbering.getContentPane().add(lblCreatedByD);
		
		JLabel lblOverflow = new JLabel("Character overflow breakpoint");
		lblOverflow.setBounds(499, 162, 200, 14);
		frmEpubPageNumbering.getContentPane().add(lblOverflow);
		
		txtOverflow = new JTextField();
		// Passed to the CompProcessor constructor as its breakpoint argument. It must parse as an
		// int, or launcher refuses to start.
		txtOverflow.setText("25");
		txtOverflow.setBounds(827, 162, 35, 20);
		frmEpubPageNumbering.getContentPane().add(txtOverflow);
		txtOverflow.setColumns(10);
		
		lblMatchHtml = new JLabel("Word Scan Limit");
		lblMatchHtml.setBounds(40, 400, 110, 14);
		frmEpubPageNumbering.getContentPane().add(lblMatchHtml);
		
		JLabel lblMatchPdf = new JLabel("Word Scan Limit");
		lblMatchPdf.setBounds(499, 400, 114, 14);
		frmEpubPageNumbering.getContentPane().add(lblMatchPdf);
		
		txtMatchHtml = new JTextField();
		// Default word limit for scanforhmatch; the PDF-side field below sets the limit for
		// scanforpmatch in the same way.
		txtMatchHtml.setText("50");
		txtMatchHtml.setEnabled(false);
		txtMatchHtml.setBounds(160, 397, 35, 20);
		frmEpubPageNumbering.getContentPane().add(txtMatchHtml);
		txtMatchHtml.setColumns(10);
		
		txtMatchPdf = new JTextField();
		txtMatchPdf.setText("50");
		txtMatchPdf.setEnabled(false);
		txtMatchPdf.setBounds(619, 397, 35, 20);
		frmEpubPageNumbering.getContentPane().add(txtMatchPdf);
		txtMatchPdf.setColumns(10);
		
		btnRedo = new JButton("Run again with new parameters");
		btnRedo.setEnabled(false);
		btnRedo.setBounds(337, 22, 232, 23);
		btnRedo.addActionListener(this);
		frmEpubPageNumbering.getContentPane().add(btnRedo);
		
		btnTest = new JButton("Test");
		btnTest.setBounds(768, 597, 94, 23);
		btnTest.addActionListener(this);
		frmEpubPageNumbering.getContentPane().add(btnTest);
		
		// Tab order follows this array from first to last. It includes labels and separators
		// alongside the input controls.
		frmEpubPageNumbering.getContentPane().setFocusTraversalPolicy(new FocusTraversalOnArray(new Component[]{btnNavfile, btnPDFfile, btnDestdir, txtNumPages, txtSkipFiles, txtStartNum, btnAddPageNumbers, btnMatchHtml, btnMatchPdf, txthAdvance, txtpAdvance, btnNexthWord, btnNewPage, btnNextpWord,  btnScanForhWord,  txtScanForhWord,  btnScanForpWord,  txtScanForpWord,  btnContinue,  chkMatchAlert, lblPdf, lblpText, lblpWord, lblpPage, txtpWord, txtpPage, lblpAdvance1,  lblhText, lblhWord, lblhDoc, lblhLine, lblhAdvance1,  txthWord,  txthDoc,  txthLine,  lblHtml, lblContinue, label, txtNavLoc, txtPDFfile, txtDestDir, label_2, label_3, label_4, label_5, label_7, separator, separator_1, lblCurPageNum, txthPage, txthText, txtpText, lblCreatedByD}));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Branches compare references, so each button must be the same instance that was
		// registered with addActionListener in initialize.
		if (e.getSource() == btnNavfile) {
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			int returnVal = fc.showOpenDialog(this);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				txtNavLoc.setText(file.getAbsolutePath());
			}
		}else if (e.getSource() == btnDestdir)
		{
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = fc.showOpenDialog(this);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				txtDestDir.setText(file.getAbsolutePath());
			}
		}else if (e.getSource() == btnPDFfile)
		{
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			int returnVal = fc.showOpenDialog(this);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				txtPDFfile.setText(file.getAbsolutePath());
			}
		}else if(e.getSource()== btnAddPageNumbers)
		{
			// launcher leaves cp null on bad input or a failed load. It also shows its own message
			// in that case, so this branch only starts processing when a processor was built.
			launcher();
			if (cp != null)
			{
				// initproc runs before poptextfields, so the fields show the processor's state
				// after its initial run.
				cp.initproc();
				poptextfields();
			}
		}
		else if(e.getSource()== btnMatchHtml)
		{
			scanforhmatch();
		}
		else if(e.getSource()== btnMatchPdf)
		{
			scanforpmatch();
		}
		else if (e.getSource() == btnNexthWord)
		{
			gethword();
		}else if (e.getSource() == btnNewPage)
		{
			// Reachable only when manual controls are enabled, which happens after cp is set, so
			// cp is non-null here.
			cp.mmnewpage();
			txthPage.setText(Integer.toString(cp.gethpage()));
			// Each message uses a new, never-shown frame as its parent, disposed after it.
			JFrame frame = new JFrame();
			JOptionPane.showMessageDialog(frame, "Page " + cp.gethpage() + " has been added");
			frame.dispose();
		}else if (e.getSource() == btnNextpWord)
		{
			getpword();
		}else if (e.getSource() == btnScanForhWord)
		{
			scanhword();
		}else if (e.getSource() == btnScanForpWord)
		{
			scanpword();
		}else if (e.getSource() == btnContinue)
		{
			// Fields are cleared and manual controls disabled before processfiles, then
			// poptextfields re-enables the manual group. That also turns Continue on again until
			// the next checkmatch.
			cleartextfields();
			togglemanualobjects(false);
			cp.processfiles();
			poptextfields();
		}else if (e.getSource() == btnRedo)
		{
			Redo();
		}else if (e.getSource() == btnTest)
		{
			// Runs the tester class's confirm method on a fresh instance each click, independent
			// of cp.
			tester test = new tester();
			test.confirm();
		}
	}

	
	//We need to load the launcher when the Add Page Numbers button is pressed
	//This method will initiate the main program with the values of the input fields.
	private void launcher() {
		String pfile = txtPDFfile.getText();
		String hfile = txtNavLoc.getText();
		String ppages = txtNumPages.getText();
		String destdir = txtDestDir.getText();
		String skippage = txtSkipFiles.getText();
		String startpage = txtStartNum.getText();
		String breakpoint = txtOverflow.getText();
		
		//Disable Set-up objects so the auto-calculate program can be run
		togglesetupobjects(false);
		
		//Check if all fields are not blank
		if(pfile.length() > 0 && hfile.length() >0 && ppages.length() >0 && destdir.length() >0 && skippage.length() >0 && startpage.length() >0 && isNumeric(txtNumPages.getText()) && isNumeric(txtSkipFiles.getText()) && isNumeric(txtOverflow.getText()) && isNumeric(txtStartNum.getText()))
		{
			try
			{
				cp = new CompProcessor(pfile,hfile,destdir,Integer.parseInt(ppages),Integer.parseInt(skippage),Integer.parseInt(startpage),Integer.parseInt(breakpoint));
			}
			catch (IllegalStateException e)
			{
				// The PDF or nav file could not be read: say which, and return to the setup.
				cp = null;
				togglesetupobjects(true);
				JOptionPane.showMessageDialog(null, e.getMessage());
				return;
			}
			// Computed only after the processor is built, from the same text already checked as
			// numeric. Example: 8 leading pages and start 1 give 7.
			pageinterval = Integer.parseInt(txtNumPages.getText()) - Integer.parseInt(txtStartNum.getText());
		}else
		{
			// Clearing cp here makes actionPerformed skip initproc, so a stale processor from an
			// earlier run is never reused.
			cp = null;
			togglesetupobjects(true);
			JOptionPane.showMessageDialog(null, "Please make sure all fields are populated and the numeric fields have numbers");
		}
	}
	
	private void poptextfields() {
		
		// Turns on every manual control, including Continue and Redo, before filling the fields.
		togglemanualobjects(true);
		
		txthText.setText(cp.gethtext());
		txtpText.setText(cp.getptext());
		
		txthWord.setText(cp.htmlstr);
		txthDoc.setText(cp.gethdoc());
		txthLine.setText(cp.gethline());
		
		txtpWord.setText(cp.pdfstr);
		
		// These two calls replace the pane contents set a few lines above, so the panes end up
		// showing only the current words.
		txthText.setText(cp.htmlstr);
		txtpText.setText(cp.pdfstr);
		
		txtpPage.setText(Integer.toString(cp.getppage()));
		txthPage.setText(Integer.toString(cp.gethpage()));	
	}
	
	
	/**
	 * Boolean is auto-unboxed by setEnabled, so a null argument would throw a
	 * NullPointerException. All callers pass literals.
	 */
	private void togglesetupobjects(Boolean status) {
		//Enable/Disable Manual set-up objects
		btnNavfile.setEnabled(status);
		btnPDFfile.setEnabled(status);
		btnDestdir.setEnabled(status);
		txtNumPages.setEnabled(status);
		txtSkipFiles.setEnabled(status);
		txtStartNum.setEnabled(status);
		txtOverflow.setEnabled(status);
		txtNavLoc.setEnabled(status);
		txtDestDir.setEnabled(status);
		txtPDFfile.setEnabled(status);
		btnAddPageNumbers.setEnabled(status);
	}
	
	
	/**
	 * Covers the stepping buttons, scan fields, limits, alert checkbox, Continue and Redo as one
	 * unit, so that none of them can be used without a processor.
	 */
	private void togglemanualobjects(Boolean status) {
		//Enable/Disable manual mode objects
		txthAdvance.setEnabled(status);
		txtpAdvance.setEnabled(status);
		btnNexthWord.setEnabled(status);
		btnNextpWord.setEnabled(status);
		btnNewPage.setEnabled(status);
		btnScanForhWord.setEnabled(status);
		btnScanForpWord.setEnabled(status);
		txtScanForhWord.setEnabled(status);
		txtScanForpWord.setEnabled(status);
		btnMatchHtml.setEnabled(status);
		btnMatchPdf.setEnabled(status);
		txtMatchHtml.setEnabled(status);
		txtMatchPdf.setEnabled(status);
		chkMatchAlert.setEnabled(status);
		btnContinue.setEnabled(status);
		btnRedo.setEnabled(status);
	}


	/**
	 * Empties the display and scan-target fields but leaves the setup fields and the limit and
	 * advance values as they are.
	 */
	private void cleartextfields() {
		txthText.setText("");
		txtpText.setText("");
		
		txthWord.setText("");
		txthDoc.setText("");
		txthLine.setText("");
		txthPage.setText("");
		
		txtpWord.setText("");
		txtpPage.setText("");
		
		txtScanForhWord.setText("");
		txtScanForpWord.setText("");
	}

	
	/**
	 * Advances the PDF side until its word equals the HTML word ignoring case, the page gap grows,
	 * testpagebreak reports true, or the limit runs out. The limit is checked before each fetch,
	 * so a limit of 50 reads at most 50 words. A limit of zero or below reads none and shows the
	 * limit message at once. A non-numeric limit makes parseInt throw.
	 */
	private void scanforhmatch() {
		// Parsed before the loop, so a change to the field mid-scan has no effect until the next
		// click.
		int limiter = Integer.parseInt(txtMatchHtml.getText());
		int counter = 0;
		do{
			counter++;
			if(counter > limiter)
			{
				scanlimitmessage();
				break;
			}
			// The new PDF word is written to the field before the page-break test, so a marker
			// word stays visible in txtpWord but is not added to the text pane.
			txtpWord.setText(cp.mmnextpword());
			// A page break marker word ends the scan, as in getpword.
			if(testpagebreak() == true)
			{
				break;
			}
			
			// Rolling view: the pane keeps at most the last 250 characters. Example: 240
			// characters plus a space and a 15-letter word is 256, so substring(6) drops the first
			// 6.
			String tempstr = txtpText.getText() + " " + txtpWord.getText();
			if(tempstr.length() > 250){
				tempstr = tempstr.substring(tempstr.length() - 250, tempstr.length());
			}
			txtpText.setText(tempstr);
		}while(testpageinterval() == false && (((txthWord.getText().equalsIgnoreCase(txtpWord.getText()))) == false));
		
		// Selecting everything and then collapsing the selection at its end puts the caret after
		// the newest word.
		txtpText.setEditable(true);
		txtpText.selectAll();
		int x = txtpText.getSelectionEnd();
		txtpText.select(x, x);
		
			txtpPage.setText(Integer.toString(cp.getppage()));
		// checkmatch runs even when the loop stopped on the limit, the page gap or a page break,
		// so Continue reflects whatever words are showing at that point.
		checkmatch();
	}

	
	/**
	 * Advances the HTML side until its word equals the PDF word ignoring case, the page gap grows,
	 * or the limit runs out. The limit works as in scanforhmatch.
	 */
	private void scanforpmatch() {
		// Mirrors scanforhmatch on the HTML side, with no page-break test because only PDF words
		// are checked for the marker.
		int limiter = Integer.parseInt(txtMatchPdf.getText());
		int counter = 0;
		do{
			counter++;
			if(counter > limiter)
			{
				scanlimitmessage();
				break;
			}
			txthWord.setText(cp.mmnexthword());
			
			String tempstr = txthText.getText() + " " + txthWord.getText();
			if(tempstr.length() > 250){
				tempstr = tempstr.substring(tempstr.length() - 250, tempstr.length());
			}
			txthText.setText(tempstr);
		}while(testpageinterval() == false && (((txtpWord.getText().equalsIgnoreCase(txthWord.getText()))) == false));
		
		txthText.setEditable(true);
		txthText.selectAll();
		int x = txthText.getSelectionEnd();
		txthText.select(x, x);
		
			// Doc, line and page are refreshed once after the loop rather than per word, so they
			// show the position of the last word read.
			txthDoc.setText(cp.gethdoc());
		txthLine.setText(cp.gethline());
		txthPage.setText(Integer.toString(cp.gethpage()));
		checkmatch();
	}

	
	/**
	 * Beeps, then shows the notice over a temporary frame that is disposed once the dialog closes.
	 */
	private void scanlimitmessage() {
		Toolkit.getDefaultToolkit().beep();
		JFrame frame = new JFrame();
		JOptionPane.showMessageDialog(frame, "Scan limit has been reached.");
		frame.dispose();
	}

	
	private void gethword() {
		int skipper;
		// Any int passes, including zero or negatives, which make the loop below read nothing.
		// Anything else is reset to 1 in the field as well as in skipper.
		if(isNumeric(txthAdvance.getText()) == true)
		{
			skipper = Integer.parseInt(txthAdvance.getText());
		}else
		{
			txthAdvance.setText("1");
			skipper = 1;
		}
		// Example: advance 3 reads three HTML words unless testpageinterval reports a larger gap
		// first. The gap check comes after each word is appended.
		for(int i = 0;i < skipper;i++)
		{
			txthWord.setText(cp.mmnexthword());
			
			String tempstr = txthText.getText() + " " + txthWord.getText();
			if(tempstr.length() > 250){
				tempstr = tempstr.substring(tempstr.length() - 250, tempstr.length());
			}
			txthText.setText(tempstr);
			// When this stops the loop, the gap prompt has already run, and a No answer has
			// already swapped the control groups.
			if(testpageinterval() == true)
			{
				break;
			}
		}
		txthText.setEditable(true);
		txthText.selectAll();
		int x = txthText.getSelectionEnd();
		txthText.select(x, x);
		
		txthDoc.setText(cp.gethdoc());
		txthLine.setText(cp.gethline());
		txthPage.setText(Integer.toString(cp.gethpage()));
		checkmatch();
	}

	
	private void getpword() {
		int skipper;
		if(isNumeric(txtpAdvance.getText()) == true)
		{
			skipper = Integer.parseInt(txtpAdvance.getText());
		}else
		{
			txtpAdvance.setText("1");
			skipper = 1;
		}
		for(int i = 0;i < skipper;i++)
		{
			txtpWord.setText(cp.mmnextpword());
			// A page-break word ends the run before it is appended or the gap is checked.
			// testpagebreak has already advanced the PDF page count by then.
			if(testpagebreak() == true)
			{
				break;
			}
			
			String tempstr = txtpText.getText() + " " + txtpWord.getText();
			if(tempstr.length() > 250){
				tempstr = tempstr.substring(tempstr.length() - 250, tempstr.length());
			}
			txtpText.setText(tempstr);
			if(testpageinterval() == true)
				{
					break;
				}
		}
		txtpText.setEditable(true);
		txtpText.selectAll();
		int x = txtpText.getSelectionEnd();
		txtpText.select(x, x);
		
			txtpPage.setText(Integer.toString(cp.getppage()));
		checkmatch();
	}

	
	/**
	 * No scan limit applies. The loop ends when the HTML word equals the target ignoring case, or
	 * when testpageinterval reports a larger gap.
	 */
	private void scanhword() {
		do{
			txthWord.setText(cp.mmnexthword());
			
			String tempstr = txthText.getText() + " " + txthWord.getText();
			if(tempstr.length() > 250){
				tempstr = tempstr.substring(tempstr.length() - 250, tempstr.length());
			}
			txthText.setText(tempstr);
		}while(testpageinterval() == false && (((txtScanForhWord.getText().equalsIgnoreCase(txthWord.getText()))) == false));
		
		txthText.setEditable(true);
		txthText.selectAll();
		int x = txthText.getSelectionEnd();
		txthText.select(x, x);
		
		txthDoc.setText(cp.gethdoc());
		txthLine.setText(cp.gethline());
		txthPage.setText(Integer.toString(cp.gethpage()));
		checkmatch();
	}

	/**
	 * No scan limit applies. The loop ends on a page-break word, a larger page gap, or a PDF word
	 * that contains the target ignoring case: target page matches the word pages.
	 */
	private void scanpword() {
		do{
		txtpWord.setText(cp.mmnextpword());
		
		if(testpagebreak() == true)
		{
			break;
		}
		
		String tempstr = txtpText.getText() + " " + txtpWord.getText();
		if(tempstr.length() > 250){
			tempstr = tempstr.substring(tempstr.length() - 250, tempstr.length());
		}
		txtpText.setText(tempstr);
		}while(testpageinterval() == false && (((txtpWord.getText().toLowerCase().contains(txtScanForpWord.getText().toLowerCase()))) == false));
		
		txtpText.setEditable(true);
		txtpText.selectAll();
		int x = txtpText.getSelectionEnd();
		txtpText.select(x, x);
		
		txtpPage.setText(Integer.toString(cp.getppage()));
		checkmatch();
	}

	/**
	 * Case-insensitive equality of the two displayed words decides the state of Continue. A match
	 * also beeps and shows a dialog when the alert checkbox is ticked.
	 */
	private void checkmatch() {
		if(txthWord.getText().equalsIgnoreCase(txtpWord.getText()))
		{
			btnContinue.setEnabled(true);
			if(chkMatchAlert.isSelected() == true)
			{
				Toolkit.getDefaultToolkit().beep();
				JFrame frame = new JFrame();
				JOptionPane.showMessageDialog(frame, "A match has been found.");
				frame.dispose();
			}
		}else
		{
			btnContinue.setEnabled(false);
		}
	}

	
	//Rerun the process with new options
	private void Redo() { 
		// Only a Yes answer resets. No or closing the dialog leaves the current run and all
		// controls unchanged.
		int chosenoption = JOptionPane.showConfirmDialog(null, "This will allow the program to be run again with new parameters.\nAre you sure?", "Please choose an option", JOptionPane.YES_NO_OPTION);
        if (chosenoption == JOptionPane.YES_OPTION){
    		togglemanualobjects(false);
    		togglesetupobjects(true);
    		// The processor's hp and pp fields are cleared before the reference itself is dropped.
    		cp.hp = null;
    		cp.pp = null;
    		cp = null;
    		// Fields are cleared after the processor is dropped, so nothing left on screen refers
    		// to the old run.
    		cleartextfields();
    		
        }
		
	}

	/**
	 * Only what Integer.parseInt accepts passes, as every caller then parses the text that way; an
	 * empty string or a decimal fails. A null argument would throw NullPointerException, which is
	 * not caught here.
	 */
	private static boolean isNumeric(String str)  
	{  
	  try  
	  {  
	    Integer.parseInt(str);  
	  }  
	  catch(NumberFormatException nfe)  
	  {  
	    return false;  
	  }  
	  return true;  
	}
	
	
	//Test to see if the pages have different intervals.
	private Boolean testpageinterval() {
		// Returns true whenever the gap grew, whichever answer is given, so every calling loop
		// stops. Example: gap 7, PDF page 16, HTML page 8 gives 8, which exceeds 7 and shows the
		// prompt. Yes stores 8 as the new gap. No disables manual controls and re-enables setup,
		// but cp is kept.
		Boolean status = false;
		int currentinterval = cp.getppage() - cp.gethpage();
		int chosenoption = -1;
		// Only a growing gap is caught. A gap that shrinks below pageinterval returns false, and
		// the stored value stays as it is.
		if(currentinterval > pageinterval)
		{
			status = true;
			Toolkit.getDefaultToolkit().beep();
	        chosenoption = JOptionPane.showConfirmDialog(null, "The page interval has increased from " + pageinterval + " to " + currentinterval + ".\nContinue with new Interval?"+ "\n\nSelect Yes to continue with new interval." + "\nSelect No to set new options to process files.", "Please choose an option", JOptionPane.YES_NO_OPTION);
	        if (chosenoption == JOptionPane.YES_OPTION){
	        	pageinterval = currentinterval;
	        }else
	        {
	    		togglemanualobjects(false);
	    		togglesetupobjects(true);
	        }
		}
		return status;
	}
	
	/**
	 * A PDF word containing the text .indb counts as a page break. The processor's pdfpagenum is
	 * raised by one before the notice is shown, and each caller then stops stepping.
	 */
	private Boolean testpagebreak() {
		Boolean status = false;
		
		if(txtpWord.getText().contains(".indb"))
		{
			Toolkit.getDefaultToolkit().beep();
			JFrame frame = new JFrame();
			// The increment happens once per call. A caller that tested the same word twice would
			// add two.
			cp.pdfpagenum++;
			JOptionPane.showMessageDialog(frame, "A PDF page break was found.");
			frame.dispose();
			status = true;
		}
	
		return status;
	}

}
