/*
 * A serializable holder of paging settings with plain getters and setters and no logic. Nothing
 * here relates the fields to one another, so any meaning they have comes from the code that reads
 * them.
 */
package commons.query.criterion;

import java.io.Serializable;

public class Page implements Serializable {

    private static final long serialVersionUID = -108714648958363801L;

    public boolean isCount() {
        return count;
    }

    public void setCount(boolean count) {
        this.count = count;
    }

    /**
     * Declared after its accessors. count starts false and every int field below starts at 0 until
     * set.
     */
    private boolean count = false;
    private int size;
    private int capacity;
    private int pageAmt;
    private int pageOffset;
    private int recAmt;
    private int recOffset;
    /**
     * The only field that starts true; no code here reads it.
     */
    private boolean autoFix = true;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getPageAmt() {
        return pageAmt;
    }

    public void setPageAmt(int pageAmt) {
        this.pageAmt = pageAmt;
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public int getRecAmt() {
        return recAmt;
    }

    public void setRecAmt(int recAmt) {
        this.recAmt = recAmt;
    }

    public int getRecOffset() {
        return recOffset;
    }

    public void setRecOffset(int recOffset) {
        this.recOffset = recOffset;
    }

    public boolean isAutoFix() {
        return autoFix;
    }

    public void setAutoFix(boolean autoFix) {
        this.autoFix = autoFix;
    }
}
