/*
 * Pairs a name with a checked flag. They start as null and false and change only through the
 * setters; toString reports both.
 */
package notes.easy.android.datamigrate.entity;

public class MabuCheckItemBean {
    private boolean check;
    private String name;

    public String getName() {
        return this.name;
    }

    public boolean isCheck() {
        return this.check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return "CheckItemBean{check=" + this.check + ", name='" + this.name + '\'' + '}';
    }
}
