package app.net;

/**
 * Order of the groups of an A-Z list: the letters, then "#", then the null group.
 */
public class GroupSorter {

    public int getSortIndex(String id) {
        if (id == null) {
            return 28;
        }
        if (id.length() == 1 && id.charAt(0) >= 'A' && id.charAt(0) <= 'Z') {
            return id.charAt(0) - 'A';
        }
        return 27;
    }

    public int compare(String id1, String id2) {
        int diff = getSortIndex(id1) - getSortIndex(id2);
        if (diff != 0 || id1 == null || id2 == null) {
            return diff;
        }
        return id1.compareTo(id2);
    }
}
