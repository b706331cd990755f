/*
 * Holds one list entry's details, its certificate flags and its product-category flags, and is
 * serializable and keyed for SortedListAdapter. As in Product, equals and hashCode use only the
 * key. It extends BaseObservable, yet its setters only assign fields and notify no observer. The
 * Firebase annotation makes database mapping skip stored properties that have no field here.
 */
package net.garlavio.kosmetikappv2.data;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * Properties in the database data that have no matching field are ignored when the data is mapped,
 * instead of producing warnings.
 */
@com.google.firebase.database.IgnoreExtraProperties
public class ProductInfo extends BaseObservable implements Serializable, SortedListAdapter.Keyed {

    public String key;
    public String name;
    public String description;
    public String articleUrl;
    public String statementUrl;
    public String vegan;
    public int createdAt;
    public int lastChangedAt;
    public String headerPicture;

    public boolean natural;
    public boolean certNatrue;
    public boolean certEcocert;
    public boolean certBdih;
    public boolean animaltests;

    /**
     * The category flags default to false, and change only through the setters below or by writing
     * the public fields.
     */
    public boolean hasPflegend = false;
    public boolean hasDekorativ = false;
    public boolean hasNagellack = false;
    public boolean hasParfuem = false;
    public boolean hasTool = false;

    /**
     * The no-argument constructor lets a mapper create an empty instance and fill in the public
     * fields.
     */
    public ProductInfo() {

    }

    /**
     * Leaves key null and every certificate and category flag false. The key arrives later through
     * setKey.
     */
    public ProductInfo(String name, String description, String articleUrl, String statementUrl, String vegan, int createdAt, int lastChangedAt, boolean natural, boolean animaltests, String headerPicture) {
        this.name = name;
        this.description = description;
        this.articleUrl = articleUrl;
        this.statementUrl = statementUrl;
        this.vegan = vegan;
        this.createdAt = createdAt;
        this.lastChangedAt = lastChangedAt;
        this.natural = natural;
        this.animaltests = animaltests;
        this.headerPicture = headerPicture;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getHeaderPicture() {
        return headerPicture;
    }

    public String getKey() {
        return key;
    }

    public int getLastChangedAt() {
        return lastChangedAt;
    }

    /**
     * ProductInfoAdapter uses the upper-cased first character of this name as the fast-scroll
     * section label, so a listed entry needs a non-empty name.
     */
    public String getName() {
        return name;
    }

    public String getStatementUrl() {
        return statementUrl;
    }

    public String getVegan() {
        return vegan;
    }

    public boolean isAnimaltests() {
        return animaltests;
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

    public boolean isHasDekorativ() {
        return hasDekorativ;
    }

    public boolean isHasNagellack() {
        return hasNagellack;
    }

    public boolean isHasParfuem() {
        return hasParfuem;
    }

    public boolean isHasPflegend() {
        return hasPflegend;
    }

    public boolean isHasTool() {
        return hasTool;
    }

    public boolean isNatural() {
        return natural;
    }

    /**
     * A plain assignment with no notification, so a bound view shows the change only at its next
     * rebind.
     */
    public void setHasDekorativ(boolean hasDekorativ) {
        this.hasDekorativ = hasDekorativ;
    }

    public void setHasNagellack(boolean hasNagellack) {
        this.hasNagellack = hasNagellack;
    }

    public void setHasParfuem(boolean hasParfuem) {
        this.hasParfuem = hasParfuem;
    }

    public void setHasPflegend(boolean hasPflegend) {
        this.hasPflegend = hasPflegend;
    }

    public void setHasTool(boolean hasTool) {
        this.hasTool = hasTool;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductInfo that = (ProductInfo) o;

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
