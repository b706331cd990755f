/*
 * Holds one product's fields for a sorted list row and can be serialized. It identifies itself by
 * its key alone: equals and hashCode look only at key, so two products with the same key are equal
 * even when every other field differs.
 */
package net.garlavio.kosmetikappv2.data;

import java.io.Serializable;

public class Product implements Serializable, SortedListAdapter.Keyed {

    public String key;
    public String name;
    public String productGroup;
    public String urlArticle;
    public String urlImage;
    public boolean natural;
    public boolean certNatrue;
    public boolean certEcocert;
    public boolean certBdih;
    public String brandId;

    public Product(){}

    /**
     * Leaves the three certificate flags false; they can only be set through the public fields.
     */
    public Product(String name, String key, String productGroup, String urlArticle, String urlImage, boolean natural, String brandId) {
        this.name = name;
        this.key = key;
        this.productGroup = productGroup;
        this.urlArticle = urlArticle;
        this.urlImage = urlImage;
        this.natural = natural;
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public String getUrlArticle() {
        return urlArticle;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public boolean isCertBdih() {
        return certBdih;
    }

    public boolean isCertEcocert() {
        return certEcocert;
    }

    public boolean isCertNatrue() {
        return certNatrue;
    }

    public boolean isNatural() {
        return natural;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Product that = (Product) o;

        // The same reference, or two null keys, counts as equal.
        if (key == that.key) return true;
        return (key != null) ? key.equals(that.key) : that.key == null;
    }

    @Override
    public int hashCode() {
        // Needs a non-null key, since key.hashCode() is called directly.
        return key.hashCode();
    }
}
