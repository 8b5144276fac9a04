/*
 * Holds one catalogue novel's display name and store package, with a lowercase toString for
 * case-insensitive search.
 */
package com.pelveno.Models;

/**
 * A novel of the catalogue and the package of its app in the store.
 */
public class NovelModel {
    public String novelName;
    public String packageName;

    public NovelModel(String novelName, String packageName) {
        this.novelName = novelName;
        this.packageName = packageName;
    }

    /**
     * The search filters match a lowercased query against this text.
     */
    @Override
    public String toString() {
        // A null novelName would throw here.
        return novelName.toLowerCase();
    }
}
