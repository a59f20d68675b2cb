/*
 * Holds one in-app purchase item as three mutable strings: price name, type and original price,
 * with the constructor taking priceName before type. It is the element type that
 * LoadDataPresenter.loadData receives, and toString prints all three fields in a single InApp{...}
 * line.
 */
package com.lorlaren.proedits.sample;

public class InApp {
    private String type;
    private String priceName;
    private String originalPrize;

    public InApp(String priceName, String type, String originalPrize) {
        this.priceName = priceName;
        this.type = type;
        this.originalPrize = originalPrize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getOriginalPrize() {
        return originalPrize;
    }

    public void setOriginalPrize(String originalPrize) {
        this.originalPrize = originalPrize;
    }

    @Override
    public String toString() {
        return "InApp{" +
                "priceName='" + priceName + '\'' +
                ", type='" + type + '\'' +
                ", originalPrize='" + originalPrize + '\'' +
                '}';
    }
}
