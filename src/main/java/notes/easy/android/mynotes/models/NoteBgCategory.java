/*
 * Serializable holder for one background category: an id, a string-to-string label map and a list
 * of integers. Each getter returns the stored reference unchanged, so it is null if the setter was
 * never called.
 */
package notes.easy.android.mynotes.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class NoteBgCategory implements Serializable {
    private String id;
    private Map<String,String > label;
    private ArrayList<Integer> list;

    public String getId() {
        return id;
    }

    public Map<String, String> getLabel() {
        return label;
    }

    public ArrayList<Integer> getList() {
        return list;
    }



    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(Map<String, String> label) {
        this.label = label;
    }

    public void setList(ArrayList<Integer> list) {
        this.list = list;
    }


}
