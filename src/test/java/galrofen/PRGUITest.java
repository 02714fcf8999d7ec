/*
 * Runs the jobs of the tool through the real dialog: its buttons are pressed on the event thread,
 * and the file choosers and error messages that they open are answered as a user would.
 */
package galrofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test builds its own dialog on the event thread. Buttons are found by the start of their
 * text, and every wait is bounded, so a dialog that never appears fails the test instead of
 * hanging it.
 */
public class PRGUITest {

    // q2 ranks s3 (x-exact), then s2 before s1 by score (exact), s4 (plugin) and s5 (subsume).
    private static final String RESULTS = "<results>\n"
            + " <distance-measure>cotopic</distance-measure>\n"
            + " <web-service-filter>SUBSUME</web-service-filter>\n"
            + " <taxonomical-filter>on</taxonomical-filter>\n"
            + " <query name=\"q2\" responseTime=\"12.5\">\n"
            + "  <input-concept>Car</input-concept>\n"
            + "  <x-exact><service name=\"s3\" score=\"0.1\"/></x-exact>\n"
            + "  <exact><service name=\"s1\" score=\"0.4\"/>"
            + "<service name=\"s2\" score=\"0.9\"><input-concept>Auto</input-concept></service></exact>\n"
            + "  <plugin><service name=\"s4\" score=\"0.7\"/></plugin>\n"
            + "  <subsume><service name=\"s5\" score=\"0.5\"/></subsume>\n"
            + " </query>\n"
            + " <query name=\"q1\" responseTime=\"1\"/>\n"
            + " <query name=\"q10\" responseTime=\"1\"/>\n"
            + "</results>\n";

