// Stand-in for the PDF viewer's scroll handle (the viewer is a renderer, not rebuilt here): it is
// handed to the configurator and shows nothing.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

/**
 * A plain object here, unlike the viewer's DefaultScrollHandle, which is a layout shown beside the
 * pages.
 */
public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
