/*
 * Stands in for Android's PdfRenderer under Robolectric. The constructor shadow reads the whole
 * descriptor once and counts its page objects, and getPageCount reports that count. openPage
 * builds a real PdfRenderer.Page whose constructor, render and close are shadowed as no-ops, so
 * rendered bitmaps stay blank.
 */
package com.dorrabex.qualaza.vehicle_information

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Robolectric has no PDF engine: this test shadow opens a document as one page per "/Type /Page"
 * object and renders nothing, so the app's own page loop (core's loadPdf) runs over real pages.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    private lateinit var realRenderer: PdfRenderer
    private var pageCount = 0

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        val text = FileInputStream(input.fileDescriptor).readBytes().decodeToString()
        // Counts "/Type/Page" with or without a space, while the lookahead keeps the "/Type/Pages"
        // tree node out. A file with one Pages node and two Page objects gives 2.
        pageCount = Regex("/Type\\s*/Page(?!s)").findAll(text).count()
    }

    @Implementation
    protected fun getPageCount() = pageCount

    /**
     * The index is not checked against pageCount, and the reflective call only works because
     * ShadowPage replaces the Page constructor.
     */
    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java,
        ClassParameter(PdfRenderer::class.java, realRenderer),
        ClassParameter(Int::class.javaPrimitiveType, index),
    )

    @Implementation
    protected fun close() = Unit

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) = Unit

        @Implementation
        protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) = Unit

        @Implementation
        protected fun close() = Unit
    }
}
