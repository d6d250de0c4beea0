package notes.easy.android.datamigrate.entity;

import java.util.Calendar;

/**
 * Plain holder for one attachment record. The no-argument constructor gives it a time-based id,
 * and the setters can replace every field.
 */
public class BaseAttachment {

    private long gradId;
    private Long id;
    private long length;
    private String mime_type;
    private String name;
    private int order;
    private long size;
    private int sort;
    private String uriPath;

    /**
     * The default id is the current time in milliseconds, so two attachments created within the
     * same millisecond get the same id.
     */
    public BaseAttachment() {
        this.id = Long.valueOf(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Arguments are in the order id, uriPath, name, size, length, mime_type, order, sort. gradId
     * is not set here and stays 0.
     */
    public BaseAttachment(Long id2, String uriPath2, String name2, long size2, long length2, String mime_type2, int order2, int sort2) {
        this.id = id2;
        this.uriPath = uriPath2;
        this.name = name2;
        this.size = size2;
        this.length = length2;
        this.setMime_type(mime_type2);
        this.order = order2;
        this.sort = sort2;
    }

    public long getGradId() {
        return this.gradId;
    }

    public Long getId() {
        return this.id;
    }

    public long getLength() {
        return this.length;
    }

    public String getMime_type() {
        return this.mime_type;
    }

    public String getName() {
        return this.name;
    }

    public int getOrder() {
        return this.order;
    }

    public long getSize() {
        return this.size;
    }

    public int getSort() {
        return this.sort;
    }

    public String getUriPath() {
        return this.uriPath;
    }

    public void setGradId(long gradId2) {
        this.gradId = gradId2;
    }

    public void setId(Long id2) {
        this.id = id2;
    }

    public void setLength(long length2) {
        this.length = length2;
    }

    public void setMime_type(String mime_type2) {
        this.mime_type = mime_type2;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public void setOrder(int order2) {
        this.order = order2;
    }

    public void setSize(long size2) {
        this.size = size2;
    }

    public void setSort(int sort2) {
        this.sort = sort2;
    }

    public void setUriPath(String uriPath2) {
        this.uriPath = uriPath2;
    }

    public String toString() {
        return "BaseAttachment{gradId=" + this.gradId + ", id=" + this.id + ", length=" + this.length + ", mime_type='" + this.mime_type + '\'' + ", name='" + this.name + '\'' + ", order=" + this.order + ", size=" + this.size + ", sort=" + this.sort + ", uriPath='" + this.uriPath + '\'' + '}';
    }
}
