package ixvino;

import java.io.File;
import java.util.ArrayList;

public class Kasten {
    private ArrayList<Kue4rtchen> karten;
    private String name;
    private String pfad;

	public Kasten(String name, ArrayList<Kue4rtchen> karten, String pfad) {
		this.setName(name);
		this.setKarten(karten);
		this.setPfad(pfad);
	}
	
    public void addKärtchen(Kue4rtchen k) {
    	karten.add(k);
    }
    
    /**
     * Files are found by getId(), so a card edited after saving points at other files. Failed
     * deletes are ignored, and the card still leaves the list.
     */
    public boolean removeKärtchen(Kue4rtchen k) {
    	File f;
    	if(k.hasImage()) {
    		f = new File(pfad+"/bilder/i"+k.getId());
    		f.delete();
    	}
    	f = new File(pfad+"/kärtchen/k"+k.getId());
    	f.delete();
    	return karten.remove(k);
    }

	public ArrayList<Kue4rtchen> getKarten() {
		return karten;
	}

	public void setKarten(ArrayList<Kue4rtchen> karten) {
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
