/*
 * Panel for one box: a single-selection list of its cards with buttons beside it. Hinzufügen and
 * Entfernen change both the list model and the Kasten. Abfragen opens the modal quiz over the box.
 * The model is filled once from the box, so it stays in step only because every change goes
 * through both.
 */
package ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import renderer.KastenTabCellRenderer;

import ixvino.Kasten;
import ixvino.Kaertchen;

public class KastenTab extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the box name. getName and setName are overridden to use this field instead of the name
	 * that Component keeps.
	 */
	private String name;
	private Kasten kasten;

	public Kasten getKasten() {
		return this.kasten;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Create the panel.
	 * 
	 * @param k
	 *            der anzuzeigende Karteikasten
	 */

	public KastenTab(Kasten k) {
		this.kasten = k;
		this.setName(k.getName());
		// A separate model filled once from the box. Later changes must update both this model and
		// kasten, as the buttons do.
		final DefaultListModel<Kaertchen> model = new DefaultListModel<Kaertchen>();
		for (Kaertchen karte : k.getKarten()) {
			model.addElement(karte);
		}
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0, 0, 0 };
		// Column 0 (the list) takes all extra width. Rows 0 to 2 share extra height, and row 3
		// (Abfragen) keeps its size.
		gridBagLayout.columnWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 1.0, 1.0, 1.0, 0.0,
				Double.MIN_VALUE };
		this.setLayout(gridBagLayout);

		JScrollPane listscroll = new JScrollPane();

		final JList<Kaertchen> list = new JList<Kaertchen>();
		list.setModel(model);
		list.setCellRenderer(new KastenTabCellRenderer());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listscroll.setViewportView(list);
		GridBagConstraints gbc_list = new GridBagConstraints();
		// Spans the three button rows, so the list stands beside Hinzufügen, Bearbeiten and
		// Entfernen.
		gbc_list.gridheight = 3;
		gbc_list.insets = new Insets(0, 0, 5, 5);
		gbc_list.fill = GridBagConstraints.BOTH;
		gbc_list.gridx = 0;
		gbc_list.gridy = 0;
		this.add(listscroll, gbc_list);

		JButton btnHinzufgen = new JButton("Hinzufügen");
		btnHinzufgen.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				KaertchenMacher km = new KaertchenMacher();
				// The card goes into the model and the box only when makeVisible returns true.
				if (km.makeVisible()) {
					model.addElement(km.getKärtchen());
					kasten.addKärtchen(km.getKärtchen());
				}
			}
		});
		GridBagConstraints gbc_btnHinzufgen = new GridBagConstraints();
		gbc_btnHinzufgen.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnHinzufgen.insets = new Insets(0, 0, 5, 0);
		gbc_btnHinzufgen.gridx = 1;
		gbc_btnHinzufgen.gridy = 0;
		this.add(btnHinzufgen, gbc_btnHinzufgen);

		JButton btnBearbeiten = new JButton("Bearbeiten");
		btnBearbeiten.setToolTipText("noch nicht implementiert");
		btnBearbeiten.setEnabled(false);
		GridBagConstraints gbc_btnBearbeiten = new GridBagConstraints();
		gbc_btnBearbeiten.insets = new Insets(0, 0, 5, 0);
		gbc_btnBearbeiten.gridx = 1;
		gbc_btnBearbeiten.gridy = 1;
		this.add(btnBearbeiten, gbc_btnBearbeiten);

		JButton btnEntfernen = new JButton("Entfernen");
		btnEntfernen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// getSelectedIndex is -1 when nothing is selected, and the check makes the button
				// do nothing then.
				int k = list.getSelectedIndex();
				if (k >= 0) {
					// The card is read from the model before model.remove, because removing it
					// first would shift index k to another card.
					kasten.removeKärtchen(model.getElementAt(k));
					model.remove(k);
				}
			}
		});
		GridBagConstraints gbc_btnEntfernen = new GridBagConstraints();
		gbc_btnEntfernen.insets = new Insets(0, 0, 5, 0);
		gbc_btnEntfernen.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnEntfernen.gridx = 1;
		gbc_btnEntfernen.gridy = 2;
		this.add(btnEntfernen, gbc_btnEntfernen);

		JButton btnAbfragen = new JButton("Abfragen");
		btnAbfragen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// k is the constructor parameter, the same object stored in kasten. The dialog is
				// modal, so setVisible returns only after it closes.
				AbfrageFenster ab = new AbfrageFenster(k);
				ab.setVisible(true);
			}
		});
		GridBagConstraints gbc_btnAbfragen = new GridBagConstraints();
		gbc_btnAbfragen.gridwidth = 2;
		gbc_btnAbfragen.insets = new Insets(0, 0, 0, 5);
		gbc_btnAbfragen.gridx = 0;
		gbc_btnAbfragen.gridy = 3;
		this.add(btnAbfragen, gbc_btnAbfragen);
	}

}