    /**
     * The folder and its files are deleted after each test, so every test starts from a fresh
     * results file and relevance folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File resultFile;
    // Relevant for q2: s2, s3 and s4 are retrieved, x is not.
    private File relevanceFolder;
    private PRGUI gui;

    @Before
    public void setUp() throws Exception {
        // The same results file serves every test unless a test overwrites it before loading, as
        // averagesNeedAMinimumFilter does.
        resultFile = tmp.newFile("results.xml");
        Files.writeString(resultFile.toPath(), RESULTS);
        relevanceFolder = tmp.newFolder("relevant");
        // The files are empty because only their names are used: the relevance set of a query is
        // the set of file names in the chosen folder.
        for (String name : new String[] {"s2", "s3", "s4", "x"})
            new File(relevanceFolder, name).createNewFile();
    }

    @After
    public void tearDown() throws Exception {
        // waitFor only accepts showing windows, so disposing every window here keeps a frame or
        // dialog from one test from being found by the next.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    @Test
    public void mainOpensTheDialogWithTheLoadButton() throws Exception {
        // main shows the dialog on its own schedule, so the dialog is fetched by polling instead
        // of being built here.
        PRGUI.main(new String[0]);
        gui = waitFor(PRGUI.class);
        assertEquals("OWLS-SLR (v0.1) Precision / Recall Tool", gui.getTitle());
        assertTrue(button("Select an OWLS-SLR Result file (.xml)").isVisible());
    }

    @Test
    public void startPRToolOpensTheFileWithoutTheLoadButton() throws Exception {
        // The dialog is not kept here; waitFor picks up the window that startPRTool shows. The
        // names sort as strings, so q10 comes before q2.
        SwingUtilities.invokeAndWait(() -> new PRGUI(true, null).startPRTool(resultFile));
        gui = waitFor(PRGUI.class);
        assertEquals(Arrays.asList("q1", "q10", "q2"), listed());
        assertFalse(button("Select an OWLS-SLR").isVisible());
    }

    @Test
    public void loadButtonReadsTheChosenXmlFile() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            gui = new PRGUI(true, null);
            gui.setVisible(true);
        });
        // The chooser is answered inside a lambda, so its results are written into an array rather
        // than into local variables.
        boolean[] filter = new boolean[3];
        clickAndAnswer(button("Select an OWLS-SLR"), JFileChooser.class, chooser -> {
            filter[0] = chooser.getFileFilter().accept(resultFile);
            filter[1] = chooser.getFileFilter().accept(relevanceFolder);
            // The filter accepts the .xml file and the folder, and rejects a file with another
            // extension.
            filter[2] = chooser.getFileFilter().accept(new File("notes.txt"));
            chooser.setSelectedFile(resultFile);
            chooser.approveSelection();
        });
        assertTrue(Arrays.equals(new boolean[] {true, true, false}, filter));
        assertEquals("Queries (3)", find(gui, JLabel.class, "Queries").getText());
        assertEquals(Arrays.asList("q1", "q10", "q2"), listed());
        assertEquals(" Taxonomical filter: on", find(gui, JLabel.class, " Taxonomical").getText());
        JComboBox<?> combo = find(gui, JComboBox.class, null);
        // The minimum-filter box lists the filters from EXACT up to SUBSUME, the
        // web-service-filter named in the file.
        assertEquals(Arrays.asList("EXACT", "PLUGIN", "SUBSUME"),
                Arrays.asList(combo.getItemAt(0), combo.getItemAt(1), combo.getItemAt(2)));
        assertEquals(3, combo.getItemCount());

        // Loading again and cancelling the chooser leaves an empty dialog.
        clickAndAnswer(button("Select an OWLS-SLR"), JFileChooser.class, JFileChooser::cancelSelection);
        assertEquals(Arrays.asList(), listed());
        assertEquals(" Taxonomical filter: ", find(gui, JLabel.class, " Taxonomical").getText());
    }

    @Test
    public void relevanceFolderBecomesTheSetOfTheQuery() throws Exception {
        loadedWithRelevance();
        // The prefix counts the members of the set: s2, s3, s4 and x give "(#4) ".
        assertEquals(Arrays.asList("q1", "q10", "(#4) q2"), listed());
    }

    @Test
    public void removeEmptiesTheRelevanceSet() throws Exception {
        loadedWithRelevance();
        select("(#4) q2");
        // Removing the set drops the count prefix from the entry, and the precision printed
        // afterwards is 0.0.
        click("Remove Relevance Set");
        assertEquals(Arrays.asList("q1", "q10", "q2"), listed());
        click("Show Average Precision");
        assertEquals("Precision: 0.0\n", output());
    }

    @Test
    public void buttonsThatNeedAQueryComplainWithoutSelection() throws Exception {
        // Loading selects no query, so each button that needs one shows an error dialog instead of
        // acting.
        loaded();
        assertEquals("Select a query first.", error("Set Relevance Folder"));
        assertEquals("Select a query first.", error("Remove Relevance Set"));
        assertEquals("Select a query.", error("Show Query Results"));
        assertEquals("Select a query.", error("Show Relevance Set"));
    }

    @Test
    public void precisionTakesEveryFilterUpToTheMinimum() throws Exception {
        loadedWithRelevance();
        // q2's relevant services are s2, s3 and s4. EXACT retrieves s3, s1 and s2, so 2/3; PLUGIN
        // adds s4, so 3/4; SUBSUME adds s5, so 3/5.
        for (String filter : new String[] {"EXACT", "PLUGIN", "SUBSUME"}) {
            minimumFilter(filter);
            click("Show Average Precision");
        }
        assertEquals("Precision: 0.6666666666666666\nPrecision: 0.75\nPrecision: 0.6\n", output());

        // q1 retrieves nothing, so it adds a precision of 0.
        relevance("q1");
        click("Show Average Precision");
        // With q1 added and SUBSUME still selected, the average is (0.6 + 0) / 2 = 0.3, so only
        // queries with a relevance set are averaged.
        assertEquals("Precision: 0.6666666666666666\nPrecision: 0.75\nPrecision: 0.6\nPrecision: 0.3\n", output());
    }

    @Test
    public void averagesNeedAMinimumFilter() throws Exception {
        // This file has no web-service-filter element, so the minimum-filter box has nothing to
        // select.
        Files.writeString(resultFile.toPath(), "<results><query name=\"q1\" responseTime=\"1\"/></results>");
        loaded();
        relevance("q1");
        assertEquals("Select the minimum Web service filter.", error("Show Average Precision"));
        assertEquals("Select the minimum Web service filter.", error("Show Average Recall"));
        assertEquals("", output());
    }

    @Test
    public void recallTakesEveryFilterUpToTheMinimum() throws Exception {
        loadedWithRelevance();
        for (String filter : new String[] {"EXACT", "PLUGIN"}) {
            minimumFilter(filter);
            click("Show Average Recall");
        }
        // There are four relevant names, and x is never retrieved. EXACT finds s2 and s3, so 2/4;
        // PLUGIN adds s4, so 3/4.
        assertEquals("Recall: 0.5\nRecall: 0.75\n", output());
    }

    @Test
    public void topKRanksTheBestScoresFirst() throws Exception {
        loadedWithRelevance();
        JTextField k = find(gui, JTextField.class, null);
        // An empty k field and one that is not a number get different messages.
        assertEquals("Insert a k value.", error("Show Top-K"));
        SwingUtilities.invokeAndWait(() -> k.setText("two"));
        assertEquals("Insert a number.", error("Show Top-K"));
        SwingUtilities.invokeAndWait(() -> k.setText("2"));
        click("Show Top-K");
        SwingUtilities.invokeAndWait(() -> {
            k.setText("3");
            find(gui, JCheckBox.class, "pivot").setSelected(true);
        });
        click("Show Top-K");
        // q2 ranks s3, s2, s1, s4, s5. k = 2 gives s3 and s2, both relevant, so 1.0. With pivot
        // checked, each k from 1 to 3 is printed, and Top-3 takes in s1, giving 2/3.
        assertEquals("Top-2: 1.0\nTop-1: 1.0\nTop-2: 1.0\nTop-3: 0.6666666666666666\n", output());

        // q1 has an empty top-K list, so it adds a precision of 0.
        relevance("q1");
        SwingUtilities.invokeAndWait(() -> k.setText("1"));
        click("Show Top-K");
        // The pivot box is still checked, so k = 1 prints one line: q2 has 1.0 and q1 has 0, and
        // their average is 0.5.
        assertTrue(output(), output().endsWith("Top-3: 0.6666666666666666\nTop-1: 0.5\n"));
    }

    @Test
    public void clearEmptiesOnlyTheOutput() throws Exception {
        loadedWithRelevance();
        // Nothing is chosen in the box, so EXACT, the first filter, is used. The recall after
        // clearing is 0.5, which is the EXACT value.
        click("Show Average Precision");
        click("clear");
        assertEquals("", output());
        click("Show Average Recall");
        assertEquals("Recall: 0.5\n", output());
    }

    @Test
    public void showQueryResultsListsTheServicesOfTheQuery() throws Exception {
        loaded();
        select("q2");
        click("Show Query Results");
        String text = find(waitFor(QueryResultsFrame.class), JTextArea.class, null).getText();
        assertTrue(text, text.contains("Input concepts: [Car]"));
        // s2 is listed before s1 because the exact bucket is sorted by score, highest first.
        assertTrue(text, text.contains("exact (2)\n  s2  score: 0.9\n    inputs: [Auto]"));
        assertTrue(text, text.contains("subsume (1)\n  s5  score: 0.5"));
    }

    @Test
    public void showRelevanceSetListsTheFolderNames() throws Exception {
        loadedWithRelevance();
        select("(#4) q2");
        click("Show Relevance Set");
        JList<?> names = find(waitFor(RelevantResultFrame.class), JList.class, null);
        // The names are shown sorted, whatever order the folder returns them in.
        assertEquals(Arrays.asList("s2", "s3", "s4", "x"), elements(names));
    }

    @Test
    public void topKTakesTheBucketsInDegreeOrderAndStopsAtK() {
        // No dialog is built here; the ranking of QueryResult is checked on its own.
        QueryResult qr = new QueryResult();
        addService(qr, "x-plugin", "p", 0.9);
        addService(qr, "exact", "e", 1.0);
        addService(qr, "xi-exact", "i1", 0.2);
        addService(qr, "xi-exact", "i2", 0.8);
        addService(qr, "sibling", "sb", 1.0);
        // xi-exact comes before exact and x-plugin, and i2 outranks i1 by score although it was
        // added later. With k = 4, the list ends before the sibling bucket.
        assertEquals(Arrays.asList("i2", "i1", "e", "p"), qr.getTopK(4));
        assertEquals(Arrays.asList("i2"), qr.getTopK(1));
        assertEquals(Arrays.asList(), qr.getTopK(0));
    }

    private static void addService(QueryResult qr, String filter, String name, double score) {
        MatchService ms = new MatchService();
        ms.setServiceName(name);
        ms.setScore(score);
        ms.setFilter(filter);
        // The filter name set above picks the bucket that addMatchService puts the service in.
        qr.addMatchService(ms);
    }

    private void loaded() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Passing the file to the constructor loads it at once, with no chooser.
            gui = new PRGUI(false, resultFile);
            gui.setVisible(true);
        });
    }

    private void loadedWithRelevance() throws Exception {
        loaded();
        relevance("q2");
    }

    private void relevance(String query) throws Exception {
        select(query);
        clickAndAnswer(button("Set Relevance Folder"), JFileChooser.class, chooser -> {
            chooser.setSelectedFile(relevanceFolder);
            chooser.approveSelection();
        });
    }

    private JButton button(String text) {
        return find(gui, JButton.class, text);
    }

    private void click(String text) throws Exception {
        // invokeAndWait is used only for buttons that open no modal dialog; one that opened a
        // dialog would leave the test waiting for the dialog to close.
        SwingUtilities.invokeAndWait(button(text)::doClick);
    }

    private void select(String entry) throws Exception {
        // The false argument means the list is not scrolled to the entry.
        SwingUtilities.invokeAndWait(() -> find(gui, JList.class, null).setSelectedValue(entry, false));
    }

    private void minimumFilter(String filter) throws Exception {
        SwingUtilities.invokeAndWait(() -> find(gui, JComboBox.class, null).setSelectedItem(filter));
    }

    private List<Object> listed() {
        // The first JList of the dialog is the query list.
        return elements(find(gui, JList.class, null));
    }

    private String output() {
        // The first JTextArea of the dialog is the output area that the averages and top-K lines
        // are appended to.
        return find(gui, JTextArea.class, null).getText();
    }

    // Presses the button and returns the message of the error dialog that it shows.
    private String error(String text) throws Exception {
        String[] message = new String[1];
        clickAndAnswer(button(text), JOptionPane.class, pane -> {
            message[0] = (String) pane.getMessage();
            // Disposing the dialog lets the button's action go on past the message call, so
            // clickAndAnswer's wait can end.
            SwingUtilities.getWindowAncestor(pane).dispose();
        });
        return message[0];
    }

    private static List<Object> elements(JList<?> list) {
        Vector<Object> result = new Vector<Object>();
        // The model is copied into a Vector so it can be compared with Arrays.asList, since List
        // equality goes element by element.
        for (int i = 0; i < list.getModel().getSize(); i++)
            result.add(list.getModel().getElementAt(i));
        return result;
    }

    // Presses the button on the event thread, answers the modal dialog that it opens and waits
    // until the button's action has returned.
    private static <T extends Component> void clickAndAnswer(JButton button, Class<T> type,
            Consumer<T> answer) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // invokeLater leaves the test thread free while doClick blocks inside the modal dialog.
        // The dialog runs its own event loop, so the answer below can still run on the event
        // thread.
        SwingUtilities.invokeLater(() -> {
            button.doClick();
            done.countDown();
        });
        T shown = waitFor(type);
        SwingUtilities.invokeAndWait(() -> answer.accept(shown));
        // The latch is counted down only after doClick returns, so the test goes on only once the
        // action that followed the answer has finished.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    // Waits for a showing window that is, or holds, a component of the type.
    private static <T extends Component> T waitFor(Class<T> type) throws Exception {
        // The wait lasts at most about ten seconds: 200 rounds, 50 ms apart.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                // A window counts when it is of the type itself, as with a frame, or when it holds
                // such a component, as a JOptionPane inside its dialog.
                T found = type.isInstance(w) ? type.cast(w) : find(w, type, null);
                if (w.isShowing() && found != null)
                    return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    // The first component of the type whose text starts with the given text (any text for null).
    private static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            // Only buttons and labels carry text here; every other component gets "", so a search
            // with text can only match a button or a label.
            String childText = child instanceof AbstractButton ? ((AbstractButton) child).getText()
                    : child instanceof JLabel ? ((JLabel) child).getText() : "";
            if (type.isInstance(child) && (text == null || childText.startsWith(text)))
                return type.cast(child);
            if (child instanceof Container) {
                // The search is depth first, so the first match in component order wins, including
                // matches inside nested panels and root panes.
                T found = find((Container) child, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
