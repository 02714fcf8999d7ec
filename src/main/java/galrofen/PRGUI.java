/*
 * Reads a result file of per-query service matches, lets the user attach a relevance set to each
 * query, and reports average precision, average recall and top-K precision over those queries.
 * loadResultFile parses the XML into QueryResult objects and shows the run's settings in labels.
 * It also creates an empty relevance entry for every query name and fills the filter combo. The
 * relevance buttons fill or empty those entries from folder listings and rewrite the query list
 * labels with a "(#n) " count prefix, which getQueryFormat strips again whenever a label is turned
 * back into a query name. avg_precision, avg_recall and topk read the same two shared collections
 * and count only queries whose relevance set is non-empty, so a file must be loaded before any
 * relevance set or measure makes sense.
 */
package galrofen;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Dialog that owns all loaded state. The constructor's flag chooses between a standalone mode with
 * a file-chooser button and an embedded mode that loads a given file at once; every handler below
 * runs on the Swing event thread and works on the two collections declared first.
 */
public class PRGUI extends javax.swing.JDialog {
    /**
     * Maps each loaded query name to the file names chosen as relevant for it. loadResultFile puts
     * an empty set under every query name, so get never returns null for a listed query. An empty
     * set means "no relevance set", and the measures skip that query.
     */
    HashMap<String, HashSet<String>> query_relevance_set = new HashMap();
    /**
     * One QueryResult per query element in the loaded file. Iteration order is unspecified, which
     * does not matter here because every measure is an average over queries; lookups by name scan
     * it linearly in getQueryResult.
     */
    HashSet<QueryResult> query_results = new HashSet();

    /**
     * Creates new form PRGUI
     */
    public PRGUI(boolean loadButton, File resFile) {
        // Must run first: the two setup calls and loadResultFile all write to components that are
        // only created inside initComponents.
        initComponents();
        setUpOpenDialog();
        setUpOpenFolder();        
        // With loadButton true (as main passes, with a null file) the user picks the file through
        // jButton1; with false the button is hidden and resFile is loaded immediately, so resFile
        // is only read in that mode.
        jButton1.setVisible(loadButton);
        if (!loadButton)
            loadResultFile(resFile);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFileChooser1 = new javax.swing.JFileChooser();
        jFileChooser2 = new javax.swing.JFileChooser();
        jButton1 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList<>();
        jLabel2 = new javax.swing.JLabel();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jButton6 = new javax.swing.JButton();
        jCheckBox1 = new javax.swing.JCheckBox();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jButton7 = new javax.swing.JButton();
        showQueryResults = new javax.swing.JButton();
        showRelevantResults = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        measureLabel = new javax.swing.JLabel();
        bLabel = new javax.swing.JLabel();
        cLabel = new javax.swing.JLabel();
        webServiceFilterLabel = new javax.swing.JLabel();
        siblingLabel = new javax.swing.JLabel();
        hierarchyLabel = new javax.swing.JLabel();
        aLabel = new javax.swing.JLabel();
        cotopicLabel = new javax.swing.JLabel();
        taxonomicalFilterLabel = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();

        // Closing disposes just this dialog rather than calling System.exit, so the dialog can be
        // opened from a larger program through startPRTool without ending it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OWLS-SLR (v0.1) Precision / Recall Tool");
        setResizable(false);
        // Absolute layout: every later add gives a fixed x, y, width and height in pixels, where
        // -1 keeps the component's preferred size. Moving a component means editing its constraint
        // numbers, and the dialog is set non-resizable so these positions stay valid.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jButton1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jButton1.setText("Select an OWLS-SLR Result file (.xml)");
        jButton1.setToolTipText("Loads an OWLS-SLR result file");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(181, 8, 260, -1));

        // Single selection because every handler reads only getSelectedValue or getSelectedIndex
        // and acts on one query at a time.
        jList1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jList1.setToolTipText("The queries that have been identified in the result file");
        jScrollPane1.setViewportView(jList1);

