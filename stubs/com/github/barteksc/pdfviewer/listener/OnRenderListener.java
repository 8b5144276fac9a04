// Stand-in for the PDF viewer's OnRenderListener (the viewer is a renderer, not rebuilt here): the
// stand-in renders nothing, so it never calls this.
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages);
}
