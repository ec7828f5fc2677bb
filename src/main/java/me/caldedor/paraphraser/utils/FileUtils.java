/*
 * Saves a result to local storage either as plain text appended to a file or as a .docx built with
 * Apache POI. Both methods report success as a boolean instead of throwing, and write to the path
 * the caller passes.
 */
package me.caldedor.paraphraser.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

public class FileUtils {


    public static boolean writeToTxt(String filePath, String data, Context context) {
        File file = new File(filePath);
        // Append mode keeps any existing contents, so each call adds data to the end, and the file
        // is created if it is missing.
        try (FileWriter fileWriter = new FileWriter(file,true)) {
           fileWriter.write(data);
           fileWriter.flush();
           return true;
        } catch (IOException ioException) {
            Log.e("Exception", "File write failed: " + ioException.toString());
            // An IOException is logged and turned into false.
            return false;
        }
    }

    /**
     * Builds a two-paragraph Word document: the title as an 18-point bold run, then desc as a
     * 14-point run.
     */
    public static boolean writeToDoc(String title,String desc,String path) {

        XWPFDocument document= new XWPFDocument();
        XWPFParagraph tempParagraph = document.createParagraph();
        XWPFRun tempRun = tempParagraph.createRun();
        tempRun.setFontSize(18);
        tempRun.setText(title);
        tempRun.setBold(true);
        tempRun = document.createParagraph().createRun();
        tempRun.setFontSize(14);
        tempRun.setText(desc);
        boolean res = false;
        // Both the document and the stream are closed on exit; the stream truncates any existing
        // file at path, and res stays false if the write throws.
        try (document; FileOutputStream out = new FileOutputStream(new File(path))) {
            document.write(out);
            res = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return res;
    }



}
