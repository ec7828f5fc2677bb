/*
 * Turns word index pairs scraped from a checker's HTML page into HTML that wraps the matched word
 * ranges in bold coloured font tags. getHighlighted reads the pairs from the last highlight_words
 * call in the page and marks words of the EditText text in orange. getHighlightedBySource reads
 * pairs from the onclick attribute of each match row whose source text contains a URL and marks
 * words of the page's clean_text element in the given colour. Both split text on single spaces, so
 * an index counts space-separated tokens, and both check each index with parseIndex before using
 * it.
 */
package me.caldedor.paraphraser.utils;

import android.util.Log;
import android.widget.EditText;

import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class StringUtils {
    public static StringBuilder getHighlighted(Document doc, EditText editText) {
        String html = doc.html();

        // word index pairs come from the last highlight_words([...]); call in the page
        html = html.substring(
                html.lastIndexOf("highlight_words([")
                , html.lastIndexOf("]);"));
        html = html.replaceAll("&quot;", ""); //clean up the text

        html = html.replaceAll("highlight_words\\(\\[", ""); //clean up the text
        html = html.replaceAll("],\\[", " ");
        html = html.replaceAll("\\[", ""); //clean up the text
        html = html.replaceAll("]", ""); //clean up the text
        // The added space makes the split below separate pairs that sit on different lines.
        html = html.replace("\n", "\n ");
        // Example: highlight_words([[&quot;3&quot;,&quot;5&quot;],[&quot;7&quot;,&quot;9&quot;]
        // ends up as "3,5 7,9", one start,end pair per token.
        String[] htmlSplit = html.split(" ");

        // Pair indexes count positions in this array, so the text must be tokenised the same way
        // as the text the page indexed.
        String[] para = editText.getText().toString().split(" ");


        for (String pair : htmlSplit) {
            String[] index = pair.split(",");
            Log.e("PAIR", pair);
            // A token without exactly one comma is not a start,end pair and is ignored.
            if (index.length != 2) {
                continue;
            }
            int start = parseIndex(index[0], para.length);
            int end = parseIndex(index[1], para.length);
            if (start >= 0 && end >= 0 && para[start] != null && para[end] != null) {
                // For "3,5" over "a b c d e f", d gets the opening tags and f the closing ones;
                // when start equals end, one word gets both.
                para[start] = "<b><font color=\"#F57C00\">" + para[start] ;
                para[end]+=  "</font></b>";
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Every word, including the last, is followed by a space.
        for (String str:para) {
            stringBuilder.append(str).append(" ");

        }


        return stringBuilder;
    }

    public static StringBuilder getHighlightedBySource(Document doc,String url,int color,EditText editText) {


        String[] srcTxt = doc.getElementById("clean_text").text().split(" ");
        String html;

        Elements matchs = doc.getElementsByClass("march_row");
        for (Element result : matchs) {
            Elements eleTxt = result.getElementsByClass("source_href");
            // Each march_row is expected to hold a source_href element; get(0) throws
            // IndexOutOfBoundsException otherwise.
            html = eleTxt.get(0).text();
            if (html.contains(url)) {
                eleTxt = result.getElementsByAttribute("onclick");
                html = eleTxt.get(0).attr("onclick");

                // Unlike getHighlighted, this parses the onclick attribute of a single row, where
                // quotes remain literal and are stripped per index below.
                html = html.replace("return highlight_words([", "").replace("]);", "");
                html = html.replaceAll("],\\[", " ");
                html = html.replaceAll("\\[", "");
                html = html.replaceAll("]", "");
                // The mask drops the alpha byte, so 0xFFF57C00 becomes "#F57C00".
                String hexColor = String.format("#%06X", (0xFFFFFF & color));
               html =  html.trim();
                String[] pares = html.split(" ");
                for (String pair : pares) {
                    String[] index = pair.split(",");
                    // Extra comma-separated parts are tolerated here; only the first two are used.
                    if (index.length < 2) {
                        continue;
                    }
                    int index1 = parseIndex(index[0].replaceAll("\"",""), srcTxt.length);
                    int index2 = parseIndex(index[1].replaceAll("\"",""), srcTxt.length);
                    if (index1 < 0 || index2 < 0) {
                        continue;
                    }
                    // When several matching rows cover the same words, their tags nest.
                    srcTxt[index1] =
                            "<b><font color=\"" +  hexColor +"\">" + srcTxt[index1] ;

                    srcTxt[index2] +=  "</font></b>";
                }
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String str:srcTxt) {
            stringBuilder.append(str).append(" ");

        }
        return stringBuilder;
    }

    /**
     * Trims, then returns the index only when it falls in [0, length); for example, "12" with
     * length 10 gives -1, and non-numeric text also gives -1.
     */
    private static int parseIndex(String value, int length) {
        try {
            int i = Integer.parseInt(value.trim());
            return (i >= 0 && i < length) ? i : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Text passes when every character fits US-ASCII or ISO-8859-1, so "café" passes and Cyrillic
     * text fails; an empty string passes.
     */
    public static boolean isEnglish(String text) {
        CharsetEncoder asciiEncoder = StandardCharsets.US_ASCII.newEncoder();
        CharsetEncoder iso88591Encoder = StandardCharsets.ISO_8859_1.newEncoder();
        return (asciiEncoder.canEncode(text) || iso88591Encoder.canEncode(text));
    }
}