        // The list sits below the configuration panel; its entries are either a bare query name or
        // "(#n) name" after a relevance folder has been assigned.
        getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 139, 550, 190));

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel2.setText("Queries");
        getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 124, -1, -1));

        jButton2.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jButton2.setText("Set Relevance Folder");
        jButton2.setToolTipText("Assigns a relevance set to the selected query");
        jButton2.setPreferredSize(new java.awt.Dimension(165, 24));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 334, -1, -1));

        jButton3.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jButton3.setText("Remove Relevance Set");
        jButton3.setToolTipText("Removes the relevance set from the selected query ");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 360, -1, -1));

        // The precision/recall panel pairs the minimum-filter combo with the two average buttons;
        // inside it a GroupLayout arranges them while the panel itself is placed absolutely.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Precision / Recall", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11), new java.awt.Color(0, 102, 204))); // NOI18N

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        jLabel3.setText("Select the minimum Web service filter");

        // Starts empty; loadResultFile adds the filter names allowed by the loaded file, and the
        // selected text is passed as the minimum filter to avg_precision and avg_recall.
        jComboBox1.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        jComboBox1.setToolTipText("Determines the minimum filter that the services should satisfy in order to participate in the precision/recall computations ");

        jButton4.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jButton4.setText("Show Average Precision");
        jButton4.setToolTipText("Displays the average precision of all the queries for which a relevance set has been defined ");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jButton5.setText("Show Average Recall");
        jButton5.setToolTipText("Displays the average recall of all the queries for which a relevance set has been defined");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the label fills a row of its own, the combo stretches from 87 pixels
        // beside jButton4, and jButton5 is right-aligned on a row beneath.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                            .addComponent(jComboBox1, 0, 87, Short.MAX_VALUE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButton4)
                            .addContainerGap()))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(jButton5)
                        .addContainerGap())))
        );
        // Vertically: label, then the combo and jButton4 aligned on a shared text baseline, then
        // jButton5 after a wider gap.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton4)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton5)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 410, 296, 120));

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Top-K Precision", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11), new java.awt.Color(0, 102, 204))); // NOI18N

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        jLabel4.setText("Insert the number of the top-K results");

        // Holds k for the top-K measure as typed text; it is parsed with Integer.valueOf only when
        // jButton6 is pressed.
        jTextField1.setColumns(5);
        jTextField1.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N

        jButton6.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jButton6.setText("Show Top-K");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jCheckBox1.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        jCheckBox1.setText("pivot");
        // When checked, jButton6ActionPerformed prints one top-K line for every k from 1 up to the
        // typed value instead of a single line.
        jCheckBox1.setToolTipText("If selected, the Top-K results are returnred for every k between 1 and the given value");

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Label on top; below it the k field, a stretchable gap, the pivot box and jButton6 in one
        // row.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 213, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 22, Short.MAX_VALUE)
                        .addComponent(jCheckBox1)
                        .addGap(18, 18, 18)
                        .addComponent(jButton6)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                .addContainerGap(41, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton6)
                    .addComponent(jCheckBox1))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 530, 296, 89));

        jTextArea1.setColumns(20);
        // Read-only output area; handlers append to it by concatenating getText() with a new line,
        // and jButton7 empties it.
        jTextArea1.setEditable(false);
        jTextArea1.setRows(5);
        jTextArea1.setToolTipText("Output messages");
        jScrollPane2.setViewportView(jTextArea1);

        getContentPane().add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 410, 250, 230));

        jButton7.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jButton7.setText("clear");
        jButton7.setToolTipText("Clear the output ");
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton7, new org.netbeans.lib.awtextra.AbsoluteConstraints(196, 641, -1, -1));

        showQueryResults.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        showQueryResults.setText("Show Query Results");
        showQueryResults.setToolTipText("Displays the services that OWLS-SLR has retrieved for the selected query");
        showQueryResults.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showQueryResultsActionPerformed(evt);
            }
        });
        getContentPane().add(showQueryResults, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 360, 150, -1));

        showRelevantResults.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        showRelevantResults.setText("Show Relevance Set");
        showRelevantResults.setToolTipText("Displays the relevance set for the selected query");
        showRelevantResults.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showRelevantResultsActionPerformed(evt);
            }
        });
        getContentPane().add(showRelevantResults, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 334, 150, -1));

        // Panel of bordered labels showing the settings read from the loaded file; each label
        // keeps a fixed prefix and loadResultFile appends the value after it.
        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "OWLS-SLR Loaded Configuration", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11), new java.awt.Color(0, 102, 204))); // NOI18N
        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        measureLabel.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        measureLabel.setText(" Distance Measure: ");
        measureLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The label constraints give x, y, width, height inside the panel: the first column holds
        // distance measure and the two filters, the second and third the thresholds, and the last
        // row a, b and c.
        jPanel3.add(measureLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 18, 181, -1));

        bLabel.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        bLabel.setText(" b: ");
        bLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(bLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(392, 40, 43, -1));

        cLabel.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        cLabel.setText(" c: ");
        cLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(cLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(446, 40, 42, -1));

        webServiceFilterLabel.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        webServiceFilterLabel.setText(" Web service filter: ");
        webServiceFilterLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(webServiceFilterLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 40, 181, -1));

        siblingLabel.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        siblingLabel.setText(" Sibling threshold: ");
        siblingLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(siblingLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(201, 18, 130, -1));

        hierarchyLabel.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        hierarchyLabel.setText(" Hierarchy threshold: ");
        hierarchyLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(hierarchyLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(201, 40, 130, -1));

        aLabel.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        aLabel.setText(" a: ");
        aLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(aLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(345, 40, 37, -1));

        cotopicLabel.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        cotopicLabel.setText(" Cotopic threshold: ");
        cotopicLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(cotopicLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(345, 18, 143, -1));

        taxonomicalFilterLabel.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        taxonomicalFilterLabel.setText(" Taxonomical filter: ");
        taxonomicalFilterLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(taxonomicalFilterLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 60, 181, -1));

        // The configuration panel spans the top of the dialog, between the load button and the
        // query list.
        getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(44, 35, 497, 80));

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel1.setText("Output");
        getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 395, -1, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 2, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Wrapping the note in an html body lets the label break the long text across lines within
        // its 270-pixel width.
        jLabel5.setText("<html><body>Note: The average precision/recall tests are performed only for the queries for which a relevance set has been defined</body></html>");
        getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 620, 270, 40));

        // Centers the 589 x 703 dialog on the screen with integer division; on a 1920 x 1080
        // screen x = (1920 - 589) / 2 = 665 and y = (1080 - 703) / 2 = 188.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-589)/2, (screenSize.height-703)/2, 589, 703);
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Everything is cleared before the chooser opens, so cancelling the chooser leaves an
        // empty dialog rather than the previous file's data.
        clearAll();
        if (jFileChooser1.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
            return;
        File resFile = jFileChooser1.getSelectedFile();
        // Only the single selected file is read, even though the chooser allows multiple
        // selection.
        loadResultFile(resFile);
    }

    /**
     * Walks the root's children once: elements with known setting names update the configuration
     * labels and filter combo, and every other element is read as a query. Its concept children go
     * on the QueryResult, and each remaining child is a filter group whose service children become
     * MatchService objects. It finally shows the sorted query names. It does not clear earlier
     * state itself; the load button calls clearAll first.
     */
    private void loadResultFile(File resFile) {
        try {
            // Load the result file
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities or DTDs referenced by the result file
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            // Parse errors and unreadable files end up in the catch blocks below before any label,
            // list or collection has been changed.
            Document doc = docBuilder.parse(resFile);
            // Get all the query nodes from the xml document
            Element root = doc.getDocumentElement();
            // normalize merges adjacent text nodes, so getFirstChild on a setting or concept
            // element returns the whole value as a single text node.
            root.normalize();
            // Holds the query currently being built; it is replaced each time a new query element
            // is met.
            QueryResult q = null;
            NodeList queries = root.getChildNodes();
            // Only direct children of the root are examined here; the setting elements and the
            // query elements are siblings at this level.
            for (int i = 0; i < queries.getLength(); i++) {
                Node query = queries.item(i);
                // The whitespace between elements appears as "#text" nodes; skipping them keeps
                // indentation out of the query branch.
                if (query.getNodeName().equals("#text"))
                    continue;
                if (query.getNodeName().equals("distance-measure"))
                    measureLabel.setText(" Distance measure: " + query.getFirstChild().getNodeValue());
                else if (query.getNodeName().equals("sibling-threshold"))
                    siblingLabel.setText(" Sibling threshold: " + query.getFirstChild().getNodeValue());
                else if (query.getNodeName().equals("hierarchy-threshold"))
                    hierarchyLabel.setText(" Hierarchical threshold: " + query.getFirstChild().getNodeValue());
                else if (query.getNodeName().equals("cotopic-threshold"))
                    cotopicLabel.setText(" Cotopic threshold: " + query.getFirstChild().getNodeValue());
                else if (query.getNodeName().equals("a"))
                    aLabel.setText(" a: " + query.getFirstChild().getNodeValue());
                else if (query.getNodeName().equals("b"))
                    bLabel.setText(" b: " + query.getFirstChild().getNodeValue());
                else if (query.getNodeName().equals("c"))
                    cLabel.setText(" c: " + query.getFirstChild().getNodeValue());
                else if (query.getNodeName().equals("web-service-filter")) {
                    // The combo receives the filter names from EXACT up to the stored filter, in
                    // that order. For example SUBSUME gives EXACT, PLUGIN, SUBSUME. Index 0 is
                    // selected, so EXACT is the default minimum. Any other value leaves the combo
                    // with no items.
                    webServiceFilterLabel.setText(" Web service filter: " + query.getFirstChild().getNodeValue());
                    if (query.getFirstChild().getNodeValue().equals("EXACT")) {
                        jComboBox1.addItem("EXACT");
                        jComboBox1.setSelectedIndex(0);
                    }
                    else if (query.getFirstChild().getNodeValue().equals("PLUGIN")) {
                        jComboBox1.addItem("EXACT");
                        jComboBox1.addItem("PLUGIN");
                        jComboBox1.setSelectedIndex(0);
                    }
                    else if (query.getFirstChild().getNodeValue().equals("SUBSUME")) {
                        jComboBox1.addItem("EXACT");
                        jComboBox1.addItem("PLUGIN");
                        jComboBox1.addItem("SUBSUME");
                        jComboBox1.setSelectedIndex(0);
                    }
                    else if (query.getFirstChild().getNodeValue().equals("SIBLING")) {
                        jComboBox1.addItem("EXACT");
                        jComboBox1.addItem("PLUGIN");
                        jComboBox1.addItem("SUBSUME");
                        jComboBox1.addItem("SIBLING");
                        jComboBox1.setSelectedIndex(0);
                    }
                }
                else if (query.getNodeName().equals("taxonomical-filter"))
                    taxonomicalFilterLabel.setText(" Taxonomical filter: " + query.getFirstChild().getNodeValue());
                else {
                    //Create a new QueryResult class, to store the query results.
                    q = new QueryResult();
                    //Store the query name, set the query response time and add it to the list
                    q.setQuery(((Element)query).getAttribute("name"));
                    // The query element must carry name and responseTime attributes; responseTime
                    // is parsed as a double.
                    q.setResponseTime(Double.valueOf(((Element)query).getAttribute("responseTime")));
                    // Query elements with the same name each produce their own QueryResult object
                    // here, while the map entry below is simply replaced.
                    query_results.add(q);
                    // Create a the query-relevance sets
                    query_relevance_set.put(((Element)query).getAttribute("name"), new HashSet());
                    // Store the query input concepts, output concepts and taxonomical concepts
                    NodeList filters = query.getChildNodes();
                    // Inside a query, input, output and taxonomical concepts belong to the query
                    // itself; any other child element is treated as a filter group such as EXACT
                    // or PLUGIN.
                    for (int j = 0; j < filters.getLength(); j++) {
                        Node filter = filters.item(j);
                        if (filter.getNodeName().equals("#text"))
                            continue;
                        if (filter.getNodeName().equals("input-concept"))
                            q.addInput(filter.getFirstChild().getNodeValue());
                        else if (filter.getNodeName().equals("output-concept"))
                            q.addOutput(filter.getFirstChild().getNodeValue());
                        else if (filter.getNodeName().equals("taxonomical-concept"))
                            q.addTaxonomicalConcept(filter.getFirstChild().getNodeValue());
                        else {
                            // Get all the web services for the current web service filter 
                            NodeList services = filter.getChildNodes();
                            // Every element child of a filter group is one matched service, read
                            // from its name and score attributes.
                            for (int k = 0; k < services.getLength(); k++) {
                                Node service = services.item(k);
                                if (service.getNodeName().equals("#text"))
                                    continue;
                                // Store the name & score of the web service
                                MatchService ms = new MatchService();
                                ms.setServiceName(((Element)service).getAttribute("name"));
                                ms.setScore(Double.valueOf(((Element)service).getAttribute("score")));
                                // Store the filter name of the web service (e.g. EXACT, SIBLING, PLUGIN etc)
                                ms.setFilter(filter.getNodeName());
                                // The service is added to the query before its concepts are read;
                                // the concept loop below fills the same MatchService object that
                                // the query already holds.
                                q.addMatchService(ms);
                                // Get all the concepts of the web service
                                NodeList ios = service.getChildNodes();
                                // Service concepts use the same three element names as query
                                // concepts; unknown child elements are ignored here.
                                for (int l = 0; l < ios.getLength(); l++) {
                                    Node io = ios.item(l);
                                    if (io.getNodeName().equals("#text"))
                                        continue;
                                    // Store all the the service input/output concepts
                                    if (io.getNodeName().equals("input-concept"))
                                        ms.addInput(io.getFirstChild().getNodeValue());
                                    else if (io.getNodeName().equals("output-concept"))
                                        ms.addOutput(io.getFirstChild().getNodeValue());
                                    else if (io.getNodeName().equals("taxonomical-concept"))
                                        ms.addTaxonomicalConcept(io.getFirstChild().getNodeValue());
                                }
                            }
                        }
                    }
                }
            }
            // The list is built from the map keys, so each query name appears once and in
            // alphabetical order, e.g. "q10" sorts before "q2" because the comparison is by
            // characters.
            Vector<String> queryNames = new Vector(query_relevance_set.keySet());
            Collections.sort(queryNames);
            jList1.setListData(queryNames);
            // The count is the number of distinct query names, matching the entries in the list.
            jLabel2.setText("Queries (" + query_relevance_set.size() + ")");
        } catch (org.xml.sax.SAXException ex) {
            // Each failure is printed to standard error and shown in an error message; the dialog
            // stays as it was.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "The result file could not be read.", "Error", JOptionPane.ERROR_MESSAGE);
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "The result file could not be read.", "Error", JOptionPane.ERROR_MESSAGE);
        } catch (javax.xml.parsers.ParserConfigurationException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "The result file could not be read.", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // The label may carry a "(#n) " prefix from an earlier assignment; stripping it gives the
        // map key. A null result means nothing is selected.
        String selectedValue = getQueryFormat((String)jList1.getSelectedValue());
        if (selectedValue == null) {
            // The error dialog is kept on top so it is not hidden behind this dialog while the
            // user reads it.
            JOptionPane errorPane = new JOptionPane("Select a query first.", JOptionPane.ERROR_MESSAGE);
            JDialog errorDialog = errorPane.createDialog(null, "Error");
            errorDialog.setAlwaysOnTop(true);
            errorDialog.setVisible(true);
            errorDialog.setFocusable(true);
            return;
        }
        
        // The chooser is in directories-only mode, so the selection is a folder whose entries are
        // read next.
        if (jFileChooser2.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
            return;
        // Every entry of the chosen folder is added by its bare file name, without path. The names
        // are added to the existing set, so choosing a second folder merges with the first and
        // duplicate names collapse.
        File [] relevantFiles = jFileChooser2.getSelectedFile().listFiles();
        for (int i = 0; i < relevantFiles.length; i++) {
          File file = relevantFiles[i];
          // The key exists for every listed query because loadResultFile created it, so get
          // returns a set here.
          query_relevance_set.get(selectedValue).add(file.getName());
        }
        // Rebuilds the whole list so the selected entry shows the set's new size. For example a
        // set of 3 names turns "q1" or an older "(#2) q1" into "(#3) q1", while other entries keep
        // their labels.
        Vector<String> data = new Vector();
        int size = query_relevance_set.get(selectedValue).size();
        for (int i = 0; i < jList1.getModel().getSize(); i++)
            if (getQueryFormat((String)jList1.getModel().getElementAt(i)).equals(selectedValue))
                data.add("(#" + size + ") " + selectedValue);
            else
                data.add((String)jList1.getModel().getElementAt(i));
        // setListData replaces the model, so the selection is not kept after the list is rebuilt.
        jList1.setListData(data);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        String selectedValue = getQueryFormat((String)jList1.getSelectedValue());
        if (selectedValue == null) {
            JOptionPane errorPane = new JOptionPane("Select a query first.", JOptionPane.ERROR_MESSAGE);
            JDialog errorDialog = errorPane.createDialog(null, "Error");
            errorDialog.setAlwaysOnTop(true);
            errorDialog.setVisible(true);
            errorDialog.setFocusable(true);
            return;
        }
        // Replacing the set with an empty one marks the query as having no relevance set, so the
        // measures skip it from now on.
        query_relevance_set.put(selectedValue, new HashSet());
        
        Vector<String> data = new Vector();
        // Only the selected entry loses its "(#n) " prefix; other entries keep whatever label they
        // had.
        for (int i = 0; i < jList1.getModel().getSize(); i++)
            if (getQueryFormat((String)jList1.getModel().getElementAt(i)).equals(selectedValue))
                data.add(getQueryFormat((String)jList1.getModel().getElementAt(i)));
            else
                data.add((String)jList1.getModel().getElementAt(i));
        jList1.setListData(data);
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        // The selected combo item is turned into text and used as the minimum filter; the result
        // is appended as a new output line. An empty combo (no filter in the file) is refused here.
        if (jComboBox1.getSelectedItem() == null) {
            JOptionPane errorPane = new JOptionPane("Select the minimum Web service filter.", JOptionPane.ERROR_MESSAGE);
            JDialog errorDialog = errorPane.createDialog(null, "Error");
            errorDialog.setAlwaysOnTop(true);
            errorDialog.setVisible(true);
            errorDialog.setFocusable(true);
            return;
        }
        jTextArea1.setText(jTextArea1.getText() + "Precision: " + avg_precision(jComboBox1.getSelectedItem() + "") + "\n");
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        // Uses the same minimum filter as the precision button, so both numbers describe the same
        // selection of retrieved services, and refuses an empty combo the same way.
        if (jComboBox1.getSelectedItem() == null) {
            JOptionPane errorPane = new JOptionPane("Select the minimum Web service filter.", JOptionPane.ERROR_MESSAGE);
            JDialog errorDialog = errorPane.createDialog(null, "Error");
            errorDialog.setAlwaysOnTop(true);
            errorDialog.setVisible(true);
            errorDialog.setFocusable(true);
            return;
        }
        jTextArea1.setText(jTextArea1.getText() + "Recall: " + avg_recall(jComboBox1.getSelectedItem()+ "") + "\n");
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        // An empty field is rejected here; non-numeric text is caught below when Integer.valueOf
        // fails.
        if (jTextField1.getText().length() == 0) {
            JOptionPane errorPane = new JOptionPane("Insert a k value.", JOptionPane.ERROR_MESSAGE);
            JDialog errorDialog = errorPane.createDialog(null, "Error");
            errorDialog.setAlwaysOnTop(true);
            errorDialog.setVisible(true);
            errorDialog.setFocusable(true);
            return;
        }
        try {
            // Without pivot one line is printed for the typed k. With pivot one line per k from 1
            // to the typed value, e.g. 3 gives lines Top-1, Top-2 and Top-3; a value of 0 then
            // prints nothing.
            if (jCheckBox1.isSelected() == false) {
                jTextArea1.setText(jTextArea1.getText() + "Top-" + jTextField1.getText() + ": " + topk(Integer.valueOf(jTextField1.getText())) + "\n");    
            }
            else {
                // The field is parsed again on each loop test; invalid text throws before the
                // first iteration, so no partial output is written.
                for (int i = 0; i < Integer.valueOf(jTextField1.getText()); i++)
                    jTextArea1.setText(jTextArea1.getText() + "Top-" + (i+1) + ": " + topk(i+1) + "\n");    
            }
            
        }
        catch (NumberFormatException e) {
            // Shown for any text Integer.valueOf cannot parse, such as "5a" or a number beyond the
            // int range.
            JOptionPane errorPane = new JOptionPane("Insert a number.", JOptionPane.ERROR_MESSAGE);
            JDialog errorDialog = errorPane.createDialog(null, "Error");
            errorDialog.setAlwaysOnTop(true);
            errorDialog.setVisible(true);
            errorDialog.setFocusable(true);
        }
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        // Only the output area is cleared; loaded queries and relevance sets stay.
        jTextArea1.setText("");
    }//GEN-LAST:event_jButton7ActionPerformed

    private void showQueryResultsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showQueryResultsActionPerformed
        // Index -1 means no list entry is selected.
        if (jList1.getSelectedIndex() == -1) {
            JOptionPane errorPane = new JOptionPane("Select a query.", JOptionPane.ERROR_MESSAGE);
            JDialog errorDialog = errorPane.createDialog(null, "Error");
            errorDialog.setAlwaysOnTop(true);
            errorDialog.setVisible(true);
            errorDialog.setFocusable(true);
            return;
        }
        // The list label is turned back into the query name and matched against the loaded
        // QueryResult objects by name.
        QueryResultsFrame qrf = new QueryResultsFrame(getQueryResult(getQueryFormat((String)jList1.getSelectedValue())));
        qrf.setVisible(true);
    }//GEN-LAST:event_showQueryResultsActionPerformed

    private void showRelevantResultsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showRelevantResultsActionPerformed
        if (jList1.getSelectedIndex() == -1) {
            JOptionPane errorPane = new JOptionPane("Select a query.", JOptionPane.ERROR_MESSAGE);
            JDialog errorDialog = errorPane.createDialog(null, "Error");
            errorDialog.setAlwaysOnTop(true);
            errorDialog.setVisible(true);
            errorDialog.setFocusable(true);
            return;
        }
        // The frame receives the live set stored in the map together with the bare query name.
        RelevantResultFrame rrf = new RelevantResultFrame(getRelevantResults(getQueryFormat((String)jList1.getSelectedValue())), getQueryFormat((String)jList1.getSelectedValue()));
        rrf.setVisible(true);
    }//GEN-LAST:event_showRelevantResultsActionPerformed

    // Return the relevance set for the given query
    private HashSet<String> getRelevantResults(String query) {
        // Scans the keys for one equal to the query and returns its set; this gives the same set
        // as a direct get, and null when no key matches.
        Set<String> keySet = query_relevance_set.keySet();
        for (String key : keySet) {
            if (!key.equals(query))
                continue;
            return query_relevance_set.get(key);
        }
        return null;
    }

    // Transtalte the selected list label to the query form.
    private String getQueryFormat(String listText) {
        // A null label, meaning no selection, passes through so callers can test for it.
        if (listText == null)
            return null;
        // Both markers must be present for the label to count as prefixed; otherwise it is already
        // a bare query name.
        int index1 = listText.indexOf("(#");
        int index2 = listText.indexOf(")");
        if (index1 == -1 || index2 == -1)
            return listText;
        // Skips the closing parenthesis and the following space. For "(#3) q1" the ")" is at index
        // 3, so the substring starts at index 5 and gives "q1".
        return listText.substring(index2+2, listText.length());
    }  

    // Returns the query result for the given query
    private QueryResult getQueryResult(String query) {
        // Returns the first QueryResult whose query name matches, or null when none does.
        for (QueryResult qr : query_results)
            if (qr.getQuery().equals(query))
                return qr;
        return null;
    }
    
    // Clear all the initialized variables/labels
    private void clearAll() {
        // Fresh collections replace the old ones, so the frames opened earlier keep the objects
        // they were given.
        query_relevance_set = new HashMap();
        query_results = new HashSet();
        measureLabel.setText(" Distance measure: ");
        webServiceFilterLabel.setText(" Web service filter: ");
        siblingLabel.setText(" Sibling threshold: ");
        cotopicLabel.setText(" Cotopic threshold: ");
        hierarchyLabel.setText(" Hierarchical threshold: ");
        taxonomicalFilterLabel.setText(" Taxonomical filter: ");
        aLabel.setText(" a: ");
        bLabel.setText(" b: ");
        cLabel.setText(" c: ");
        // Label texts are restored to the same prefixes that loadResultFile appends to.
        jLabel1.setText("Output");
        jLabel2.setText("Queries");
        jList1.setListData(new Vector());
        jTextArea1.setText("");
        jTextField1.setText("");
        jCheckBox1.setSelected(false);
        // Emptying the combo stops a new load from adding its filter names after those of the
        // previous file.
        jComboBox1.removeAllItems();
    }
    
    // Setup the Result File loader properties ({@link jFileChooser1})
    private void setUpOpenDialog() {
        // The file filter is built from the extension "xml" and the description shown in the
        // chooser.
        jFileChooser1.setDialogTitle("Select OWLS-SLR Result File");   
        jFileChooser1.setFileFilter(new SimpleFilter("xml", "(.xml) Result File"));
        jFileChooser1.setDialogType(JFileChooser.OPEN_DIALOG);
        jFileChooser1.setMultiSelectionEnabled(true);
        // With the accept-all filter removed, the chooser offers only the xml filter.
        jFileChooser1.setAcceptAllFileFilterUsed(false);        
    }
    
    // Setup the Relevance Folder loader properties ({@link jFileChooser2})
    private void setUpOpenFolder() {
        jFileChooser2.setDialogTitle("Select Folder");                        
        jFileChooser2.setDialogType(JFileChooser.OPEN_DIALOG);
        jFileChooser2.setMultiSelectionEnabled(true);
        // Only folders can be selected, so getSelectedFile in jButton2ActionPerformed is a
        // directory whose entries form the relevance set.
        jFileChooser2.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        jFileChooser2.setAcceptAllFileFilterUsed(false); 
    }
    
    // Return the average precision measure on the given minimum web service filter (EXACT, PLUGIN, SUBSUME, SIBLING)
    private double avg_precision(String minFilter) {
        // result sums one precision value per counted query; size counts the queries with a
        // non-empty relevance set.
        double result = 0.0;
        int size = 0;
        for (QueryResult qr : query_results) {
            HashSet<String> goodResults = new HashSet();
            // Takes a copy of the query's relevance set; loadResultFile put a set under every
            // query name, so get returns one for each loaded query.
            goodResults.addAll(query_relevance_set.get(qr.getQuery()));
            // Queries without relevance files add neither to the sum nor to the count, so they do
            // not lower the average.
            if (goodResults.size() == 0)
                continue;
            size++;
            HashSet<String> mxResults = new HashSet();
            // The levels are cumulative: each adds its own four groups to those of the levels
            // before it. EXACT collects 4 groups, PLUGIN 8, SUBSUME 12 and SIBLING 16, all as
            // service-name strings in one set.
            if (minFilter.equals("EXACT")) {
                mxResults.addAll(qr.getExact());
                mxResults.addAll(qr.getXExact());
                mxResults.addAll(qr.getXIExact());
                mxResults.addAll(qr.getXOExact());
            }
            else if (minFilter.equals("PLUGIN")) {
                mxResults.addAll(qr.getExact());
                mxResults.addAll(qr.getXExact());
                mxResults.addAll(qr.getXIExact());
                mxResults.addAll(qr.getXOExact());
                
                mxResults.addAll(qr.getXPlugin());
                mxResults.addAll(qr.getXIPlugin());
                mxResults.addAll(qr.getXOPlugin());
                mxResults.addAll(qr.getPlugin());
            }
            else if (minFilter.equals("SUBSUME")) {
                mxResults.addAll(qr.getExact());
                mxResults.addAll(qr.getXExact());
                mxResults.addAll(qr.getXIExact());
                mxResults.addAll(qr.getXOExact());
                
                mxResults.addAll(qr.getXPlugin());
                mxResults.addAll(qr.getXIPlugin());
                mxResults.addAll(qr.getXOPlugin());
                mxResults.addAll(qr.getPlugin());
                
                mxResults.addAll(qr.getSubsume());
                mxResults.addAll(qr.getXSubsume());
                mxResults.addAll(qr.getXISubsume());
                mxResults.addAll(qr.getXOSubsume());
            }
            else if (minFilter.equals("SIBLING")) {
                mxResults.addAll(qr.getExact());
                mxResults.addAll(qr.getXExact());
                mxResults.addAll(qr.getXIExact());
                mxResults.addAll(qr.getXOExact());
                
                mxResults.addAll(qr.getXPlugin());
                mxResults.addAll(qr.getXIPlugin());
                mxResults.addAll(qr.getXOPlugin());
                mxResults.addAll(qr.getPlugin());
                
                mxResults.addAll(qr.getSubsume());
                mxResults.addAll(qr.getXSubsume());
                mxResults.addAll(qr.getXISubsume());
                mxResults.addAll(qr.getXOSubsume());
                
                mxResults.addAll(qr.getXOSibling());
                mxResults.addAll(qr.getXISibling());
                mxResults.addAll(qr.getXSibling());
                mxResults.addAll(qr.getSibling());
            }
            else {
                // Any other filter text prints a message and ends the whole JVM with status 8.
                System.out.println("ERROR!!");
                System.exit(8);
            }
            // The intersection keeps the relevant file names that also appear among the retrieved
            // service names; the two are compared as plain strings.
            HashSet<String> intersection = new HashSet();
            intersection.addAll(goodResults);
            intersection.retainAll(mxResults);
            // Precision for one query is relevant retrieved over all retrieved. For example 4
            // retrieved names of which 3 are relevant add 0.75, and no retrieved name adds 0.
            if (mxResults.size() > 0)
                result += (intersection.size() + 0.0) / mxResults.size();
        }
        if (size == 0)
            return 0;
        // Mean over counted queries: precisions 0.75 and 0.5 give 1.25 / 2 = 0.625. With no
        // counted query the result is 0.
        return result / size;
    }

    // Return the average recall measure on the given minimum web service filter (EXACT, PLUGIN, SUBSUME, SIBLING)
    private double avg_recall(String minFilter) {
        double result = 0.0;
        // Same counting as avg_precision: only queries with a non-empty relevance set take part.
        int size = 0;
        for (QueryResult qr : query_results) {
            HashSet<String> goodResults = new HashSet();
            // Copies the query's relevance set; it is the denominator of recall below.
            goodResults.addAll(query_relevance_set.get(qr.getQuery()));
            if (goodResults.size() == 0)
                continue;
            size++;
            HashSet<String> mxResults = new HashSet();
            // The same cumulative filter levels as in avg_precision, so precision and recall for
            // one filter use the same retrieved set.
            if (minFilter.equals("EXACT")) {
                mxResults.addAll(qr.getExact());
                mxResults.addAll(qr.getXExact());
                mxResults.addAll(qr.getXIExact());
                mxResults.addAll(qr.getXOExact());
            }
            else if (minFilter.equals("PLUGIN")) {
                mxResults.addAll(qr.getExact());
                mxResults.addAll(qr.getXExact());
                mxResults.addAll(qr.getXIExact());
                mxResults.addAll(qr.getXOExact());
                
                mxResults.addAll(qr.getXPlugin());
                mxResults.addAll(qr.getXIPlugin());
                mxResults.addAll(qr.getXOPlugin());
                mxResults.addAll(qr.getPlugin());
            }
            else if (minFilter.equals("SUBSUME")) {
                mxResults.addAll(qr.getExact());
                mxResults.addAll(qr.getXExact());
                mxResults.addAll(qr.getXIExact());
                mxResults.addAll(qr.getXOExact());
                
                mxResults.addAll(qr.getXPlugin());
                mxResults.addAll(qr.getXIPlugin());
                mxResults.addAll(qr.getXOPlugin());
                mxResults.addAll(qr.getPlugin());
                
                mxResults.addAll(qr.getSubsume());
                mxResults.addAll(qr.getXSubsume());
                mxResults.addAll(qr.getXISubsume());
                mxResults.addAll(qr.getXOSubsume());
            }
            else if (minFilter.equals("SIBLING")) {
                mxResults.addAll(qr.getExact());
                mxResults.addAll(qr.getXExact());
                mxResults.addAll(qr.getXIExact());
                mxResults.addAll(qr.getXOExact());
                
                mxResults.addAll(qr.getXPlugin());
                mxResults.addAll(qr.getXIPlugin());
                mxResults.addAll(qr.getXOPlugin());
                mxResults.addAll(qr.getPlugin());
                
                mxResults.addAll(qr.getSubsume());
                mxResults.addAll(qr.getXSubsume());
                mxResults.addAll(qr.getXISubsume());
                mxResults.addAll(qr.getXOSubsume());
                
                mxResults.addAll(qr.getXOSibling());
                mxResults.addAll(qr.getXISibling());
                mxResults.addAll(qr.getXSibling());
                mxResults.addAll(qr.getSibling());
            }
            else {
                // Unknown filter text ends the JVM with status 8, as in avg_precision.
                System.out.println("ERROR!!");
                System.exit(8);
            }
            HashSet<String> intersection = new HashSet();
            intersection.addAll(goodResults);
            intersection.retainAll(mxResults);
            // Recall divides by the relevance set size instead of the retrieved size. For example
            // 5 relevant files of which 3 were retrieved add 0.6.
            result += (intersection.size() + 0.0) / goodResults.size();
        }
        if (size == 0)
            return 0;
        // Mean over counted queries, or 0 when no query has a relevance set.
        return result / size;
    }
    
    // Return the average top-K precision measure
    private double topk(int num) {
        // precision sums one top-K precision per counted query; the filter combo plays no part
        // here.
        double precision = 0.0;
        int size = 0;
        for (QueryResult qr : query_results) {
            // Get the Top-K web services
            Vector<String> topK = qr.getTopK(num);
            HashSet<String> goodResults = new HashSet();
            goodResults.addAll(query_relevance_set.get(qr.getQuery()));
            if (goodResults.size() == 0)
                continue;
            size++;
            HashSet<String> intersection = new HashSet();
            intersection.addAll(goodResults);
            // retainAll keeps the relevant names that occur in the top-K list.
            intersection.retainAll(topK);
            // The divisor is the actual length of the returned list, not num. For example a list
            // of 4 names with 2 relevant adds 0.5, and a name listed twice counts twice in the
            // divisor. An empty list adds 0.
            if (topK.size() > 0)
                precision += (intersection.size() + 0.0) / topK.size();             
        }
        if (size == 0)
            return 0;
        // Mean over the queries with relevance sets, or 0 when there are none.
        return precision / size;
    }
    
    // Prints the given HashMap of query-relevance set
    private void print(HashMap<String, HashSet<String>> set) {
        // Prints to standard output a separator line, the key and its set for every entry of the
        // given map.
        Set<String> keySet = set.keySet();
        for (String key : keySet) {
            System.out.println("-----------");
            System.out.println(key);
            System.out.println(set.get(key));
        }
    }
    
    /**
     * Opens a new dialog in embedded mode for the given file; the instance this is called on is
     * not the one shown.
     */
    public void startPRTool(File resFile) {
        PRGUI prg = new PRGUI(false, resFile);        
        prg.setVisible(true);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone start on the Swing event thread: the load button is shown and no file
                // is loaded yet.
                PRGUI dialog = new PRGUI(true, null);
                dialog.setVisible(true);
            }
        });
    } 

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel aLabel;
    private javax.swing.JLabel bLabel;
    private javax.swing.JLabel cLabel;
    private javax.swing.JLabel cotopicLabel;
    private javax.swing.JLabel hierarchyLabel;
    /**
     * jButton1 loads a file, jButton2 and jButton3 set and remove a relevance set, jButton4 and
     * jButton5 show average precision and recall, jButton6 shows top-K, and jButton7 clears the
     * output.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JCheckBox jCheckBox1;
    /**
     * Holds the minimum filter names offered for the loaded file.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JFileChooser jFileChooser1;
    private javax.swing.JFileChooser jFileChooser2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    /**
     * Holds the query labels, either a bare name or "(#n) name".
     */
    private javax.swing.JList jList1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * Output area that the measure buttons append to.
     */
    private javax.swing.JTextArea jTextArea1;
    /**
     * Holds the k value typed for the top-K measure.
     */
    private javax.swing.JTextField jTextField1;
    private javax.swing.JLabel measureLabel;
    private javax.swing.JButton showQueryResults;
    private javax.swing.JButton showRelevantResults;
    private javax.swing.JLabel siblingLabel;
    private javax.swing.JLabel taxonomicalFilterLabel;
    private javax.swing.JLabel webServiceFilterLabel;
    // End of variables declaration//GEN-END:variables
}
