/*
 * Collects the outcome of one service-matching query: the query text, its input and output
 * concepts, taxonomical concepts, a response time, and matched MatchService objects sorted into
 * sixteen buckets. There are four match degrees (exact, plugin, subsume, sibling), and each has an
 * x, xi, xo and plain variant. addMatchService routes each service to one bucket by its filter
 * string and re-sorts that bucket, so every bucket stays in MatchService's natural order. getTopK
 * reads the buckets in a fixed degree order to build a ranked name list, and getMatchServiceObject
 * looks a service up by name. The name getters return fresh String vectors, while the getObject
 * getters and getTaxonomicalConcepts hand out the live internal vectors.
 */
package galrofen;

import java.util.Collections;
import java.util.Vector;

public class QueryResult {

    /**
     * Raw query text; stays null until setQuery is called.
     */
    private String query;

    /**
     * One vector per filter value; the field name is the filter string with the hyphen turned into
     * an underscore, e.g. "xi-exact" goes to xi_exact. The fields are package-private, so
     * same-package code can change them without going through addMatchService and its sort.
     */
    Vector<MatchService> x_exact;
    Vector<MatchService> xi_exact;
    Vector<MatchService> xo_exact;
    Vector<MatchService> exact;

    Vector<MatchService> x_plugin;
    Vector<MatchService> xi_plugin;
    Vector<MatchService> xo_plugin;
    Vector<MatchService> plugin;

    Vector<MatchService> x_subsume;
    Vector<MatchService> xi_subsume;
    Vector<MatchService> xo_subsume;
    Vector<MatchService> subsume;

    Vector<MatchService> x_sibling;
    Vector<MatchService> xi_sibling;
    Vector<MatchService> xo_sibling;
    Vector<MatchService> sibling;

    /**
     * Filled only through addInput/addOutput and read only as copies, so callers cannot change
     * them through a getter.
     */
    private Vector<String> inputs;
    private Vector<String> outputs;
    /**
     * Unlike inputs and outputs, this vector is returned by reference from getTaxonomicalConcepts.
     */
    private Vector<String> taxonomical_concepts;

    /**
     * Stored only, never computed here; it is 0.0 until setResponseTime is called.
     */
    private double responseTime;

    /**
     * Creates every vector empty, so the adders, getters and loops never meet a null collection
     * even when no service matched.
     */
    QueryResult() {
        inputs = new Vector<String>();
        outputs = new Vector<String>();

        taxonomical_concepts = new Vector<String>();

        x_exact = new Vector<MatchService>();
        xi_exact = new Vector<MatchService>();
        xo_exact = new Vector<MatchService>();
        exact = new Vector<MatchService>();

        x_plugin = new Vector<MatchService>();
        xi_plugin = new Vector<MatchService>();
        xo_plugin = new Vector<MatchService>();
        plugin = new Vector<MatchService>();

        x_subsume = new Vector<MatchService>();
        xi_subsume = new Vector<MatchService>();
        xo_subsume = new Vector<MatchService>();
        subsume = new Vector<MatchService>();

        x_sibling = new Vector<MatchService>();
        xi_sibling = new Vector<MatchService>();
        xo_sibling = new Vector<MatchService>();
        sibling = new Vector<MatchService>();
    }

    /**
     * Returns the first service whose name equals the argument, or null if none does. The search
     * order is x_exact, exact, xi_exact, xo_exact, and the same pattern follows for plugin,
     * subsume and sibling. This order differs from getTopK, where the plain bucket comes last in
     * each degree. If one name sits in several buckets, the earliest bucket in this order wins. A
     * null argument never equals a name, so it also yields null.
     */
    public MatchService getMatchServiceObject(String matchService) {

        for (MatchService ms : x_exact) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        for (MatchService ms : exact) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        for (MatchService ms : xi_exact) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        for (MatchService ms : xo_exact) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        for (MatchService ms : x_plugin) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        for (MatchService ms : plugin) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        for (MatchService ms : xi_plugin) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        for (MatchService ms : xo_plugin) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        for (MatchService ms : x_subsume) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        for (MatchService ms : subsume) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        for (MatchService ms : xi_subsume) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        for (MatchService ms : xo_subsume) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        for (MatchService ms : x_sibling) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        for (MatchService ms : sibling) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        for (MatchService ms : xi_sibling) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        for (MatchService ms : xo_sibling) {
            if (ms.getServiceName().equals(matchService)) {
                return ms;
            }
        }
        return null;
    }

