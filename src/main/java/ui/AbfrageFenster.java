/*
 * Modal quiz dialog over one box. The constructor shuffles the cards and builds the grid, then
 * calls frag to show the first card. Check compares the typed text with the current card's answer
 * and counts it as right or wrong. Weiter calls frag for the next card or, when none is left,
 * hides the dialog and shows both counts. Both buttons share iter, currentK and the counters.
 */
package ui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import ixvino.Kasten;
import ixvino.Kaertchen;

public class AbfrageFenster extends JDialog {
	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private JTextField textField;
	/**
	 * Walks the shuffled list, and frag advances it once per question, so each card is asked at
	 * most once in a run.
	 */
	private Iterator<Kaertchen> iter;
	private JLabel lblKorrektur;
	private JLabel lblDisplay;
	/**
	 * The card on screen; Check reads its answer.
	 */
	private Kaertchen currentK;
	/**
	 * Right and wrong tallies for this run only. A card skipped with Weiter before Check adds to
	 * neither.
	 */
	private int richtig;
	private int falsch;

	/**
	 * Create the dialog.
	 */
	public AbfrageFenster(Kasten k) {
		this.setModal(true);
		try {
			this.setIconImage(ImageIO.read(new File("icon-banana-apple.png")));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		this.richtig = 0;
		this.falsch = 0;
		ArrayList<Kaertchen> kärtchen = k.getKarten();
		// Shuffles, in place, the list that getKarten returns, so each run asks the cards in a new
		// order.
		Collections.shuffle(kärtchen);
		this.iter = kärtchen.iterator();
		setTitle("Abfrage");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 450, 250);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		GridBagLayout gbl_contentPane = new GridBagLayout();
		gbl_contentPane.columnWidths = new int[] { 0, 0, 0, 0 };
		gbl_contentPane.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0 };
		// Only column 1 takes extra width, and every widget sits in it, so the column stays
		// centred as the dialog resizes.
		gbl_contentPane.columnWeights = new double[] { 0.0, 1.0, 0.0,
				Double.MIN_VALUE };
		gbl_contentPane.rowWeights = new double[] { 0.0, 1.0, 1.0, 1.0, 1.0,
				1.0, Double.MIN_VALUE };
		contentPane.setLayout(gbl_contentPane);

		lblDisplay = new JLabel("");
		GridBagConstraints gbc_lblDisplay = new GridBagConstraints();
		gbc_lblDisplay.insets = new Insets(0, 0, 5, 5);
		gbc_lblDisplay.gridx = 1;
		gbc_lblDisplay.gridy = 1;
		contentPane.add(lblDisplay, gbc_lblDisplay);

		lblKorrektur = new JLabel("");
		GridBagConstraints gbc_lblKorrektur = new GridBagConstraints();
		gbc_lblKorrektur.insets = new Insets(0, 0, 5, 5);
		gbc_lblKorrektur.gridx = 1;
		gbc_lblKorrektur.gridy = 2;
		contentPane.add(lblKorrektur, gbc_lblKorrektur);

		textField = new JTextField();
		GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.insets = new Insets(0, 0, 5, 5);
		gbc_textField.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField.gridx = 1;
		gbc_textField.gridy = 3;
		contentPane.add(textField, gbc_textField);
		textField.setColumns(10);

		JButton btnCheck = new JButton("Check");
		btnCheck.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				lblKorrektur.setText(currentK.getAntwort());
				// The match is exact and case-sensitive, with no trimming, so "Hund " against
				// "Hund" counts as wrong.
				if (currentK.getAntwort().equals(textField.getText())) {
					lblKorrektur.setForeground(Color.GREEN);
					richtig++;
				} else {
					lblKorrektur.setForeground(Color.RED);
					falsch++;
				}
				// Stops the same card from being counted twice; Weiter turns Check back on for the
				// next card.
				btnCheck.setEnabled(false);
			}
		});
		GridBagConstraints gbc_btnCheck = new GridBagConstraints();
		gbc_btnCheck.insets = new Insets(0, 0, 5, 5);
		gbc_btnCheck.gridx = 1;
		gbc_btnCheck.gridy = 4;
		contentPane.add(btnCheck, gbc_btnCheck);

		JButton btnWeiter = new JButton("Weiter");
		btnWeiter.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (iter.hasNext()) {
					frag();
					btnCheck.setEnabled(true);
				} else {
					// Hides the dialog before showing the result. For example, with 3 cards and 2
					// matches the result reads 2 right and 1 wrong.
					setVisible(false);
					JOptionPane
							.showMessageDialog(
									null,
									"<html>Ergebnis:<br/>"
											+ "<table>" + "<tr><td>Richtige Antworten:</td><td>"
											+ richtig + "</td></tr>"
											+ "<td>Falsche Antworten:</td><td>"
											+ falsch + "</td>" + "<tr></tr>" + "</table></html>", "Ergebnis",
									JOptionPane.INFORMATION_MESSAGE);
				}

			}
		});
		GridBagConstraints gbc_btnWeiter = new GridBagConstraints();
		gbc_btnWeiter.anchor = GridBagConstraints.NORTH;
		gbc_btnWeiter.insets = new Insets(0, 0, 0, 5);
		gbc_btnWeiter.gridx = 1;
		gbc_btnWeiter.gridy = 5;
		contentPane.add(btnWeiter, gbc_btnWeiter);
		// Must run after the labels and the text field exist, because frag writes to them. The box
		// needs at least one card, since iter.next on an empty list throws NoSuchElementException.
		frag();

	}

	/**
	 * Callers must make sure iter has a next card. frag shows that card and clears the previous
	 * correction and input.
	 */
	private void frag() {
		currentK = iter.next();
		// Each branch clears what the other sets, so a previous card's picture or text does not
		// stay on screen.
		if (currentK.hasImage()) {
			lblDisplay.setIcon(new ImageIcon(currentK.getImage()));
			lblDisplay.setText("");
		} else {
			lblDisplay.setIcon(null);
			lblDisplay.setText(currentK.getAnzeige());
		}
		lblKorrektur.setText("");
		textField.setText("");
	}

}
