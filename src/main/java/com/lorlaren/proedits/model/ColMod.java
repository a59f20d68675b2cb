/*
 * Plain holder for a colour int plus two flags, favourite and original; it only stores and returns
 * them and does no checking.
 */
package com.lorlaren.proedits.model;

public class ColMod {
 
   private int kolor;
   private boolean favs=false;
   /**
    * Starts true, and the constructor leaves it alone, so it changes only through setOrginal.
    */
   private boolean orginal=true;

    public int getKolor() {
        return kolor;
    }

    public void setKolor(int kolor) {
        this.kolor = kolor;
    }

    public boolean isFavs() {
        return favs;
    }

    public void setFavs(boolean favs) {
        this.favs = favs;
    }

    public ColMod(int kolor, boolean favs) {
        this.kolor = kolor;
        this.favs = favs;
    }

    public boolean isOrginal() {
        return orginal;
    }

    public void setOrginal(boolean orginal) {
        this.orginal = orginal;
    }
}
