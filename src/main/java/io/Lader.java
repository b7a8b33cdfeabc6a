package io;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import ixvino.Kaertchen;

/**
 * Reads card boxes from disk. Each box is a folder holding info.txt, a kärtchen folder with one
 * file per card, and a bilder folder for image questions.
 */
public class Lader {

	private File dir;

	public Lader(File dir) {
		this.dir = dir;
	}

	public Lader() {
		// This is relative to the working directory, not to the program's location.
		this.dir = new File("data");
	}

	/**
	 * @param dir
	 *            das Verzeichnis, in welchem die Karteikästen gesucht werden.
	 */

	public void setDir(File dir) {
		this.dir = dir;
	}

	/**
	 * @return das Verzeichnis, in welchem die Karteikästen gesucht werden.
	 */

	public File getDir() {
		return this.dir;
	}

	/**
	 * Ordnet einem Pfad einen (echten) Namen zu.
	 * 
	 * Im Ordner jedes einzelnen Kastens ist eine Datei info.txt vorhanden, in
	 * welcher weitere Infos über den Kasten enthalten sind.
	 * 
	 * @param kasten
	 *            einen Karteikasten
	 * @return den Namen dieses Karteikastens
	 */
	public String getKastenName(File kasten) {
		File kas = new File(kasten.getAbsolutePath() + "/info.txt");
		try {
			BufferedReader br = new BufferedReader(new FileReader(kas));
			ArrayList<String> content = new ArrayList<String>();
			String line = br.readLine();
			while (line != null) {
				content.add(line);
				line = br.readLine();
			}
			br.close();
			for (String entry : content) {
				// Each line is split at its first '='. For example, "name=Vokabeln" gives the key
				// "name" and the value "Vokabeln". The first "name" line wins; a line without '='
				// (a blank line, say) has no key and is skipped.
				if (entry.indexOf('=') < 0) {
					continue;
				}
				String name = entry.substring(0, entry.indexOf('='));
				if (name.equals("name")) {
					return entry.substring(entry.indexOf('=') + 1);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This is returned when no "name" line exists or reading fails.
		return "fehler";
	}

	/**
	 * Sucht im Verzeichnis dir alle Ordner, die eine info.txt enthalten, also
	 * alle Karteikästen.
	 * 
	 * @return eine Liste, in welcher alle Karteikasten liegen.
	 */
	public ArrayList<File> getKästen() {
		ArrayList<File> kästen = new ArrayList<File>();
		try (DirectoryStream<Path> ds = Files
				.newDirectoryStream(this.dir.toPath())) {
			for (Path path : ds) {
				File f = path.toFile();
				// Only subfolders that contain info.txt count as boxes. Plain files and other
				// folders are ignored. The order follows the directory stream and is not sorted.
				if (f.isDirectory()) {
					File check = new File(f.getAbsolutePath() + "/info.txt");
					if (check.exists()) {
						kästen.add(f);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return kästen;
	}

	/**
	 * Lädt alle Kärtchen in einen Karteikasten.
	 * 
	 * Dies wird durch das auslesen des im Karteikasten-Ordner befindlichen
	 * Kärtchen-Ordners gemacht. Jede einzelne Datei in diesem Ordner wird
	 * gelesen. Die erste Zeile ist die ID des Kärtchens, die zweite die Frage
	 * und die dritte die Antwort. Steht in der zweiten Zeile "@Image", wird
	 * statt Text das Bild aus dem Bilder-Ordner als Frage geladen.
	 * 
	 * @param kasten
	 *            der Ordner des Karteikastens
	 * @return die geladenen Kärtchen
	 */
	public ArrayList<Kaertchen> ladeKärtchen(File kasten) {
		Path ort = new File(kasten.getAbsolutePath() + "/kärtchen").toPath();
		ArrayList<Kaertchen> list = new ArrayList<Kaertchen>();
		try (DirectoryStream<Path> dirstream = Files.newDirectoryStream(ort)) {
			for (Path path : dirstream) {
				BufferedReader reader = new BufferedReader(new FileReader(
						path.toFile()));
				// A card file has three lines: the id, then the question text or "@Image", then
				// the answer. A shorter file reads null for the missing lines and fails the id check.
				String id = reader.readLine();
				String Display = reader.readLine();
				String antwort = reader.readLine();
				reader.close();
				if ("@Image".equals(Display)) {
					// An image question is loaded from bilder/i plus the id. This is the same name
					// Schreiber writes.
					BufferedImage i = ImageIO.read(new File(kasten
							.getAbsolutePath()
							+ "/bilder/i" + id));
					Kaertchen neu = new Kaertchen(i, antwort);
					// A card is kept only if the id in the file equals getId() of the card built
					// here. Otherwise it is skipped and reported on standard output.
					if (neu.getId().equals(id)) {
						list.add(neu);
					} else {
						System.out.println(id + ": id-Fehler");
					}
				} else {
					Kaertchen neu = new Kaertchen(Display, antwort);
					if (neu.getId().equals(id)) {
						list.add(neu);
					} else {
						System.out.println(id + ": id-Fehler");
					}
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return list;
	}
}
