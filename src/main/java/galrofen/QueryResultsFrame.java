/*
 * Window opened by "Show Query Results": it shows one query's name, response time and concepts,
 * then its matched services grouped by filter, in the bucket order of QueryResult.getTopK, each
 * service with its score and concepts. Filters with no service are left out.
 */
package galrofen;

import java.util.Vector;

public class QueryResultsFrame extends javax.swing.JFrame {

    /**
     * Creates new form QueryResultsFrame
     */
    public QueryResultsFrame(QueryResult qr) {
        initComponents();
        queryLabel.setText("Query: " + qr.getQuery());
        // The sixteen buckets in ranking order: x, xi, xo and plain for each degree.
        Vector<Vector<MatchService>> buckets = new Vector();
        buckets.add(qr.getObjectXExact());
        buckets.add(qr.getObjectXIExact());
        buckets.add(qr.getObjectXOExact());
        buckets.add(qr.getObjectExact());
        buckets.add(qr.getObjectXPlugin());
        buckets.add(qr.getObjectXIPlugin());
        buckets.add(qr.getObjectXOPlugin());
        buckets.add(qr.getObjectPlugin());
        buckets.add(qr.getObjectXSubsume());
        buckets.add(qr.getObjectXISubsume());
        buckets.add(qr.getObjectXOSubsume());
        buckets.add(qr.getObjectSubsume());
        buckets.add(qr.getObjectXSibling());
        buckets.add(qr.getObjectXISibling());
        buckets.add(qr.getObjectXOSibling());
        buckets.add(qr.getObjectSibling());

        StringBuilder text = new StringBuilder();
        text.append("Response time: " + qr.getResponseTime() + "\n");
        text.append("Input concepts: " + qr.getInputs() + "\n");
        text.append("Output concepts: " + qr.getOutputs() + "\n");
        text.append("Taxonomical concepts: " + qr.getTaxonomicalConcepts() + "\n");
        for (Vector<MatchService> bucket : buckets) {
            if (bucket.isEmpty())
                continue;
            // Every service of a bucket carries the same filter name, so the first one names it.
            text.append("\n" + bucket.get(0).getFilter() + " (" + bucket.size() + ")\n");
            for (MatchService ms : bucket) {
                text.append("  " + ms.getServiceName() + "  score: " + ms.getScore() + "\n");
                text.append("    inputs: " + ms.getInputs() + "\n");
                text.append("    outputs: " + ms.getOutputs() + "\n");
                text.append("    taxonomical: " + ms.getTaxonomicalConcepts() + "\n");
            }
        }
        resultsArea.setText(text.toString());
        resultsArea.setCaretPosition(0);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        queryLabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        resultsArea = new javax.swing.JTextArea();

        // Closing disposes just this window, never the program that opened it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Query Results");
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        queryLabel.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        queryLabel.setText("Query: ");
        getContentPane().add(queryLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 8, 470, -1));

        resultsArea.setEditable(false);
        resultsArea.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        resultsArea.setToolTipText("The services retrieved for the query, grouped by filter");
        jScrollPane1.setViewportView(resultsArea);

        getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 28, 470, 430));

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-500)/2, (screenSize.height-500)/2, 500, 500);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel queryLabel;
    private javax.swing.JTextArea resultsArea;
    // End of variables declaration//GEN-END:variables
}
