// Stand-in for the PDF viewer's OnDrawListener (the viewer is a renderer, not rebuilt here): the
// stand-in draws nothing, so it never calls this.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayPage);
}
