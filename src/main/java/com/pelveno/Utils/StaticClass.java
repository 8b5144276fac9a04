/*
 * One mutable static slot, written before NovelActivity starts and read by it.
 */
package com.pelveno.Utils;

import com.pelveno.Models.WriterModel;

/**
 * Hands the writer tapped in NovelWriterActivity on to NovelActivity.
 */
public class StaticClass {
    public static WriterModel novels;
}