    /**
     * Appends without checking for duplicates; insertion order is kept.
     */
    public void addTaxonomicalConcept(String tax) {
        taxonomical_concepts.add(tax);
    }

    /**
     * Live vector: changes made by the caller show up in this result.
     */
    public Vector<String> getTaxonomicalConcepts() {
        return taxonomical_concepts;
    }

    /**
     * Duplicates and order are kept as given.
     */
    public void addInput(String in) {
        inputs.add(in);
    }

    public void addOutput(String out) {
        outputs.add(out);
    }

    /**
     * Returns a copy, so changes by the caller do not reach the stored list.
     */
    public Vector<String> getInputs() {
        return new Vector<String>(inputs);
    }

    public Vector<String> getOutputs() {
        return new Vector<String>(outputs);
    }

    /**
     * Builds up to k service names in ranking order. The order is all exact buckets (x, xi, xo,
     * then plain), then plugin, subsume and sibling in the same pattern, each bucket in its sorted
     * order. The size check runs before each add, so the result never exceeds k. Example: k=3,
     * x_exact holds A,B and xi_exact holds C,D,E. A and B are added, then C; at D the size is 3,
     * so the method returns [A,B,C]. If k is 0 or less, every bucket stops at its first element
     * and the result is empty.
     */
    public Vector<String> getTopK(int k) {
        Vector<String> result = new Vector<String>();
        // Set to false only when a bucket hits the limit mid-loop. If a bucket ends exactly at k,
        // the flag stays true and the next bucket's first check stops it instead.
        boolean more = true;

        for (MatchService ms : x_exact) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }
        if (!more) {
            return result;
        }

