// Stand-in for the SNMP library's OID type: a dotted object identifier, no SNMP encoding.
package org.snmp4j.smi;

import java.io.Serializable;
import java.util.Arrays;

public class OID implements Comparable<OID>, Serializable {
    private static final long serialVersionUID = 1L;
    private final int[] value;

    /** Parses a dotted OID such as "1.3.6.1"; an empty text is the empty OID. */
    public OID(String oid) {
        String s = oid.trim();
        value = s.isEmpty() ? new int[0] : Arrays.stream(s.split("\\.")).mapToInt(Integer::parseInt).toArray();
    }

    public OID(int[] value) {
        this.value = value.clone();
    }

    public int[] getValue() {
        return value.clone();
    }

    public int size() {
        return value.length;
    }

    public boolean startsWith(OID prefix) {
        return prefix.size() <= size() && Arrays.equals(value, 0, prefix.size(), prefix.value, 0, prefix.size());
    }

    @Override
    public int compareTo(OID other) {
        // This stub compares subidentifiers as signed ints, so values at or above 2^31 sort first,
        // unlike SNMP4J, which compares them unsigned.
        return Arrays.compare(value, other.value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OID && Arrays.equals(value, ((OID) o).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int v : value) {
            sb.append(sb.length() == 0 ? "" : ".").append(v);
        }
        return sb.toString();
    }
}
