/*
 * Draws a one-page voucher PDF with Android's PdfDocument and saves it in the public Documents
 * folder. The constructor only stores its inputs; createPDF paints a fixed header, a five-column
 * table with one line per Information entry, a totals block placed below the last row and a
 * footer, then writes the file and shows the saved path or the error in a Toast. One Paint is
 * reused throughout, so each draw depends on the size, style, alignment, colour and typeface left
 * by the steps before it.
 */
package com.selvefen.office.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.widget.Toast;

import com.selvefen.office.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CreateCustomPDF {
    /**
     * Stores the arguments as given; informationList is kept by reference, so changes made to it
     * before createPDF runs show up in the document.
     */
    public CreateCustomPDF(Context context, Date date, String mobileNumber, double discount, double amount, ArrayList<Information> informationList,String gameName){
        this.context=context;
        this.date=date;
        this.mobileNumber=mobileNumber;
        this.discount=discount;
        this.informationArrayList=informationList;
        this.amount=amount;
        this.gameName=gameName;
    }
    private Context context;
    private Date date;
    private String mobileNumber;
    private double discount;
    private ArrayList<Information> informationArrayList;
    private double amount;
    private String gameName;
    /**
     * Page size in PostScript points, close to A4; every coordinate below is hard-coded for 598
     * wide by 843 tall.
     */
    private int pageHeight = 843;
    private int pageWidth = 598;

    public void createPDF() {

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        // Scaled to 60 by 60 so the logo drawn at (30, 30) ends at y 90, above the rule drawn at y
        // 100.
        Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, 60, 60, false);

        PdfDocument pdfDocument = new PdfDocument();
        Paint myPaint = new Paint();
        Paint titlePaint = new Paint();
        PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
        PdfDocument.Page myPage = pdfDocument.startPage(myPageInfo);

        Canvas canvas = myPage.getCanvas();

        canvas.drawBitmap(scaledBmp, 30, 30, myPaint);

        myPaint.setTextSize(25);
        canvas.drawText("Example Store [Sellers]", 105, 60, myPaint);

        myPaint.setTextSize(15);
        canvas.drawText("www.voucher-shop.example", 105, 75, myPaint);

        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeWidth(2);
        canvas.drawLine(0, 100, pageWidth, 100, myPaint);

        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeWidth(2);
        // The box spans x 230 to 370, centred on x 300, where the centre-aligned VOUCHER text and
        // game name are drawn.
        canvas.drawRect(230, 120, 370, 150, myPaint);

        myPaint.setStyle(Paint.Style.FILL);
        myPaint.setTextSize(20);
        myPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("VOUCHER", 300, 142, myPaint);

        //Write Game Name Here
        canvas.drawText(gameName, 300, 280, myPaint);

        myPaint.setTextSize(16);
        myPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("Mobile: "+mobileNumber, 30, 200, myPaint);

        myPaint.setTextAlign(Paint.Align.RIGHT);
        // Right alignment at x 567 makes the date and time lines end at the same edge; hh is a
        // 12-hour clock, so the a pattern adds the AM/PM marker.
        canvas.drawText("Date: "+new SimpleDateFormat("dd-MMM-yyyy").format(date), 567, 180, myPaint);
        canvas.drawText("Time: "+new SimpleDateFormat("hh:mm:ss a").format(date), 567, 200, myPaint);

        //table heading
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeWidth(1);
        canvas.drawLine(30, 300, pageWidth-30, 300, myPaint);
        canvas.drawLine(30, 330, pageWidth-30, 330, myPaint);
        // The dividers at x 80, 160, 350 and 440 split the band between y 300 and 330 into five
        // columns; header and row texts are centred at 55, 120, 255 and 395, the midpoints of 30
        // to 80, 80 to 160, 160 to 350 and 350 to 440.
        canvas.drawLine(80, 302, 80, 328, myPaint);
        canvas.drawLine(160, 302, 160, 328, myPaint);
        canvas.drawLine(350, 302, 350, 328, myPaint);
        canvas.drawLine(440, 302, 440, 328, myPaint);

        myPaint.setTextSize(16);
        myPaint.setStyle(Paint.Style.FILL);
        Typeface boldTypeface = Typeface.create(myPaint.getTypeface(), Typeface.BOLD);
        myPaint.setTypeface(boldTypeface);

        myPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("S/L", 55, 320, myPaint);
        canvas.drawText("Number", 120, 320, myPaint);
        canvas.drawText("Description", 255, 320, myPaint);
        canvas.drawText("Amount", 395, 320, myPaint);
        canvas.drawText("Total", 499, 320, myPaint);

        //Table Content
        Typeface normalTypeface = Typeface.create(myPaint.getTypeface(), Typeface.NORMAL);
        myPaint.setTypeface(normalTypeface);

        // tableY is the baseline y of each row. Rows start at 350 and step 25 points, so row 3
        // sits at 400.
        int tableY=350;
        // j starts at 1 so it doubles as the printed serial number while j-1 indexes the list; an
        // empty list draws no rows and leaves tableY at 350.
        for(int j=1; j<=informationArrayList.size(); j++){
            Information information = informationArrayList.get(j-1);

            myPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(j+".", 55, tableY, myPaint);
            canvas.drawText(information.getNumber(), 120, tableY, myPaint);

            canvas.drawText(information.getDescription(), 255, tableY, myPaint);
            // The first amount column is drawn in red and the colour is reset to black right
            // after, so the Total column and everything drawn later stay black.
            myPaint.setColor(context.getResources().getColor(R.color.red));
            canvas.drawText(information.getAmount(), 395, tableY, myPaint);
            myPaint.setColor(context.getResources().getColor(R.color.black));

            canvas.drawText(information.getAmount(), 499, tableY, myPaint);

            tableY+=25;
        }

        // For two rows, tableY leaves the loop at 400, so the rule is at 410 and the totals at
        // 430, 450 and 470.
        tableY+=10;
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeWidth(1);
        canvas.drawLine(350, tableY, pageWidth-30, tableY, myPaint);

        myPaint.setTextSize(16);
        myPaint.setTextAlign(Paint.Align.RIGHT);
        myPaint.setStyle(Paint.Style.FILL);

        tableY+=20;
        // amount is printed as a double, so 150 appears as 150.0; the grand total below is amount
        // minus discount, for example 150.0 - 20.0 gives 130.0.
        canvas.drawText("Sub Total: "+amount, 499, tableY, myPaint);

        tableY+=20;
        canvas.drawText("Discount: "+discount, 499, tableY, myPaint);

        myPaint.setTypeface(boldTypeface);
        tableY+=20;
        canvas.drawText("Grand Total: "+(amount-discount), 499, tableY, myPaint);
        myPaint.setTypeface(normalTypeface);

        myPaint.setTextSize(12);
        myPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("Contact Our ' Whatsapp & IMO' Helpline For Information & Complaints. Get Service 24 Hours.", 30, pageHeight-30, myPaint);

        // The page has to be finished before writeTo, which refuses a document whose current page
        // is still open.
        pdfDocument.finishPage(myPage);

        // The name is gameName plus the date as ddMMyyyy_hhmmss; FileOutputStream replaces any
        // existing file with that name.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), gameName+"_"+new SimpleDateFormat("ddMMyyyy_hhmmss").format(date) +".pdf");
        // try-with-resources closes the stream on success and failure alike, and the finally block
        // then closes the PdfDocument on either path.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            pdfDocument.writeTo(outputStream);
            Toast.makeText(context, file.toString(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } finally {
            pdfDocument.close();
        }
    }
}
