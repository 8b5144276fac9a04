// Stand-in for the PDF viewer's OnPageChangeListener: called after the current page is set.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
