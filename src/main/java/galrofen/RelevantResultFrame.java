/*
 * Window opened by "Show Relevance Set": it shows the query name and lists the file names of its
 * relevance set in alphabetical order; an empty set gives an empty list.
 */
package galrofen;

import java.util.Collections;
import java.util.HashSet;
import java.util.Vector;

public class RelevantResultFrame extends javax.swing.JFrame {

    /**
     * Creates new form RelevantResultFrame
     */
    public RelevantResultFrame(HashSet<String> relevanceSet, String queryName) {
        initComponents();
        queryLabel.setText("Query: " + queryName + " (" + relevanceSet.size() + ")");
        Vector<String> names = new Vector(relevanceSet);
        Collections.sort(names);
        relevanceList.setListData(names);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        queryLabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        relevanceList = new javax.swing.JList<>();

        // Closing disposes just this window, never the program that opened it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Relevance Set");
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        queryLabel.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        queryLabel.setText("Query: ");
        getContentPane().add(queryLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 8, 320, -1));

        relevanceList.setToolTipText("The files of the relevance set");
        jScrollPane1.setViewportView(relevanceList);

        getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 28, 320, 330));

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-350)/2, (screenSize.height-400)/2, 350, 400);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel queryLabel;
    private javax.swing.JList<String> relevanceList;
    // End of variables declaration//GEN-END:variables
}
