/*
 * One service matched for a query: its name, its score, the filter group it was found under
 * (e.g. "xi-exact") and its input, output and taxonomical concepts. QueryResult sorts each filter
 * bucket in the natural order of this class, which puts the highest score first, so getTopK reads
 * every bucket best service first.
 */
package galrofen;

import java.util.Vector;

public class MatchService implements Comparable<MatchService> {

    private String serviceName;
    private double score;
    /**
     * The name of the filter group element, which QueryResult.addMatchService routes by.
     */
    private String filter;

    private Vector<String> inputs = new Vector<String>();
    private Vector<String> outputs = new Vector<String>();
    private Vector<String> taxonomical_concepts = new Vector<String>();

    public String getServiceName() {
        return this.serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public double getScore() {
        return this.score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getFilter() {
        return this.filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void addInput(String in) {
        inputs.add(in);
    }

    public void addOutput(String out) {
        outputs.add(out);
    }

    public void addTaxonomicalConcept(String tax) {
        taxonomical_concepts.add(tax);
    }

    public Vector<String> getInputs() {
        return new Vector<String>(inputs);
    }

    public Vector<String> getOutputs() {
        return new Vector<String>(outputs);
    }

    public Vector<String> getTaxonomicalConcepts() {
        return new Vector<String>(taxonomical_concepts);
    }

    /**
     * Higher scores come first; equal scores compare as 0, so a stable sort keeps their arrival
     * order.
     */
    public int compareTo(MatchService ms) {
        return Double.compare(ms.score, this.score);
    }
}
