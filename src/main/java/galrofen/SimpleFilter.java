/*
 * File chooser filter that shows folders, so the user can browse, and the files whose name ends
 * in "." followed by the given extension (in any case), under the given description.
 */
package galrofen;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SimpleFilter extends FileFilter {

    private String extension;
    private String description;

    public SimpleFilter(String extension, String description) {
        this.extension = "." + extension.toLowerCase();
        this.description = description;
    }

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(extension);
    }

    public String getDescription() {
        return description;
    }
}
