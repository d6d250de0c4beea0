/*
 * Plain value object for one note function, with an int id, a display name, a VIP flag and a path
 * string.
 */
package notes.easy.android.mynotes.models;

public class NoteFunctionBean {
    private int functionId;

    private boolean isVip;

    private String functionName;
    private String functionPath;

    /**
     * Leaves isVip false and functionPath null. Neither constructor sets functionPath, so only
     * setFunctionPath gives it a value.
     */
    public NoteFunctionBean(int functionId, String functionName) {
        this.functionId = functionId;
        this.functionName = functionName;
    }

    public NoteFunctionBean(int functionId, String functionName, boolean isVip) {
        this.functionId = functionId;
        this.functionName = functionName;
        this.isVip = isVip;
    }

    public int getFunctionId() {
        return functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getFunctionPath() {
        return functionPath;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setFunctionPath(String functionPath) {
        this.functionPath = functionPath;
    }

    /**
     * Writes the isVip field; the setter name drops the "is" prefix that the getter keeps.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }
}
