package hintergrund;

import io.Lader;

import java.io.File;
import java.util.ArrayList;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import ui.Verwaltung;

import ixvino.Kasten;

public class Koordinator {

	/**
	 * Der Main-Thread.
	 * 
	 * Soetzt erst mal das Aussehen neu und liest dann die Karteikasten ein.
	 * Danach erstellt sie Karteikasten-Objekte aus all diesen und gibt diese
	 * dann an die oberste Schalzste weiter.
	 * 
	 * @param args
	 *            Nichts!
	 */

	public static void main(String[] args) {
		// If the system look and feel cannot be set, the error is only printed and startup
		// continues with the default look.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException | InstantiationException
				| IllegalAccessException | UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		Lader lader = new Lader();
		ArrayList<File> kästenFiles = lader.getKästen();
		ArrayList<Kasten> kästen = new ArrayList<Kasten>();
		// Each folder found becomes one Kasten. Its absolute path is stored so that Schreiber
		// later writes back into the same folder.
		for (File file : kästenFiles) {
			Kasten k = new Kasten(lader.getKastenName(file),
					lader.ladeKärtchen(file), file.getAbsolutePath());
			kästen.add(k);
		}
		Verwaltung v = new Verwaltung(kästen);
		v.setVisible(true);
	}
}
