/*
 * Holds the metadata of one attachment: a URI path, name, MIME type, size, length, two ordering
 * ints and a gradId that only the setter fills in. The no-argument constructor builds the id from
 * the clock, while the full constructor takes whatever id it is given; toString prints every
 * field, gradId included.
 */
package notes.easy.android.datamigrate.entity;

import java.util.Calendar;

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

    public BaseAttachment() {
        // The id is the current time in milliseconds since the epoch, so two attachments built
        // within the same millisecond get equal ids; for example, two built at 1000 ms both get id
        // 1000.
        this.id = Long.valueOf(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * gradId is not a parameter here, so it stays at its default of 0 until setGradId is called.
     * The boxed Long id may be passed as null.
     */
    public BaseAttachment(Long id, String uriPath, String name, long size, long length, String mime_type, int order, int sort) {
        this.id = id;
        this.uriPath = uriPath;
        this.name = name;
        this.size = size;
        this.length = length;
        // The setter only assigns the field, so this has the same effect as assigning mime_type
        // directly.
        this.setMime_type(mime_type);
        this.order = order;
        this.sort = sort;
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

    public void setGradId(long gradId) {
        this.gradId = gradId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }

    public String toString() {
        // Single quotes surround the string fields only, so a null name prints as 'null' and
        // numbers print bare.
        return "BaseAttachment{gradId=" + this.gradId + ", id=" + this.id + ", length=" + this.length + ", mime_type='" + this.mime_type + '\'' + ", name='" + this.name + '\'' + ", order=" + this.order + ", size=" + this.size + ", sort=" + this.sort + ", uriPath='" + this.uriPath + '\'' + '}';
    }
}
