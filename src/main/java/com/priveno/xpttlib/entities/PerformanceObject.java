/*
 * Collects timing and counters for one measurement window. The constructor stamps the start time
 * and creates the named-count map. While the window runs, callers adjust the call counters and add
 * IncreaseCounts tallies. End then stamps the end time and returns all of it as a JSON object.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PerformanceObject implements Serializable
{
    private long start = 0;
    private long end = 0;
    private long takeTime = 0;

    private int outgoingStartCount = 0;
    private int outgoingEndCount = 0;

    private int incomingStartCount = 0;
    private int incomingEndCount = 0;

    private HashMap<String, Integer > packageCounts;

    public PerformanceObject()
    {
        start = System.currentTimeMillis();
        packageCounts = new HashMap<String, Integer>();
    }

    public void IncreaseOutgoingCallStartCount()
    {
        outgoingStartCount++;
    }
    /**
     * No lower bound: calling this more often than the matching increase drives the count
     * negative, and End reports it as it stands.
     */
    public void DecreaseOutgoingCallStartCount()
    {
        outgoingStartCount--;
    }
    public void IncreaseOutgoingCallEndCount()
    {
        outgoingEndCount++;
    }
    public void IncreaseIncomingCallStartCount()
    {
        incomingStartCount++;
    }
    public void IncreaseIncomingCallEndCount()
    {
        incomingEndCount++;
    }

    /**
     * Can be called more than once; each call restamps end while start stays at construction time.
     * package_counts is an array of one-key objects: counts a=3 and b=1 give [{"a":3},{"b":1}] in
     * HashMap iteration order, not insertion order.
     */
    public JSONObject End()
    {
        end = System.currentTimeMillis();
        takeTime = end- start;

        JSONObject json = new JSONObject();
        try {
            json.put("start", start);
            json.put("end", end);
            json.put("in_start_count", incomingStartCount);
            json.put("in_end_count", incomingEndCount);
            json.put("out_start_count", outgoingStartCount);
            json.put("out_end_count", outgoingEndCount);

            JSONArray jsonArr = new JSONArray();

            for (String key : packageCounts.keySet())
            {
                JSONObject innerJson = new JSONObject();
                innerJson.put(key, packageCounts.get(key));
                jsonArr.put(innerJson);
            }

            json.put("package_counts", jsonArr);

        }
        catch (Exception ex)
        {
        }

        return  json;
    }

    public void IncreaseCounts(String name)
    {
        _increaseCount(name, 1);
    }

    public void IncreaseCounts(String name, int value)
    {
        _increaseCount(name, value);
    }

    /**
     * Adds value to the stored total or starts the entry at value: IncreaseCounts("x") twice, then
     * IncreaseCounts("x", 5), leaves x at 7, and a negative value subtracts.
     */
    private  void _increaseCount(String name, int value)
    {
        if (packageCounts.containsKey(name))
        {
            int newValue = packageCounts.get(name);
            newValue += value;
            packageCounts.put(name, newValue);
        }
        else
        {
            packageCounts.put(name, value);
        }
    }

}