        for (MatchService ms : xi_exact) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }
        if (!more) {
            return result;
        }

        for (MatchService ms : xo_exact) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }
        if (!more) {
            return result;
        }

        // The plain exact bucket ranks after all three x variants of exact and before any plugin
        // bucket.
        for (MatchService ms : exact) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }
        if (!more) {
            return result;
        }

        for (MatchService ms : x_plugin) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }
        if (!more) {
            return result;
        }

        for (MatchService ms : xi_plugin) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }
        if (!more) {
            return result;
        }

        for (MatchService ms : xo_plugin) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }
        if (!more) {
            return result;
        }

        for (MatchService ms : plugin) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }
        if (!more) {
            return result;
        }

        for (MatchService ms : x_subsume) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }
        if (!more) {
            return result;
        }

        for (MatchService ms : xi_subsume) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }
        if (!more) {
            return result;
        }

        for (MatchService ms : xo_subsume) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }
        if (!more) {
            return result;
        }

        for (MatchService ms : subsume) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }
        if (!more) {
            return result;
        }

        for (MatchService ms : x_sibling) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }
        if (!more) {
            return result;
        }

        for (MatchService ms : xi_sibling) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }
        if (!more) {
            return result;
        }

        for (MatchService ms : xo_sibling) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }
        if (!more) {
            return result;
        }

        // The last bucket has no early-return check after it, because the method returns right
        // after this loop anyway.
        for (MatchService ms : sibling) {
            if (result.size() >= k) {
                more = false;
                break;
            }
            result.add(ms.getServiceName());
        }

        return result;
    }

    public String getQuery() {
        return this.query;
    }

    public void setQuery(String query) {
        this.query = query;
    }


    /**
     * Puts the service in the bucket whose filter string matches exactly (case-sensitive) and then
     * sorts that whole bucket. Each add therefore costs a full sort, but the buckets are always in
     * order whenever getTopK or a getter reads them. Collections.sort requires MatchService to be
     * Comparable and is stable, so services that compare equal keep their arrival order.
     */
    public void addMatchService(MatchService ms) {

        if (ms.getFilter().equals("x-exact")) {
            x_exact.add(ms);
            // Each branch sorts only the bucket it just changed; the other fifteen buckets are
            // left untouched.
            Collections.sort(x_exact);
        } else if (ms.getFilter().equals("xi-exact")) {
            xi_exact.add(ms);
            Collections.sort(xi_exact);
        } else if (ms.getFilter().equals("xo-exact")) {
            xo_exact.add(ms);
            Collections.sort(xo_exact);
        } else if (ms.getFilter().equals("exact")) {
            exact.add(ms);
            Collections.sort(exact);
        } else if (ms.getFilter().equals("x-plugin")) {
            x_plugin.add(ms);
            Collections.sort(x_plugin);
        } else if (ms.getFilter().equals("xi-plugin")) {
            xi_plugin.add(ms);
            Collections.sort(xi_plugin);
        } else if (ms.getFilter().equals("xo-plugin")) {
            xo_plugin.add(ms);
            Collections.sort(xo_plugin);
        } else if (ms.getFilter().equals("plugin")) {
            plugin.add(ms);
            Collections.sort(plugin);
        } else if (ms.getFilter().equals("x-subsume")) {
            x_subsume.add(ms);
            Collections.sort(x_subsume);
        } else if (ms.getFilter().equals("xi-subsume")) {
            xi_subsume.add(ms);
            Collections.sort(xi_subsume);
        } else if (ms.getFilter().equals("xo-subsume")) {
            xo_subsume.add(ms);
            Collections.sort(xo_subsume);
        } else if (ms.getFilter().equals("subsume")) {
            subsume.add(ms);
            Collections.sort(subsume);
        } else if (ms.getFilter().equals("x-sibling")) {
            x_sibling.add(ms);
            Collections.sort(x_sibling);
        } else if (ms.getFilter().equals("xi-sibling")) {
            xi_sibling.add(ms);
            Collections.sort(xi_sibling);
        } else if (ms.getFilter().equals("xo-sibling")) {
            xo_sibling.add(ms);
            Collections.sort(xo_sibling);
        } else if (ms.getFilter().equals("sibling")) {
            sibling.add(ms);
            Collections.sort(sibling);
        } else {
            // Any filter string outside the sixteen recognised values prints a message and ends
            // the whole JVM with exit status 7, so the caller never gets control back.
            System.out.println("ERROR!!");
            System.exit(7);
        }
    }

    /**
     * This and the following name getters copy one bucket's service names, in sorted order, into a
     * new vector; changing that vector does not affect the stored services.
     */
    public Vector<String> getExact() {
        Vector<String> _exact = new Vector<String>();
        for (MatchService ms : exact) {
            _exact.add(ms.getServiceName());
        }
        return _exact;
    }

    public Vector<String> getXExact() {
        Vector<String> _xexact = new Vector<String>();
        for (MatchService ms : x_exact) {
            _xexact.add(ms.getServiceName());
        }
        return _xexact;
    }

    public Vector<String> getXIExact() {
        Vector<String> _xiexact = new Vector<String>();
        for (MatchService ms : xi_exact) {
            _xiexact.add(ms.getServiceName());
        }
        return _xiexact;
    }

    public Vector<String> getXOExact() {
        Vector<String> _xoexact = new Vector<String>();
        for (MatchService ms : xo_exact) {
            _xoexact.add(ms.getServiceName());
        }
        return _xoexact;
    }

    public Vector<String> getPlugin() {
        Vector<String> _plugin = new Vector<String>();
        for (MatchService ms : plugin) {
            _plugin.add(ms.getServiceName());
        }
        return _plugin;
    }

    public Vector<String> getXPlugin() {
        Vector<String> _xplugin = new Vector<String>();
        for (MatchService ms : x_plugin) {
            _xplugin.add(ms.getServiceName());
        }
        return _xplugin;
    }

    public Vector<String> getXIPlugin() {
        Vector<String> _xiplugin = new Vector<String>();
        for (MatchService ms : xi_plugin) {
            _xiplugin.add(ms.getServiceName());
        }
        return _xiplugin;
    }

    public Vector<String> getXOPlugin() {
        Vector<String> _xoplugin = new Vector<String>();
        for (MatchService ms : xo_plugin) {
            _xoplugin.add(ms.getServiceName());
        }
        return _xoplugin;
    }

    public Vector<String> getSubsume() {
        Vector<String> _subsume = new Vector<String>();
        for (MatchService ms : subsume) {
            _subsume.add(ms.getServiceName());
        }
        return _subsume;
    }

    public Vector<String> getXSubsume() {
        Vector<String> _xsubsume = new Vector<String>();
        for (MatchService ms : x_subsume) {
            _xsubsume.add(ms.getServiceName());
        }
        return _xsubsume;
    }

    public Vector<String> getXISubsume() {
        Vector<String> _xisubsume = new Vector<String>();
        for (MatchService ms : xi_subsume) {
            _xisubsume.add(ms.getServiceName());
        }
        return _xisubsume;
    }

    public Vector<String> getXOSubsume() {
        Vector<String> _xosubsume = new Vector<String>();
        for (MatchService ms : xo_subsume) {
            _xosubsume.add(ms.getServiceName());
        }
        return _xosubsume;
    }

    public Vector<String> getSibling() {
        Vector<String> _sibling = new Vector<String>();
        for (MatchService ms : sibling) {
            _sibling.add(ms.getServiceName());
        }
        return _sibling;
    }

    public Vector<String> getXSibling() {
        Vector<String> _xsibling = new Vector<String>();
        for (MatchService ms : x_sibling) {
            _xsibling.add(ms.getServiceName());
        }
        return _xsibling;
    }

    public Vector<String> getXISibling() {
        Vector<String> _xisibling = new Vector<String>();
        for (MatchService ms : xi_sibling) {
            _xisibling.add(ms.getServiceName());
        }
        return _xisibling;
    }

    public Vector<String> getXOSibling() {
        Vector<String> _xosibling = new Vector<String>();
        for (MatchService ms : xo_sibling) {
            _xosibling.add(ms.getServiceName());
        }
        return _xosibling;
    }

    /**
     * This and the following getObject methods return the internal vectors themselves. Adding to
     * them bypasses the sort in addMatchService, and getTopK and getMatchServiceObject would then
     * see the unsorted order.
     */
    public Vector<MatchService> getObjectXExact() {
        return x_exact;
    }

    public Vector<MatchService> getObjectXIExact() {
        return xi_exact;
    }

    public Vector<MatchService> getObjectXOExact() {
        return xo_exact;
    }

    public Vector<MatchService> getObjectExact() {
        return exact;
    }

    public Vector<MatchService> getObjectXPlugin() {
        return x_plugin;
    }

    public Vector<MatchService> getObjectXIPlugin() {
        return xi_plugin;
    }

    public Vector<MatchService> getObjectXOPlugin() {
        return xo_plugin;
    }

    public Vector<MatchService> getObjectPlugin() {
        return plugin;
    }

    public Vector<MatchService> getObjectXSubsume() {
        return x_subsume;
    }

    public Vector<MatchService> getObjectXISubsume() {
        return xi_subsume;
    }

    public Vector<MatchService> getObjectXOSubsume() {
        return xo_subsume;
    }

    public Vector<MatchService> getObjectSubsume() {
        return subsume;
    }

    public Vector<MatchService> getObjectXSibling() {
        return x_sibling;
    }

    public Vector<MatchService> getObjectXISibling() {
        return xi_sibling;
    }

    public Vector<MatchService> getObjectXOSibling() {
        return xo_sibling;
    }

    public Vector<MatchService> getObjectSibling() {
        return sibling;
    }

    /**
     * Package-private, unlike its public setter, so only code in this package can read the time.
     */
    double getResponseTime() {
        return this.responseTime;
    }

    /**
     * Takes any double as given; no unit or range is enforced here.
     */
    public void setResponseTime(double responseTime) {
        this.responseTime = responseTime;
    }
}
