/*
 * Saves a card box back to its folder in the layout that Lader reads. info.txt gets the line
 * name=<name>, and each card becomes a file kärtchen/k<id> holding the id, then the question text
 * or "@Image", then the answer. An image question is also written as a PNG to bilder/i<id>.
 */
package io;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;

import javax.imageio.ImageIO;

import ixvino.Kasten;
import ixvino.Kaertchen;

public class Schreiber {

	public void saveKärtchen(Kasten kast) {
		String name = kast.getName();
		try {
			// A failure to write info.txt is only printed, and the cards are still written.
			PrintWriter pw = new PrintWriter(kast.getPfad()+"/info.txt");
			pw.println("name="+name);
			pw.flush();
			pw.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		
		for (Kaertchen k : kast.getKarten()) {
			String id = k.getId();
			try {
				PrintWriter writer = new PrintWriter(kast.getPfad()+"/kärtchen/k"+id);
				writer.println(k.getId());
				if(k.hasImage()) {
					writer.println("@Image");
					ImageIO.write((BufferedImage) k.getImage(), "png", new File(kast.getPfad()+"/bilder/i"+id));
				}else if(k.hasString()) {
					writer.println(k.getAnzeige());
				}
				writer.println(k.getAntwort());
				writer.flush();
				writer.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
