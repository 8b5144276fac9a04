/*
 * Pairs a writer's name with the NovelModel list parsed for them. The list is stored by reference,
 * not copied.
 */
package com.pelveno.Models;

import java.util.ArrayList;

/**
 * A writer of the catalogue with the novels listed for them.
 */
public class WriterModel {
    public String writerName;
    public ArrayList<NovelModel> novelsList;

    public WriterModel(String writerName, ArrayList<NovelModel> novelsList) {
        this.writerName = writerName;
        this.novelsList = novelsList;
    }

    /**
     * The search filters match a lowercased query against this text.
     */
    @Override
    public String toString() {
        // Lowercased with toLowerCase(), so NovelWriterActivity's lowercased query finds "Writer
        // Beta" by "beta".
        return writerName.toLowerCase();
    }
}
