/*
 * Bean with two int counters, read and total, both 0 until set; it does not check that the read
 * count stays at or below the total.
 */
package com.priveno.xpttlib.entities;

/**
 * Read and total counts of a reply list.
 */
public class ReplyStats {
    private int readCount;
    private int totalCount;

    public int getReadCount() { return readCount; }
    public void setReadCount(int readCount) { this.readCount = readCount; }
    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
}
