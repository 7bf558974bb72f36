// Stands in for the platform's PDF writer (PdfDocument), whose native code Robolectric lacks (its document handle
// stays 0, so startPage throws "document is closed!"); the host's part, given to every run by robolectric.properties.
// Writes a real PDF: one page per finished page, of the page's size, with each text drawn on the page's canvas placed
// where it was drawn (Helvetica, at the paint's size and alignment). Lines, shapes and bitmaps are not kept.

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private final List<TextCanvas> pages = new ArrayList<>();
    private TextCanvas current;

    @Implementation
    protected void __constructor__() {
    }

    /**
     * A new page replaces any page still open. PdfDocument throws IllegalStateException when the
     * previous page was not finished.
     */
    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        current = new TextCanvas(info);
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, current), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    /**
     * The page argument is ignored and the last started page is kept unchecked. PdfDocument throws
     * IllegalStateException for a page that is not the current one or is already finished.
     */
    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(current);
        current = null;
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        List<PdfDocument.PageInfo> infos = new ArrayList<>();
        for (TextCanvas page : pages) {
            infos.add(page.info);
        }
        return infos;
    }

    /**
     * Does nothing, so pages can still be added and written afterwards. PdfDocument releases the
     * document, and later calls throw IllegalStateException.
     */
    @Implementation
    protected void close() {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        int count = 3 + 2 * pages.size();
        write(pdf, "%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        object(pdf, offsets, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.size(); i++) {
            TextCanvas page = pages.get(i);
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + page.info.getPageWidth() + " "
                    + page.info.getPageHeight() + "] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            String content = page.content.toString();
            object(pdf, offsets, "<< /Length " + content.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n"
                    + content + "endstream");
        }
        int xref = pdf.size();
        write(pdf, "xref\n0 " + (count + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            write(pdf, String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        write(pdf, "trailer\n<< /Size " + (count + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String body) throws IOException {
        offsets.add(pdf.size());
        write(pdf, offsets.size() + " 0 obj\n" + body + "\nendobj\n");
    }

    private static void write(ByteArrayOutputStream pdf, String text) throws IOException {
        pdf.write(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** A page's canvas: keeps each text drawn as a PDF text object (PDF's y axis points up). */
    private static class TextCanvas extends Canvas {
        final PdfDocument.PageInfo info;
        final StringBuilder content = new StringBuilder();

        TextCanvas(PdfDocument.PageInfo info) {
            this.info = info;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            float width = paint.measureText(text);
            if (paint.getTextAlign() == Paint.Align.CENTER) {
                x -= width / 2;
            } else if (paint.getTextAlign() == Paint.Align.RIGHT) {
                x -= width;
            }
            String escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            content.append(String.format(Locale.ROOT, "BT /F1 %.1f Tf %.1f %.1f Td (%s) Tj ET\n",
                    paint.getTextSize(), x, info.getPageHeight() - y, escaped));
        }
    }
}
