/*
 * Collects one card's exercise and answer from the user, builds it, and hands it back after the
 * modal dialog closes. The constructor lays out the grid and wires the listeners. The OK and
 * Abbruch listeners write the shared fields konstrukt and erfolg and then dispose the dialog.
 * Because the dialog is modal, makeVisible blocks until that disposal, so a caller reads erfolg
 * and then getKärtchen only after it returns.
 */
package ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import ixvino.Kaertchen;

/**
 * Modal dialog that builds one Kaertchen, either from an image file path or from typed text, each
 * with a typed answer.
 */
public class KaertchenMacher extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Demo entry point that opens the dialog on its own and prints whether OK produced a card.
	 */
	public static void main(String[] args) {
		try {
			KaertchenMacher dialog = new KaertchenMacher();
			System.out.println(dialog.makeVisible());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final JPanel contentPanel = new JPanel();

	private JTextField txtübung;
	private JTextField txtAntwort;

	private final ButtonGroup buttonGroup = new ButtonGroup();

	/**
	 * Stays null unless OK managed to build a card.
	 */
	private Kaertchen konstrukt;
	
	/**
	 * Set to true only by a successful OK. Closing through the window's close button leaves it at
	 * its current value, which is false for a fresh dialog.
	 */
	private boolean erfolg = false;
	

	/**
	 * Create the dialog.
	 */
	public KaertchenMacher() {
		try {
			// The icon path resolves against the working directory. A failed read is only printed,
			// and the dialog is still built.
			setIconImage(ImageIO.read(new File("icon-banana-apple.png")));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Modality makes setVisible block, which makeVisible relies on to return the final erfolg.
		setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("Neues Kärtchen");
		setBounds(100, 100, 450, 220);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		// Three real columns and six real rows. The trailing MIN_VALUE weight is the extra slot
		// GridBagLayout takes. Rows 0, 3 and 5 absorb spare height, and the labels there are
		// anchored SOUTH so they sit directly above their fields.
		gbl_contentPanel.columnWidths = new int[]{0, 0, 0, 0};
		gbl_contentPanel.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0};
		gbl_contentPanel.columnWeights = new double[]{1.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_contentPanel.rowWeights = new double[]{1.0, 0.0, 0.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		contentPanel.setLayout(gbl_contentPanel);

		JLabel lblbung = new JLabel("Übung:");
		GridBagConstraints gbc_lblbung = new GridBagConstraints();
		gbc_lblbung.anchor = GridBagConstraints.SOUTH;
		gbc_lblbung.gridwidth = 2;
		gbc_lblbung.insets = new Insets(0, 0, 5, 5);
		gbc_lblbung.gridx = 0;
		gbc_lblbung.gridy = 0;
		contentPanel.add(lblbung, gbc_lblbung);

		JRadioButton rdbtnAlsBild = new JRadioButton("als Bild");
		buttonGroup.add(rdbtnAlsBild);
		GridBagConstraints gbc_rdbtnAlsBild = new GridBagConstraints();
		gbc_rdbtnAlsBild.insets = new Insets(0, 0, 5, 5);
		gbc_rdbtnAlsBild.gridx = 0;
		gbc_rdbtnAlsBild.gridy = 1;
		contentPanel.add(rdbtnAlsBild, gbc_rdbtnAlsBild);

		JRadioButton rdbtnAlsZeichen = new JRadioButton("als Zeichen");
		// Text mode is the default, which is why the "..." button starts disabled below.
		rdbtnAlsZeichen.setSelected(true);
		buttonGroup.add(rdbtnAlsZeichen);
		GridBagConstraints gbc_rdbtnAlsZeichen = new GridBagConstraints();
		gbc_rdbtnAlsZeichen.insets = new Insets(0, 0, 5, 5);
		gbc_rdbtnAlsZeichen.gridx = 1;
		gbc_rdbtnAlsZeichen.gridy = 1;
		contentPanel.add(rdbtnAlsZeichen, gbc_rdbtnAlsZeichen);

		txtübung = new JTextField();
		GridBagConstraints gbc_txtübung = new GridBagConstraints();
		gbc_txtübung.gridwidth = 2;
		gbc_txtübung.insets = new Insets(0, 0, 5, 5);
		gbc_txtübung.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtübung.gridx = 0;
		gbc_txtübung.gridy = 2;
		contentPanel.add(txtübung, gbc_txtübung);
		txtübung.setColumns(10);

		JButton button = new JButton("...");
		// Only the change listener on the image radio button turns this on, and only while that
		// button is selected.
		button.setEnabled(false);
		GridBagConstraints gbc_button = new GridBagConstraints();
		gbc_button.fill = GridBagConstraints.HORIZONTAL;
		gbc_button.insets = new Insets(0, 0, 5, 0);
		gbc_button.gridx = 2;
		gbc_button.gridy = 2;
		contentPanel.add(button, gbc_button);

		JLabel lblAntwort = new JLabel("Antwort:");
		GridBagConstraints gbc_lblAntwort = new GridBagConstraints();
		gbc_lblAntwort.gridwidth = 2;
		gbc_lblAntwort.anchor = GridBagConstraints.SOUTH;
		gbc_lblAntwort.insets = new Insets(0, 0, 5, 5);
		gbc_lblAntwort.gridx = 0;
		gbc_lblAntwort.gridy = 3;
		contentPanel.add(lblAntwort, gbc_lblAntwort);

		txtAntwort = new JTextField();
		GridBagConstraints gbc_txtAntwort = new GridBagConstraints();
		gbc_txtAntwort.gridwidth = 2;
		gbc_txtAntwort.insets = new Insets(0, 0, 5, 5);
		gbc_txtAntwort.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtAntwort.gridx = 0;
		gbc_txtAntwort.gridy = 4;
		contentPanel.add(txtAntwort, gbc_txtAntwort);
		txtAntwort.setColumns(10);

		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// In image mode the field holds a file path; if reading throws or the file is no
				// image, the dialog stays open and erfolg keeps its old value.
				if (rdbtnAlsBild.isSelected()) {
					try {
						// The field text is taken as a path exactly as typed; a relative path
						// resolves against the working directory.
						BufferedImage image = ImageIO.read(new File(
								txtübung.getText()));
						// ImageIO.read returns null when no reader recognises the file. Turning
						// that into an IOException routes it into the same catch, so no card is
						// built without an image.
						if (image == null) {
							throw new IOException("kein Bild: " + txtübung.getText());
						}
						// Only the answer is trimmed. In image mode a typed answer of "  ja "
						// becomes "ja".
						konstrukt = new Kaertchen(image, txtAntwort
								.getText().trim());
						erfolg = true;
						// erfolg is set before disposal so that makeVisible, unblocked by dispose,
						// returns true.
						dispose();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				} else {
					// The exercise text is passed untrimmed. Empty fields are not rejected, so two
					// empty fields still give a card.
					konstrukt = new Kaertchen(txtübung
							.getText(),
							txtAntwort.getText().trim());
					erfolg = true;
					dispose();
				}

			}
		});
		GridBagConstraints gbc_btnOk = new GridBagConstraints();
		gbc_btnOk.anchor = GridBagConstraints.SOUTHEAST;
		gbc_btnOk.insets = new Insets(0, 0, 0, 5);
		gbc_btnOk.gridx = 1;
		gbc_btnOk.gridy = 5;
		contentPanel.add(btnOk, gbc_btnOk);

		JButton btnAbbruch = new JButton("Abbruch");
		btnAbbruch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				erfolg = false;
				dispose();
			}
		});
		GridBagConstraints gbc_btnAbbruch = new GridBagConstraints();
		gbc_btnAbbruch.anchor = GridBagConstraints.SOUTH;
		gbc_btnAbbruch.gridx = 2;
		gbc_btnAbbruch.gridy = 5;
		contentPanel.add(btnAbbruch, gbc_btnAbbruch);

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser ch = new JFileChooser();
				ch.setFileFilter(new FileNameExtensionFilter("Bilder",
						"png", "jpg", "jpeg"));
				// The chooser has no parent window. Cancelling it leaves the field unchanged, and
				// the extension filter does not stop a path to another file type from being typed
				// in.
				int ret = ch.showOpenDialog(null);
				if (ret == JFileChooser.APPROVE_OPTION) {
					txtübung.setText(ch
							.getSelectedFile().getAbsolutePath());
				}
			}
		});

		rdbtnAlsBild.addChangeListener(new ChangeListener() {

			// Any model change fires this, including deselection when the other radio button is
			// chosen, so the enabled state always follows the current selection.
			public void stateChanged(ChangeEvent event) {
				if (rdbtnAlsBild.isSelected()) {
					button.setEnabled(true);
				} else {
					button.setEnabled(false);
				}
			}

		});
	}

	public boolean isErfolg() {
		return erfolg;
	}

	/**
	 * Returns null unless OK produced a card, so check isErfolg or the result of makeVisible
	 * first.
	 */
	public Kaertchen getKärtchen() {
		return konstrukt;
	}

	/**
	 * Blocks until the dialog is disposed by OK, Abbruch or the close button, then reports erfolg.
	 */
	public boolean makeVisible() {
		setVisible(true);
		return erfolg;
	}
}
