/*
 * Groups cards under a name and a folder path; removing a card also deletes its files, whose names
 * come from the card's id.
 */
package ixvino;

import java.io.File;
import java.util.ArrayList;

public class Kasten {
    private ArrayList<Kaertchen> karten;
    private String name;
    private String pfad;

	public Kasten(String name, ArrayList<Kaertchen> karten, String pfad) {
		this.setName(name);
		this.setKarten(karten);
		this.setPfad(pfad);
	}
	
    public void addKärtchen(Kaertchen k) {
    	karten.add(k);
    }
    
    public boolean removeKärtchen(Kaertchen k) {
    	File f;
    	// Only image cards have a picture file, i plus the id under bilder; every card has k plus
    	// the id under kärtchen.
    	if(k.hasImage()) {
    		f = new File(pfad+"/bilder/i"+k.getId());
    		f.delete();
    	}
    	f = new File(pfad+"/kärtchen/k"+k.getId());
    	f.delete();
    	// Files are deleted before this, even when the card is not in the list.
    	return karten.remove(k);
    }

	public ArrayList<Kaertchen> getKarten() {
		return karten;
	}

	public void setKarten(ArrayList<Kaertchen> karten) {
		this.karten = karten;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPfad() {
		return pfad;
	}

	public void setPfad(String pfad) {
		this.pfad = pfad;
	}
}
