/*
 * Checks the utils and storage helpers on Robolectric. It covers settings that persist across
 * instances, word highlighting driven by HTML rows of index pairs, the English check, and TXT and
 * DOCX export, including the false return for a path in a missing directory. Export files go to a
 * temporary folder that is discarded after each test.
 */
package me.caldedor.paraphraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import me.caldedor.paraphraser.storage.SettingsPref;
import me.caldedor.paraphraser.utils.FileUtils;
import me.caldedor.paraphraser.utils.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * The opening tags that start each highlighted run; each run ends with the matching closing
     * tags.
     */
    private static final String ORANGE = "<b><font color=\"#F57C00\">";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    private EditText editor(String text) {
        // getHighlighted marks the text passed in here; getHighlightedBySource reads the page
        // instead.
        EditText editText = new EditText(context);
        editText.setText(text);
        return editText;
    }

    /**
     * One result row: a source link plus a span whose onclick lists the word index pairs.
     */
    private static String row(String source, String pairs) {
        return "<div class=\"march_row\"><a class=\"source_href\">" + source + "</a>"
                + "<span onclick='return highlight_words([" + pairs + "]);'>show</span></div>";
    }

    @Test
    public void settingsReadBackWhatWasStoredAndDefaultWhenUnset() {
        // Unset values read as false and 0.
        SettingsPref fresh = new SettingsPref(context);
        assertFalse(fresh.isIntroSkipped());
        assertFalse(fresh.isShowCaseSkipped());
        assertEquals(0, fresh.getParaSource());
        assertEquals(0, fresh.getPalgiarismSource());
        assertEquals(0, fresh.getRate());

        fresh.setIntroSkipped(true);
        fresh.setShowCaseSkipped(true);
        fresh.setParaSource(2);
        fresh.setPalgiarismSource(3);
        fresh.setRate(4);
        // A new instance reads the same values, so they are stored outside the object.
        SettingsPref again = new SettingsPref(context);
        assertTrue(again.isIntroSkipped());
        assertTrue(again.isShowCaseSkipped());
        assertEquals(2, again.getParaSource());
        assertEquals(3, again.getPalgiarismSource());
        assertEquals(4, again.getRate());
    }

    @Test
    public void highlightWrapsTheWordsOfEachPairOfTheLastCallAndSkipsBadPairs() {
        // Only the last row's pairs count, so row a's pair is ignored.
        Document page = Jsoup.parse(row("a", "[\"9\",\"9\"]")
                + row("b", "[\"0\",\"1\"],[\"x\",\"2\"],[\"3\",\"4\"],[\"2\",\"9\"]"));
        // Words are numbered from one=0 to five=4. Pair 0,1 wraps "one two"; pair x,2 is skipped
        // as not a number; pair 3,4 wraps "four five"; pair 2,9 reaches past the last word and is
        // skipped. Each word is followed by a space, which explains the trailing one.
        assertEquals(ORANGE + "one two</font></b> three " + ORANGE + "four five</font></b> ",
                StringUtils.getHighlighted(page, editor("one two three four five")).toString());
    }

    @Test
    public void highlightBySourceAppliesOnlyTheRowsOfThatSourceInTheGivenColour() {
        // The text comes from the clean_text paragraph, since the editor is empty.
        Document page = Jsoup.parse("<p id=\"clean_text\">one two three four five</p>"
                + row("https://a.example/page", "[\"0\",\"0\"],[\"2\",\"7\"]")
                + row("https://b.example/page", "[\"1\",\"1\"]")
                + row("https://a.example/other", "[\"3\",\"4\"]"));
        String blue = "<b><font color=\"#0000FF\">";
        // Both rows whose link contains a.example apply. Pair 0,0 wraps "one", pair 2,7 is skipped
        // as out of range, and pair 3,4 wraps "four five". The b.example row is left out. The
        // colour int appears as its last six hex digits.
        assertEquals(blue + "one</font></b> two three " + blue + "four five</font></b> ",
                StringUtils.getHighlightedBySource(page, "a.example", 0xFF0000FF, editor("")).toString());
    }

    @Test
    public void onlyLatinOneTextCountsAsEnglish() {
        // The accented letter is still Latin-1, so this text passes; Cyrillic does not.
        assertTrue(StringUtils.isEnglish("Plain text, café"));
        assertFalse(StringUtils.isEnglish("Привет"));
    }

    @Test
    public void exportToTxtCreatesThenAppendsAndReportsAnUnwritablePath() throws Exception {
        File file = new File(folder.getRoot(), "text.txt");
        assertTrue(FileUtils.writeToTxt(file.getPath(), "first ", context));
        // The second write appends rather than overwriting.
        assertTrue(FileUtils.writeToTxt(file.getPath(), "second", context));
        assertEquals("first second", new String(Files.readAllBytes(file.toPath())));
        // A path inside a missing directory makes the method return false.
        assertFalse(FileUtils.writeToTxt(folder.getRoot() + "/missing/text.txt", "x", context));
    }

    @Test
    public void exportToDocxWritesABoldTitleAndTheTextAndReportsAnUnwritablePath() throws Exception {
        File file = new File(folder.getRoot(), "text.docx");
        assertTrue(FileUtils.writeToDoc("Title", "Body text", file.getPath()));
        try (XWPFDocument document = new XWPFDocument(new FileInputStream(file))) {
            XWPFRun title = document.getParagraphs().get(0).getRuns().get(0);
            XWPFRun text = document.getParagraphs().get(1).getRuns().get(0);
            assertEquals("Title", title.text());
            assertTrue(title.isBold());
            // The title run is 18 point and the body run 14.
            assertEquals(18, title.getFontSizeAsDouble(), 0);
            assertEquals("Body text", text.text());
            assertEquals(14, text.getFontSizeAsDouble(), 0);
        }
        assertFalse(FileUtils.writeToDoc("Title", "Body", folder.getRoot() + "/missing/text.docx"));
    }
}
