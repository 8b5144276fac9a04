// Stand-in for the PDF viewer's OnLoadCompleteListener: called with the page count once the
// document is loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
